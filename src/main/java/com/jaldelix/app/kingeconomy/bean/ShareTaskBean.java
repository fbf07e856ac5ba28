/*
 * Read-only task record of eight Strings and an attachmentIds list. url and shareUrl are separate
 * fields, so either one can be filled without the other.
 */
package com.jaldelix.app.kingeconomy.bean;

import java.util.List;

public class ShareTaskBean {
    private String projectTaskId;
    private String type;
    private String name;
    private String title;
    private String shareName;
    private String outlining;
    private String url;
    private String shareUrl;
    /**
     * Returned by reference, not copied; it is null when no ids were filled, so test it before
     * iterating.
     */
    private List<String> attachmentIds;

    public String getProjectTaskId() {
        return projectTaskId;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getShareName() {
        return shareName;
    }

    public String getOutlining() {
        return outlining;
    }

    public String getUrl() {
        return url;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public List<String> getAttachmentIds() {
        return attachmentIds;
    }
}
