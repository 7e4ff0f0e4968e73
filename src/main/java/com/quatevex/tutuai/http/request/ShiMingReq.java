/*
 * Holds realName and idCardNo, both null until set; the class never reads them back.
 */
package com.quatevex.tutuai.http.request;

public class ShiMingReq {

    private String realName;
    private String idCardNo;

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }
}
