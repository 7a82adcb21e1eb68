/*
 * Wraps the platform's SSL socket factory so that every socket it hands out has TLS 1.1 and 1.2
 * switched on where the socket supports them. The constructor builds a TLS context that trusts the
 * system store through getTrustManager and keeps that context's socket factory as the delegate.
 * Every createSocket overload passes straight to the delegate and then through enableTLS, while
 * the cipher-suite queries are forwarded unchanged. getTrustManager is public and static, so a
 * caller can pair the same trust manager with this factory.
 */
package com.tencent.jooxlite.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Socket factory that turns on TLS 1.1 and 1.2 on every socket it makes (older Android versions
 * support them but leave them off). Trust comes from the system trust store.
 */
public class TLSSocketFactory extends SSLSocketFactory {
    private static final String[] TLS_PROTOCOLS = {"TLSv1.1", "TLSv1.2"};
    /**
     * Socket factory of the TLS context built in the constructor; it does the real socket work for
     * every overload.
     */
    private final SSLSocketFactory delegate;

    public TLSSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers and a null random source leave the context's defaults in place, so
            // only the trust side is set here.
            context.init(null, new TrustManager[]{getTrustManager()}, null);
            delegate = context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // A missing TLS algorithm makes construction fail with an unchecked exception instead
            // of leaving the delegate unset.
            throw new IllegalStateException("No TLS context", e);
        }
    }

    /**
     * The system's default X509 trust manager, or null when there is none.
     */
    public static X509TrustManager getTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null key store makes the factory load the system's default trust store; the first
            // X509 manager it yields is the one returned.
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (GeneralSecurityException e) {
            return null;
        }
        return null;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket() throws IOException {
        return enableTLS(delegate.createSocket());
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return enableTLS(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTLS(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTLS(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTLS(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTLS(delegate.createSocket(address, port, localAddress, localPort));
    }

    /**
     * Adds the TLS protocols the socket supports to the ones it has enabled.
     */
    private Socket enableTLS(Socket socket) {
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            List<String> supported = Arrays.asList(sslSocket.getSupportedProtocols());
            List<String> enabled = new ArrayList<>(Arrays.asList(sslSocket.getEnabledProtocols()));
            for (String protocol : TLS_PROTOCOLS) {
                // Protocols the socket cannot do are skipped, because setEnabledProtocols rejects
                // names the socket does not support, and protocols already on are not added twice.
                // Example: enabled [TLSv1] with supported [TLSv1, TLSv1.1, TLSv1.2] becomes
                // [TLSv1, TLSv1.1, TLSv1.2].
                if (supported.contains(protocol) && !enabled.contains(protocol)) {
                    enabled.add(protocol);
                }
            }
            sslSocket.setEnabledProtocols(enabled.toArray(new String[0]));
        }
        // Sockets that are not SSLSocket come back unchanged.
        return socket;
    }
}
