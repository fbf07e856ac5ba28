/*
 * Read-only record of four Strings: version, isnoUup, versionDescription and downAddress.
 */
package com.jaldelix.app.kingeconomy.bean;

public class VersionBean {
    /**
     * version is text, so ordering it as a String misleads: "1.10" sorts before "1.9". Versions
     * must be parsed before they are compared.
     */
    private String version;
    private String isnoUup;
    private String versionDescription;
    private String downAddress;

    public String getVersion() {
        return version;
    }

    public String getIsnoUup() {
        return isnoUup;
    }

    public String getVersionDescription() {
        return versionDescription;
    }

    public String getDownAddress() {
        return downAddress;
    }
}
