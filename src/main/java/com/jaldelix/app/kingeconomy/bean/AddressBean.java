/*
 * Recursive node holding a value, a name and a child list of AddressBean; only the check flag can
 * be changed through this class.
 */
package com.jaldelix.app.kingeconomy.bean;

import java.util.List;

public class AddressBean {
    private String value;
    private String name;
    /**
     * Null unless filled from outside the class, so test it before iterating.
     */
    private List<AddressBean> list;
    private boolean check;

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public List<AddressBean> getList() {
        return list;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
