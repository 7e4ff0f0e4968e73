/*
 * Adds no fields or methods of its own, so everything it holds comes from BaseListReq.
 */
package com.quatevex.tutuai.http.request;

public class ArticleList1Req extends BaseListReq {
}
