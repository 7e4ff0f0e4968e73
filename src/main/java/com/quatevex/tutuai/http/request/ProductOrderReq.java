package com.quatevex.tutuai.http.request;

/**
 * 订单列表：status 为 Tab 位置（0全部 1待付款 2待发货 3待收货 4已完成）
 */
public class ProductOrderReq extends BaseListReq {
    /**
     * The tab index is sent directly as status, so reordering tabs changes the filter.
     */
    private int status;

    public void setStatus(int status) {
        this.status = status;
    }
}
