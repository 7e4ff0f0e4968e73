/*
 * Holds a province, a city, a storeCities String and a list of StoreInfo records.
 */
package com.quatevex.tutuai.http.response;

import java.util.List;

public class StoreListInfo {

    private String province;
    private String city;
    /**
     * A single String, not a list. Its contents are neither parsed nor checked here.
     */
    private String storeCities;
    /**
     * Null until set. The getter returns this same list object.
     */
    private List<StoreInfo> records;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStoreCities() {
        return storeCities;
    }

    public void setStoreCities(String storeCities) {
        this.storeCities = storeCities;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public List<StoreInfo> getRecords() {
        return records;
    }

    public void setRecords(List<StoreInfo> records) {
        this.records = records;
    }
}
