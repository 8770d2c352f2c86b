/*
 * A single-method callback that takes any object, so it can be written as a lambda.
 */
package com.pritania.plugs;

/**
 * 通用回调，data 可为空
 */
public interface CallBack {
    void call(Object data);
}
