/*
 * Opens a customer-service chat through the KfStartHelper SDK, bound to the Activity given at
 * construction.
 */
package com.pritania.util;

import android.app.Activity;

import com.moor.imkf.KfStartHelper;

/**
 * 在线客服（七陌）：以当前用户的昵称和 id 进入客服会话
 */
public class CustomerServerHelper {

    private final Activity mActivity;

    public CustomerServerHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * @param accessId 七陌的接入号
     */
    public void startServer(String accessId, String userName, String userId) {
        // Each call builds a fresh KfStartHelper; userName and userId identify the user in the
        // session.
        new KfStartHelper(mActivity).initSdkChat(accessId, userName, userId);
    }
}
