/*
 * Holds one field of a withdraw answer, read as a string through getBool.
 */
package com.jaldelix.app.kingeconomy.bean;

public class WithdrawResultBean {
    private String bool;

    public String getBool() {
        return bool;
    }
}
