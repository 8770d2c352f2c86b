package com.pritania.model.bean;

/**
 * 用户信息
 */
public class UserBean {

    /**
     * Stored as JSON by UserInfo.setUser.
     */
    public static class User {
    }
}
