/*
 * Extends ProductOrderInfo, so it carries every order row field and getter. It adds payment info,
 * the recipient address, three timestamps and express details.
 */
package com.quatevex.tutuai.http.response;

/**
 * 订单详情
 */
public class OrderDetailInfo extends ProductOrderInfo {
    /**
     * payInfo is raw text and is not parsed here.
     */
    private String payInfo;
    /**
     * The recipient address is stored flat with a rec prefix rather than as an AddressInfo.
     */
    private String recName;
    private String recMobile;
    private String recProvince;
    private String recCity;
    private String recArea;
    private String recDetails;
    /**
     * createTime is declared here, while updateTime comes from ProductOrderInfo. paySuccessTime
     * and deliveryTime stay 0 if the payload omits them.
     */
    private long createTime;
    private long paySuccessTime;
    private long deliveryTime;
    private String expressCompany;
    private String expressBillNo;

    public String getPayInfo() {
        return payInfo;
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
