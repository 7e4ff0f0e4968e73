/*
 * Read-only service record row: ids, store and product names, product picture, time and rating.
 */
package com.quatevex.tutuai.http.response;

/**
 * 视力康服务记录
 */
public class ServiceListInfo {

    private int id;
    /**
     * userId is a String here, while id is an int.
     */
    private String userId;
    private String userAccount;
    private String storeName;
    private String productTitle;
    private String productPicUrl;
    private long createTime;
    /**
     * userRateStore is an int and is 0 when absent; this class does not tie it to ServiceRateReq's
     * score.
     */
    private int userRateStore;

    public int getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public String getProductPicUrl() {
        return productPicUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getUserRateStore() {
        return userRateStore;
    }
}
