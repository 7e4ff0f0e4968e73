/*
 * Carries one integer product order id for a request; an unset instance holds 0.
 */
package com.quatevex.tutuai.http.request;

public class ConfirmOrderReq {
    private int productOrderId;

    public int getProductOrderId() {
        return productOrderId;
    }

    public void setProductOrderId(int productOrderId) {
        this.productOrderId = productOrderId;
    }
}
