/*
 * Shows the current period's sales reward list with its prize pool and date range, loaded from the
 * server through a pull-to-refresh SpringView. It also offers a rules dialog and a title-bar link
 * to the reward history screen. Only pull-down refresh is wired: the footer is disabled and
 * onLoadmore is empty, so each refresh replaces the whole list. The server returns the period as a
 * JSON string inside CarOrderInfo, which getCarOrder parses with Gson before choosing between the
 * list and the empty view.
 */
package com.quatevex.tutuai.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseActivity;
import com.quatevex.tutuai.base.BaseObserver;
import com.quatevex.tutuai.http.MyObserver;
import com.quatevex.tutuai.http.RetrofitUtils;
import com.quatevex.tutuai.http.RxHelper;
import com.quatevex.tutuai.http.request.OtherinfoReq;
import com.quatevex.tutuai.http.response.CarInfo;
import com.quatevex.tutuai.http.response.CarOrderInfo;
import com.quatevex.tutuai.http.response.OtherInfo;
import com.quatevex.tutuai.ui.recyclerAdapter.XiaoShouXianFengListAdapter;
import com.quatevex.tutuai.ui.widget.HtmlDialog;
import com.quatevex.tutuai.ui.widget.JiHuoDialog;
import com.quatevex.tutuai.utils.Utils;
import com.google.gson.Gson;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

public class XiaoShouXianFengActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private XiaoShouXianFengListAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaoshou_xianfeng);
        initTopBar("销售先锋");
        initTopBarRight("派奖记录");
        initView();
        initListener();
        // autoFresh from the base class runs after initListener, so the listener that loads data
        // is already attached.
        autoFresh();
    }

    private void initView() {
        springView = getView(R.id.springView);
        recyclerView = getView(R.id.recyclerView);
        springView.setHeader(new DefaultHeader(this));
        springView.setFooter(new DefaultFooter(this));
        // With the footer off, the empty onLoadmore below is never needed.
        springView.setEnableFooter(false);
        listAdapter = new XiaoShouXianFengListAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(listAdapter);
    }

    private void initListener() {
        tvTitleRight.setOnClickListener(this);
        getView(R.id.tvRule).setOnClickListener(this);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getCarOrder();
            }

            @Override
            public void onLoadmore() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRight:
                startActivity(new Intent(this, XiaoShouXianFengHistoryActivity.class));
                break;
            case R.id.tvRule:
                getRuleInfo();
                break;
        }

    }

    private void getRuleInfo() {
        OtherinfoReq otherinfoReq = new OtherinfoReq();
        // The value returned for this key is shown in HtmlDialog; the history screen asks for the
        // same key.
        otherinfoReq.setKey("open_reward_seller_rule");
        RetrofitUtils.getApiUrl().getOtherInfo(otherinfoReq)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<OtherInfo>(this, this, true, "加载中...") {
                    @Override
                    public void onSuccess(OtherInfo data) {
                        new HtmlDialog(XiaoShouXianFengActivity.this, R.style.MyDialog, data.getOtherValue()).show();
                    }

                    @Override
                    public void onFailure(Throwable e, int code, String msg) {
                        toast(msg);
                    }
                });
    }

    private void getCarOrder() {
        RetrofitUtils.getApiUrl().getXiaoShouXianFeng()
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<CarOrderInfo>(this) {
                    @Override
                    public void onSuccess(CarOrderInfo data) {
                        // The refresh animation is stopped before any branch, including the early
                        // return.
                        springView.onFinishFreshAndLoad();
                        // Gson returns null for a null or empty info string, and that result goes
                        // to the empty-state branch below.
                        CarInfo carInfo = new Gson().fromJson(data.getInfo(), CarInfo.class);
                        if(carInfo == null){
                            springView.setVisibility(View.GONE);
                            getView(R.id.llEmpty).setVisibility(View.VISIBLE);
                            return;
                        }

                        // An empty record list shows the empty view but still falls through to
                        // fill the prize pool and date range. The null case returns before
                        // reaching them.
                        if(carInfo.getRecords().size() == 0){
                            springView.setVisibility(View.GONE);
                            getView(R.id.llEmpty).setVisibility(View.VISIBLE);

                        }else {
                            springView.setVisibility(View.VISIBLE);
                            getView(R.id.llEmpty).setVisibility(View.GONE);
                            listAdapter.setDataList(carInfo.getRecords());
                        }

                        setText(R.id.tvJiangJinChi, Utils.tranferPoint(carInfo.getPoint()));
                        // Start and end dates are joined with a dash exactly as the server sends
                        // them.
                        setText(R.id.tvTime, carInfo.getDateStart() + "-" + carInfo.getDateEnd());

                    }

                    @Override
                    public void onFailure(Throwable e, int code, String msg) {
                        // On failure the list and empty view stay as they were; code -1002 opens
                        // JiHuoDialog with the server message, and every other code shows a toast.
                        springView.onFinishFreshAndLoad();
                        //没有激活车属性
                        if(code == -1002){
                            new JiHuoDialog(XiaoShouXianFengActivity.this, R.style.MyDialog, msg).show();
                        }else {
                            toast(msg);
                        }
                    }
                });
    }

}
