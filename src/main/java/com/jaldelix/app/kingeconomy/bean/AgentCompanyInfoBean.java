/*
 * Read-only holder for id, companyName, lnglat, position and address Strings. There are no
 * setters, so each value stays null unless it is assigned outside these methods.
 */
package com.jaldelix.app.kingeconomy.bean;

public class AgentCompanyInfoBean {
    private String id;
    private String companyName;
    private String lnglat;
    private String position;
    private String address;

    public String getId() {
        return id;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getLnglat() {
        return lnglat;
    }

    public String getPosition() {
        return position;
    }

    public String getAddress() {
        return address;
    }
}
