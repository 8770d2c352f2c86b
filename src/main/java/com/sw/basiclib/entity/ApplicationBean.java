/*
 * Holds a package name and an app name set in the constructor. The fields are package-private, so
 * code in the same package can still change them.
 */
package com.sw.basiclib.entity;

public class ApplicationBean {

    String pkg = "";
    String appName = "";

    public ApplicationBean(String pkg, String appName) {
        this.pkg = pkg;
        this.appName = appName;
    }

    public String getPkg() {
        return pkg;
    }

    public String getAppName() {
        return appName;
    }

    @Override
    public String toString() {
        return "ApplicationBean{" +
                "pkg='" + pkg + '\'' +
                ", appName='" + appName + '\'' +
                '}';
    }
}
