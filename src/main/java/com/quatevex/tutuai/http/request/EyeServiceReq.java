/*
 * Pairs a store user id with a second password as two Strings. Neither setter checks its value, so
 * null or empty strings are kept unchanged.
 */
package com.quatevex.tutuai.http.request;

public class EyeServiceReq {
    private String storeUserId;
    private String secondPassword;

    public String getStoreUserId() {
        return storeUserId;
    }

    public void setStoreUserId(String storeUserId) {
        this.storeUserId = storeUserId;
    }

    public String getSecondPassword() {
        return secondPassword;
    }

    public void setSecondPassword(String secondPassword) {
        this.secondPassword = secondPassword;
    }
}
