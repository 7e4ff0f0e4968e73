/*
 * Read-only order row. OrderDetailInfo extends it, so adding or renaming a field here changes both
 * classes.
 */
package com.quatevex.tutuai.http.response;

/**
 * 订单列表项
 */
public class ProductOrderInfo {
    private int id;
    private String orderNo;
    private String productPicUrl;
    private String productTitle;
    /**
     * cnt, productSalePoint, payBalancePoint, totalPoint and payPoint are separate ints; no
     * relation between them is computed or enforced here.
     */
    private int cnt;
    private int productSalePoint;
    private int payBalancePoint;
    private int totalPoint;
    private int payPoint;
    private int status;
    /**
     * canPay is an int flag rather than a boolean, returned unchanged.
     */
    private int canPay;
    /**
     * updateTime is a long and is 0 when absent.
     */
    private long updateTime;

    public int getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getProductPicUrl() {
        return productPicUrl;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public int getCnt() {
        return cnt;
    }

    public int getProductSalePoint() {
        return productSalePoint;
    }

    public int getPayBalancePoint() {
        return payBalancePoint;
    }

    public int getTotalPoint() {
        return totalPoint;
    }

    public int getPayPoint() {
        return payPoint;
    }

    public int getStatus() {
        return status;
    }

    public int getCanPay() {
        return canPay;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
