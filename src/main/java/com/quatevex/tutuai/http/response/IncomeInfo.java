/*
 * Read-only income summary: balance, frozen, today, yesterday, total and withdrawal amounts.
 */
package com.quatevex.tutuai.http.response;

public class IncomeInfo {

    /**
     * All amounts are long rather than int, so values above 2147483647 fit; the IncomeListInfo
     * entries use an int point instead.
     */
    private long point;
    private long freezePoint;
    private long todayIncome;
    private long yesterdayIncome;
    private long totalIncome;
    private long withdrawalPoint;

    public long getPoint() {
        return point;
    }

    public long getFreezePoint() {
        return freezePoint;
    }

    public long getTodayIncome() {
        return todayIncome;
    }

    public long getYesterdayIncome() {
        return yesterdayIncome;
    }

    public long getTotalIncome() {
        return totalIncome;
    }

    public long getWithdrawalPoint() {
        return withdrawalPoint;
    }
}
