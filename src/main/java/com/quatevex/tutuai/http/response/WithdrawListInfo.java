/*
 * One withdrawal entry; WithdrawListAdapter formats its point, uses status as a label index and
 * formats createTime.
 */
package com.quatevex.tutuai.http.response;

public class WithdrawListInfo {

    private int point;
    private int status;
    private long createTime;

    public int getPoint() {
        return point;
    }

    public int getStatus() {
        return status;
    }

    public long getCreateTime() {
        return createTime;
    }
}
