package com.pritania.plugs.login;

/**
 * 第三方授权登录结果
 */
public interface ThreePlatformAuthListener {

    /**
     * 授权成功；删除授权（action 1）时 entity 为空
     */
    void onAuthComplete(ThreePlatformUserInfoEntity entity);

    void onAuthError();

    void onAuthCancel();

    /**
     * 没有安装对应的客户端
     */
    void onNoInstall();
}
