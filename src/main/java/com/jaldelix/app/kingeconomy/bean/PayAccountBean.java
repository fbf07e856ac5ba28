/*
 * Serializable holder of four Strings. Only payAccount can be read back; type, accountName and
 * payeeType have setters but no getters. Every setter stores its argument as given, with no
 * validation, and null is accepted.
 */
package com.jaldelix.app.kingeconomy.bean;

import java.io.Serializable;

public class PayAccountBean implements Serializable {
    private String payAccount;
    private String type;
    private String accountName;
    private String payeeType;

    public String getPayAccount() {
        return payAccount;
    }

    public void setPayAccount(String payAccount) {
        this.payAccount = payAccount;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setPayeeType(String payeeType) {
        this.payeeType = payeeType;
    }
}
