/*
 * Carries a point amount and a second password for one request. The point is not range-checked, so
 * zero or negative values are kept as given.
 */
package com.quatevex.tutuai.http.request;

public class WithdrawReq  {

    private int point;
    private String secondPassword;

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public String getSecondPassword() {
        return secondPassword;
    }

    public void setSecondPassword(String secondPassword) {
        this.secondPassword = secondPassword;
    }
}
