/*
 * Holds three int values for a user: canSignIn, unReadNoticeCount and waitSendCount, each 0 until
 * set.
 */
package com.quatevex.tutuai.http.response;

public class UserInfoExtra {
    /**
     * An int rather than a boolean, so any value is stored and read back unchanged. It uses the
     * same type as canSignIn in GetSignInfo.
     */
    private int canSignIn;
    private int unReadNoticeCount;
    private int waitSendCount;

    public int getCanSignIn() {
        return canSignIn;
    }

    public void setCanSignIn(int canSignIn) {
        this.canSignIn = canSignIn;
    }

    public int getUnReadNoticeCount() {
        return unReadNoticeCount;
    }

    public void setUnReadNoticeCount(int unReadNoticeCount) {
        this.unReadNoticeCount = unReadNoticeCount;
    }

    public int getWaitSendCount() {
        return waitSendCount;
    }

    public void setWaitSendCount(int waitSendCount) {
        this.waitSendCount = waitSendCount;
    }
}
