/*
 * Hands every HTTPS certificate check to the platform's default X509 trust manager, which the
 * constructor looks up once and keeps for the object's life. All three interface methods forward
 * to it unchanged, so a chain the default manager rejects raises its CertificateException here
 * too.
 */
package app.shop;

import android.content.Context;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager for release builds' HTTPS: checks server chains against the system's trusted CAs.
 */
public final class ContextTrustManager implements X509TrustManager {
    private final X509TrustManager systemTrustManager;

    public ContextTrustManager(Context context) throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Passing a null KeyStore makes the factory use the system's default CA store.
        factory.init((KeyStore) null);
        X509TrustManager found = null;
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                found = (X509TrustManager) manager;
                break;
            }
        }
        // Throwing in the constructor means an instance never exists without a delegate, so the
        // forwarding methods need no null check.
        if (found == null) {
            throw new GeneralSecurityException("no X509TrustManager");
        }
        systemTrustManager = found;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        systemTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        systemTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return systemTrustManager.getAcceptedIssuers();
    }
}
