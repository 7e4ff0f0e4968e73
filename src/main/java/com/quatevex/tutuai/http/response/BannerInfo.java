/*
 * Holds the fields of one banner: bannerImgurl, bannerName, content and url as Strings, plus an
 * int isGo. Every accessor only reads or writes its field.
 */
package com.quatevex.tutuai.http.response;

public class BannerInfo {

    private String bannerImgurl;
    private String bannerName;
    private String content;
    /**
     * Stored as an int, not a boolean, so any value is kept unchanged. It reads 0 when it was
     * never set.
     */
    private int isGo;
    private String url;

    public String getBannerImgurl() {
        return bannerImgurl;
    }

    public void setBannerImgurl(String bannerImgurl) {
        this.bannerImgurl = bannerImgurl;
    }

    public String getBannerName() {
        return bannerName;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsGo() {
        return isGo;
    }

    public void setIsGo(int isGo) {
        this.isGo = isGo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
