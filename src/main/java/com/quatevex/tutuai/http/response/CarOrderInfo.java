package com.quatevex.tutuai.http.response;

/**
 * 排行：info 为 CarInfo 的 JSON
 */
public class CarOrderInfo {
    /**
     * A JSON string, so it needs a second parse into CarInfo.
     */
    private String info;

    public String getInfo() {
        return info;
    }
}
