/*
 * Carries a single mobile string, which is null until setMobile runs.
 */
package com.quatevex.tutuai.http.request;

public class QueryTeamReq {

    private String mobile;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
