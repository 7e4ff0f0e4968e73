/*
 * Store application payload: applicant identity, address, coordinates, platform and three picture
 * fields. Every field is written only through a setter, and the class never reads any of them.
 */
package com.quatevex.tutuai.http.request;

public class StoreApplyReq {

    /**
     * Latitude and longitude default to 0.0, so an application whose location was never set
     * carries a real 0,0 point.
     */
    private double latitude;
    private double longitude;
    private String userName;
    private String mobile;
    /**
     * The ID number is a plain String, stored exactly as given.
     */
    private String idCardNo;
    private String province;
    private String city;
    private String area;
    private String details;
    /**
     * Each picture field is one String despite its plural name; this class does no splitting or
     * joining of URLs.
     */
    private String idCardPicUrls;
    private String businessLicencePicUrls;
    private String storePicUrls;
    /**
     * platform is a free-form string, also carried by NearbyMenDianReq, StoreInfoReq and
     * StoreListReq.
     */
    private String platform;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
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

    public void setIdCardPicUrls(String idCardPicUrls) {
        this.idCardPicUrls = idCardPicUrls;
    }

    public void setBusinessLicencePicUrls(String businessLicencePicUrls) {
        this.businessLicencePicUrls = businessLicencePicUrls;
    }

    public void setStorePicUrls(String storePicUrls) {
        this.storePicUrls = storePicUrls;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
