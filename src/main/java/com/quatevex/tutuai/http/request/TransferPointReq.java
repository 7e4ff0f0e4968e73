/*
 * Point transfer payload: target user id, an int point amount and the second password, each set
 * through its own setter.
 */
package com.quatevex.tutuai.http.request;

public class TransferPointReq {

    private String secondPassword;
    private int toUserId;
    /**
     * point and toUserId default to 0 when unset, and no range check is made here.
     */
    private int point;

    public void setSecondPassword(String secondPassword) {
        this.secondPassword = secondPassword;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public void setPoint(int point) {
        this.point = point;
    }
}
