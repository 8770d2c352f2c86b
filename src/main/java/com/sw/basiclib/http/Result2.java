package com.sw.basiclib.http;

/**
 * Second response envelope {code, data}, used by the ad config request. code 1 means success.
 */
public class Result2<T> {

    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

}
