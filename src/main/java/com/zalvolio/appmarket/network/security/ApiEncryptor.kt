/*
 * Reads the API base address from the native library, normalizes it to end in exactly one slash
 * and caches it. setBackupUrl overrides the cached value, and resetToDefault clears it so the next
 * read asks the native code again.
 */
package com.zalvolio.appmarket.network.security

object ApiEncryptor {

    @Volatile
    private var cachedUrl: String? = null

    init {
        try {
            System.loadLibrary("wys-security")
        } catch (e: UnsatisfiedLinkError) {
        }
    }

    val apiBaseUrl: String
        get() {
            if (cachedUrl == null) {
                // A failed native lookup stores an empty string, which is non-null, so the lookup
                // is not retried until resetToDefault.
                cachedUrl = try {
                    normalizeBaseUrl(getNativeApiUrl())
                } catch (e: Throwable) {
                    ""
                }
            }
            return cachedUrl ?: ""
        }

    val fallbackImageUrl: String
        get() = try {
            getNativeImageUrl()
        } catch (e: Throwable) {
            ""
        }

    /**
     * 设置备用域名。
     * 下次访问 [apiBaseUrl] 时将使用此新地址。
     */
    fun setBackupUrl(url: String) {
        cachedUrl = normalizeBaseUrl(url)
    }

    /**
     * 重置为原生内置的默认地址。
     */
    fun resetToDefault() {
        cachedUrl = null
    }

    private fun normalizeBaseUrl(url: String): String {
        return if (url.isBlank()) {
            ""
        } else {
            // Example: " host/api// " becomes "host/api/".
            url.trim().trimEnd('/') + "/"
        }
    }

    private external fun getNativeApiUrl(): String
    private external fun getNativeImageUrl(): String
}
