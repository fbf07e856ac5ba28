/*
 * Bundles one order's detail with a list of state entries, a url, a qrcodeId and its own
 * signStatus, all null until set.
 */
package com.jaldelix.app.kingeconomy.bean;

import java.util.List;

public class OrderDetailResultBean {
    public String getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(String signStatus) {
        this.signStatus = signStatus;
    }

    private String signStatus;
    /**
     * The nested OrderDetailBean and the OrderStateBean list are returned as stored, not copied,
     * so edits through them change this result.
     */
    private OrderDetailBean order;
    private List<OrderStateBean> list;
    private String url;

    public OrderDetailBean getOrder() {
        return order;
    }

    public void setOrder(OrderDetailBean order) {
        this.order = order;
    }

    public List<OrderStateBean> getList() {
        return list;
    }

    public void setList(List<OrderStateBean> list) {
        this.list = list;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getQrcodeId() {
        return qrcodeId;
    }

    public void setQrcodeId(String qrcodeId) {
        this.qrcodeId = qrcodeId;
    }

    private String qrcodeId;
}
