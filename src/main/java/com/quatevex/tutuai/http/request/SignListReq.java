/*
 * Carries one period string; its format is not checked here.
 */
package com.quatevex.tutuai.http.request;

public class SignListReq {

    private String period;

    public void setPeriod(String period) {
        this.period = period;
    }
}
