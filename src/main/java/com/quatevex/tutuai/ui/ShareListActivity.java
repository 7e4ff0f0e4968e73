/*
 * Shows the paged invitation records and the total invite count, with pull-to-refresh and pull-up
 * load-more on a SpringView. pageNo is shared between the pull listeners and getShareList: refresh
 * sets it to 1, load-more raises it, and a failed load-more lowers it again. Each success updates
 * the count label, replaces or appends the adapter rows, and turns the footer on only when a full
 * page arrived. The base class autoFresh is called after the listeners are attached.
 */
package com.quatevex.tutuai.ui;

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
import com.quatevex.tutuai.http.request.ShareInvateListReq;
import com.quatevex.tutuai.http.response.ShareInvateInfo;
import com.quatevex.tutuai.ui.recyclerAdapter.ShareListAdapter;
import com.quatevex.tutuai.ui.widget.JiHuoDialog;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

/**
 * 邀请记录
 */
public class ShareListActivity extends BaseActivity {

    /**
     * One-based page number sent with each request.
     */
    private int pageNo = 1;
    /**
     * Number of records asked for per page; a page of this size keeps load-more enabled.
     */
    private int pageSize = 10;

    private RecyclerView recyclerView;
    private LinearLayout llEmpty;
    private ShareListAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_list);
        initTopBar("邀请记录");
        initView();
        initListener();
        autoFresh();
    }

    private void initView() {
        springView = getView(R.id.springView);
        recyclerView = getView(R.id.recyclerView);
        springView.setHeader(new DefaultHeader(this));
        springView.setFooter(new DefaultFooter(this));

        listAdapter = new ShareListAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        final View emptyView = LayoutInflater.from(this)
                .inflate(R.layout.layout_empty, recyclerView, false);
        // llEmpty is kept so the callbacks can toggle the empty view held by the adapter.
        llEmpty = emptyView.findViewById(R.id.llEmpty);
        listAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(listAdapter);
    }

    private void initListener() {
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                getShareList();
            }

            @Override
            public void onLoadmore() {
                pageNo += 1;
                getShareList();
            }
        });
    }

    /**
     * 获取邀请记录
     */
    private void getShareList() {
        ShareInvateListReq shareInvateListReq = new ShareInvateListReq();
        shareInvateListReq.setPageNo(pageNo);
        shareInvateListReq.setPageSize(pageSize);
        // Every request sends type 0.
        shareInvateListReq.setType(0);
        RetrofitUtils.getApiUrl()
                .getShareInviteList(shareInvateListReq)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<ShareInvateInfo>(this) {
                    @Override
                    public void onSuccess(ShareInvateInfo listInfo) {
                        springView.onFinishFreshAndLoad();
                        // The total count label is updated from every page, not only the first.
                        setText(R.id.tvShareCount, "总邀请人数：" + listInfo.getCount() + "人");
                        // pageNo still holds the value set by the listener that started this
                        // request, so 1 means a refresh.
                        if (pageNo == 1) {
                            //下拉刷新
                            if (listInfo.getRecords().size() > 0) {
                                listAdapter.setDataList(listInfo.getRecords());
                                llEmpty.setVisibility(View.GONE);
                            } else {
                                listAdapter.clear();
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            //上拉分页加载
                            listAdapter.addAll(listInfo.getRecords());
                        }
                        // Fewer records than pageSize ends paging; for example, 4 records on a
                        // page of 10 disables the footer.
                        if (listInfo.getRecords().size() < pageSize) {
                            springView.setEnableFooter(false);
                        } else {
                            springView.setEnableFooter(true);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String msg) {
                        springView.onFinishFreshAndLoad();
                        // Rolls back a failed load-more so the next pull-up retries the same page;
                        // page 1 is never lowered.
                        if (pageNo > 1) {
                            pageNo -= 1;
                        }
                        // Error code -1002 shows a JiHuoDialog with the message; any other code
                        // shows a toast.
                        if (errorCode == -1002) {
                            new JiHuoDialog(ShareListActivity.this, R.style.MyDialog, msg).show();
                        } else {
                            toast(msg);
                        }
                    }
                });
    }
}
