/*
 * Read-only step record: an int seq plus dealStatus, verify, examineLog and time Strings. seq
 * reads 0 when unset, so it cannot tell a missing value from a real 0.
 */
package com.jaldelix.app.kingeconomy.bean;

public class OrderStateBean {
    private int seq;
    private String dealStatus;
    private String verify;
    private String examineLog;
    private String time;

    public int getSeq() {
        return seq;
    }

    public String getDealStatus() {
        return dealStatus;
    }

    public String getVerify() {
        return verify;
    }

    public String getExamineLog() {
        return examineLog;
    }

    public String getTime() {
        return time;
    }
}
