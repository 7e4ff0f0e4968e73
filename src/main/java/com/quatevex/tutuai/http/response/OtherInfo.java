/*
 * Read-only holder of one otherValue string, which is null when absent.
 */
package com.quatevex.tutuai.http.response;

public class OtherInfo {

    private String otherValue;

    public String getOtherValue() {
        return otherValue;
    }
}
