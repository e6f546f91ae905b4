/*
 * Settles a WebView SSL error. The server certificate from the error is checked against a CA
 * certificate loaded from a BKS store. The handler receives proceed when the check passes and
 * cancel otherwise, each with a matching log line.
 */
package app.shop;

import android.content.Context;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;

import java.security.cert.X509Certificate;

public class SslCertificateChecker {
    private static final String TAG = SslCertificateChecker.class.getSimpleName();

    public static void checkServerCertificate(SslErrorHandler handler, SslError error, Context context) {
        X509Certificate oFCertX509 = CertificateUtils.toX509Certificate(error.getCertificate());
        // Proceed only when the server certificate verifies against the CA bundled in the app
        if (CertificateUtils.isTrusted(new CertificateLoader(context).loadBksCertificate("hmsincas.bks", "huawei cbg application integration ca"), oFCertX509)) {
            Log.i("SecurityComp115300: " + TAG, "checkServerCertificateNew: proceed");
            handler.proceed();
            return;
        }
        Log.e("SecurityComp115300: " + TAG, "checkServerCertificateNew: cancel");
        handler.cancel();
    }
}
