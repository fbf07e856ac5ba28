/*
 * Read-only record of seven Strings, from id to url, exposed by getters only and never changed by
 * this class.
 */
package com.jaldelix.app.kingeconomy.bean;

public class AgentHouseBean {
    private String id;
    private String name;
    /**
     * status is a String, so callers compare it with equals, not ==.
     */
    private String status;
    private String totalPrice;
    private String averagePrice;
    private String commission;
    private String url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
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

    public String getUrl() {
        return url;
    }
}
