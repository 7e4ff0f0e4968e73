/*
 * Carries one adcode string, which is null until setAdcode is called.
 */
package com.quatevex.tutuai.http.request;

public class YouXinJionInfoReq {

    private String adcode;

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }
}
