/*
 * Maps a throwable to a short Chinese message by searching only its message text, never its class,
 * and most patterns are matched case-insensitively. Branches are tested top to bottom and the
 * first match wins, so a message containing both "timeout" and "404" gets the timeout text. The
 * per-operation helpers just pass a fixed context word. Only the download helper may use the
 * exception's own message instead.
 */
package com.zalvolio.appmarket.util

import com.zalvolio.appmarket.data.repository.ApiException

/**
 * 将网络异常转换为用户友好的错误提示，无需用户进行技术操作即可理解。
 */
object ErrorMessageUtil {

    /**
     * 将 Throwable 转换为友好的中文错误提示。
     *
     * @param error 原始异常
     * @param context 操作上下文，用于更精确的提示，如 "加载"、"刷新"、"上传"、"下载"、"登录"、"搜索"
     */
    fun getFriendlyMessage(error: Throwable, context: String = ""): String {
        // A null message becomes empty, matches no branch and falls through to the context-based
        // default.
        val msg = error.message ?: ""

        // Exception class names only match when they appear inside the message text. For example,
        // "Unable to resolve host" selects the DNS branch whatever the exception type.
        return when {
            // ---------- 证书验证失败 ----------
            msg.contains("CertPathValidatorException", ignoreCase = true) ||
            msg.contains("Trust anchor", ignoreCase = true) ||
            (msg.contains("certificate", ignoreCase = true) &&
                (msg.contains("invalid", ignoreCase = true) ||
                 msg.contains("untrusted", ignoreCase = true) ||
                 msg.contains("not found", ignoreCase = true))) -> {
                "网络连接失败，请检查网络设置"
            }

            // ---------- TLS/SSL 握手异常 ----------
            msg.contains("SSL handshake aborted", ignoreCase = true) ||
            msg.contains("handshake_failure", ignoreCase = true) ||
            msg.contains("SSLException", ignoreCase = true) -> {
                "网络连接失败，请稍后重试"
            }

            // ---------- DNS/主机解析失败 ----------
            msg.contains("Unable to resolve host", ignoreCase = true) ||
            msg.contains("No address associated with hostname", ignoreCase = true) ||
            msg.contains("UnknownHostException", ignoreCase = true) -> {
                "网络连接失败，请检查网络设置"
            }

            // ---------- 连接被重置/中断 ----------
            msg.contains("Connection reset by peer", ignoreCase = true) ||
            msg.contains("Connection reset", ignoreCase = true) -> {
                "网络连接中断，请稍后重试"
            }

            // ---------- 超时 ----------
            msg.contains("timeout", ignoreCase = true) ||
            msg.contains("timed out", ignoreCase = true) -> {
                "网络请求超时，请稍后重试"
            }

            // ---------- HTTP 404 资源不存在 ----------
            msg.contains("404") -> {
                when {
                    // The context word is used as a prefix, so "应用" gives "应用不存在或已被删除".
                    context.isNotEmpty() -> "${context}不存在或已被删除"
                    else -> "内容不存在"
                }
            }

            // ---------- HTTP 401 未授权（登录过期） ----------
            msg.contains("401") || msg.contains("Unauthorized", ignoreCase = true) -> {
                "登录已过期，请重新登录"
            }

            // ---------- HTTP 403 禁止访问 ----------
            msg.contains("403") || msg.contains("Forbidden", ignoreCase = true) -> {
                "访问受限，请稍后重试"
            }

            // ---------- HTTP 500 服务器错误 ----------
            msg.contains("500") || msg.contains("Internal Server Error", ignoreCase = true) -> {
                "服务器繁忙，请稍后重试"
            }

            // ---------- HTTP 502/503 服务不可用 ----------
            msg.contains("502") || msg.contains("503") ||
            msg.contains("Service Unavailable", ignoreCase = true) -> {
                "服务暂时不可用，请稍后重试"
            }

            // ---------- 网络不可用 ----------
            msg.contains("Network is unreachable", ignoreCase = true) -> {
                "网络不可用，请检查网络连接"
            }
            msg.contains("Connection refused", ignoreCase = true) -> {
                "网络连接失败，请稍后重试"
            }

            // ---------- Socket 异常 ----------
            msg.contains("SocketException", ignoreCase = true) ||
            msg.contains("SocketTimeoutException", ignoreCase = true) -> {
                "网络异常，请检查网络连接"
            }

            // ---------- JSON 解析异常 ----------
            msg.contains("JSON", ignoreCase = true) ||
            msg.contains("parse", ignoreCase = true) -> {
                "数据加载失败，请稍后重试"
            }

            // ---------- 根据操作上下文提供默认提示 ----------
            else -> when (context) {
                "加载" -> "加载失败，请检查网络连接"
                "刷新" -> "刷新失败，请检查网络连接"
                "上传" -> "上传失败，请稍后重试"
                "下载" -> "下载失败，请稍后重试"
                "登录" -> "登录失败，请稍后重试"
                "搜索" -> "搜索失败，请检查网络连接"
                else -> "网络异常，请稍后重试"
            }
        }
    }

    /**
     * 面向 UI 的错误文案：不将原始英文/堆栈直接展示给用户。
     */
    fun getLoadErrorMessage(error: Throwable): String = getFriendlyMessage(error, "加载")

    /**
     * The context word must exactly equal a key in the final when of getFriendlyMessage. Any other
     * word, including an empty one, gets the generic network text.
     */
    fun getRefreshErrorMessage(error: Throwable): String = getFriendlyMessage(error, "刷新")

    /** ApiException 的消息非空时直接使用，否则转换为友好提示 */
    fun getDownloadErrorMessage(error: Throwable): String =
        if (error is ApiException) {
            // For an ApiException, a message that is non-blank after trimming is shown as is. A
            // null or blank message falls back to the friendly "下载" text.
            val msg = error.message?.trim() ?: ""
            if (msg.isNotEmpty()) msg else getFriendlyMessage(error, "下载")
        } else {
            getFriendlyMessage(error, "下载")
        }

    /**
     * Login errors never show an ApiException's own message; they always go through the pattern
     * matching.
     */
    fun getLoginErrorMessage(error: Throwable): String = getFriendlyMessage(error, "登录")

    fun getSearchErrorMessage(error: Throwable): String = getFriendlyMessage(error, "搜索")
}
