package com.pritania.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reads the data of the server's encrypted answers (CryptoOffsiteBean: app/checkStore,
 * app/hasPraiseRecord, app/addPraiseRecord). The server writes the answer as JSON, encrypts it with
 * AES/ECB/PKCS5Padding under the key both sides hold and sends it Base64 coded. A payload that
 * can't be read gives "".
 */
public class SkinCryptoOffsiteUtils {

    /**
     * 与服务端共用的密钥 (16 bytes, AES-128)
     */
    private static final String KEY = "SkinTycoonPraise";

    private static volatile SkinCryptoOffsiteUtils _instance = null;

    private SkinCryptoOffsiteUtils() {
    }

    public static SkinCryptoOffsiteUtils getInstance() {
        if (_instance == null) {
            synchronized (SkinCryptoOffsiteUtils.class) {
                if (_instance == null) {
                    _instance = new SkinCryptoOffsiteUtils();
                }
            }
        }
        return _instance;
    }

    public String decrypt(String data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

}
