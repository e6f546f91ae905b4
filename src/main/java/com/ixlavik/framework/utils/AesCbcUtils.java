package com.ixlavik.framework.utils;

import android.text.TextUtils;

import app.shop.AesCipher;

/**
 * AES 加解密工具类
 *
 */

public class AesCbcUtils {
    /**
     * 加密
     *
     * @param content 明文
     * @param key     加解密KEY
     * @return 密文
     */
    public static String encrypt(String content,byte[] key) {
        // Null or empty plaintext gives "" without using the key.
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        return AesCipher.encrypt(content,key);
    }

    /**
     * 解密
     *
     * @param content        密文
     * @param defaultContent 默认密文
     * @param key            加解密KEY
     * @return 明文
     */
    public static String decrypt(String content, String defaultContent ,byte[] key) {
        // Empty input, or input equal to the default, is returned as the default without
        // decrypting, so callers can pass a stored default straight through.
        if (!TextUtils.isEmpty(content) && !content.equals(defaultContent)) {
            return AesCipher.decrypt(content,key);
        }
        return defaultContent;
    }

}
