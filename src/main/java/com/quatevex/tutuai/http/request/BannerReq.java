/*
 * Carousel query carrying one int place, which is 0 until setPlace is called.
 */
package com.quatevex.tutuai.http.request;

/**
 * 轮播图：place 位置
 */
public class BannerReq {
    private int place;

    public void setPlace(int place) {
        this.place = place;
    }
}
