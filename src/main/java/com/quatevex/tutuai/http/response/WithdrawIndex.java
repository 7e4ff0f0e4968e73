/*
 * Holds the values for a withdrawal: an int point, a double withdrawalFeeBili, int maximum and
 * minimum points, int daily total and free amounts, begin and end time Strings, and an int count
 * of the user's withdrawals for the day. Every field is plain storage, with no checks, defaults
 * beyond Java's or derived values. Any rule that links these numbers lives in whatever code reads
 * them.
 */
package com.quatevex.tutuai.http.response;

public class WithdrawIndex {

    private int point;
    /**
     * A double, so a decimal such as 0.005 is held only approximately.
     */
    private double withdrawalFeeBili;
    private int withdrawalPointMax;
    /**
     * Nothing here keeps the minimum at or below the maximum, and zero or negative values are kept
     * as given.
     */
    private int withdrawalPointMin;
    /**
     * The free amount is not checked against the total amount; each is stored independently.
     */
    private int withdrawalDayTotalAmount;
    private int withdrawalDayFreeAmount;
    /**
     * The begin and end times are kept as unparsed Strings, and their format is not checked here.
     */
    private String withdrawalTimeBegin;
    private String withdrawalTimeEnd;
    /**
     * An int count that is 0 until set. Nothing here compares it with any daily limit.
     */
    private int userDayWithdrawalCount;

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public double getWithdrawalFeeBili() {
        return withdrawalFeeBili;
    }

    public void setWithdrawalFeeBili(double withdrawalFeeBili) {
        this.withdrawalFeeBili = withdrawalFeeBili;
    }

    public int getWithdrawalPointMax() {
        return withdrawalPointMax;
    }

    public void setWithdrawalPointMax(int withdrawalPointMax) {
        this.withdrawalPointMax = withdrawalPointMax;
    }

    public int getWithdrawalPointMin() {
        return withdrawalPointMin;
    }

    public void setWithdrawalPointMin(int withdrawalPointMin) {
        this.withdrawalPointMin = withdrawalPointMin;
    }

    public int getWithdrawalDayTotalAmount() {
        return withdrawalDayTotalAmount;
    }

    public void setWithdrawalDayTotalAmount(int withdrawalDayTotalAmount) {
        this.withdrawalDayTotalAmount = withdrawalDayTotalAmount;
    }

    public int getWithdrawalDayFreeAmount() {
        return withdrawalDayFreeAmount;
    }

    public void setWithdrawalDayFreeAmount(int withdrawalDayFreeAmount) {
        this.withdrawalDayFreeAmount = withdrawalDayFreeAmount;
    }

    public String getWithdrawalTimeBegin() {
        return withdrawalTimeBegin;
    }

    public void setWithdrawalTimeBegin(String withdrawalTimeBegin) {
        this.withdrawalTimeBegin = withdrawalTimeBegin;
    }

    public String getWithdrawalTimeEnd() {
        return withdrawalTimeEnd;
    }

    public void setWithdrawalTimeEnd(String withdrawalTimeEnd) {
        this.withdrawalTimeEnd = withdrawalTimeEnd;
    }

    public int getUserDayWithdrawalCount() {
        return userDayWithdrawalCount;
    }

    public void setUserDayWithdrawalCount(int userDayWithdrawalCount) {
        this.userDayWithdrawalCount = userDayWithdrawalCount;
    }
}
