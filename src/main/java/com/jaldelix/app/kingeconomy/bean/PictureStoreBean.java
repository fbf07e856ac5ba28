/*
 * Serializable read-only entry of five Strings: id, type, title, url and videoPictureUrl. It is
 * the element type of PhotoBean's picCollect list, and its fields are all Strings.
 */
package com.jaldelix.app.kingeconomy.bean;

import java.io.Serializable;

public class PictureStoreBean implements Serializable {
    private String id;
    private String type;
    private String title;
    private String url;
    private String videoPictureUrl;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoPictureUrl() {
        return videoPictureUrl;
    }
}
