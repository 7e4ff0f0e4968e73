/*
 * Inflates fragment_shop and does no setup in initView. getProductOrders builds a paged
 * product-order request from pageNo and pageSize. It shows the error message as a toast on
 * failure, and its success handler does nothing with the returned list.
 */
package com.quatevex.tutuai.ui.fragment;

import android.view.View;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseFragment;
import com.quatevex.tutuai.base.BaseObserver;
import com.quatevex.tutuai.http.RetrofitUtils;
import com.quatevex.tutuai.http.RxHelper;
import com.quatevex.tutuai.http.request.ProductOrderReq;
import com.quatevex.tutuai.http.response.ProductOrderInfo;
import com.liaoinstan.springview.widget.SpringView;

import java.util.List;

public class ShopFragment extends BaseFragment {
    /**
     * Paging state for getProductOrders: pages are counted from 1, with ten orders asked for per
     * page.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private SpringView springView;

    @Override
    protected int initLayout() {
        return R.layout.fragment_shop;
    }

    @Override
    protected void initView(View view) {

    }

    private void getProductOrders() {
        ProductOrderReq req = new ProductOrderReq();
        req.setPageNo(pageNo);
        req.setPageSize(pageSize);
        // The list type is spelled out in the RxHelper call so the composed stream matches the
        // List<ProductOrderInfo> observer.
        RetrofitUtils.getApiUrl().getProductOrderList(req)
                .compose(RxHelper.<List<ProductOrderInfo>>observableIO2Main(getContext()))
                .subscribe(new BaseObserver<List<ProductOrderInfo>>(getActivity()) {
                    @Override
                    public void onSuccess(List<ProductOrderInfo> data) {

                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String errorMsg) {
                        toast(errorMsg);
                    }
                });
    }

}
