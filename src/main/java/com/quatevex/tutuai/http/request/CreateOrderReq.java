/*
 * Order placement payload: product, quantity, delivery address id, location and payment options.
 * payBalancePoint is the only field with a getter, so it is the one value a caller can read back
 * after setting it.
 */
package com.quatevex.tutuai.http.request;

/**
 * 下单
 */
public class CreateOrderReq {
    private String payType;
    /**
     * Stays 0 unless setPayBalancePoint is called.
     */
    private int payBalancePoint;
    private String secondPassword;
    /**
     * cnt and productId also default to 0 when their setters are skipped.
     */
    private int cnt;
    private int productId;
    private String adcode;
    private int userAddrId;
    /**
     * Unset coordinates are 0.0, a real point, so a missing location cannot be told apart from one
     * at 0,0.
     */
    private double latitude;
    private double longitude;

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public int getPayBalancePoint() {
        return payBalancePoint;
    }

    public void setPayBalancePoint(int payBalancePoint) {
        this.payBalancePoint = payBalancePoint;
    }

    public void setSecondPassword(String secondPassword) {
        this.secondPassword = secondPassword;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public void setUserAddrId(int userAddrId) {
        this.userAddrId = userAddrId;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
