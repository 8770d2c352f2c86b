/*
 * Single no-argument method, so callers can pass a lambda or method reference.
 */
package com.pritania.plugs;

/**
 * 只有一个动作的监听，可写成 lambda
 */
public interface SimpleListener {
    void onListen();
}
