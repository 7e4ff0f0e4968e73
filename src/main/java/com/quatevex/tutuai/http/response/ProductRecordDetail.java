/*
 * Read-only shipment detail with three parts: a nested Record header, a list of Detail rows, and
 * express as raw text. Detail only subclasses StoreProductRecordInfo.Detail, so its fields come
 * from there.
 */
package com.quatevex.tutuai.http.response;

import java.util.List;

/**
 * 发货单详情：发货单、商品和物流（WuLiuInfo 的 JSON）
 */
public class ProductRecordDetail {
    /**
     * record and details stay null when the payload omits them.
     */
    private Record record;
    private List<Detail> details;
    /**
     * express is kept as a String and is not parsed by this class.
     */
    private String express;

    public Record getRecord() {
        return record;
    }

    public List<Detail> getDetails() {
        return details;
    }

    public String getExpress() {
        return express;
    }

    /**
     * Adds no members of its own.
     */
    public static class Detail extends StoreProductRecordInfo.Detail {
    }

    /**
     * Record keeps its own order number, express and recipient fields, stored flat with a rec
     * prefix like OrderDetailInfo.
     */
    public static class Record {
        /**
         * status is an int and type is a String; neither is interpreted here.
         */
        private int status;
        private String type;
        private String orderNo;
        /**
         * createTime and expressDeliveryTime are longs and are 0 when absent.
         */
        private long createTime;
        private long expressDeliveryTime;
        private String expressBillNo;
        private String expressCompany;
        private String recName;
        private String recMobile;
        private String recProvince;
        private String recCity;
        private String recArea;
        private String recDetails;

        public int getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public long getCreateTime() {
            return createTime;
        }

        public long getExpressDeliveryTime() {
            return expressDeliveryTime;
        }

        public String getExpressBillNo() {
            return expressBillNo;
        }

        public String getExpressCompany() {
            return expressCompany;
        }

        public String getRecName() {
            return recName;
        }

        public String getRecMobile() {
            return recMobile;
        }

        public String getRecProvince() {
            return recProvince;
        }

        public String getRecCity() {
            return recCity;
        }

        public String getRecArea() {
            return recArea;
        }

        public String getRecDetails() {
            return recDetails;
        }
    }
}
