/*
 * Holds three unread counts as ints: noticeCount, systemNoticeCount and userNoticeCount.
 */
package com.quatevex.tutuai.http.response;

public class UnReadCountInfo {

    /**
     * Stored apart from the other two counts. Nothing here makes it equal their sum, so any link
     * between them depends on whoever fills the object.
     */
    private int noticeCount;
    private int systemNoticeCount;
    private int userNoticeCount;

    public int getNoticeCount() {
        return noticeCount;
    }

    public void setNoticeCount(int noticeCount) {
        this.noticeCount = noticeCount;
    }

    public int getSystemNoticeCount() {
        return systemNoticeCount;
    }

    public void setSystemNoticeCount(int systemNoticeCount) {
        this.systemNoticeCount = systemNoticeCount;
    }

    public int getUserNoticeCount() {
        return userNoticeCount;
    }

    public void setUserNoticeCount(int userNoticeCount) {
        this.userNoticeCount = userNoticeCount;
    }
}
