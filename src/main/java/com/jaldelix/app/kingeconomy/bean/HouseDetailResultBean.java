/*
 * Gathers the data for one housing project into a single object: identity, prices and commission
 * texts, contact strings, neighbourhood descriptions, tag and picture lists, and the process texts
 * also held by DistributionProcessBean. Every member is a field with a getter and setter and no
 * logic, so values come out exactly as they went in. Almost all values are Strings, including
 * prices and status fields, leaving parsing and interpretation to callers. Nested picture data is
 * held in PictureUrlBean, PictureStoreBean and PictureWarpBean lists; each list is null until set
 * and is held by reference, not copied.
 */
package com.jaldelix.app.kingeconomy.bean;

import java.util.List;

public class HouseDetailResultBean {
    private String id;
    private String name;
    private String url;
    private String collect;
    /**
     * Like totalPrice, kept as a String, so formatting or arithmetic needs the caller to parse it;
     * nothing here checks that the text is numeric.
     */
    private String averagePrice;
    private String commission;
    private String address;
    private String telphone;
    private String settlement;
    /**
     * Each of traffic, hospital, education and shop has a matching list below (traffics,
     * hospitals, educations, shops); the String and the list are set independently, and no setter
     * keeps them consistent.
     */
    private String traffic;
    private String hospital;
    private String education;
    private String shop;
    /**
     * The only int field, so it reads 0 when never set, which looks the same as a real count of
     * zero; it is not derived from the size of any picture list.
     */
    private int pictureNum;
    private String lnglat;
    private List<String> tage;
    /**
     * The three picture lists use three element types: projectPictures holds PictureUrlBean,
     * picCollect holds PictureStoreBean, and pcad holds PictureWarpBean, whose own pcd list nests
     * PictureVideoBean one level deeper.
     */
    private List<PictureUrlBean> projectPictures;
    private List<String> traffics;
    private List<String> hospitals;
    private List<String> educations;
    private List<String> shops;
    /**
     * Held as text, so comparing it with the current time requires parsing in the caller.
     */
    private String strCollEndTime;//收藏有效期到
    private String totalPrice;//总价
    private String sginStatus;
    private String commissionFag;
    private List<PictureStoreBean> picCollect;

    /**
     * These accessors sit above the field they use; Java resolves fields anywhere in the class, so
     * reordering declarations changes nothing.
     */
    public String getChargeMan() {
        return chargeMan;
    }

    public void setChargeMan(String chargeMan) {
        this.chargeMan = chargeMan;
    }

    private String chargeMan;
    private String outlining;



    private String companyName;

    public String getDeveloper() {
        return developer;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    private String developer;//开发商

    public String getCommissionRule() {
        return commissionRule;
    }

    public void setCommissionRule(String commissionRule) {
        this.commissionRule = commissionRule;
    }

    private String commissionRule;

    private List<PictureWarpBean> pcad;

    /**
     * Returns the stored list itself, so changes made through the result alter this bean's data;
     * null until setPcad is called.
     */
    public List<PictureWarpBean> getPcad() {
        return pcad;
    }

    public void setPcad(List<PictureWarpBean> pcad) {
        this.pcad = pcad;
    }



    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getOutlining() {
        return outlining;
    }

    public void setOutlining(String outlining) {
        this.outlining = outlining;
    }

    public List<PictureStoreBean> getPicCollect() {
        return picCollect;
    }

    public void setPicCollect(List<PictureStoreBean> picCollect) {
        this.picCollect = picCollect;
    }

    public String getCommissionFag() {
        return commissionFag;
    }

    public void setCommissionFag(String commissionFag) {
        this.commissionFag = commissionFag;
    }

    public String getSginStatus() {
        return sginStatus;
    }

    public void setSginStatus(String sginStatus) {
        this.sginStatus = sginStatus;
    }


    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getStrCollEndTime() {
        return strCollEndTime;
    }

    public void setStrCollEndTime(String strCollEndTime) {
        this.strCollEndTime = strCollEndTime;
    }

    /**
     * These six repeat the field names in DistributionProcessBean but are separate storage, so
     * filling one class from the other needs each field copied.
     */
    private String dynamic;
    private String fareFlag;
    private String reportDescribe;
    private String boardingDescribe;
    private String dealDescribe;
    private String showings;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCollect() {
        return collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }

    public int getPictureNum() {
        return pictureNum;
    }

    public void setPictureNum(int pictureNum) {
        this.pictureNum = pictureNum;
    }

    public String getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(String averagePrice) {
        this.averagePrice = averagePrice;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    /**
     * Null if never set, so callers must check before iterating.
     */
    public List<String> getTage() {
        return tage;
    }

    public void setTage(List<String> tage) {
        this.tage = tage;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getSettlement() {
        return settlement;
    }

    public void setSettlement(String settlement) {
        this.settlement = settlement;
    }

    public String getTraffic() {
        return traffic;
    }

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getShop() {
        return shop;
    }

    public void setShop(String shop) {
        this.shop = shop;
    }

    public String getLnglat() {
        return lnglat;
    }

    public void setLnglat(String lnglat) {
        this.lnglat = lnglat;
    }

    public List<PictureUrlBean> getProjectPictures() {
        return projectPictures;
    }

    public void setProjectPictures(List<PictureUrlBean> projectPictures) {
        this.projectPictures = projectPictures;
    }

    public List<String> getTraffics() {
        return traffics;
    }

    public void setTraffics(List<String> traffics) {
        this.traffics = traffics;
    }

    public List<String> getHospitals() {
        return hospitals;
    }

    public void setHospitals(List<String> hospitals) {
        this.hospitals = hospitals;
    }

    public List<String> getEducations() {
        return educations;
    }

    public void setEducations(List<String> educations) {
        this.educations = educations;
    }

    public List<String> getShops() {
        return shops;
    }

    public void setShops(List<String> shops) {
        this.shops = shops;
    }
}
