/*
 * Fully mutable record of six Strings and a housePic list, each with a getter and setter. It is
 * the element type of AgentHouseDetailBean's list, and it shares room, living, toilet, area and
 * price with PictureUrlBean.
 */
package com.jaldelix.app.kingeconomy.bean;

import java.util.List;

public class ModelRoomBean {
    private String name;
    /**
     * room, living, toilet and area are Strings, so a value like "3" is text; nothing checks that
     * it is numeric or non-negative.
     */
    private String room;
    private String living;
    private String toilet;
    private String area;
    private String price;
    private List<String> housePic;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getLiving() {
        return living;
    }

    public void setLiving(String living) {
        this.living = living;
    }

    public String getToilet() {
        return toilet;
    }

    public void setToilet(String toilet) {
        this.toilet = toilet;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<String> getHousePic() {
        return housePic;
    }

    /**
     * Stores the list reference as given, so later changes to the caller's list show here; null is
     * accepted.
     */
    public void setHousePic(List<String> housePic) {
        this.housePic = housePic;
    }
}
