/*
 * Pair of param and additional Strings with getters only; nothing here parses any structure inside
 * them.
 */
package com.jaldelix.app.kingeconomy.bean;

public class PushBean {
    private String param;
    private String additional;

    public String getParam() {
        return param;
    }

    public String getAdditional() {
        return additional;
    }
}
