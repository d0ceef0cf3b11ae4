package com.zalvolio.appmarket.network

import android.os.Build
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import java.net.InetAddress
import java.net.Socket
import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Android 5.0 以下默认未启用 TLS 1.1/1.2，此工厂在每个新建的 socket 上启用它们
 */
class Tls12SocketFactory(private val delegate: SSLSocketFactory) : SSLSocketFactory() {

    companion object {
        private val TLS_V12_ONLY = arrayOf("TLSv1.2", "TLSv1.1")

        /**
         * 为 OkHttpClient 配置 TLS 1.2；Android 5.0 起系统已默认启用，不做改动
         */
        fun configureSsl(builder: OkHttpClient.Builder) {
            // Returns early on API 21 and above, leaving the builder untouched.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) return
            val trustManager = getSystemTrustManager()
            val sslContext = SSLContext.getInstance("TLSv1.2")
            // Only the system trust manager is used, with no client key managers.
            sslContext.init(null, arrayOf(trustManager), null)
            builder.sslSocketFactory(Tls12SocketFactory(sslContext.socketFactory), trustManager)
            // The first spec limits MODERN_TLS to TLS 1.2 and 1.1. COMPATIBLE_TLS and CLEARTEXT
            // stay as further allowed specs.
            builder.connectionSpecs(
                listOf(
                    ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1)
                        .build(),
                    ConnectionSpec.COMPATIBLE_TLS,
                    ConnectionSpec.CLEARTEXT
                )
            )
        }

        /**
         * 系统默认的 X509 信任管理器
         */
        fun getSystemTrustManager(): X509TrustManager {
            val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // A null KeyStore loads the system's default CA store.
            factory.init(null as KeyStore?)
            return factory.trustManagers.filterIsInstance<X509TrustManager>().firstOrNull()
                ?: throw IllegalStateException("No system X509TrustManager")
        }
    }

    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    /**
     * Every overload goes through patch, so no creation path returns an unpatched socket.
     */
    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket =
        patch(delegate.createSocket(s, host, port, autoClose))

    override fun createSocket(host: String, port: Int): Socket =
        patch(delegate.createSocket(host, port))

    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket =
        patch(delegate.createSocket(host, port, localHost, localPort))

    override fun createSocket(host: InetAddress, port: Int): Socket =
        patch(delegate.createSocket(host, port))

    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket =
        patch(delegate.createSocket(address, port, localAddress, localPort))

    private fun patch(socket: Socket): Socket {
        if (socket is SSLSocket) {
            // Replaces the socket's enabled protocols with exactly the two entries in
            // TLS_V12_ONLY. Sockets that are not SSLSocket pass through unchanged.
            socket.enabledProtocols = TLS_V12_ONLY
        }
        return socket
    }
}
