/*
 * Product list query with one int type and no paging fields.
 */
package com.quatevex.tutuai.http.request;

public class ProductsListReq {

    private int type;

    public void setType(int type) {
        this.type = type;
    }
}
