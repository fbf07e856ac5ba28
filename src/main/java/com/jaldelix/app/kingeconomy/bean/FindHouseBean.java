/*
 * Gathers search parameters through setters: seven Strings from current to seachCityId can be set
 * but not read back here. minPrice, maxPrice, type and four String arrays have both a getter and a
 * setter. No setter validates, trims or copies its argument, and unset fields stay null.
 */
package com.jaldelix.app.kingeconomy.bean;

public class FindHouseBean {
    /**
     * current and size are Strings, so a page number "1" and a size "20" are stored as text;
     * nothing checks that they are numeric or positive.
     */
    private String current;
    private String size;
    private String keyword;
    private String search;
    private String lableId;
    private String cityId;
    private String seachCityId;
    /**
     * minPrice and maxPrice are independent Strings; nothing checks that minPrice is not above
     * maxPrice, for example "500" and "100".
     */
    private String minPrice;
    private String maxPrice;
    private String type;
    /**
     * The arrays are stored and returned by reference: after setArea(a), writing a[0] also changes
     * what getArea() returns.
     */
    private String[] area;
    private String[] room;
    private String[] houseFeature;
    private String[] buildingRenovation;

    public void setCurrent(String current) {
        this.current = current;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void setLableId(String lableId) {
        this.lableId = lableId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setSeachCityId(String seachCityId) {
        this.seachCityId = seachCityId;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String[] getArea() {
        return area;
    }

    public void setArea(String[] area) {
        this.area = area;
    }

    public String[] getRoom() {
        return room;
    }

    public void setRoom(String[] room) {
        this.room = room;
    }

    public String[] getHouseFeature() {
        return houseFeature;
    }

    public void setHouseFeature(String[] houseFeature) {
        this.houseFeature = houseFeature;
    }

    public String[] getBuildingRenovation() {
        return buildingRenovation;
    }

    public void setBuildingRenovation(String[] buildingRenovation) {
        this.buildingRenovation = buildingRenovation;
    }
}
