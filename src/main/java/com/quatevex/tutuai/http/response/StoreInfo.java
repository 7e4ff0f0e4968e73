/*
 * Read-only description of a store: id, name, picture URL, business text, province, city, area,
 * address details, distance, type and mobile. Because it is Serializable, an instance can be put
 * into an Intent or Bundle and passed between screens.
 */
package com.quatevex.tutuai.http.response;

import java.io.Serializable;

public class StoreInfo implements Serializable {

    private int id;
    private String storeName;
    private String storePicUrl;
    private String storeBusinessInfo;
    private String province;
    private String city;
    private String area;
    private String details;
    /**
     * Distance arrives as a string, so it is shown as given rather than computed here.
     */
    private String distance;
    private int storeType;
    private String mobile;

    public int getId() {
        return id;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStorePicUrl() {
        return storePicUrl;
    }

    public String getStoreBusinessInfo() {
        return storeBusinessInfo;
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

    public String getDistance() {
        return distance;
    }

    public int getStoreType() {
        return storeType;
    }

    public String getMobile() {
        return mobile;
    }
}
