/*
 * Wraps a single data String; nothing here parses any structure inside it.
 */
package com.jaldelix.app.kingeconomy.bean;

public class ResultBean {
    private String data;

    public String getData() {
        return data;
    }
}
