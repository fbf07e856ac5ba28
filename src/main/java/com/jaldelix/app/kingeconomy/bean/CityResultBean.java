/*
 * Read-only pair of cityId and cityName Strings; nothing ties the two together beyond this object.
 */
package com.jaldelix.app.kingeconomy.bean;

public class CityResultBean {
    private String cityId;
    private String cityName;

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }
}
