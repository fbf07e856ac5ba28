/*
 * Plain data holder for optional project details: developer, building number, features, contact
 * and fare reimbursement text, plus a list of fare reimbursement image strings. There is no
 * validation and there are no defaults, so each field stays null until its setter runs, and
 * getters return exactly what was set, including the list reference.
 */
package com.jaldelix.app.kingeconomy.bean;

import java.util.List;

public class HouseOptionalInfoBean {
    private String projectId;//项目Id
    private String developer;//开发商
    private String houseNum;//栋号
    private String buildingFeature;//建筑特色
    private String linkman;//联系人
    /**
     * Phone number for the contact in linkman, kept as a String so any formatting or leading zeros
     * pass through unchanged.
     */
    private String linkTelphone;
    private String fareReimburseDesc;//交通费报销
    /**
     * Shared by reference with whoever calls setFareImglist.
     */
    private List<String>fareImglist;//交通费报销图

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getDeveloper() {
        return developer;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public String getHouseNum() {
        return houseNum;
    }

    public void setHouseNum(String houseNum) {
        this.houseNum = houseNum;
    }

    public String getBuildingFeature() {
        return buildingFeature;
    }

    public void setBuildingFeature(String buildingFeature) {
        this.buildingFeature = buildingFeature;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getLinkTelphone() {
        return linkTelphone;
    }

    public void setLinkTelphone(String linkTelphone) {
        this.linkTelphone = linkTelphone;
    }

    public String getFareReimburseDesc() {
        return fareReimburseDesc;
    }

    public void setFareReimburseDesc(String fareReimburseDesc) {
        this.fareReimburseDesc = fareReimburseDesc;
    }

    public List<String> getFareImglist() {
        return fareImglist;
    }

    public void setFareImglist(List<String> fareImglist) {
        this.fareImglist = fareImglist;
    }
}
