/*
 * Shows a paged list of product orders filtered by the status passed in as "type", with
 * pull-to-refresh and load-more driven by a SpringView. Refresh resets pageNo to 1 and load-more
 * advances it. Both then call getOrderList, whose callback replaces or appends the adapter data,
 * toggles the empty view and keeps the footer enabled only while full pages arrive. onResume calls
 * the inherited autoFresh, so the list is reloaded each time the fragment resumes.
 */
package com.quatevex.tutuai.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseFragment;
import com.quatevex.tutuai.base.BaseObserver;
import com.quatevex.tutuai.http.RetrofitUtils;
import com.quatevex.tutuai.http.RxHelper;
import com.quatevex.tutuai.http.request.ProductOrderReq;
import com.quatevex.tutuai.http.response.ProductOrderInfo;
import com.quatevex.tutuai.ui.recyclerAdapter.OrderListAdapter;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.List;

public class MyOrderFragment extends BaseFragment {

    /**
     * Order status sent to the server as the request status; it is overwritten from the "type"
     * argument in initView, so this initial value only holds until then.
     */
    private int type = 0;
    private int pageNo = 1;
    /**
     * Also the "no more pages" threshold: a reply shorter than this turns load-more off.
     */
    private int pageSize = 10;
    private RecyclerView recyclerView;
    private OrderListAdapter listAdapter;

    public MyOrderFragment() {
    }

    /**
     * Stores type in the arguments Bundle rather than only in a field, so it survives when the
     * system recreates the fragment through the no-argument constructor.
     */
    public MyOrderFragment(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_my_order;
    }

    @Override
    protected void initView(View rootView) {
        // Requires arguments set by the int constructor; with only the no-argument constructor,
        // getArguments() returns null here.
        type = getArguments().getInt("type");

        // tvEmpty, llEmpty and springView are not declared in this class, so these assignments
        // fill inherited fields.
        tvEmpty = rootView.findViewById(R.id.tvEmpty);
        llEmpty = rootView.findViewById(R.id.llEmpty);
        springView = rootView.findViewById(R.id.springView);
        recyclerView = rootView.findViewById(R.id.recyclerView);

        springView.setHeader(new DefaultHeader(getContext()));
        springView.setFooter(new DefaultFooter(getContext()));

        listAdapter = new OrderListAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty, recyclerView, false);
        // Reassigns llEmpty to the view inside the adapter's empty layout, so the visibility
        // changes in getOrderList act on that view and not on the one found in the root layout.
        llEmpty = emptyView.findViewById(R.id.llEmpty);
        listAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(listAdapter);

        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        autoFresh();
    }

    private void initListener() {
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                getOrderList();
            }

            @Override
            public void onLoadmore() {
                // Advanced before the request is sent; onFailure steps it back, so a failed
                // load-more is retried on the same page.
                pageNo++;
                getOrderList();
            }
        });
    }

    private void getOrderList() {
        ProductOrderReq req = new ProductOrderReq();
        req.setStatus(type);
        req.setPageNo(pageNo);
        req.setPageSize(pageSize);
        RetrofitUtils.getApiUrl().getProductOrderList(req).compose(RxHelper.observableIO2Main(this)).subscribe(new BaseObserver<List<ProductOrderInfo>>(getActivity()) {
            @Override
            public void onSuccess(List<ProductOrderInfo> infoList) {
                springView.onFinishFreshAndLoad();
                if (pageNo == 1) {
                    if (infoList.size() > 0) {
                        listAdapter.setDataList(infoList);
                        llEmpty.setVisibility(View.GONE);
                    } else {
                        listAdapter.clear();
                        llEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    listAdapter.addAll(infoList);
                }
                // With pageSize 10, a reply of 7 orders disables the footer, while exactly 10
                // keeps it on, so the next load-more may return an empty page.
                if (infoList.size() < pageSize) {
                    springView.setEnableFooter(false);
                } else {
                    springView.setEnableFooter(true);
                }
            }

            @Override
            public void onFailure(Throwable throwable, int errorCode, String msg) {
                springView.onFinishFreshAndLoad();
                // Undoes the increment from onLoadmore: if page 3 fails, pageNo returns to 2 and
                // the next load-more requests 3 again. A failed refresh stays on page 1.
                if (pageNo > 1) {
                    pageNo--;
                }
                toast(msg);
            }
        });
    }
}
