/*
 * Holds a single title String, readable only through its getter.
 */
package com.jaldelix.app.kingeconomy.bean;

public class NewPublicNoticeBean {
    private String title;

    public String getTitle() {
        return title;
    }
}
