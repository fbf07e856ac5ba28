/*
 * Groups a title, a pcdNum String and a PictureVideoBean list; HouseDetailResultBean holds a list
 * of these as pcad.
 */
package com.jaldelix.app.kingeconomy.bean;

import java.util.List;

public class PictureWarpBean {
    private String title;
    /**
     * Set separately from pcd, not derived from its size, so the two can disagree.
     */
    private String pcdNum;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPcdNum() {
        return pcdNum;
    }

    public void setPcdNum(String pcdNum) {
        this.pcdNum = pcdNum;
    }

    public List<PictureVideoBean> getPcd() {
        return pcd;
    }

    public void setPcd(List<PictureVideoBean> pcd) {
        this.pcd = pcd;
    }

    private List<PictureVideoBean> pcd;
}
