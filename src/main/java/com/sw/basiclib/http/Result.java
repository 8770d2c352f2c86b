package com.sw.basiclib.http;

/**
 * Response envelope {resultCode, resultMsg, resultBody}. resultCode 1 means success, -1 asks for
 * a retry.
 */
public class Result<T> {

    private int resultCode;
    private String resultMsg;
    private T resultBody;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public T getResultBody() {
        return resultBody;
    }

    @Override
    public String toString() {
        return "Result{" +
                "resultCode=" + resultCode +
                ", resultMsg='" + resultMsg + '\'' +
                ", resultBody=" + resultBody +
                '}';
    }
}
