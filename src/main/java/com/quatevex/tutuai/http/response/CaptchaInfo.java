/*
 * Holds a captcha response: a boolean smsCaptchaFlag, a captchaKey String and a url String. The
 * toString method renders all three on one line.
 */
package com.quatevex.tutuai.http.response;

public class CaptchaInfo {

    private boolean smsCaptchaFlag;
    private String captchaKey;
    private String url;

    @Override
    public String toString() {
        // Wraps each String in single quotes, and a null prints as 'null'. For example, flag true,
        // key k1 and url null give CaptchaInfo{smsCaptchaFlag=true, captchaKey='k1', url='null'}.
        return "CaptchaInfo{" +
                "smsCaptchaFlag=" + smsCaptchaFlag +
                ", captchaKey='" + captchaKey + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    public boolean isSmsCaptchaFlag() {
        return smsCaptchaFlag;
    }

    public void setSmsCaptchaFlag(boolean smsCaptchaFlag) {
        this.smsCaptchaFlag = smsCaptchaFlag;
    }

    public String getCaptchaKey() {
        return captchaKey;
    }

    public void setCaptchaKey(String captchaKey) {
        this.captchaKey = captchaKey;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
