/*
 * Bundles an integer user address id with two Strings, the product amounts and a second password,
 * for one request. Nothing is checked, and unset fields stay 0 or null.
 */
package com.quatevex.tutuai.http.request;

public class SendProductReq {
    private int userAddrId;
    /**
     * Held as a single String, not a collection. Its format is neither parsed nor checked here.
     */
    private String productAmounts;
    private String secondPassword;

    public int getUserAddrId() {
        return userAddrId;
    }

    public void setUserAddrId(int userAddrId) {
        this.userAddrId = userAddrId;
    }

    public String getProductAmounts() {
        return productAmounts;
    }

    public void setProductAmounts(String productAmounts) {
        this.productAmounts = productAmounts;
    }

    public String getSecondPassword() {
        return secondPassword;
    }

    public void setSecondPassword(String secondPassword) {
        this.secondPassword = secondPassword;
    }
}
