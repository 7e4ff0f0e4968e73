/*
 * Shows a paged, pull-to-refresh list of service records and lets the user rate one. onCreate sets
 * up the SpringView header and footer, the adapter with its empty view, and the pull listeners,
 * then calls the base class autoFresh. The pull listeners set the shared pageNo field and
 * getServiceList reads it; its callbacks replace or append adapter rows and switch the load-more
 * footer on or off. A rating sent from the adapter goes through serviceRate, which on success
 * calls autoFresh again.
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
import com.quatevex.tutuai.http.MyObserver;
import com.quatevex.tutuai.http.RetrofitUtils;
import com.quatevex.tutuai.http.RxHelper;
import com.quatevex.tutuai.http.request.BaseListReq;
import com.quatevex.tutuai.http.request.ServiceRateReq;
import com.quatevex.tutuai.http.response.ServiceListInfo;
import com.quatevex.tutuai.ui.recyclerAdapter.ServiceListAdapter;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.List;

/**
 * 服务记录列表
 */
public class ServiceListActivity extends BaseActivity {

    /**
     * One-based page index sent to the server. It is set to 1 on refresh, raised on load-more and
     * lowered again when a load-more request fails.
     */
    private int pageNo = 1;
    /**
     * Number of records asked for per request, and also the count that decides whether another
     * page may exist.
     */
    private int pageSize = 10;

    private RecyclerView recyclerView;
    private ServiceListAdapter listAdapter;
    private LinearLayout llEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_list);
        initTopBar("服务记录");
        initView();
        initListener();
        // Runs after initListener, so the pull listeners are already attached when it is called.
        autoFresh();
    }

    private void initView() {
        springView = getView(R.id.springView);
        recyclerView = getView(R.id.recyclerView);
        springView.setHeader(new DefaultHeader(this));
        springView.setFooter(new DefaultFooter(this));
        // The footer starts disabled; getServiceList enables it only after a full page comes back.
        springView.setEnableFooter(false);

        listAdapter = new ServiceListAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The RecyclerView is passed only for layout params and the view is not attached to it.
        // The adapter holds the view, and llEmpty is kept so the callbacks can toggle its
        // visibility.
        final View emptyView = LayoutInflater.from(this)
                .inflate(R.layout.layout_empty, recyclerView, false);
        llEmpty = emptyView.findViewById(R.id.llEmpty);
        listAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(listAdapter);
    }

    private void initListener() {
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                getServiceList();
            }

            @Override
            public void onLoadmore() {
                // The page number is raised before the request is sent; onFailure undoes this so
                // that a retry asks for the same page.
                pageNo += 1;
                getServiceList();
            }
        });
        listAdapter.setOnPingJiaClick(new ServiceListAdapter.OnPingJiaClick() {
            @Override
            public void onPingJia(int id, int score) {
                // The record id and score come straight from the adapter callback.
                serviceRate(id, score);
            }
        });
    }

    /**
     * 评价
     */
    private void serviceRate(int id, int score) {
        ServiceRateReq serviceRateReq = new ServiceRateReq();
        serviceRateReq.setId(id);
        serviceRateReq.setScore(score);
        RetrofitUtils.getApiUrl()
                .serviceRate(serviceRateReq)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<String>(this, this,
                        true, "评价中...") {
                    @Override
                    public void onSuccess(String obj) {
                        // On success, calls autoFresh again, the same call onCreate uses to load
                        // the list.
                        autoFresh();
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String msg) {
                        toast(msg);
                    }
                });
    }

    private void getServiceList() {
        BaseListReq serviceListReq = new BaseListReq();
        serviceListReq.setPageNo(pageNo);
        serviceListReq.setPageSize(pageSize);
        RetrofitUtils.getApiUrl()
                .getServiceList(serviceListReq)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<List<ServiceListInfo>>(this) {
                    @Override
                    public void onSuccess(List<ServiceListInfo> listInfo) {
                        // Stops whichever header or footer animation started this request.
                        springView.onFinishFreshAndLoad();
                        // pageNo still holds the value the listener set before this request, so 1
                        // means a refresh and any higher value means a load-more.
                        if (pageNo == 1) {
                            //下拉刷新
                            if (listInfo.size() > 0) {
                                listAdapter.setDataList(listInfo);
                                llEmpty.setVisibility(View.GONE);
                            } else {
                                // An empty first page clears stale rows from an earlier load and
                                // shows the empty view.
                                listAdapter.clear();
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            //上拉分页加载
                            listAdapter.addAll(listInfo);
                        }
                        // A short page means there is nothing more to load. With pageSize 10, a
                        // page of 7 records disables load-more, while exactly 10 records keeps it
                        // on even if the next page turns out to be empty.
                        if (listInfo.size() < pageSize) {
                            springView.setEnableFooter(false);
                        } else {
                            springView.setEnableFooter(true);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String msg) {
                        springView.onFinishFreshAndLoad();
                        // Only load-more failures are rolled back. For example, a failed request
                        // for page 3 sets pageNo back to 2, so the next pull-up asks for page 3
                        // again; page 1 stays at 1.
                        if (pageNo > 1) {
                            pageNo = pageNo - 1;
                        }
                        toast(msg);
                    }
                });
    }
}
