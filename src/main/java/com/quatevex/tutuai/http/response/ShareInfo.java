/*
 * Read-only holder of one inv_url string, which is null when absent.
 */
package com.quatevex.tutuai.http.response;

public class ShareInfo {

    private String inv_url;

    public String getInv_url() {
        return inv_url;
    }
}
