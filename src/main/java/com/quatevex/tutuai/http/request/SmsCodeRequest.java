/*
 * Holds a phone number, an int type, and a captcha code with its key, each set through its own
 * setter. Unset strings are null and type is 0.
 */
package com.quatevex.tutuai.http.request;

public class SmsCodeRequest {

    private int type;
    private String phone;
    private String captchaCode;
    private String captchaKey;

    public void setType(int type) {
        this.type = type;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCaptchaCode(String captchaCode) {
        this.captchaCode = captchaCode;
    }

    public void setCaptchaKey(String captchaKey) {
        this.captchaKey = captchaKey;
    }
}
