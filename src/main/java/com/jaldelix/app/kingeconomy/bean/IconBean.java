/*
 * Pair of a String name and an int icon, both set only in the constructor, with no setters
 * afterwards.
 */
package com.jaldelix.app.kingeconomy.bean;

public class IconBean {
    private String name;
    private int icon;

    public IconBean(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
