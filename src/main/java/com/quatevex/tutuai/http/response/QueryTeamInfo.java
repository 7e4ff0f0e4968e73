/*
 * Read-only lookup result: an int id and a realName string.
 */
package com.quatevex.tutuai.http.response;

public class QueryTeamInfo {

    private int id;
    private String realName;

    public int getId() {
        return id;
    }

    public String getRealName() {
        return realName;
    }
}
