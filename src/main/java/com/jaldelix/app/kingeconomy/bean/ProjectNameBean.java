/*
 * Read-only holder of projectId, projectName, signStatus and companyName Strings. signStatus is
 * text, so callers compare it with equals rather than as a flag.
 */
package com.jaldelix.app.kingeconomy.bean;

public class ProjectNameBean {
    private String projectId;
    private String projectName;
    private String signStatus;
    private String companyName;

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getSignStatus() {
        return signStatus;
    }

    public String getCompanyName() {
        return companyName;
    }
}
