/*
 * Wraps a single dealStatus String, exposed through a getter only.
 */
package com.jaldelix.app.kingeconomy.bean;

public class DealResultBean {
    private String dealStatus;

    public String getDealStatus() {
        return dealStatus;
    }
}
