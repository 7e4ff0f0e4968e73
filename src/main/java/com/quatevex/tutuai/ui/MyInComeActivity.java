/*
 * Shows the user's income summary and a paged list of income records, with buttons leading to
 * withdrawal and transfer. Every resume, pull-down refresh and load-more calls both getIncomeInfo
 * and getIncomeList. pageNo is the shared state: it is reset to 1 on resume and refresh, raised by
 * one on load-more, and stepped back when a later page fails. The list callback reads pageNo to
 * choose between replacing and appending rows, and compares the page length with pageSize to turn
 * the load-more footer on or off.
 */
package com.quatevex.tutuai.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseActivity;
import com.quatevex.tutuai.base.BaseObserver;
import com.quatevex.tutuai.http.RetrofitUtils;
import com.quatevex.tutuai.http.RxHelper;
import com.quatevex.tutuai.http.request.IncomeListReq;
import com.quatevex.tutuai.http.response.IncomeInfo;
import com.quatevex.tutuai.http.response.IncomeListInfo;
import com.quatevex.tutuai.ui.recyclerAdapter.IncomeListAdapter;
import com.quatevex.tutuai.utils.CheckUtil;
import com.quatevex.tutuai.utils.Utils;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.List;

/**
 * 个人收益
 */
public class MyInComeActivity extends BaseActivity implements View.OnClickListener{

    private IncomeListAdapter listAdapter;
    private RecyclerView recyclerView;

    /**
     * A 1-based page number; the list callback reads its value when the response arrives, not the
     * value that was sent.
     */
    private int pageNo = 1;
    /**
     * Sent as the page size and also used as the threshold: a page shorter than this is treated as
     * the last one.
     */
    private int pageSize = 10;

    /**
     * Sent as the type in every list request; nothing in this class changes it from -1.
     */
    private int type = -1;

    private LinearLayout llEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_income);
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restarting at page 1 on resume makes the list rebuild from the top instead of appending,
        // for example after coming back from the withdrawal or transfer screen.
        pageNo = 1;
        getIncomeInfo();
        getIncomeList();
    }

    private void initListener(){
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                getIncomeInfo();
                getIncomeList();
            }

            @Override
            public void onLoadmore() {
                // Load-more also refetches the summary, not only the next page.
                pageNo += 1;
                getIncomeInfo();
                getIncomeList();
            }
        });
    }

    private void initView(){
        initTopBar("个人收益");
        springView = getView(R.id.springView);
        recyclerView = getView(R.id.recyclerView);

        springView.setHeader(new DefaultHeader(this));
        springView.setFooter(new DefaultFooter(this));

        listAdapter = new IncomeListAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty,
                recyclerView,false);
        llEmpty = emptyView.findViewById(R.id.llEmpty);
        listAdapter.setEmptyView(emptyView);

        recyclerView.setAdapter(listAdapter);


        // Both buttons share this activity's onClick, which tells them apart by view id.
        getView(R.id.tvWithdraw).setOnClickListener(this); // 提现
        getView(R.id.tvZhuanZhang).setOnClickListener(this); // 转账
    }

    // 获取收益信息
    private void getIncomeInfo(){
        RetrofitUtils.getApiUrl().getInComeInfo()
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<IncomeInfo>(this) {
                    @Override
                    public void onSuccess(IncomeInfo info) {

                        // Every amount is passed through Utils.tranferPoint before it is
                        // displayed.
                        setText(R.id.tvTotalIncome, Utils.tranferPoint(info.getTotalIncome()));
                        setText(R.id.tvBalance, Utils.tranferPoint(info.getPoint()));
                        setText(R.id.tvDongJie, Utils.tranferPoint(info.getFreezePoint()));
                        setText(R.id.tvIncomeYestoday, Utils.tranferPoint(info.getYesterdayIncome()));
                        setText(R.id.tvWithdrawIncome, Utils.tranferPoint(info.getWithdrawalPoint()));
                        setText(R.id.tvBalance, Utils.tranferPoint(info.getPoint()));
                        // The total is the sum of available and frozen points, formatted after
                        // adding; for example, point 100 and freeze point 20 show as the formatted
                        // 120.
                        setText(R.id.tvTotalPoint, Utils.tranferPoint(info.getPoint()+info.getFreezePoint()));
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String msg) {
                        toast(msg);
                    }
                });
    }

    // 查询收益列表
    private void getIncomeList(){
        IncomeListReq req = new IncomeListReq();
        req.setPageNo(pageNo);
        req.setPageSize(pageSize);
        req.setType(type);

        RetrofitUtils.getApiUrl().getIncomeList(req)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<List<IncomeListInfo>>(this) {
                    @Override
                    public void onSuccess(List<IncomeListInfo> list) {
                        springView.onFinishFreshAndLoad();
                        // Page 1 replaces or clears the rows, and later pages append. For example,
                        // with pageSize 10, a first page of 10 rows keeps the footer on, and a
                        // second page of 4 gives 14 rows and turns the footer off.
                        if (pageNo == 1) {
                            if (list.size() > 0) {
                                listAdapter.setDataList(list);
                                llEmpty.setVisibility(View.GONE);
                            } else {
                                listAdapter.clear();
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            listAdapter.addAll(list);
                        }
                        // A short page, including an empty one, turns off load-more; a full page
                        // turns it back on.
                        if (list.size() < pageSize) {
                            springView.setEnableFooter(false);
                        } else {
                            springView.setEnableFooter(true);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String msg) {
                        springView.onFinishFreshAndLoad();
                        // Stepping back means the next load-more asks for the same page again; for
                        // example, a failed page 3 sets pageNo to 2, so the retry requests 3. Page
                        // 1 stays at 1.
                        if (pageNo > 1) {
                            pageNo -= 1;
                        }
                        toast(msg);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvWithdraw: // 提现
                // Withdrawal needs all three checks; && stops at the first one that returns false,
                // so the later checks do not run.
                if(CheckUtil.isShiMing(this) && CheckUtil.isSetBank(this) && CheckUtil.isSetSecondPwd(this)) {
                    startActivity(new Intent(MyInComeActivity.this, WithdrawActivity.class));
                }
                break;
            case R.id.tvZhuanZhang: // 转账
                // Transfer needs only the second-password check.
                if(CheckUtil.isSetSecondPwd(this)) {
                    startActivity(new Intent(MyInComeActivity.this, ZhuanZhangActivity.class));
                }
                break;
        }
    }
}
