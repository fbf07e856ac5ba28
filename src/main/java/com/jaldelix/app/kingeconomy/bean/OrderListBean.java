/*
 * Wraps a rows list of OrderBean. It is null when no rows were filled, so check it before
 * iterating.
 */
package com.jaldelix.app.kingeconomy.bean;

import java.util.List;

public class OrderListBean {
    private List<OrderBean> rows;

    public List<OrderBean> getRows() {
        return rows;
    }
}
