package app.shop;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The SHA-256 of an app's first signing certificate, from the installed package or from an APK
 * file, which UpdateDownloader compares as upper-case hex before it installs an update. null when
 * the package or file can't be read or has no signature.
 */
public final class SignatureUtils {
    private static final String TAG = "SignatureUtils";

    private SignatureUtils() {
    }

    @SuppressWarnings("deprecation")
    public static byte[] getSignature(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return digest(info);
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.getInstance().error(TAG, "getSignature: package not found");
            return null;
        }
    }

    @SuppressWarnings("deprecation")
    public static byte[] getSignatureFromApk(Context context, String apkPath) {
        return digest(context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES));
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    private static byte[] digest(PackageInfo info) {
        if (info == null) {
            return null;
        }
        Signature[] signatures = info.signatures;
        if (signatures == null || signatures.length == 0 || signatures[0] == null) {
            return null;
        }
        try {
            return MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray());
        } catch (NoSuchAlgorithmException e) {
            AppLog.getInstance().error(TAG, "digest: no SHA-256");
            return null;
        }
    }
}
