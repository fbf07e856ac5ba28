/*
 * Defines a Realm-persisted record of four Strings, id, value, label and gid; DictGroupBean links
 * to these through its dicts list.
 */
package com.jaldelix.app.kingeconomy.bean;

import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

/**
 * No field is a primary key, so Realm accepts repeated id values; setters on a managed instance
 * must run inside a write transaction.
 */
@RealmClass
public class DictBean implements RealmModel {
    private String id;
    private String value;
    private String label;
    /**
     * A plain String, so Realm ties it to no other object.
     */
    private String gid;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
