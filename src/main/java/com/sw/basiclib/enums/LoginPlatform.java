package com.sw.basiclib.enums;

/**
 * 登录平台. Stored by name inside UserInfoEntity.
 */
public enum LoginPlatform {
    Wechat,
    QQ,
    Tourist//游客
}
