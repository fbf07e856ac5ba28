/*
 * Pairs a ReportSuccessBean, contacts, with a list of GuessLikeBean projects, and is marked
 * Serializable.
 */
package com.jaldelix.app.kingeconomy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance succeeds only if contacts, the list and each list element are
 * serializable too.
 */
public class ReportResultBean implements Serializable {
    private ReportSuccessBean contacts;

    public ReportSuccessBean getContacts() {
        return contacts;
    }

    public void setContacts(ReportSuccessBean contacts) {
        this.contacts = contacts;
    }

    public List<GuessLikeBean> getProjectList() {
        return projectList;
    }

    public void setProjectList(List<GuessLikeBean> projectList) {
        this.projectList = projectList;
    }

    private List<GuessLikeBean> projectList;
}
