/*
 * One shipment record: id, order number, a ready-made status text and its detail lines, each
 * giving a product's picture, title and amount. All fields are read-only through getters.
 */
package com.quatevex.tutuai.http.response;

import java.util.List;

/**
 * 云仓记录：发货单
 */
public class StoreProductRecordInfo {
    private String id;
    private String orderNo;
    /**
     * Already a display string, so no status code is mapped here.
     */
    private String statusDesc;
    private List<Detail> details;

    public String getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public List<Detail> getDetails() {
        return details;
    }

    public static class Detail {
        private String productPicUrl;
        private String productTitle;
        private int amount;

        public String getProductPicUrl() {
            return productPicUrl;
        }

        public String getProductTitle() {
            return productTitle;
        }

        public int getAmount() {
            return amount;
        }
    }
}
