/*
 * Carries one forwardPrice value as an unparsed String, null until set.
 */
package com.jaldelix.app.kingeconomy.bean;

public class AmountBean {
    private String forwardPrice;

    public String getForwardPrice() {
        return forwardPrice;
    }

    public void setForwardPrice(String forwardPrice) {
        this.forwardPrice = forwardPrice;
    }
}
