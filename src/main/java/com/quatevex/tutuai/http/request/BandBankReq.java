/*
 * Holds four Strings for binding a bank card: card number, bank code, opening address and second
 * password. Each is written through its own setter, is never read back by the class, and stays
 * null if its setter is not called.
 */
package com.quatevex.tutuai.http.request;

public class BandBankReq {

    private String bankNo;
    private String bankCode;
    private String openCardAddress;
    private String secondPassword;

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setOpenCardAddress(String openCardAddress) {
        this.openCardAddress = openCardAddress;
    }

    public void setSecondPassword(String secondPassword) {
        this.secondPassword = secondPassword;
    }
}
