/*
 * Builds OkHttp clients that share fixed timeouts and the AuthCookieInterceptor, and turns network
 * exceptions into Chinese diagnostic text. createClientWithFallback first passes its builder to
 * Tls12SocketFactory.configureSsl. If that throws, createFallbackSslConfig applies a connection
 * spec list and a socket factory chosen by SDK level. createInsecureClient builds a separate
 * client whose spec list includes CLEARTEXT, MODERN_TLS and COMPATIBLE_TLS, and returns a bare
 * client if its SSL setup throws. The object holds no mutable state, so each call builds a fresh
 * OkHttpClient.
 */
package com.zalvolio.appmarket.network

import android.os.Build
import okhttp3.TlsVersion
import okhttp3.ConnectionPool
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.TrustManager

/**
 * 网络降级配置
 * 当TLS 1.2连接失败时，提供降级策略
 */
object NetworkFallback {

    private const val TAG = "NetworkFallback"

    /**
     * 创建兼容性较好的OkHttp客户端
     * 标准SSL配置失败时使用降级方案
     */
    fun createClientWithFallback(): OkHttpClient {
        // apply runs the block with the builder as this, so the same builder goes to whichever SSL
        // path runs before build(). An exception from configureSsl is caught and replaced by the
        // fallback, so it never reaches the caller.
        return OkHttpClient.Builder().apply {
            // 基础配置
            connectTimeout(15, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)

            // 连接失败时重试
            retryOnConnectionFailure(true)

            // 认证拦截器 - 自动添加Cookie
            addInterceptor(AuthCookieInterceptor)

            // 连接池配置
            connectionPool(ConnectionPool(3, 60, TimeUnit.SECONDS))

            // 多层SSL配置策略
            try {
                // 第一层：标准配置
                Tls12SocketFactory.configureSsl(this)
            } catch (e: Exception) {
                // 第二层：降级配置
                createFallbackSslConfig(this)
            }
        }.build()
    }

    /**
     * 降级SSL配置
     * 当标准配置失败时使用，尝试多个TLS版本
     */
    private fun createFallbackSslConfig(builder: OkHttpClient.Builder) {
        try {
            // SDK_INT is read once and used for both the spec choice and the socket factory choice
            // below, so the two branches always agree.
            val sdkInt = Build.VERSION.SDK_INT

            // Below API 21, the first spec is MODERN_TLS widened to TLS 1.2, 1.1 and 1.0 with TLS
            // extensions on. MODERN_TLS, CLEARTEXT and COMPATIBLE_TLS follow it, and OkHttp
            // matches each connection against this list.
            if (sdkInt < Build.VERSION_CODES.LOLLIPOP) {
                // Android 5.0 以下特殊处理：尝试多个TLS版本
                val specs = listOf(
                    // 允许 TLS 1.0 - 1.2
                    ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(
                            TlsVersion.TLS_1_2,
                            TlsVersion.TLS_1_1,
                            TlsVersion.TLS_1_0,
                        )
                        .allEnabledCipherSuites()
                        .supportsTlsExtensions(true)
                        .build(),
                    // 兼容性配置
                    ConnectionSpec.MODERN_TLS,
                    ConnectionSpec.CLEARTEXT,
                    ConnectionSpec.COMPATIBLE_TLS,
                )

                // connectionSpecs replaces any spec list already set on this builder.
                builder.connectionSpecs(specs)
            } else {
                // Android 5.0+ 使用标准配置
                val specs = listOf(
                    ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(
                            TlsVersion.TLS_1_2,
                            TlsVersion.TLS_1_1,
                            TlsVersion.TLS_1_0,
                        )
                        .allEnabledCipherSuites()
                        .build(),
                    ConnectionSpec.COMPATIBLE_TLS,
                )
                // On API 21 and up there is no CLEARTEXT entry, so a client built through this
                // branch will not accept plain http URLs.
                builder.connectionSpecs(specs)
            }

            // 配置信任管理器
            val sslContext = SSLContext.getInstance("TLS")
            val trustManagers = arrayOf<TrustManager>(Tls12SocketFactory.getSystemTrustManager())
            // The context gets the system trust manager and no key managers. A null random source
            // lets the provider use its default.
            sslContext.init(null, trustManagers, null)

            // Below API 21 the context's factory is wrapped in Tls12SocketFactory. Both branches
            // pass the same system trust manager to OkHttp alongside the factory.
            if (sdkInt < Build.VERSION_CODES.LOLLIPOP) {
                builder.sslSocketFactory(
                    Tls12SocketFactory(sslContext.socketFactory),
                    Tls12SocketFactory.getSystemTrustManager(),
                )
            } else {
                builder.sslSocketFactory(
                    sslContext.socketFactory,
                    Tls12SocketFactory.getSystemTrustManager(),
                )
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 创建备用客户端（仅用于故障转移）
     */
    fun createInsecureClient(): OkHttpClient {
        // If any step of the SSL setup throws, the catch returns a client with only timeouts and
        // the interceptor. Its spec list and socket factory stay at OkHttp's defaults.
        return try {
            val trustManager = Tls12SocketFactory.getSystemTrustManager()
            val sslContext = SSLContext.getInstance("TLS")
            // Unlike the fallback path, this context is given an explicit SecureRandom.
            sslContext.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())

            OkHttpClient.Builder().apply {
                connectTimeout(15, TimeUnit.SECONDS)
                readTimeout(30, TimeUnit.SECONDS)
                writeTimeout(30, TimeUnit.SECONDS)
                retryOnConnectionFailure(true)
                addInterceptor(AuthCookieInterceptor)
                sslSocketFactory(
                    sslContext.socketFactory,
                    trustManager,
                )
                // 允许所有协议，增加兼容性
                connectionSpecs(
                    listOf(
                        ConnectionSpec.CLEARTEXT, // CLEARTEXT（HTTP）
                        ConnectionSpec.MODERN_TLS, // MODERN_TLS
                        ConnectionSpec.COMPATIBLE_TLS, // COMPATIBLE_TLS（包括SSL）
                    ),
                )
            }.build()
        } catch (e: Exception) {
            OkHttpClient.Builder().apply {
                connectTimeout(15, TimeUnit.SECONDS)
                readTimeout(30, TimeUnit.SECONDS)
                // This client sets no writeTimeout or retry option, so both stay at the builder's
                // defaults.
                addInterceptor(AuthCookieInterceptor)
            }.build()
        }
    }

    /**
     * 诊断问题
     * 提供详细的错误诊断信息
     */
    fun diagnoseConnectionIssues(throwable: Throwable): String {
        // Exceptions are matched by type in the order written. For SSLHandshakeException, the
        // message text selects one of three strings. A null message skips both contains checks and
        // lands in the generic handshake text, where the template prints "null".
        return when (throwable) {
            is SSLHandshakeException -> {
                // For example, a message containing both "Connection reset by peer" and
                // "handshake_failure" gets the server-disconnect text, because this check runs
                // first.
                if (throwable.message?.contains("Connection reset by peer") == true) {
                    """
                    服务器主动断开连接，可能原因：
                    1. 服务器负载过高
                    2. 不支持的TLS版本
                    3. 证书验证失败
                    建议：稍后重试或检查网络环境
                    """.trimIndent()
                } else if (throwable.message?.contains("handshake_failure") == true) {
                    """
                    SSL握手失败，可能原因：
                    1. 不支持的密码套件
                    2. TLS版本不匹配
                    3. 服务器配置问题
                    """.trimIndent()
                } else {
                    "SSL握手异常: ${throwable.message}"
                }
            }

            is java.net.SocketTimeoutException -> {
                """
                连接超时，可能原因：
                1. 网络环境差
                2. 服务器响应慢
                3. 防火墙拦截
                """.trimIndent()
            }

            is java.net.UnknownHostException -> {
                """
                DNS解析失败，请检查：
                1. 网络连接是否正常
                2. DNS设置是否正确
                3. 域名是否被屏蔽
                """.trimIndent()
            }

            is java.net.ConnectException -> {
                """
                连接被拒绝，可能原因：
                1. 服务器未运行
                2. 端口被阻断
                3. 防火墙设置
                """.trimIndent()
            }

            else -> {
                "网络连接异常: ${throwable.message}"
            }
        }
    }
}
