/*
 * Store record as received, read-only through getters. It mirrors StoreApplyReq's applicant,
 * address, picture and coordinate fields, and adds status, store name, business info, preview
 * pictures and content. No field can be set from outside the class, so values not sent stay at
 * their defaults: 0, 0.0 or null.
 */
package com.quatevex.tutuai.http.response;

/**
 * 门店信息（申请资料和详情）
 */
public class ApplyStoreInfo {

    /**
     * status is an int whose values are not interpreted in this class.
     */
    private int status;
    private String userName;
    private String mobile;
    private String idCardNo;
    private String province;
    private String city;
    private String area;
    private String details;
    /**
     * Picture fields are single Strings, as in StoreApplyReq; this class does not split them into
     * separate URLs.
     */
    private String idCardPicUrls;
    private String businessLicencePicUrls;
    private String storePicUrls;
    private String storeName;
    private String storeBusinessInfo;
    private String storePreviewPicUrls;
    private String content;
    /**
     * Coordinates read 0.0 when the payload lacks them.
     */
    private double latitude;
    private double longitude;

    public int getStatus() {
        return status;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getIdCardNo() {
        return idCardNo;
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

    public String getIdCardPicUrls() {
        return idCardPicUrls;
    }

    public String getBusinessLicencePicUrls() {
        return businessLicencePicUrls;
    }

    public String getStorePicUrls() {
        return storePicUrls;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreBusinessInfo() {
        return storeBusinessInfo;
    }

    public String getStorePreviewPicUrls() {
        return storePreviewPicUrls;
    }

    public String getContent() {
        return content;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
