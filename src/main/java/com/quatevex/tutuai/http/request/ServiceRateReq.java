/*
 * Pairs a record id with an int score; both default to 0 when unset.
 */
package com.quatevex.tutuai.http.request;

public class ServiceRateReq {

    private int id;
    private int score;

    public void setId(int id) {
        this.id = id;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
