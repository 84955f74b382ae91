package com.ads.control.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES
 * <p>广告配置的传输格式：Base64 编码的 DES 密文</p>
 */

public class DES {
    /**
     * Eight bytes in UTF-8, the length a DES key needs; stubs/AdConfigServer uses the same value.
     */
    private static final String KEY = "adctrl01";

    /**
     * 解密配置
     *
     * @param data Base64 编码的 DES 密文
     * @return 明文 JSON
     */
    public static String decryptBase64(String data) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "DES"));
        // Bad Base64 or bad padding throws to the caller rather than returning null.
        return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), "UTF-8");
    }
}
