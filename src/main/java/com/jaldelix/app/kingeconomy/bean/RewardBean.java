/*
 * Read-only holder of seven Strings and an infos list. countNum and countPrice are Strings, so
 * totals such as "5" or "12.50" must be parsed before any arithmetic. infos is returned by
 * reference and is null when absent.
 */
package com.jaldelix.app.kingeconomy.bean;

import java.util.List;

public class RewardBean {
    private String countNum;
    private String countPrice;
    private String username;
    private List<String> infos;
    private String imageUrl;
    private String url;
    private String title;
    private String describe;

    public String getCountNum() {
        return countNum;
    }

    public String getCountPrice() {
        return countPrice;
    }

    public String getUsername() {
        return username;
    }

    public List<String> getInfos() {
        return infos;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }
}
