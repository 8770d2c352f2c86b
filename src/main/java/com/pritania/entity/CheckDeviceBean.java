package com.pritania.entity;

/**
 * Decrypted result of app/checkStore and app/addPraiseRecord; only the code is read.
 */
public class CheckDeviceBean {

    private int resultCode;

    public int getResultCode() {
        return resultCode;
    }
}
