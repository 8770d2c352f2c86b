/*
 * Success carries nothing; failure passes an error message string.
 */
package com.pritania.plugs;

/**
 * 无数据的成功/失败回调
 */
public interface NormalCallBack {
    void onCall();

    void onError(String errorMsg);
}
