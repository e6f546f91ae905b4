/*
 * Reads one X.509 certificate out of a BKS keystore shipped in the app's assets, and returns null
 * instead of throwing when loading fails.
 */
package app.shop;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import org.apache.commons.io.IOUtils;

//安全证书

public final class CertificateLoader {
    private Context context;

    public CertificateLoader(Context context) {
        this.context = context;
    }

    /**
     * Opens the asset named bksName, loads it as a keystore and looks up the entry stored under
     * certificateName; a missing alias makes getCertificate return null.
     */
    public final X509Certificate loadBksCertificate(String bksName, String certificateName) {
        InputStream in = null;
        try {
            KeyStore ks = KeyStore.getInstance("bks");
            in = context.getAssets().open(bksName);
            in.reset();
            ks.load(in, "".toCharArray());
            return (X509Certificate) ks.getCertificate(certificateName);
        } catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException e) {
            String errorMessage = "loadBksCA: exception : " + e.getMessage();
            Log.e("SecurityComp115300: " + "X509CertificateUtil", errorMessage);
            // Any of the four caught exception types is logged and turned into a null result, so
            // callers must check for null.
            return null;
        } finally {
            // closeQuietly accepts the null stream that is left when getInstance or open throws.
            IOUtils.closeQuietly(in);
        }
    }
}
