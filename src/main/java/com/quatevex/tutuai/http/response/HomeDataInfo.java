/*
 * Wraps a single indexInfo String, which stays null until setIndexInfo is called.
 */
package com.quatevex.tutuai.http.response;

public class HomeDataInfo {

    private String indexInfo;

    public String getIndexInfo() {
        return indexInfo;
    }

    public void setIndexInfo(String indexInfo) {
        this.indexInfo = indexInfo;
    }
}
