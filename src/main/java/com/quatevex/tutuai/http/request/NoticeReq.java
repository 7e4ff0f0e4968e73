/*
 * Paged notice list query; type is an int added on top of the BaseListReq paging fields.
 */
package com.quatevex.tutuai.http.request;

/**
 * 通知列表：type 1系统通知 2个人通知
 */
public class NoticeReq extends BaseListReq {
    private int type;

    public void setType(int type) {
        this.type = type;
    }
}
