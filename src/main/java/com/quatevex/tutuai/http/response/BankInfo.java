/*
 * Read-only pair of bankName and bankCode; bankCode has the same name as the field in BandBankReq.
 */
package com.quatevex.tutuai.http.response;

public class BankInfo {

    private String bankName;
    private String bankCode;

    public String getBankName() {
        return bankName;
    }

    public String getBankCode() {
        return bankCode;
    }
}
