/*
 * Pair of a String code and msg with getters only; code is text, so compare it with equals.
 */
package com.jaldelix.app.kingeconomy.bean;

public class BaseResultBean {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
