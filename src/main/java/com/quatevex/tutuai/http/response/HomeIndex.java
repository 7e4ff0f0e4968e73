/*
 * Read-only home page bundle: one banner string plus lists of banners, notices, two product groups
 * and articles.
 */
package com.quatevex.tutuai.http.response;

import java.util.List;

/**
 * 首页数据，HomeDataInfo.indexInfo 的内容
 */
public class HomeIndex {

    private String eyeIndexBanner;
    /**
     * Each list is null, not empty, when absent from the payload, so each needs a null check
     * before use.
     */
    private List<BannerInfo> banners;
    private List<NoticeInfo> notices;
    /**
     * productsRecommend and productsChosen share the ProductsInfo type but are kept as separate
     * lists.
     */
    private List<ProductsInfo> productsRecommend;
    private List<ProductsInfo> productsChosen;
    private List<ArticleInfo> articles;

    public String getEyeIndexBanner() {
        return eyeIndexBanner;
    }

    public List<BannerInfo> getBanners() {
        return banners;
    }

    public List<NoticeInfo> getNotices() {
        return notices;
    }

    public List<ProductsInfo> getProductsRecommend() {
        return productsRecommend;
    }

    public List<ProductsInfo> getProductsChosen() {
        return productsChosen;
    }

    public List<ArticleInfo> getArticles() {
        return articles;
    }
}
