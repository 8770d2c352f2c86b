package com.sw.basiclib.utils;

/**
 * Decrypts string constants that the source keeps encoded. The key and the algorithm are not part
 * of this source, so nothing is decoded: decrypt answers "" for every input.
 */
public class CryptoOffsiteUtils {

    private static volatile CryptoOffsiteUtils _instance = null;

    private CryptoOffsiteUtils() {
    }

    public static CryptoOffsiteUtils getInstance() {
        if (_instance == null) {
            synchronized (CryptoOffsiteUtils.class) {
                if (_instance == null) {
                    _instance = new CryptoOffsiteUtils();
                }
            }
        }
        return _instance;
    }

    public String decrypt(String data) {
        return "";
    }

}
