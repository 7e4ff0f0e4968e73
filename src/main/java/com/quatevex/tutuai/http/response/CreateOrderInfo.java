/*
 * Both fields are Strings with getters only. status is compared as text, and payInfo is raw text
 * that this class does not parse.
 */
package com.quatevex.tutuai.http.response;

/**
 * 下单结果：status 为订单状态（"0" 待支付），payInfo 为微信支付参数（JSON）
 */
public class CreateOrderInfo {
    private String status;
    private String payInfo;

    public String getStatus() {
        return status;
    }

    public String getPayInfo() {
        return payInfo;
    }
}
