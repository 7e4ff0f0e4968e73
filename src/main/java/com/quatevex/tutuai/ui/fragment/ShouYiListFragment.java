/*
 * Shows a paged income list in a RecyclerView inside a pull-to-refresh SpringView. Pulling down
 * resets pageNo to 1 and pulling up increments it; both then call getIncomeList. Its callbacks
 * replace or append adapter data, toggle the empty view, and enable the footer only when a full
 * page came back. pageNo is shared between the listener and the callbacks, and a failed load-more
 * rolls it back. autoFresh is called at the end of initView, after the listener is installed.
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
import com.quatevex.tutuai.http.request.IncomeListReq;
import com.quatevex.tutuai.http.response.IncomeListInfo;
import com.quatevex.tutuai.ui.recyclerAdapter.IncomeListAdapter;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.List;

/**
 * 收益列表
 */

public class ShouYiListFragment extends BaseFragment {
    private int pageNo = 1;
    private int pageSize = 10;
    private IncomeListAdapter listAdapter;
    private RecyclerView recyclerView;
    private LinearLayout llEmpty;
    /**
     * Sent with every request as the income filter; nothing in this class changes it from -1.
     */
    private int type = -1;

    @Override
    protected int initLayout() {
        return R.layout.fragment_shouyi_list;
    }

    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerViewShouYi);
        listAdapter = new IncomeListAdapter(getContext());
        springView = view.findViewById(R.id.springViewShouYi);
        springView.setHeader(new DefaultHeader(getContext()));
        springView.setFooter(new DefaultFooter(getContext()));
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The empty layout is inflated against recyclerView without attaching, so its layout
        // params come from the list while the adapter owns the view; llEmpty is kept to toggle its
        // visibility.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty, recyclerView, false);
        llEmpty = emptyView.findViewById(R.id.llEmpty);
        listAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(listAdapter);
        initListener();
        autoFresh();
    }

    private void initListener() {
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // pageNo is reset before the request so the success callback sees page 1 and
                // replaces the list instead of appending.
                pageNo = 1;
                getIncomeList();
            }

            @Override
            public void onLoadmore() {
                // The page is advanced before the request; onFailure undoes this if the load
                // fails.
                pageNo++;
                getIncomeList();
            }
        });
    }

    /**
     * 获取收益
     */
    private void getIncomeList() {
        IncomeListReq req = new IncomeListReq();
        req.setPageNo(pageNo);
        req.setPageSize(pageSize);
        req.setType(type);
        RetrofitUtils.getApiUrl().getIncomeList(req)
                .compose(RxHelper.<List<IncomeListInfo>>observableIO2Main(this))
                .subscribe(new BaseObserver<List<IncomeListInfo>>(getActivity()) {
                    @Override
                    public void onSuccess(List<IncomeListInfo> data) {
                        // Ends the header or footer animation first, for both the first-page and
                        // load-more results.
                        springView.onFinishFreshAndLoad();
                        // pageNo is read when the response arrives: page 1 replaces the data or,
                        // if it is empty, clears it and shows the empty view, and later pages are
                        // appended.
                        if (pageNo == 1) {
                            if (data.size() > 0) {
                                listAdapter.setDataList(data);
                                llEmpty.setVisibility(View.GONE);
                            } else {
                                listAdapter.clear();
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            listAdapter.addAll(data);
                        }
                        // A short page means the end of the list. With pageSize 10, 7 items
                        // disable the footer. Exactly 10 items keep it enabled, so one more
                        // load-more may return 0 items, and that disables it.
                        if (data.size() < pageSize) {
                            springView.setEnableFooter(false);
                        } else {
                            springView.setEnableFooter(true);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String errorMsg) {
                        springView.onFinishFreshAndLoad();
                        // Undoes the increment from onLoadmore; for example a failed load of page
                        // 3 sets pageNo back to 2, so the next pull asks for page 3 again. Page 1
                        // is never taken below 1.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        toast(errorMsg);
                    }
                });
    }
}
