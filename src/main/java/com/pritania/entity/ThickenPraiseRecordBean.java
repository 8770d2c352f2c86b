/*
 * Read-only pair of a result code and a ChatPraiseRecordBean body, which stay 0 and null until
 * filled.
 */
package com.pritania.entity;

/**
 * Decrypted result of app/hasPraiseRecord.
 */
public class ThickenPraiseRecordBean {

    private int resultCode;
    private ChatPraiseRecordBean resultBody;

    public int getResultCode() {
        return resultCode;
    }

    public ChatPraiseRecordBean getResultBody() {
        return resultBody;
    }
}
