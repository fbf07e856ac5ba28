/*
 * Read-only notice record of nine Strings. readFlag is the one field with a setter, so a caller
 * can update it on the local instance.
 */
package com.jaldelix.app.kingeconomy.bean;

public class PublicNoticeBean {
    private String id;
    private String type;
    private String title;
    private String content;
    private String url;
    /**
     * pictureIds is a single String, not a list; splitting it into ids is left to the caller.
     */
    private String pictureIds;
    private String viewType;
    private String readFlag;
    /**
     * releaseDateStr is already text; nothing here parses or formats a date.
     */
    private String releaseDateStr;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getPictureIds() {
        return pictureIds;
    }

    public String getViewType() {
        return viewType;
    }

    public String getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }

    public String getReleaseDateStr() {
        return releaseDateStr;
    }
}
