/*
 * Paged withdrawal list query with a date range and a status, all held as Strings.
 */
package com.quatevex.tutuai.http.request;

public class WithdrawListReq extends BaseListReq {

    /**
     * Dates are plain strings; this class does not check their format or their order.
     */
    private String startDate;
    private String endDate;
    private String status;

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
