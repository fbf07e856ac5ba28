/*
 * Read-only holder for four Strings: type, linkman, linkTelphone and cityName. There are no
 * setters, so each value stays null unless it is assigned outside these methods.
 */
package com.jaldelix.app.kingeconomy.bean;

public class ContactWayBean {
    private String type;
    private String linkman;
    private String linkTelphone;
    private String cityName;

    public String getType() {
        return type;
    }

    public String getLinkman() {
        return linkman;
    }

    public String getLinkTelphone() {
        return linkTelphone;
    }

    public String getCityName() {
        return cityName;
    }
}
