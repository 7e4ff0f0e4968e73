package com.quatevex.tutuai.http.response;

/**
 * 物流信息：express 为 WuLiuInfo 的 JSON
 */
public class GetWuLiuInfo {
    /**
     * A JSON string that needs a second parse into WuLiuInfo, as ProductRecordDetail.express does.
     */
    private String express;

    public String getExpress() {
        return express;
    }
}
