/*
 * Holds a single String id, readable only through its getter; it stays null unless filled from
 * outside the class.
 */
package com.jaldelix.app.kingeconomy.bean;

public class AgentResultBean {
    private String id;

    public String getId() {
        return id;
    }
}
