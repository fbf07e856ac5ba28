/*
 * Holds a name and four missContact Strings behind plain accessors, each null until set.
 */
package com.jaldelix.app.kingeconomy.bean;

public class PhoneBean {
    private String name;
    /**
     * These four names match fields in OrderBean, but the classes share no type, so filling one
     * from the other means copying each value; no field here is checked for format.
     */
    private String missContactf;
    private String missContacto;
    private String missContactth;
    private String missContacttw;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMissContacto() {
        return missContacto;
    }

    public void setMissContacto(String missContacto) {
        this.missContacto = missContacto;
    }

    public String getMissContacttw() {
        return missContacttw;
    }

    public void setMissContacttw(String missContacttw) {
        this.missContacttw = missContacttw;
    }

    public String getMissContactth() {
        return missContactth;
    }

    public void setMissContactth(String missContactth) {
        this.missContactth = missContactth;
    }

    public String getMissContactf() {
        return missContactf;
    }

    public void setMissContactf(String missContactf) {
        this.missContactf = missContactf;
    }
}
