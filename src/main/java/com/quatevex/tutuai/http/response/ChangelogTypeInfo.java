/*
 * Read-only pair of a String type code and its desc text; type is a String, like
 * PointChangLogReq's type.
 */
package com.quatevex.tutuai.http.response;

public class ChangelogTypeInfo {

    private String type;
    private String desc;

    public String getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }
}
