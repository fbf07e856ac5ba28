/*
 * Write-only holder: six String fields have setters and no getters, so their contents cannot be
 * read back through this class. Every setter stores its argument unchanged, null included, and
 * unset fields stay null.
 */
package com.jaldelix.app.kingeconomy.bean;

public class WithdrawReqBean {
    /**
     * actualAmount and serviceCharge are Strings; values such as "100.00" and "2.00" are stored as
     * text, with no numeric parsing.
     */
    private String actualAmount;
    private String payAccount;
    private String payType;
    private String serviceCharge;
    private String type;
    private String token;

    public void setActualAmount(String actualAmount) {
        this.actualAmount = actualAmount;
    }

    public void setPayAccount(String payAccount) {
        this.payAccount = payAccount;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The token is held as an ordinary field of this object, stored as given.
     */
    public void setToken(String token) {
        this.token = token;
    }
}
