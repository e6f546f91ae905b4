/*
 * Supplies HTTP requests with one SSLSocketFactory, built on first request from the application
 * context and cached in a static field so every instance of this builder shares it; a class-wide
 * lock keeps concurrent first calls from building it twice.
 */
package org.xutils.http.app;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLSocketFactory;

import app.shop.SslConfigProvider;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

public class SSLParamsBuilder extends DefaultParamsBuilder {
    @Override
    public SSLSocketFactory getSSLSocketFactory() {
        synchronized (SSLParamsBuilder.class) {
            // Any of the caught exceptions is only logged and leaves the field null, so this call
            // returns null and the next call tries building again.
            if (sslSocketFactory == null) {
                try {
                    sslSocketFactory= SslConfigProvider.createSSLSocketFactory(x.app());
                } catch (IOException e) {
                    LogUtil.e("getSSLSocketFactory IOException " + e.toString());
                } catch (NoSuchAlgorithmException e) {
                    LogUtil.e("getSSLSocketFactory NoSuchAlgorithmException " + e.toString());
                } catch (CertificateException e) {
                    LogUtil.e("getSSLSocketFactory CertificateException " + e.toString());
                } catch (KeyStoreException e) {
                    LogUtil.e("getSSLSocketFactory KeyStoreException " + e.toString());
                } catch (IllegalAccessException e) {
                    LogUtil.e("getSSLSocketFactory IllegalAccessException " + e.toString());
                } catch (KeyManagementException e) {
                    LogUtil.e("getSSLSocketFactory KeyManagementException " + e.toString());
                }
            }
        }
        return sslSocketFactory;
    }

    /**
     * Static, so it is shared across instances; it is written only inside the class lock.
     */
    private static SSLSocketFactory sslSocketFactory;

}
