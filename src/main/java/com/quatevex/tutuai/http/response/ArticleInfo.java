/*
 * Article item as received, read-only through getters; HomeIndex holds a list of these.
 */
package com.quatevex.tutuai.http.response;

public class ArticleInfo {

    private int id;
    private String title;
    private String descInfo;
    private String picUrl;
    /**
     * content and contentUrl are both present; contentType is an int whose values are not
     * interpreted here.
     */
    private String content;
    private int contentType;
    private String contentUrl;
    private String author;
    private String authorAvatar;
    private int viewCount;
    private int likeCount;
    /**
     * isLike is an int flag rather than a boolean, and getIsLike returns it unchanged.
     */
    private int isLike;
    /**
     * productId is 0 when the payload omits it.
     */
    private int productId;
    /**
     * createTime is a long; this class does not fix its unit.
     */
    private long createTime;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescInfo() {
        return descInfo;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getContent() {
        return content;
    }

    public int getContentType() {
        return contentType;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public int getViewCount() {
        return viewCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getIsLike() {
        return isLike;
    }

    public int getProductId() {
        return productId;
    }

    public long getCreateTime() {
        return createTime;
    }
}
