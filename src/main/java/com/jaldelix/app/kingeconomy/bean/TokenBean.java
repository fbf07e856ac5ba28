/*
 * Wraps a single token String, readable through its getter only.
 */
package com.jaldelix.app.kingeconomy.bean;

public class TokenBean {
    private String token;

    public String getToken() {
        return token;
    }
}
