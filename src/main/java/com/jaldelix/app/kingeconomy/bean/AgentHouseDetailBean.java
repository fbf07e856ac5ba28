/*
 * Read-only detail record with 22 String fields, four List<String> fields and a list of
 * ModelRoomBean, all exposed by getters only. Unlike AddHouseBaseInfoBean it has no id or
 * averagePriceUnit, and it adds position, developer, houseNum, buildingFeature and
 * fareReimburseDesc. Every getter returns its field directly, so values stay null unless filled
 * outside this class.
 */
package com.jaldelix.app.kingeconomy.bean;

import java.util.List;

public class AgentHouseDetailBean {
    private String name;
    private String companyName;
    private String adcode;
    private String position;
    private String address;
    private String lnglat;
    /**
     * totalPrice and averagePrice are Strings; a value such as "abc" is held without error, so
     * code that needs a number must parse it and handle NumberFormatException.
     */
    private String totalPrice;
    private String averagePrice;
    private String commission;
    private String commissionRule;
    private String settlement;
    private String chargeMan;
    private String telphone;
    private String dynamic;
    private String outlining;
    private String reportDescribe;
    private String showUrl;
    private String type;
    private String developer;
    private String houseNum;
    private String buildingFeature;
    private String fareReimburseDesc;
    /**
     * The four String lists and list are returned as the stored references, not copies. A caller
     * that edits a returned list changes this bean, and each list is null when it was never
     * filled, so test before iterating.
     */
    private List<String> fareImglist;
    private List<String> buildingPic;
    private List<String> sandPic;
    private List<String> prototypePic;
    /**
     * Each element is a ModelRoomBean, whose setters let a caller edit entries in place through
     * this list.
     */
    private List<ModelRoomBean> list;

    public String getName() {
        return name;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getAdcode() {
        return adcode;
    }

    public String getPosition() {
        return position;
    }

    public String getAddress() {
        return address;
    }

    public String getLnglat() {
        return lnglat;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getAveragePrice() {
        return averagePrice;
    }

    public String getCommission() {
        return commission;
    }

    public String getCommissionRule() {
        return commissionRule;
    }

    public String getSettlement() {
        return settlement;
    }

    public String getChargeMan() {
        return chargeMan;
    }

    public String getTelphone() {
        return telphone;
    }

    public String getDynamic() {
        return dynamic;
    }

    public String getOutlining() {
        return outlining;
    }

    public String getReportDescribe() {
        return reportDescribe;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public String getType() {
        return type;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getHouseNum() {
        return houseNum;
    }

    public String getBuildingFeature() {
        return buildingFeature;
    }

    public String getFareReimburseDesc() {
        return fareReimburseDesc;
    }

    public List<String> getFareImglist() {
        return fareImglist;
    }

    public List<String> getBuildingPic() {
        return buildingPic;
    }

    public List<String> getSandPic() {
        return sandPic;
    }

    public List<String> getPrototypePic() {
        return prototypePic;
    }

    public List<ModelRoomBean> getList() {
        return list;
    }
}
