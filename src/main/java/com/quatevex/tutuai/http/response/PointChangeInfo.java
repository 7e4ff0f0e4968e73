/*
 * One read-only point change entry: an int point, a description, the other party's account string
 * and a long createTime. Missing strings stay null.
 */
package com.quatevex.tutuai.http.response;

public class PointChangeInfo {

    private int point;
    private String pointDesc;
    private String otherUserAccount;
    private long createTime;

    public int getPoint() {
        return point;
    }

    public String getPointDesc() {
        return pointDesc;
    }

    public String getOtherUserAccount() {
        return otherUserAccount;
    }

    public long getCreateTime() {
        return createTime;
    }
}
