/*
 * Read-only pair of a String id and labelName, both null unless set outside this class.
 */
package com.jaldelix.app.kingeconomy.bean;

public class BetterBean {
    private String id;
    private String labelName;

    public String getId() {
        return id;
    }

    public String getLabelName() {
        return labelName;
    }
}
