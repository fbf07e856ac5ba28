/*
 * Read-only group of type, name and picColectName Strings and a picCollect list of
 * PictureStoreBean. The list is returned by reference and is null when absent.
 */
package com.jaldelix.app.kingeconomy.bean;

import java.util.List;

public class PhotoBean {
    private String type;
    private String name;
    private String picColectName;
    private List<PictureStoreBean> picCollect;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getPicColectName() {
        return picColectName;
    }

    public List<PictureStoreBean> getPicCollect() {
        return picCollect;
    }
}
