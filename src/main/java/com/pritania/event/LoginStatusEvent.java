/*
 * Event posted when login state changes, carrying a private flag set once.
 */
package com.pritania.event;

/**
 * 登录状态改变
 *
 */
public class LoginStatusEvent {

    private boolean login;

    public LoginStatusEvent(boolean login) {
        this.login = login;
    }
}
