/*
 * Read-only log entry: an int point, an info text and a long createTime.
 */
package com.quatevex.tutuai.http.response;

public class AiXinZhiInfo {

    private int point;
    private String info;
    private long createTime;

    public int getPoint() {
        return point;
    }

    public String getInfo() {
        return info;
    }

    public long getCreateTime() {
        return createTime;
    }
}
