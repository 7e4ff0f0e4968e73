/*
 * Shows a paged list of withdrawal records inside a pull-to-refresh container. A pull refresh
 * resets to page one and a load-more moves to the next page; both then call getWithdrawList, which
 * requests that page and either replaces or extends the adapter's data. The pageNo counter is
 * shared by the listeners and the response handlers. The footer stays enabled only while a full
 * page comes back.
 */
package com.quatevex.tutuai.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseFragment;
import com.quatevex.tutuai.base.BaseObserver;
import com.quatevex.tutuai.http.RetrofitUtils;
import com.quatevex.tutuai.http.RxHelper;
import com.quatevex.tutuai.http.request.WithdrawListReq;
import com.quatevex.tutuai.http.response.WithdrawListInfo;
import com.quatevex.tutuai.ui.recyclerAdapter.WithdrawListAdapter;
import com.quatevex.tutuai.utils.DateUtil;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.List;

public class WithdrawLogFragment extends BaseFragment {

    private RecyclerView recyclerView;

    /**
     * One-based page counter. It is advanced before each load-more request and rolled back on
     * failure, so it always holds the page being requested or last loaded.
     */
    private int pageNo = 1;
    /**
     * Sent as the page size and also used as the threshold for deciding whether more pages may
     * exist.
     */
    private int pageSize = 10;
    private WithdrawListAdapter listAdapter;

    @Override
    protected void initView(View rootView) {
        springView = rootView.findViewById(R.id.springViewWithdraw);
        recyclerView = rootView.findViewById(R.id.recyclerViewWithdraw);
        listAdapter = new WithdrawListAdapter(getContext());
        springView.setHeader(new DefaultHeader(getContext()));
        springView.setFooter(new DefaultFooter(getContext()));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Inflated against recyclerView for layout parameters but not attached, because the
        // adapter takes ownership of the empty view.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty,recyclerView,false);
        llEmpty = emptyView.findViewById(R.id.llEmpty);
        listAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(listAdapter);
        initListener();
        autoFresh();
    }

    private void initListener(){
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                pageNo =  1;
                getWithdrawList();
            }

            @Override
            public void onLoadmore() {
                // Incremented before the request; onFailure undoes this, so a retry asks for the
                // same page again.
                pageNo = pageNo + 1;
                getWithdrawList();
            }
        });
    }
    private void getWithdrawList(){
        WithdrawListReq withdrawListReq = new WithdrawListReq();
        withdrawListReq.setPageNo(pageNo);
        withdrawListReq.setPageSize(pageSize);
        // Every request covers a fixed start date up to today, together with the current page
        // values.
        withdrawListReq.setEndDate(DateUtil.getCurrDate());
        withdrawListReq.setStartDate("1919-10-17");
        withdrawListReq.setStatus("-1");
        RetrofitUtils.getApiUrl()
                .getWithdrawList(withdrawListReq)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<List<WithdrawListInfo>>(getActivity()) {
                    @Override
                    public void onSuccess(List<WithdrawListInfo> list) {
                        // Ends the header or footer animation; the failure path does the same.
                        springView.onFinishFreshAndLoad();
                        // Page one replaces the list, and an empty first page clears stale rows
                        // and shows the placeholder. Later pages are appended.
                        if(pageNo == 1){
                            if(list.size() > 0)
                            {
                                listAdapter.setDataList(list);
                                llEmpty.setVisibility(View.GONE);
                            }else{
                                llEmpty.setVisibility(View.VISIBLE);
                                listAdapter.clear();
                            }
                        }
                        else{
                            listAdapter.addAll(list);
                        }

                        // A short page means the end was reached. With pageSize 10, a page of 7
                        // rows disables the footer, while exactly 10 keeps it enabled for another
                        // load.
                        if(list.size() < pageSize){
                            springView.setEnableFooter(false);
                        }else{
                            springView.setEnableFooter(true);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errCode, String msg) {
                        springView.onFinishFreshAndLoad();
                        // Only load-more increments are rolled back, so a failed refresh still
                        // leaves pageNo at 1.
                        if(pageNo > 1){
                            pageNo = pageNo - 1;
                        }
                        toast(msg);
                    }
                });
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_withdrawlog;
    }
}
