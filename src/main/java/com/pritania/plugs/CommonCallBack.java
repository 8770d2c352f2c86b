/*
 * Request result callback: the body on success, or onError with no detail.
 */
package com.pritania.plugs;

/**
 * 请求回调：成功给出数据，失败只通知
 */
public interface CommonCallBack<T> {
    void onCallBack(T data);

    void onError();
}
