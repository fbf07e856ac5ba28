/*
 * Carries amount together with combomealFlag, both kept as raw Strings, so any conversion to
 * numbers or booleans is left to callers.
 */
package com.jaldelix.app.kingeconomy.bean;

public class RewardAmountBean {
    private String combomealFlag;
    private String amount;

    public String getCombomealFlag() {
        return combomealFlag;
    }

    public void setCombomealFlag(String combomealFlag) {
        this.combomealFlag = combomealFlag;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
