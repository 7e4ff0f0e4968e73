/*
 * Shipment tracking data: an ordered list of traces, each pairing a time string with a context
 * text. All fields are read-only.
 */
package com.quatevex.tutuai.http.response;

import java.util.List;

/**
 * 物流信息（订单的 express 字段里的 JSON）
 */
public class WuLiuInfo {

    private List<Info> traces;

    public List<Info> getTraces() {
        return traces;
    }

    public static class Info {
        private String time;
        private String context;

        public String getTime() {
            return time;
        }

        public String getContext() {
            return context;
        }
    }
}
