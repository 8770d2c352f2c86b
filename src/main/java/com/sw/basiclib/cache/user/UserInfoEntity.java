/*
 * Profile holder that the user cache writes and reads through Gson. Its string fields start as
 * empty strings and openGdt starts as true. A fresh instance therefore reads as not logged in,
 * with no phone, and with openGdt on. The same holds for one rebuilt from JSON that lacks those
 * keys, because the no-argument constructor keeps these initial values.
 */
package com.sw.basiclib.cache.user;

import com.sw.basiclib.enums.LoginPlatform;

public class UserInfoEntity {

    private String uid = "";
    private String userId = "";
    private String phone = "";
    private String name = "";
    private String iconUrl = "";
    private String regTime = "";
    /**
     * Neither constructor sets this flag, so only setOpenGdt moves it away from true.
     */
    private boolean openGdt = true;
    private String waterflow = "";
    /**
     * This is the only field without a default, so it stays null until the full constructor or
     * setLoginPlatform sets it.
     */
    private LoginPlatform loginPlatform;

    public UserInfoEntity() {

    }

    /**
     * The parameters run userId, uid, regTime, name, phone, iconUrl, which is not the field order.
     * Callers must pass userId before uid. waterflow and openGdt keep their defaults.
     */
    public UserInfoEntity(String userId, String uid, String regTime, String name, String phone, String iconUrl, LoginPlatform platform) {
        this.userId = userId;
        this.uid = uid;
        this.regTime = regTime;
        this.name = name;
        this.phone = phone;
        this.iconUrl = iconUrl;
        this.loginPlatform = platform;
    }

    public String getWaterflow() {
        return waterflow;
    }

    public boolean getOpenGdt() {
        return openGdt;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public void setLoginPlatform(LoginPlatform platform) {
        this.loginPlatform = platform;
    }

    public void setOpenGdt(boolean gdt) {
        this.openGdt = gdt;
    }

    /**
     * Unlike the other setters, this one returns this so calls can be chained.
     */
    public UserInfoEntity setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public String getPhone() {
        return phone;
    }

    public LoginPlatform getLoginPlatform() {
        return loginPlatform;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getRegTime() {
        return regTime;
    }

    @Override
    public String toString() {
        // openGdt and waterflow are not included in this text.
        return "UserInfoEntity{" +
                "uid='" + uid + '\'' +
                ", phone='" + phone + '\'' +
                ", name='" + name + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", regTime='" + regTime + '\'' +
                ", userId='" + userId + '\'' +
                ", loginPlatform=" + loginPlatform +
                '}';
    }
}
