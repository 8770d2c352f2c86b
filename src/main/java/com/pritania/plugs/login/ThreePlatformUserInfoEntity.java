/*
 * Immutable value holder for the profile returned by a third-party login: union id, open id,
 * nickname, avatar URL and platform. The four-argument constructor leaves openId null.
 */
package com.pritania.plugs.login;

import com.sw.basiclib.enums.LoginPlatform;

public class ThreePlatformUserInfoEntity {
    private String unionid;
    private String openId;
    private String name;         // 昵称
    private String iconUrl;      // 头像
    private LoginPlatform loginPlatform;

    /**
     * Used when no open id is available, so getOpenId returns null for objects built this way.
     */
    public ThreePlatformUserInfoEntity(String unionid, String name, String iconUrl, LoginPlatform loginPlatform) {
        this.unionid = unionid;
        this.name = name;
        this.iconUrl = iconUrl;
        this.loginPlatform = loginPlatform;
    }

    public ThreePlatformUserInfoEntity(String unionid, String name, String iconUrl, String openId, LoginPlatform loginPlatform) {
        this.unionid = unionid;
        this.name = name;
        this.iconUrl = iconUrl;
        this.loginPlatform = loginPlatform;
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }

    public LoginPlatform getLoginPlatform() {
        return loginPlatform;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public String toString() {
        // Prints unionid under the label "id" and leaves out openId.
        return "ThreePlatformUserInfoEntity{" +
                "id='" + unionid + '\'' +
                ", name='" + name + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", loginPlatform=" + loginPlatform +
                '}';
    }
}
