/*
 * Shipping address payload filled through setters. The class makes no checks and never reads its
 * fields back, so each value goes out as the caller set it.
 */
package com.quatevex.tutuai.http.request;

/**
 * 新增或修改收货地址（有 id 为修改）
 */
public class CreateAddressReq {
    /**
     * id is an int, so "no id" can only appear as the default 0 when setId is never called.
     */
    private int id;
    private String recName;
    private String recMobile;
    private String province;
    private String city;
    private String area;
    private String details;
    /**
     * defaultAddr is an int flag rather than a boolean; its values are not interpreted in this
     * class.
     */
    private int defaultAddr;
    /**
     * adcode is a separate string next to the province, city and area names; nothing here keeps
     * them consistent.
     */
    private String adcode;

    public void setId(int id) {
        this.id = id;
    }

    public void setRecName(String recName) {
        this.recName = recName;
    }

    public void setRecMobile(String recMobile) {
        this.recMobile = recMobile;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setDefaultAddr(int defaultAddr) {
        this.defaultAddr = defaultAddr;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }
}
