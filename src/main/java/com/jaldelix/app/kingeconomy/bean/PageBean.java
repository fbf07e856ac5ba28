/*
 * Generic wrapper whose rows list holds items of type T; OrderListBean has the same shape with the
 * type fixed to OrderBean.
 */
package com.jaldelix.app.kingeconomy.bean;

import java.util.List;

public class PageBean<T> {
    private List<T> rows;

    public List<T> getRows() {
        return rows;
    }
}
