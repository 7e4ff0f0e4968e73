/*
 * Paged income list query that adds an int type to the BaseListReq paging fields.
 */
package com.quatevex.tutuai.http.request;

public class IncomeListReq extends BaseListReq {

    private int type;

    public void setType(int type) {
        this.type = type;
    }
}
