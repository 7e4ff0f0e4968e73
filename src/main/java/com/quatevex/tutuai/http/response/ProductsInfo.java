/*
 * Read-only product item, listed in two groups in HomeIndex. It is Serializable with no declared
 * serialVersionUID, so adding or removing fields changes the computed one and older serialized
 * copies stop loading.
 */
package com.quatevex.tutuai.http.response;

import java.io.Serializable;

public class ProductsInfo implements Serializable {

    private int id;
    private String title;
    private String subTitle;
    private String descInfo;
    private String picUrl;
    /**
     * previewPicUrls is one String beside the single picUrl; this class does not split it.
     */
    private String previewPicUrls;
    private String content;
    private int salePoint;
    private int cnt;
    /**
     * needShip is an int flag rather than a boolean; cnt and salePoint are ints and are 0 when
     * absent.
     */
    private int needShip;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getDescInfo() {
        return descInfo;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPreviewPicUrls() {
        return previewPicUrls;
    }

    public String getContent() {
        return content;
    }

    public int getSalePoint() {
        return salePoint;
    }

    public int getCnt() {
        return cnt;
    }

    public int getNeedShip() {
        return needShip;
    }
}
