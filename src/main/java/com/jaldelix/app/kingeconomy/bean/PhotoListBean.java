/*
 * Wraps a list of PhotoBean groups, returned by reference through its only getter.
 */
package com.jaldelix.app.kingeconomy.bean;

import java.util.List;

public class PhotoListBean {
    private List<PhotoBean> list;

    public List<PhotoBean> getList() {
        return list;
    }
}
