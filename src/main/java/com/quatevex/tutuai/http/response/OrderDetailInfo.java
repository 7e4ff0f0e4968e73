package com.quatevex.tutuai.http.response;

/**
 * 订单详情
 */
public class OrderDetailInfo {
    private int status;
    private int canPay;
    private String payInfo;
    private String orderNo;
    private String productPicUrl;
    private String productTitle;
    private int cnt;
    private int totalPoint;
    private String recName;
    private String recMobile;
    private String recProvince;
    private String recCity;
    private String recArea;
    private String recDetails;
    private long createTime;
    private long paySuccessTime;
    private long deliveryTime;
    private String expressCompany;
    private String expressBillNo;

    public int getStatus() {
        return status;
    }

    public int getCanPay() {
        return canPay;
    }

    public String getPayInfo() {
        return payInfo;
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

    public int getTotalPoint() {
        return totalPoint;
    }

    public String getRecName() {
        return recName;
    }

    public String getRecMobile() {
        return recMobile;
    }

    public String getRecProvince() {
        return recProvince;
    }

    public String getRecCity() {
        return recCity;
    }

    public String getRecArea() {
        return recArea;
    }

    public String getRecDetails() {
        return recDetails;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getPaySuccessTime() {
        return paySuccessTime;
    }

    public long getDeliveryTime() {
        return deliveryTime;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public String getExpressBillNo() {
        return expressBillNo;
    }
}
