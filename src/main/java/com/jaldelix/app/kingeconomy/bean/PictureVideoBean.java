/*
 * Read-only trio of id, type and url Strings; type is plain text and is matched with equals.
 */
package com.jaldelix.app.kingeconomy.bean;

public class PictureVideoBean {
    private String id;
    private String type;
    private String url;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
