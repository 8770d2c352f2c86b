/*
 * A typed one-argument callback; T fixes what call receives.
 */
package com.pritania.plugs;

/**
 * 带类型的结果回调
 */
public interface Callable<T> {
    void call(T data);
}
