/*
 * Shipping address as received, with getters and no setters, so missing values stay 0 or null. It
 * is Serializable with no declared serialVersionUID, so changing its fields changes the computed
 * one and older serialized copies stop loading; ProductOrderPrepInfo.Address inherits this.
 */
package com.quatevex.tutuai.http.response;

import java.io.Serializable;

/**
 * 收货地址
 */
public class AddressInfo implements Serializable {
    private int id;
    private String recName;
    private String recMobile;
    private String province;
    private String city;
    private String area;
    private String details;

    public int getId() {
        return id;
    }

    public String getRecName() {
        return recName;
    }

    public String getRecMobile() {
        return recMobile;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getDetails() {
        return details;
    }
}
