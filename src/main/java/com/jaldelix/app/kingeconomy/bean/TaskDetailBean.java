/*
 * Pairs a coolingTime String with a nested VideoBean share; getShare returns null when share was
 * never filled.
 */
package com.jaldelix.app.kingeconomy.bean;

public class TaskDetailBean {
    private String coolingTime;
    private VideoBean share;

    public String getCoolingTime() {
        return coolingTime;
    }

    public VideoBean getShare() {
        return share;
    }
}
