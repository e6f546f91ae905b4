/*
 * Stand-in for the secure SDK's certificate helpers (com.huawei.secure.android.common, not served
 * by any registry here): a WebView's certificate as X.509, and whether a CA signed it.
 */
package app.shop;

import android.net.http.SslCertificate;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;

final class CertificateUtils {
    private CertificateUtils() {
    }

    static X509Certificate toX509Certificate(SslCertificate certificate) {
        return certificate != null ? certificate.getX509Certificate() : null;
    }

    /** True when cert is valid now and carries ca's signature. */
    static boolean isTrusted(X509Certificate ca, X509Certificate cert) {
        if (ca == null || cert == null) {
            return false;
        }
        try {
            cert.checkValidity();
            cert.verify(ca.getPublicKey());
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }
}
