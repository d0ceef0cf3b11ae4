/*
 * Adds a token cookie to OkHttp requests only when a non-blank access token is stored and the
 * request host matches the host of ApiEncryptor.apiBaseUrl; every other request passes through
 * unchanged.
 */
package com.zalvolio.appmarket.network

import okhttp3.Interceptor
import okhttp3.Response
import com.zalvolio.appmarket.App
import com.zalvolio.appmarket.network.security.ApiEncryptor

import java.net.URI

object AuthCookieInterceptor : Interceptor {
    private fun shouldAttachAuthCookie(requestHost: String): Boolean {
        // The base URL is parsed on every call, so a changed URL applies at once; a parse failure
        // means no cookie.
        val apiHost = try {
            URI(ApiEncryptor.apiBaseUrl).host
        } catch (_: Exception) {
            return false
        }

        return requestHost.equals(apiHost, ignoreCase = true)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val authToken = App.instance.preferenceManager.accessToken
            ?.takeIf { it.isNotBlank() }

        if (authToken.isNullOrBlank() || !shouldAttachAuthCookie(originalRequest.url.host)) {
            return chain.proceed(originalRequest)
        }

        val authenticatedRequest = originalRequest.newBuilder()
            .header("Cookie", "token=$authToken")
            .build()

        return chain.proceed(authenticatedRequest)
    }
}
