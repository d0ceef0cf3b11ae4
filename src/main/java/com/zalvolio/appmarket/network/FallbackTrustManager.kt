/*
 * Accepts a server certificate chain if either the system trust manager or the bundled one accepts
 * it. The system check runs first, and the bundled manager is consulted only when that check
 * throws CertificateException. Client chains are checked by the system manager alone.
 */
package com.zalvolio.appmarket.network

import java.security.cert.CertificateException
import java.security.cert.X509Certificate

import javax.net.ssl.X509TrustManager

class FallbackTrustManager(
    private val systemTrustManager: X509TrustManager,
    private val bundledTrustManager: X509TrustManager
) : X509TrustManager {
    override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) {
        systemTrustManager.checkClientTrusted(chain, authType)
    }

    override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) {
        try {
            systemTrustManager.checkServerTrusted(chain, authType)
        } catch (systemError: CertificateException) {
            // 系统校验失败时改用内置证书校验
            bundledTrustManager.checkServerTrusted(chain, authType)
        }
    }

    /**
     * Returns both issuer lists concatenated, system first, with no duplicates removed.
     */
    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return systemTrustManager.acceptedIssuers + bundledTrustManager.acceptedIssuers
    }
}
