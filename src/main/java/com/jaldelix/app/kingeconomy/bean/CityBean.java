/*
 * Holds one String name with a getter; it is the element type of ProvinceBean's childs list.
 */
package com.jaldelix.app.kingeconomy.bean;

public class CityBean {
    private String name;

    public String getName() {
        return name;
    }
}
