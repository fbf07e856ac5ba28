/*
 * Groups an exist string with an AmountBean and a PayAccountBean. The setters keep the references
 * they receive, and Java serialization of an instance works only if both referenced classes are
 * serializable too.
 */
package com.jaldelix.app.kingeconomy.bean;

import java.io.Serializable;

public class UserAccountBean implements Serializable {
    private String exist;
    private AmountBean sum;
    private PayAccountBean data;

    public String getExist() {
        return exist;
    }

    public void setExist(String exist) {
        this.exist = exist;
    }

    public AmountBean getSum() {
        return sum;
    }

    public void setSum(AmountBean sum) {
        this.sum = sum;
    }

    public PayAccountBean getData() {
        return data;
    }

    public void setData(PayAccountBean data) {
        this.data = data;
    }
}
