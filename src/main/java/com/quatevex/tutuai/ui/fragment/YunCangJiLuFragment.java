/*
 * Shows a paged list of records. The list reloads from page one each time the fragment resumes and
 * on pull-down, and the next page is appended on pull-up. pageNo is the shared state: the
 * listeners set it before calling getData, which reads it to build the request and again in the
 * response to decide between replacing and appending. The footer, and with it load-more, is
 * enabled only after a full page arrives.
 */
package com.quatevex.tutuai.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseFragment;
import com.quatevex.tutuai.base.BaseObserver;
import com.quatevex.tutuai.http.RetrofitUtils;
import com.quatevex.tutuai.http.RxHelper;
import com.quatevex.tutuai.http.request.BaseListReq;
import com.quatevex.tutuai.http.response.StoreProductRecordInfo;
import com.quatevex.tutuai.ui.recyclerAdapter.SendProductListAdapter;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.List;

public class YunCangJiLuFragment extends BaseFragment {
    private SpringView springView;
    private RecyclerView recyclerView;
    private SendProductListAdapter listAdapter;
    /**
     * The current page, starting at 1. A failed load-more steps it back, so the same page is
     * requested again next time.
     */
    private int pageNo=1;
    private int pageSize=10;
    private LinearLayout llEmpty;
    @Override
    protected int initLayout() {
        return R.layout.fragment_yuncang_jilu;
    }

    @Override
    protected void initView(View view) {
        springView = getView(R.id.springViewjl);
        recyclerView = getView(R.id.recyclerViewjl);
        springView.setHeader(new DefaultHeader(context));
        springView.setFooter(new DefaultFooter(context));
        listAdapter = new SendProductListAdapter(context, getActivity());
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        View v = LayoutInflater.from(context).inflate(R.layout.layout_empty, recyclerView, false);
        llEmpty = v.findViewById(R.id.llEmpty);
        listAdapter.setEmptyView(v);
        recyclerView.setAdapter(listAdapter);
        initListener();
    }

    @Override
    public void onResume() {
        // Resetting to page one here means that coming back to this fragment replaces the list
        // rather than appending to it.
        super.onResume();
        pageNo=1;
        getData();
    }

    private void initListener() {
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                pageNo=1;
                getData();
            }

            @Override
            public void onLoadmore() {
                // The page is incremented before the request. onFailure undoes this, so a failed
                // page is not skipped.
                pageNo++;
                getData();
            }
        });
    }

    private void getData() {
        BaseListReq reqBean=new BaseListReq();
        reqBean.setPageNo(pageNo);
        reqBean.setPageSize(pageSize);
        RetrofitUtils.getApiUrl().getStoreProductsRecord(reqBean).compose(RxHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<List<StoreProductRecordInfo>>(getActivity()) {
                    @Override
                    public void onSuccess(List<StoreProductRecordInfo> response) {
                        springView.onFinishFreshAndLoad();
                        // Page one either replaces the adapter data or clears it and shows the
                        // empty view. Later pages are appended, so an empty later page adds
                        // nothing.
                        if (pageNo == 1) {
                            if (response.size() > 0) {
                                listAdapter.setDataList(response);
                                llEmpty.setVisibility(View.GONE);
                            } else {
                                listAdapter.clear();
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            listAdapter.addAll(response);
                        }
                        // A reply shorter than pageSize is taken as the last page. With pageSize
                        // 10, 7 items turn load-more off. Exactly 10 items keep it on, and if no
                        // more exist, the next load-more returns empty and then turns it off.
                        if (response.size() < pageSize) {
                            springView.setEnableFooter(false);
                        } else {
                            springView.setEnableFooter(true);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String msg) {
                        springView.onFinishFreshAndLoad();
                        // Only pages above one are rolled back, so pageNo never drops below 1.
                        if(pageNo > 1){
                            pageNo=pageNo-1;
                        }
                        toast(msg);
                    }
                });
    }
}
