/*
 * Holds seven String values for one item, an id, three describe texts, showings, fareFlag and
 * dynamic, each null until set and never checked.
 */
package com.jaldelix.app.kingeconomy.bean;

public class DistributionProcessBean {
    /**
     * The six names other than id also appear in HouseDetailResultBean, but neither class extends
     * the other, so moving values between them means copying each field by hand.
     */
    private String id;
    private String reportDescribe;
    private String boardingDescribe;
    private String dealDescribe;
    private String showings;
    /**
     * Free text with no check on content; whatever values it takes are decided by the code that
     * sets it.
     */
    private String fareFlag;
    private String dynamic;
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDynamic() {
        return dynamic;
    }

    public void setDynamic(String dynamic) {
        this.dynamic = dynamic;
    }

    public String getFareFlag() {
        return fareFlag;
    }

    public void setFareFlag(String fareFlag) {
        this.fareFlag = fareFlag;
    }


    public String getReportDescribe() {
        return reportDescribe;
    }

    public void setReportDescribe(String reportDescribe) {
        this.reportDescribe = reportDescribe;
    }

    public String getBoardingDescribe() {
        return boardingDescribe;
    }

    public void setBoardingDescribe(String boardingDescribe) {
        this.boardingDescribe = boardingDescribe;
    }

    public String getDealDescribe() {
        return dealDescribe;
    }

    public void setDealDescribe(String dealDescribe) {
        this.dealDescribe = dealDescribe;
    }

    public String getShowings() {
        return showings;
    }

    public void setShowings(String showings) {
        this.showings = showings;
    }
}
