/*
 * Mobile and password pair; both stay null until their setters run, and the class never reads
 * them.
 */
package com.quatevex.tutuai.http.request;

public class LoginReq {

    private String mobile;
    private String password;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
