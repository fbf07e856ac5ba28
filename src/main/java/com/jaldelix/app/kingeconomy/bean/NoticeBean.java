/*
 * Read-only holder for type, title, count and iconUrl Strings. count is text, so numeric use needs
 * parsing and a null check.
 */
package com.jaldelix.app.kingeconomy.bean;

public class NoticeBean {
    private String type;
    private String title;
    private String count;
    private String iconUrl;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getCount() {
        return count;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
