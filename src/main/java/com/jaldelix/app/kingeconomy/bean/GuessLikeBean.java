package com.jaldelix.app.kingeconomy.bean;

import java.io.Serializable;

public class GuessLikeBean implements Serializable {
    private String id;
    private String name;
    private String url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
