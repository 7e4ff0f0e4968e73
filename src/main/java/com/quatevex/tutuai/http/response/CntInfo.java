/*
 * Holds an int count of undistributed products and a list of Info records. Each record carries a
 * period String and two ints, dayTotalCnt and dayLeftCnt.
 */
package com.quatevex.tutuai.http.response;

import java.util.List;

public class CntInfo {

    private int undistributedProductCount;
    /**
     * Null until setRecords is called. The getter returns this same list object, so changes made
     * through it show up here.
     */
    private List<Info> records;

    public List<Info> getRecords() {
        return records;
    }

    public void setRecords(List<Info> records) {
        this.records = records;
    }

    public int getUndistributedProductCount() {
        return undistributedProductCount;
    }

    public void setUndistributedProductCount(int undistributedProductCount) {
        this.undistributedProductCount = undistributedProductCount;
    }

    /**
     * A non-static inner class, so each Info is tied to an enclosing CntInfo. Creating one outside
     * CntInfo needs an outer instance, as in cnt.new Info().
     */
    public class Info {
        private String period;
        private int dayTotalCnt;
        private int dayLeftCnt;

        public String getPeriod() {
            return period;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public int getDayTotalCnt() {
            return dayTotalCnt;
        }

        public void setDayTotalCnt(int dayTotalCnt) {
            this.dayTotalCnt = dayTotalCnt;
        }

        public int getDayLeftCnt() {
            return dayLeftCnt;
        }

        public void setDayLeftCnt(int dayLeftCnt) {
            this.dayLeftCnt = dayLeftCnt;
        }
    }
}
