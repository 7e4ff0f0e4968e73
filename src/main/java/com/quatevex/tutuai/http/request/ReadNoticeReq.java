/*
 * Carries the noticeId of a single notice; it is 0 until set.
 */
package com.quatevex.tutuai.http.request;

public class ReadNoticeReq {
    private int noticeId;

    public void setNoticeId(int noticeId) {
        this.noticeId = noticeId;
    }
}
