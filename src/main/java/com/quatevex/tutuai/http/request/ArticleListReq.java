/*
 * Article list query: paging inherited from BaseListReq, plus an int type filter that stays 0
 * until set.
 */
package com.quatevex.tutuai.http.request;

/**
 * 文章列表：type 2品牌资讯 3素材中心 4产品介绍
 */
public class ArticleListReq extends BaseListReq {
    private int type;

    public void setType(int type) {
        this.type = type;
    }
}
