/*
 * Holds one OrderBean through a getter and setter; the setter accepts null and stores the
 * reference as given.
 */
package com.jaldelix.app.kingeconomy.bean;

public class ProjectReportBean {
    private OrderBean order;

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }
}
