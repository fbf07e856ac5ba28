/*
 * Defines a Realm-persisted group with an id, name, code and an ordered list of DictBean entries.
 */
package com.jaldelix.app.kingeconomy.bean;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
public class DictGroupBean implements RealmModel {
    /**
     * Realm requires id to be unique among stored groups: copyToRealm throws on a repeat, while
     * copyToRealmOrUpdate replaces the stored group.
     */
    @PrimaryKey
    private String id;
    private String name;
    private String code;
    /**
     * A to-many link, null on an unmanaged instance until set.
     */
    private RealmList<DictBean> dicts;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public RealmList<DictBean> getDicts() {
        return dicts;
    }

    public void setDicts(RealmList<DictBean> dicts) {
        this.dicts = dicts;
    }
}
