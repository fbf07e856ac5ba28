/*
 * Read-only record of room, living, toilet, area and price Strings plus a pictures list. It has
 * the same five String fields as ModelRoomBean, but no name and no setters, and it has pictures in
 * place of housePic.
 */
package com.jaldelix.app.kingeconomy.bean;

import java.util.List;

public class PictureUrlBean {
    private String room;
    private String living;
    private String toilet;
    private String area;
    private String price;
    private List<String> pictures;

    public String getRoom() {
        return room;
    }

    public String getLiving() {
        return living;
    }

    public String getToilet() {
        return toilet;
    }

    public String getArea() {
        return area;
    }

    public String getPrice() {
        return price;
    }

    public List<String> getPictures() {
        return pictures;
    }
}
