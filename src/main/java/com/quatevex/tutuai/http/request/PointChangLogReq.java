/*
 * Paged log query whose type is a String, unlike the int types of the other list requests.
 */
package com.quatevex.tutuai.http.request;

public class PointChangLogReq extends BaseListReq {

    private String type;

    public void setType(String type) {
        this.type = type;
    }
}
