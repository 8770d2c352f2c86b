/*
 * Two strings with getters only; nothing in the class assigns them.
 */
package com.pritania.entity;

/**
 * 打卡皮肤
 */
public class ClockInBean {

    private String name;
    /**
     * 对应的应用名，与已安装应用匹配
     */
    private String realName;

    public String getName() {
        return name;
    }

    public String getRealName() {
        return realName;
    }
}
