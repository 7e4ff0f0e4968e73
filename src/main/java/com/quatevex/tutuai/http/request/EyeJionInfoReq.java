/*
 * Carries an int type and a String adcode; left unset, they are 0 and null.
 */
package com.quatevex.tutuai.http.request;

public class EyeJionInfoReq {

    private int type;
    private String adcode;

    public void setType(int type) {
        this.type = type;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }
}
