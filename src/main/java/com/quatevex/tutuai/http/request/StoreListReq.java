/*
 * Store list query that combines its own paging fields with location and region filters; it does
 * not extend BaseListReq.
 */
package com.quatevex.tutuai.http.request;

public class StoreListReq {

    /**
     * pageNo and pageSize repeat the BaseListReq fields here, so changes to paging there do not
     * reach this class.
     */
    private int pageNo;
    private int pageSize;
    /**
     * Coordinates default to 0.0. adcode, province and city are separate strings with no
     * cross-check between them.
     */
    private double latitude;
    private double longitude;
    private String adcode;
    private String platform;
    private String province;
    private String city;

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
