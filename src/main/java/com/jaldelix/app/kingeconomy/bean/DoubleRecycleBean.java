/*
 * Pairs a description String with a RecyclerView adapter, both given at construction and
 * replaceable through setters.
 */
package com.jaldelix.app.kingeconomy.bean;

import android.support.v7.widget.RecyclerView;

public class DoubleRecycleBean {
    private String desc;
    /**
     * A raw Adapter type, so the holder type is unchecked; the reference is stored as given, not
     * copied.
     */
    private RecyclerView.Adapter adpter;

    public DoubleRecycleBean(String desc, RecyclerView.Adapter adpter) {
        this.desc = desc;
        this.adpter = adpter;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public RecyclerView.Adapter getAdpter() {
        return adpter;
    }

    public void setAdpter(RecyclerView.Adapter adpter) {
        this.adpter = adpter;
    }
}
