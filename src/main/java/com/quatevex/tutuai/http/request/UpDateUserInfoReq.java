/*
 * Carries old and new values for two passwords: password pairs with oldPassword, and
 * secondPassword pairs with oldSecondPassword.
 */
package com.quatevex.tutuai.http.request;

public class UpDateUserInfoReq {

    /**
     * Each new value sits beside its old one. Fields left unset stay null, so filling one pair
     * leaves the other pair null.
     */
    private String oldPassword;
    private String password;
    private String oldSecondPassword;
    private String secondPassword;

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setOldSecondPassword(String oldSecondPassword) {
        this.oldSecondPassword = oldSecondPassword;
    }

    public void setSecondPassword(String secondPassword) {
        this.secondPassword = secondPassword;
    }
}
