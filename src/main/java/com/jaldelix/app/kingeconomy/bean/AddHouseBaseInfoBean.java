/*
 * Holds nineteen String values, each filled through its own setter. There are no getters, so
 * callers can fill an instance but cannot read it back through this class. Any field never set
 * stays null. Every setter stores its argument as given, with no trimming, validation or copying,
 * and null is accepted.
 */
package com.jaldelix.app.kingeconomy.bean;

public class AddHouseBaseInfoBean {
    private String id;
    private String name;
    private String companyName;
    private String adcode;
    private String address;
    /**
     * lnglat is held as one String; nothing here splits it or checks its format.
     */
    private String lnglat;
    /**
     * The prices and commission are Strings, so a value such as "12.5", or even "abc", is stored
     * unchanged; any numeric check must happen before the setter is called.
     */
    private String totalPrice;
    private String averagePrice;
    /**
     * The unit is kept apart from averagePrice, so an average price only makes sense read together
     * with this field.
     */
    private String averagePriceUnit;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLnglat(String lnglat) {
        this.lnglat = lnglat;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setAveragePrice(String averagePrice) {
        this.averagePrice = averagePrice;
    }

    public void setAveragePriceUnit(String averagePriceUnit) {
        this.averagePriceUnit = averagePriceUnit;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setCommissionRule(String commissionRule) {
        this.commissionRule = commissionRule;
    }

    public void setSettlement(String settlement) {
        this.settlement = settlement;
    }

    public void setChargeMan(String chargeMan) {
        this.chargeMan = chargeMan;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public void setDynamic(String dynamic) {
        this.dynamic = dynamic;
    }

    public void setOutlining(String outlining) {
        this.outlining = outlining;
    }

    public void setReportDescribe(String reportDescribe) {
        this.reportDescribe = reportDescribe;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public void setType(String type) {
        this.type = type;
    }
}
