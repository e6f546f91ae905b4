package app.shop;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A user's own preferences file is named by encode(uid) (UserPreferences), so the file name does
 * not show the uid.
 */
public final class UidUtils {
    private UidUtils() {
    }

    /**
     * The SHA-256 of the uid in lower-case hex; "" for an empty uid.
     */
    public static String encode(String uid) {
        if (uid == null || uid.isEmpty()) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(uid.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            AppLog.getInstance().error("UidUtils", "encode");
            return "";
        }
    }
}
