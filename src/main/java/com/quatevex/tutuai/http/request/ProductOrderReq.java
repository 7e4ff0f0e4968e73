package com.quatevex.tutuai.http.request;

/**
 * 订单列表：status 为 Tab 位置（0全部 1待付款 2待发货 3待收货 4已完成）
 */
public class ProductOrderReq {
    private int status;
    private int pageNo;
    private int pageSize;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
