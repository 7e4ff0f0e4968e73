/*
 * Notice item that is Serializable with no declared serialVersionUID, so changing its fields
 * alters the computed one and breaks loading older serialized copies.
 */
package com.quatevex.tutuai.http.response;

import java.io.Serializable;

public class NoticeInfo implements Serializable {

    private int id;
    private String title;
    private String content;
    private int noticeType;
    /**
     * status is the only field with a setter, so a holder can change it locally after receiving
     * the notice; nothing in this class sends that change anywhere.
     */
    private int status;
    private long createTime;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreateTime() {
        return createTime;
    }
}
