/*
 * Read-only holder for realname, idCard and url Strings; there are no setters, so each stays null
 * unless filled outside this class.
 */
package com.jaldelix.app.kingeconomy.bean;

public class IdCardInfoBean {
    private String realname;
    private String idCard;
    private String url;

    public String getRealname() {
        return realname;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getUrl() {
        return url;
    }
}
