/*
 * Holds mobile, password, smsCode and an int type, each written through its own setter and never
 * read back by the class. type stays 0 and the Strings stay null if unset.
 */
package com.quatevex.tutuai.http.request;

public class FindPasswordReq {

    private String mobile;
    private String password;
    private String smsCode;
    private int type;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setType(int type) {
        this.type = type;
    }
}
