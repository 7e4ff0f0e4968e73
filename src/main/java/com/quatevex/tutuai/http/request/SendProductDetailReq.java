/*
 * Carries recordId as a String, unlike the int ids in the other requests.
 */
package com.quatevex.tutuai.http.request;

/**
 * 发货单详情、确认收货
 */
public class SendProductDetailReq {
    private String recordId;

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }
}
