package com.sw.basiclib.utils;

import android.util.Base64;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * RSA加密请求参数. The params are written as JSON, encrypted with the server's public key
 * (RSA/ECB/PKCS1Padding, in blocks of 117 bytes, the blocks' output joined) and sent Base64 coded
 * as the single entry "data". Only the server's private key reads them back.
 */
public class SwRsaUtil {

    /**
     * 服务端公钥 (X.509, Base64)
     */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC2A2Qpa1Syz/Ft+kDhoAHGaXEVg9rh7Vk5YizZ1qYLroF+mAXzG37MK8SkWPw7yGN98rVgDy5x9iNCTgsgMecAIO+kUxf4o9h1ygoCYdbu9UT7SnoRXvdT8HPpdJx8EfVJ58T138xO4n2ZpmkeB9YDMi4pJBPK6qhcd8ciQ7drqQIDAQAB";

    private static final int MAX_ENCRYPT_BLOCK = 117;

    public static HashMap<String, String> encrypt(Map<String, ?> params) {
        HashMap<String, String> body = new HashMap<>();
        try {
            byte[] data = new Gson().toJson(params).getBytes(StandardCharsets.UTF_8);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.NO_WRAP)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < data.length; offset += MAX_ENCRYPT_BLOCK) {
                out.write(cipher.doFinal(data, offset, Math.min(MAX_ENCRYPT_BLOCK, data.length - offset)));
            }
            body.put("data", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return body;
    }

}
