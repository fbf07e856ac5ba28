/*
 * Read-only holder for seven Strings, from status to invisibleLinkmanFlag, exposed by getters
 * only.
 */
package com.jaldelix.app.kingeconomy.bean;

public class AuthResultBean {
    private String status;
    private String addr;
    private String cityName;
    private String storeCode;
    private String storeName;
    /**
     * commissionFag and invisibleLinkmanFlag are Strings, not booleans, so callers compare them
     * against exact text.
     */
    private String commissionFag;
    private String invisibleLinkmanFlag;

    public String getStatus() {
        return status;
    }

    public String getAddr() {
        return addr;
    }

    public String getCityName() {
        return cityName;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getCommissionFag() {
        return commissionFag;
    }

    public String getInvisibleLinkmanFlag() {
        return invisibleLinkmanFlag;
    }
}
