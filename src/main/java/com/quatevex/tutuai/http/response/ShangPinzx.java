/*
 * Holds one cntInfo value as a plain String; it is null until set.
 */
package com.quatevex.tutuai.http.response;

public class ShangPinzx {

    private String cntInfo;

    public String getCntInfo() {
        return cntInfo;
    }

    public void setCntInfo(String cntInfo) {
        this.cntInfo = cntInfo;
    }
}
