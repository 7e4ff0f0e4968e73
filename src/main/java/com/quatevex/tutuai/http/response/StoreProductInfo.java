/*
 * Groups a product list with a stock map whose keys are product ids as strings. Each Product
 * carries an id, title, picture and two counts. Unlike the other fields, the two counts can be
 * changed through setters after loading.
 */
package com.quatevex.tutuai.http.response;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 云仓：商品和各商品的库存（商品 id 对库存）
 */
public class StoreProductInfo {
    private List<Product> products;
    /**
     * Keys are Strings while Product.id is an int, so product 12 is looked up as "12"; an id with
     * no entry gives null from get.
     */
    private Map<String, Integer> stocks;

    public List<Product> getProducts() {
        return products;
    }

    public Map<String, Integer> getStocks() {
        return stocks;
    }

    public static class Product implements Serializable {
        private int id;
        private String title;
        private String picUrl;
        private int kucun;
        private int tihuoCount;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public int getKucun() {
            return kucun;
        }

        public void setKucun(int kucun) {
            this.kucun = kucun;
        }

        public int getTihuoCount() {
            return tihuoCount;
        }

        public void setTihuoCount(int tihuoCount) {
            this.tihuoCount = tihuoCount;
        }
    }
}
