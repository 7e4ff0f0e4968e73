/*
 * Holds one integer article id for a request; it stays 0 until set.
 */
package com.quatevex.tutuai.http.request;

public class ArticleLikeReq {
    private int articleId;

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public int getArticleId() {
        return articleId;
    }
}
