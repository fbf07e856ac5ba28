/*
 * Read-only entry of name, price and createDate Strings; price is text, so it must be parsed
 * before any arithmetic.
 */
package com.jaldelix.app.kingeconomy.bean;

public class WithdrawDetailBean {
    private String name;
    private String price;
    private String createDate;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getCreateDate() {
        return createDate;
    }
}
