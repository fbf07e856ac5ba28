/*
 * Read-only order snapshot of thirteen String fields and one long, exposed by getters only.
 * Because it implements Serializable, an instance can be written out whole with Java
 * serialization.
 */
package com.jaldelix.app.kingeconomy.bean;

import java.io.Serializable;

public class OrderDetailBean implements Serializable {
    private String projectId;
    private String projectName;
    private String clientName;
    private String fullContacto;
    /**
     * partPersonNum and lunchNum are Strings; a value such as "3" must be parsed before any
     * arithmetic.
     */
    private String partPersonNum;
    private String lunchNum;
    private String partWay;
    private String departureCity;
    private String boardingPlanes;
    /**
     * orderTelFlag, dealStatus and verify are Strings, so callers match them by text rather than
     * as booleans or enums.
     */
    private String orderTelFlag;
    private String dealStatus;
    private String verify;
    private String boardingLimitTime;
    /**
     * orderCreateTime is a primitive long, so it reads 0 rather than null when never set; nothing
     * here fixes its unit.
     */
    private long orderCreateTime;

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getClientName() {
        return clientName;
    }

    public String getFullContacto() {
        return fullContacto;
    }

    public String getPartPersonNum() {
        return partPersonNum;
    }

    public String getLunchNum() {
        return lunchNum;
    }

    public String getPartWay() {
        return partWay;
    }

    public String getDepartureCity() {
        return departureCity;
    }

    public String getBoardingPlanes() {
        return boardingPlanes;
    }

    public String getOrderTelFlag() {
        return orderTelFlag;
    }

    public String getDealStatus() {
        return dealStatus;
    }

    public String getVerify() {
        return verify;
    }

    public String getBoardingLimitTime() {
        return boardingLimitTime;
    }

    public long getOrderCreateTime() {
        return orderCreateTime;
    }
}
