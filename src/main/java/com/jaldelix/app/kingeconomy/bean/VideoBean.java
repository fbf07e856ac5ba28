/*
 * Read-only holder of type, title and a url list; the list is returned by reference and is null
 * when absent.
 */
package com.jaldelix.app.kingeconomy.bean;

import java.util.List;

public class VideoBean {
    private String type;
    private String title;
    private List<String> url;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getUrl() {
        return url;
    }
}
