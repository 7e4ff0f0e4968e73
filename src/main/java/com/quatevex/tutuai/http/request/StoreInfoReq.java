/*
 * Carries only a platform string, which is null until setPlatform runs.
 */
package com.quatevex.tutuai.http.request;

public class StoreInfoReq {

    private String platform;

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
