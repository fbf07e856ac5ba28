/*
 * Read-only pair of label and desc Strings, each null unless set outside this class.
 */
package com.jaldelix.app.kingeconomy.bean;

public class PlaceBean {
    private String label;
    private String desc;

    public String getLabel() {
        return label;
    }

    public String getDesc() {
        return desc;
    }
}
