package com.sw.basiclib.entity;

/**
 * 福利分类. realName is the app name a category belongs to, used to move categories of installed
 * apps to the front; it may be null.
 */
public class Type {

    private int id;
    private String title;
    private String realName;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getRealName() {
        return realName;
    }

}
