/*
 * Holds the reply to the account-recovery request: a list of accounts, each with its uid, name,
 * coin total and activity, exposed through getters only.
 */
package com.pritania.core.user.entity;

import java.util.List;

/**
 * 找回账号：同一设备登录过的账号列表
 */
public class FindBackAccountBean {
    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public static class Item {
        private String uid;
        private String name;
        private double integral;
        private int activity;

        public String getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public double getIntegral() {
            return integral;
        }

        public int getActivity() {
            return activity;
        }
    }
}
