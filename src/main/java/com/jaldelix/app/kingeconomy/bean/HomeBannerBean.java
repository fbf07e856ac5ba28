/*
 * Read-only holder for five Strings: type, title, image, url and parameters. parameters is a
 * single String, and nothing here parses any structure inside it.
 */
package com.jaldelix.app.kingeconomy.bean;

public class HomeBannerBean {
    private String type;
    private String title;
    private String image;
    private String url;
    private String parameters;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getParameters() {
        return parameters;
    }
}
