/*
 * Pairs a statement value with a type string; both are plain String fields with no checks and are
 * null until set.
 */
package com.jaldelix.app.kingeconomy.bean;

public class ProtocolResultBean {
    private String statementValue;
    private String type;

    public String getStatementValue() {
        return statementValue;
    }

    public void setStatementValue(String statementValue) {
        this.statementValue = statementValue;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
