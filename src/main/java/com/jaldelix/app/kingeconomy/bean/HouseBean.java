/*
 * Read-only listing record of nine Strings plus the List<String> tage, with getters only. It has
 * every field RecommendBean has, plus collect.
 */
package com.jaldelix.app.kingeconomy.bean;

import java.util.List;

public class HouseBean {
    private String id;
    private String name;
    private String url;
    private String companyName;
    private String cityName;
    private String totalPrice;
    private String averagePrice;
    private String commission;
    /**
     * collect is a String, not a boolean, so callers test its text with equals rather than
     * treating it as a flag.
     */
    private String collect;
    /**
     * getTage returns the stored list itself, not a copy, and null when none was filled.
     */
    private List<String> tage;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getAveragePrice() {
        return averagePrice;
    }

    public String getCommission() {
        return commission;
    }

    public String getCollect() {
        return collect;
    }

    public List<String> getTage() {
        return tage;
    }
}
