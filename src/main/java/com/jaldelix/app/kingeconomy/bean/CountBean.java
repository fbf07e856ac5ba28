/*
 * Holds count as a String, so numeric use needs parsing and a null check first.
 */
package com.jaldelix.app.kingeconomy.bean;

public class CountBean {
    private String count;

    public String getCount() {
        return count;
    }
}
