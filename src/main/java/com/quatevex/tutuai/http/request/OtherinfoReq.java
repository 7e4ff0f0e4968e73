/*
 * Carries one key string, which is null until setKey is called.
 */
package com.quatevex.tutuai.http.request;

public class OtherinfoReq {

    private String key;

    public void setKey(String key) {
        this.key = key;
    }
}
