/*
 * Serializable read-only entry of id, title, url and cover Strings; it is the element type of
 * HotTopicBean's videoList.
 */
package com.jaldelix.app.kingeconomy.bean;

import java.io.Serializable;

public class VideoModelBean implements Serializable {
    private String id;
    private String title;
    private String url;
    private String cover;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getCover() {
        return cover;
    }
}
