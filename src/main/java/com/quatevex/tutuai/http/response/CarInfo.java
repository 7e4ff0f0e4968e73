/*
 * Read-only holder of a point total, start and end date strings, and a list of nested Info rows.
 */
package com.quatevex.tutuai.http.response;

import java.util.List;

/**
 * 车奖、销售先锋：奖金池、期间和排行
 */
public class CarInfo {
    private int point;
    /**
     * The dates stay Strings and are not parsed here.
     */
    private String dateStart;
    private String dateEnd;
    /**
     * records is null, not empty, when the payload omits it, so check it before iterating.
     */
    private List<Info> records;

    public int getPoint() {
        return point;
    }

    public String getDateStart() {
        return dateStart;
    }

    public String getDateEnd() {
        return dateEnd;
    }

    public List<Info> getRecords() {
        return records;
    }

    /**
     * One row: a mobile string, an int orderCount and a time string.
     */
    public static class Info {
        private String mobile;
        private int orderCount;
        private String time;

        public String getMobile() {
            return mobile;
        }

        public int getOrderCount() {
            return orderCount;
        }

        public String getTime() {
            return time;
        }
    }
}
