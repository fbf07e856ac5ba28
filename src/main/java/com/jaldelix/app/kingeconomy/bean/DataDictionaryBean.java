/*
 * Wraps a list of dictionary groups with a needChange flag and a version String; this wrapper
 * itself is not a Realm model.
 */
package com.jaldelix.app.kingeconomy.bean;

import java.util.List;

public class DataDictionaryBean {
    /**
     * A primitive, so it reads false when never set.
     */
    private boolean needChange;
    /**
     * A plain java.util.List, not a RealmList, and null until set.
     */
    private List<DictGroupBean> dictGroups;
    private String version;

    public boolean isNeedChange() {
        return needChange;
    }

    public void setNeedChange(boolean needChange) {
        this.needChange = needChange;
    }

    public List<DictGroupBean> getDictGroups() {
        return dictGroups;
    }

    public void setDictGroups(List<DictGroupBean> dictGroups) {
        this.dictGroups = dictGroups;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
