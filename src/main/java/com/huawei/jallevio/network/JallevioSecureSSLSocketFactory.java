/*
 * Builds a TLS socket factory whose certificate checks are done by ContextTrustManager, and hands
 * every socket call to the factory of that SSLContext. getInstance creates the single instance
 * lazily under a class lock. Only the Context of the first successful call is used; later
 * arguments are ignored. The overrides add no behaviour of their own, so cipher suites and socket
 * options are those of the platform's TLS provider.
 */
package com.huawei.jallevio.network;

import android.content.Context;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import app.shop.ContextTrustManager;

/**
 * TLS socket factory of release builds: server chains are checked by {@link ContextTrustManager}.
 * One instance per process.
 */
public final class JallevioSecureSSLSocketFactory extends SSLSocketFactory {
    /**
     * volatile so that a thread reading it outside the lock sees a fully constructed factory,
     * which the double-checked locking in getInstance depends on.
     */
    private static volatile JallevioSecureSSLSocketFactory instance;

    /**
     * Socket factory of the SSLContext built in the constructor; every override forwards to it
     * unchanged.
     */
    private final SSLSocketFactory delegate;

    private JallevioSecureSSLSocketFactory(Context context) throws GeneralSecurityException {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // No key managers are passed, so no client certificate is offered. The array holds exactly
        // one trust manager, and a new SecureRandom serves the handshake.
        sslContext.init(null, new TrustManager[]{new ContextTrustManager(context)}, new SecureRandom());
        delegate = sslContext.getSocketFactory();
    }

    /**
     * If the constructor throws, instance stays null and the next call tries again. Once instance
     * is set, the context argument has no effect.
     */
    public static JallevioSecureSSLSocketFactory getInstance(Context context) throws GeneralSecurityException {
        if (instance == null) {
            synchronized (JallevioSecureSSLSocketFactory.class) {
                if (instance == null) {
                    instance = new JallevioSecureSSLSocketFactory(context);
                }
            }
        }
        return instance;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    /**
     * Layers TLS over an already connected socket; autoClose decides whether closing the TLS
     * socket also closes the given one.
     */
    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return delegate.createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return delegate.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return delegate.createSocket(address, port, localAddress, localPort);
    }
}
