/*
 * Wraps a single result String, exposed through its getter.
 */
package com.jaldelix.app.kingeconomy.bean;

public class ReadResultBean {
    private String result;

    public String getResult() {
        return result;
    }
}
