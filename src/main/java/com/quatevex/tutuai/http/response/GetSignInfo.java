/*
 * Holds sign-in data: title, subTitle and rule Strings, an int canSignIn and a list of
 * SignInRecord entries.
 */
package com.quatevex.tutuai.http.response;

import java.util.List;

public class GetSignInfo {

    private String title;
    private String subTitle;
    private String rule;
    /**
     * Stored as an int, not a boolean. It reads 0 when never set, and any other value is kept
     * unchanged.
     */
    private int canSignIn;

    /**
     * Null until set. The getter returns this same list object, not a copy.
     */
    private List<SignInRecord> signInRecords;

    public List<SignInRecord> getSignInRecords() {
        return signInRecords;
    }

    public void setSignInRecords(List<SignInRecord> signInRecords) {
        this.signInRecords = signInRecords;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCanSignIn() {
        return canSignIn;
    }

    public void setCanSignIn(int canSignIn) {
        this.canSignIn = canSignIn;
    }
}
