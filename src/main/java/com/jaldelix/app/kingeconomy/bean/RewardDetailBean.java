/*
 * Read-only entry of title, price and createDate Strings; createDate is text, not a parsed date.
 */
package com.jaldelix.app.kingeconomy.bean;

public class RewardDetailBean {
    private String title;
    private String price;
    private String createDate;

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getCreateDate() {
        return createDate;
    }
}
