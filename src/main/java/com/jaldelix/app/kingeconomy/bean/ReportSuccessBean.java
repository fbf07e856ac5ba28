/*
 * Holds five string values as a plain serializable holder. Nothing is set at construction, so
 * every getter returns null until its setter has run, and no setter checks or changes the value it
 * stores.
 */
package com.jaldelix.app.kingeconomy.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape, and
 * adding or removing a field changes it.
 */
public class ReportSuccessBean implements Serializable {
    private String name;
    private String boardingEnd;
    private String missContacto;
    private String orderId;
    private String projectContact;

    public String getProjectContact() {
        return projectContact;
    }

    public void setProjectContact(String projectContact) {
        this.projectContact = projectContact;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBoardingEnd() {
        return boardingEnd;
    }

    public void setBoardingEnd(String boardingEnd) {
        this.boardingEnd = boardingEnd;
    }

    public String getMissContacto() {
        return missContacto;
    }

    public void setMissContacto(String missContacto) {
        this.missContacto = missContacto;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
