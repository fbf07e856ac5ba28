/*
 * Holds two independent String values, collect and collectNum, behind plain accessors.
 */
package com.jaldelix.app.kingeconomy.bean;

public class CollectBean {
    private String collect;
    /**
     * Kept as text, so any count arithmetic needs parsing; nothing keeps it in step with collect.
     */
    private String collectNum;

    public String getCollect() {
        return collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }
}
