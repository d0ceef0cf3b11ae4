/*
 * Adds a PNG format parameter to avatar URLs from one generator host and leaves every other URL
 * unchanged.
 */
package com.zalvolio.appmarket.util

object AvatarUrlUtil {

    fun normalize(url: String?): String {
        val value = url?.trim().orEmpty()
        if (value.isBlank()) return ""

        if (!value.contains("ui-avatars.com", ignoreCase = true)) return value
        if (value.contains("format=", ignoreCase = true)) return value

        return when {
            // Appends with & when the URL already has a query and with ? when it does not.
            value.contains("?") -> "$value&format=png"
            else -> "$value?format=png"
        }
    }
}
