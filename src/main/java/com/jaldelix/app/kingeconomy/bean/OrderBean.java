/*
 * Holds the data for one order as a flat, serializable set of fields with getters and setters and
 * no further logic. Nearly every value is a String, including times, counts, status flags and
 * contact values, so nothing is parsed or validated here; orderCreateTime is the only numeric
 * field. Declarations are spread among the accessors, which Java allows, so a field's position in
 * the file says nothing about its role. All fields are String or long, so standard Java
 * serialization can write an instance without extra work.
 */
package com.jaldelix.app.kingeconomy.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure; adding,
 * removing or retyping a field changes it, and earlier serialized copies then fail to read back.
 */
public class OrderBean implements Serializable {
    public String getBoardingLimitTime() {
        return boardingLimitTime;
    }

    public void setBoardingLimitTime(String boardingLimitTime) {
        this.boardingLimitTime = boardingLimitTime;
    }

    public String getLunchNum() {
        return lunchNum;
    }

    public void setLunchNum(String lunchNum) {
        this.lunchNum = lunchNum;
    }

    /**
     * Stored as text, unlike orderCreateTime; comparing it with other times needs the caller to
     * parse it in whatever format the setter received.
     */
    private String boardingLimitTime;

    /**
     * Kept as a String; lunchFlag below is a separate field, and nothing here keeps the two in
     * agreement.
     */
    private String lunchNum;

    public String getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(String signStatus) {
        this.signStatus = signStatus;
    }

    private String signStatus;
    /**
     * A primitive long, so it reads 0 when unset rather than null; the other date and time fields
     * are Strings, so callers must handle the two kinds differently.
     */
    private long orderCreateTime;
    private String proTelphone;

    private String url;

    public String getBoardingTime() {
        return boardingTime;
    }

    public void setBoardingTime(String boardingTime) {
        this.boardingTime = boardingTime;
    }

    /**
     * Set and read independently of boardingLimitTime and boardingEnd; no ordering between them is
     * enforced.
     */
    private String boardingTime;//出行时间

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getDealPlane() {
        return dealPlane;
    }

    public void setDealPlane(String dealPlane) {
        this.dealPlane = dealPlane;
    }

    public String getDealTime() {
        return dealTime;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public String getFullContactf() {
        return fullContactf;
    }

    public void setFullContactf(String fullContactf) {
        this.fullContactf = fullContactf;
    }

    public String getFullContacto() {
        return fullContacto;
    }

    public void setFullContacto(String fullContacto) {
        this.fullContacto = fullContacto;
    }

    public String getFullContactth() {
        return fullContactth;
    }

    public void setFullContactth(String fullContactth) {
        this.fullContactth = fullContactth;
    }

    public String getFullContacttw() {
        return fullContacttw;
    }

    public void setFullContacttw(String fullContacttw) {
        this.fullContacttw = fullContacttw;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getMissContactf() {
        return missContactf;
    }

    public void setMissContactf(String missContactf) {
        this.missContactf = missContactf;
    }

    public String getMissContactth() {
        return missContactth;
    }

    public void setMissContactth(String missContactth) {
        this.missContactth = missContactth;
    }

    public String getMissContacttw() {
        return missContacttw;
    }

    public void setMissContacttw(String missContacttw) {
        this.missContacttw = missContacttw;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }


    /**
     * All of these stay null until their setters run, so a value never supplied and one set to
     * null look the same to callers.
     */
    private String appUserId;
    private String boardingEnd;
    private String boardingPlane;
    private String clientName;
    private String code;
    private String createBy;
    private String createDate;
    private String dealPlane;
    /**
     * Status and flag values are free text; their allowed values are neither listed nor checked in
     * this class.
     */
    private String dealStatus;
    private String dealTime;
    private String delFlag;
    private String departureCity;
    /**
     * The four fullContact fields and the four missContact fields are independent Strings;
     * PhoneBean repeats the missContact names, but values move between the two classes only by
     * copying each field.
     */
    private String fullContactf;
    private String fullContacto;
    private String fullContactth;
    private String fullContacttw;
    /**
     * A plain String with no uniqueness check; equals and hashCode are inherited from Object, so
     * two orders with the same id still compare unequal.
     */
    private String id;
    private String keyword;
    private String lunchFlag;
    private String missContactf;
    private String missContacto;
    private String missContactth;
    private String missContacttw;
    private String orgCode;
    private String orgId;
    /**
     * Held as a String, so arithmetic on it needs parsing and must cope with null or non-numeric
     * text.
     */
    private String partPersonNum;
    private String partWay;
    private String projectId;
    private String projectName;
    private String remarks;
    private String updateBy;
    private String updateDate;
    private String userId;
    private String verify;

    public String getProTelphone() {
        return proTelphone;
    }

    public void setProTelphone(String proTelphone) {
        this.proTelphone = proTelphone;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(long orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }


    public String getBoardingEnd() {
        return boardingEnd;
    }

    public void setBoardingEnd(String boardingEnd) {
        this.boardingEnd = boardingEnd;
    }

    public String getBoardingPlane() {
        return boardingPlane;
    }

    public void setBoardingPlane(String boardingPlane) {
        this.boardingPlane = boardingPlane;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }


    public String getDealStatus() {
        return dealStatus;
    }

    public void setDealStatus(String dealStatus) {
        this.dealStatus = dealStatus;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getDepartureCity() {
        return departureCity;
    }

    public void setDepartureCity(String departureCity) {
        this.departureCity = departureCity;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLunchFlag() {
        return lunchFlag;
    }

    public void setLunchFlag(String lunchFlag) {
        this.lunchFlag = lunchFlag;
    }

    public String getMissContacto() {
        return missContacto;
    }

    public void setMissContacto(String missContacto) {
        this.missContacto = missContacto;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getPartPersonNum() {
        return partPersonNum;
    }

    public void setPartPersonNum(String partPersonNum) {
        this.partPersonNum = partPersonNum;
    }

    public String getPartWay() {
        return partWay;
    }

    public void setPartWay(String partWay) {
        this.partWay = partWay;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
}
