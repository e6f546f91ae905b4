/*
 * Stand-in for the HiAnalytics SDK's hash helper (obfuscated as com.huawei.a.a.b.a.b, not served
 * by any registry here): getInstance() gets the helper, sha256(String) the SHA-256 of a text in
 * lower-case hex.
 */
package com.huawei.a.a.b.a;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class b {
    private static final b INSTANCE = new b();

    private b() {
    }

    public static b getInstance() {
        return INSTANCE;
    }

    public static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte x : digest) {
                hex.append(String.format("%02x", x));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
