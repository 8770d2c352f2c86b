/*
 * Holds the origin returned in the cpm report reply, which SwTfHelper may save as the app store
 * channel or use to clear it.
 */
package com.sw.basiclib.analysis.appstore.sw;

public class OriginTfBean {

    private String origin;

    public String getOrigin() {
        return origin;
    }

    @Override
    public String toString() {
        return "OriginTfBean{" +
                "origin='" + origin + '\'' +
                '}';
    }
}
