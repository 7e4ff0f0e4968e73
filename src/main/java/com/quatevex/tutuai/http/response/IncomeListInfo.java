/*
 * One read-only income entry: an int point, an info text, an int status that is not interpreted
 * here, and a long createTime.
 */
package com.quatevex.tutuai.http.response;

public class IncomeListInfo {

    private int point;
    private String info;
    private int status;
    private long createTime;

    public int getPoint() {
        return point;
    }

    public String getInfo() {
        return info;
    }

    public int getStatus() {
        return status;
    }

    public long getCreateTime() {
        return createTime;
    }
}
