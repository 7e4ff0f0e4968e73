/*
 * Carries one question id, which is 0 until setId is called.
 */
package com.quatevex.tutuai.http.request;

public class QuestionDetailReq {
    private int id;

    public void setId(int id) {
        this.id = id;
    }
}
