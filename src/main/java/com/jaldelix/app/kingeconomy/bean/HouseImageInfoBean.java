/*
 * Plain data holder that groups a project id with three lists of picture strings and a list of
 * ModelRoomBean entries. Setters store the list reference they are given and getters return that
 * same reference, so callers share one list object.
 */
package com.jaldelix.app.kingeconomy.bean;

import java.util.List;

public class HouseImageInfoBean {

    private String projectId;

    private List<String> buildingPic;//建筑图
    private List<String> sandPic;//沙盘图
    private List<String> prototypePic;//样板房
    /**
     * Unlike the three picture lists, this list holds ModelRoomBean objects rather than strings,
     * and it stays null until setList is called.
     */
    private List<ModelRoomBean> list;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public List<String> getBuildingPic() {
        return buildingPic;
    }

    public void setBuildingPic(List<String> buildingPic) {
        this.buildingPic = buildingPic;
    }

    public List<String> getSandPic() {
        return sandPic;
    }

    public void setSandPic(List<String> sandPic) {
        this.sandPic = sandPic;
    }

    public List<String> getPrototypePic() {
        return prototypePic;
    }

    public void setPrototypePic(List<String> prototypePic) {
        this.prototypePic = prototypePic;
    }

    public List<ModelRoomBean> getList() {
        return list;
    }

    public void setList(List<ModelRoomBean> list) {
        this.list = list;
    }
}
