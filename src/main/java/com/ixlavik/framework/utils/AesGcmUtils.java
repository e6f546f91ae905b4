/*
 * Encrypts and decrypts strings through AesCipher with one key, read from SpKeyManager.getLegalKey
 * as UTF-8 bytes and kept in a static field. encrypt returns empty or null input unchanged.
 * decrypt returns defaultContent when content is empty or equals it, and otherwise returns the
 * deciphered text.
 */
package com.ixlavik.framework.utils;

import android.content.Context;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;

import app.shop.AesCipher;

/**
 * AES 加解密工具类
 */

public class AesGcmUtils {

    public static final int ENCRYPT_VERSION = 0x1B0;
    private static byte[] keys;

    /**
     * 加密
     *
     * @param context 上下文
     * @param content 明文
     * @return 密文
     */
    public static String encrypt(Context context, String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        byte[] encryptKey = getKey(context);
        return AesCipher.encrypt(content, encryptKey);
    }

    /**
     * 解密
     *
     * @param context        上下文
     * @param content        密文
     * @param defaultContent 默认密文
     * @return 明文
     */
    public static String decrypt(Context context, String content, String defaultContent) {
        if (!TextUtils.isEmpty(content) && !content.equals(defaultContent)) {
            byte[] decryptKey = getKey(context);
            return AesCipher.decrypt(content, decryptKey);
        }
        return defaultContent;
    }

    private static byte[] getKey(Context context) {
        // After the first lookup the cached bytes are reused and the context argument is ignored.
        if (keys!=null)
            return keys;
        else
            keys=SpKeyManager.getLegalKey(context).getBytes(StandardCharsets.UTF_8);
        return keys;
    }
}
