/*
 * Both methods share one layout, IV_LENGTH bytes of IV and then cipher text with its tag, so a
 * value from encrypt decrypts with the same key; any failure, including a key that isn't a valid
 * AES length, gives "" from either method.
 */
package app.shop;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/GCM over strings: a random 12-byte IV followed by the cipher text, Base64 encoded. A value
 * that can't be decrypted with the key gives "".
 */
public final class AesCipher {
    private static final int IV_LENGTH = 12;

    /**
     * doFinal appends a 128-bit tag, so 5 UTF-8 bytes of input become 12 + 5 + 16 = 33 bytes,
     * which is 44 Base64 characters.
     */
    private static final int TAG_BITS = 128;

    public static String encrypt(String content, byte[] key) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A fresh IV on each call, since GCM needs a unique IV for each key.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(TAG_BITS, iv));
            byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    public static String decrypt(String content, byte[] key) {
        try {
            byte[] in = Base64.decode(content, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The first 12 bytes are read back as the IV; a wrong key or altered data fails the
            // tag check in doFinal.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(TAG_BITS, in, 0, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
