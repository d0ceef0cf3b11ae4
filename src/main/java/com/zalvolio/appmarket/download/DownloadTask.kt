/*
 * Holds one app download's state and turns it into display text and a flat JSON string for
 * storage. The route list is kept as a JSON string in routesJson and decoded with Gson on each
 * read, and currentRoute, currentRouteName and routeDisplayText all depend on it through
 * currentRouteIndex. toJson writes a fixed set of fields by hand, and fromJson reads them back
 * with a small scanner, filling defaults for missing or mistyped keys. The status and progress
 * strings read the mutable byte, speed, status and error fields at call time, so they always
 * reflect the latest values.
 */
package com.zalvolio.appmarket.download

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalvolio.appmarket.data.model.DownloadRoute

/**
 * 下载任务数据类
 * 使用简单JSON字符串存储
 */
data class DownloadTask(
    val appId: Int,
    val name: String,
    val version: String,
    var url: String,
    val sha256: String = "",
    val fileName: String,
    val logo: String = "",
    var totalBytes: Long = 0,
    var downloadedBytes: Long = 0,
    var status: DownloadStatus = DownloadStatus.PENDING,
    var filePath: String = "",
    var errorMsg: String = "",
    var speedBytesPerSec: Long = 0,
    /** 下载失败重试次数 */
    var retryCount: Int = 0,
    /** 缓存的线路列表 JSON */
    var routesJson: String = "",
    /** 当前使用线路下标 */
    var currentRouteIndex: Int = 0,
    /** 待失败后切换的线路下标 */
    var pendingRouteIndexes: String = "",
    /** 是否因线路失败而自动重试下载 */
    var autoSwitchRouteRetry: Boolean = false,
    /** 是否支持多线程下载 */
    val allowMultiThread: Boolean = true,
    /** 是否允许自动切换线路 */
    val allowRouteSwitch: Boolean = true
) {
    /** 当前尝试的线路信息 */
    val currentRoute: DownloadRoute?
        get() = getStoredRoutes().getOrNull(currentRouteIndex)

    /**
     * Uses the route's typeDesc when its name is empty, and gives an empty string when there is no
     * route: blank or unparsable routesJson, or an index outside the list.
     */
    val currentRouteName: String
        get() = currentRoute?.let { route ->
            route.name.ifEmpty { route.typeDesc }
        }.orEmpty()
    /** 下载进度 0-100 */
    val progress: Int
        get() = if (totalBytes > 0) (downloadedBytes * 100 / totalBytes).toInt() else 0

    /** 显示文本：已下载 / 总大小 */
    val progressText: String
        get() {
            val downloaded = formatSize(downloadedBytes)
            // The total is left out while totalBytes is 0 or less, so 524288 downloaded bytes with
            // an unknown total shows only "512.0KB".
            val total = if (totalBytes > 0) " / ${formatSize(totalBytes)}" else ""
            return "$downloaded$total"
        }

    /** 当前下载线路文本 */
    val routeDisplayText: String
        get() {
            // A finished task never shows a route name.
            if (status == DownloadStatus.COMPLETED) {
                return ""
            }
            val routeName = currentRouteName
            // A name made only of whitespace is shown as empty.
            return if (routeName.isNotBlank()) routeName else ""
        }

    /** 下载速度文本 */
    val speedText: String
        get() = if (status == DownloadStatus.DOWNLOADING && speedBytesPerSec > 0) {
            "${formatSize(speedBytesPerSec)}/s"
        } else ""

    /** 详细状态文本 */
    val statusText: String
        get() {
            // This `when` is used as a value and has no else branch, so every DownloadStatus needs
            // its own branch here.
            return when (status) {
                DownloadStatus.PENDING -> "等待中"
                DownloadStatus.DOWNLOADING -> {
                    val speed = speedText
                    // For example, 42% at 1572864 B/s gives "42%  1.5MB/s", with two spaces; with
                    // no speed it is just "42%".
                    if (speed.isNotEmpty()) "$progress%  $speed" else "$progress%"
                }
                DownloadStatus.PAUSED -> "已暂停 ${progress}%"
                DownloadStatus.COMPLETED -> "已完成"
                DownloadStatus.SWITCHING_ROUTE -> "下载失败正在更换线路尝试"
                // These are substring checks on errorMsg and the first match wins, so their order
                // decides which text is shown.
                DownloadStatus.FAILED -> when {
                    errorMsg.contains("所有线路下载失败") -> "所有线路下载失败"
                    errorMsg.contains("当前系统不支持此线路") -> "当前系统不支持此线路"
                    errorMsg.contains("网络不可用") -> "当前网络不可用"
                    else -> "下载失败请更换线路重试"
                }
            }
        }

    /**
     * Example: 1536 gives "1.5KB" and 500 gives "500B". String.format uses the default locale, so
     * the decimal separator can differ between devices.
     */
    private fun formatSize(bytes: Long): String {
        return when {
            bytes < 1024 -> "${bytes}B"
            bytes < 1024 * 1024 -> "${String.format("%.1f", bytes.toDouble() / 1024)}KB"
            // The 1024 products are Int values but stay below Int.MAX_VALUE, so comparing them
            // with the Long is correct.
            bytes < 1024 * 1024 * 1024 -> "${String.format("%.1f", bytes.toDouble() / (1024 * 1024))}MB"
            else -> "${String.format("%.2f", bytes.toDouble() / (1024 * 1024 * 1024))}GB"
        }
    }

    /**
     * Backslashes are replaced first so the backslashes added for quotes and line breaks are not
     * doubled. Other control characters are written unchanged.
     */
    private fun escapeJson(s: String): String = s
        .replace("\\", "\\\\")
        .replace("\"", "\\\"")
        .replace("\n", "\\n")
        .replace("\r", "\\r")

    /**
     * The hashes are compared only when both are non-blank. Two tasks with the same appId, version
     * and fileName match if either hash is blank.
     */
    fun isSameDownload(other: DownloadTask): Boolean {
        return appId == other.appId &&
            version == other.version &&
            fileName == other.fileName &&
            (sha256.isBlank() || other.sha256.isBlank() || sha256 == other.sha256)
    }

    /**
     * Decodes again with a new Gson on every call. A parse error or a null result gives an empty
     * list, not an exception.
     */
    fun getStoredRoutes(): List<DownloadRoute> {
        if (routesJson.isBlank()) return emptyList()
        return try {
            val type = object : TypeToken<List<DownloadRoute>>() {}.type
            Gson().fromJson(routesJson, type) ?: emptyList()
        } catch (_: Exception) {
            emptyList()
        }
    }

    /** 清理下载期间写入的线路缓存和切换标记 */
    fun clearStoredDownloadRequest() {
        // Only the route cache and switch flags are reset. Status, retryCount and the byte counts
        // stay as they are.
        routesJson = ""
        currentRouteIndex = 0
        pendingRouteIndexes = ""
        autoSwitchRouteRetry = false
    }

    /** 是否是快速线路（禁止多线程且禁止线路切换） */
    val isFastRoute: Boolean
        get() = !allowMultiThread && !allowRouteSwitch

    /**
     * errorMsg and speedBytesPerSec are not written, so a task read back through fromJson has them
     * empty and 0. Strings go through escapeJson so that parseSimpleJson can read them back.
     */
    fun toJson(): String {
        return "{" +
            "\"appId\":${appId}," +
            "\"name\":\"${escapeJson(name)}\"," +
            "\"version\":\"${escapeJson(version)}\"," +
            "\"url\":\"${escapeJson(url)}\"," +
            "\"sha256\":\"${escapeJson(sha256)}\"," +
            "\"fileName\":\"${escapeJson(fileName)}\"," +
            "\"logo\":\"${escapeJson(logo)}\"," +
            "\"totalBytes\":${totalBytes}," +
            "\"downloadedBytes\":${downloadedBytes}," +
            "\"status\":\"${status.name}\"," +
            "\"filePath\":\"${escapeJson(filePath)}\"," +
            "\"retryCount\":${retryCount}," +
            "\"routesJson\":\"${escapeJson(routesJson)}\"," +
            "\"currentRouteIndex\":${currentRouteIndex}," +
            "\"pendingRouteIndexes\":\"${escapeJson(pendingRouteIndexes)}\"," +
            "\"autoSwitchRouteRetry\":${autoSwitchRouteRetry}," +
            "\"allowMultiThread\":${allowMultiThread}," +
            "\"allowRouteSwitch\":${allowRouteSwitch}" +
            "}"
    }

    companion object {
        /**
         * Numbers are read through Number because parseSimpleJson yields Long or Double. An
         * unknown status name falls back to PENDING, and missing keys take the constructor
         * defaults.
         */
        fun fromJson(json: String): DownloadTask? {
            return try {
                val map = parseSimpleJson(json)
                DownloadTask(
                    appId = (map["appId"] as? Number)?.toInt() ?: 0,
                    name = map["name"] as? String ?: "",
                    version = map["version"] as? String ?: "",
                    url = map["url"] as? String ?: "",
                    sha256 = map["sha256"] as? String ?: "",
                    fileName = map["fileName"] as? String ?: "",
                    logo = map["logo"] as? String ?: "",
                    totalBytes = (map["totalBytes"] as? Number)?.toLong() ?: 0,
                    downloadedBytes = (map["downloadedBytes"] as? Number)?.toLong() ?: 0,
                    status = try { DownloadStatus.valueOf(map["status"] as? String ?: "PENDING") } catch (_: Exception) { DownloadStatus.PENDING },
                    filePath = map["filePath"] as? String ?: "",
                    retryCount = (map["retryCount"] as? Number)?.toInt() ?: 0,
                    routesJson = map["routesJson"] as? String ?: "",
                    currentRouteIndex = (map["currentRouteIndex"] as? Number)?.toInt() ?: 0,
                    pendingRouteIndexes = map["pendingRouteIndexes"] as? String ?: "",
                    autoSwitchRouteRetry = map["autoSwitchRouteRetry"] as? Boolean ?: false,
                    allowMultiThread = map["allowMultiThread"] as? Boolean ?: true,
                    allowRouteSwitch = map["allowRouteSwitch"] as? Boolean ?: true
                )
            } catch (_: Exception) {
                // Any other failure while building the task gives null instead of a partial task.
                null
            }
        }

        private fun parseSimpleJson(json: String): Map<String, Any?> {
            val map = mutableMapOf<String, Any?>()
            val content = json.trim().toString()
            // Input that is not wrapped in braces gives an empty map, so fromJson then returns a
            // task with all default values, not null.
            if (!content.startsWith("{") || !content.endsWith("}")) return map
            val inner = content.substring(1, content.length - 1)

            var i = 0
            while (i < inner.length) {
                // 跳过空白和逗号
                while (i < inner.length && inner[i] in " ,\n\r\t") i++
                if (i >= inner.length) break

                // 读取key
                if (inner[i] != '"') { i++; continue }
                // Steps past the opening quote of the key.
                i++
                val keyStart = i
                while (i < inner.length && inner[i] != '"') {
                    // A backslash also skips the next character, so an escaped quote does not end
                    // the key.
                    if (inner[i] == '\\') i++
                    i++
                }
                val key = unescapeJson(inner.substring(keyStart, i))
                // Steps past the closing quote of the key.
                i++ // 跳过closing quote

                // 跳过空白和冒号
                while (i < inner.length && inner[i] in " :\n\r\t") i++
                if (i >= inner.length) break

                // 读取value
                val valChar = inner[i]
                // The first character of the value picks the parser: quote, digit or minus, or the
                // first letter of true, false or null. Any other character is skipped one at a
                // time.
                when {
                    valChar == '"' -> {
                        i++
                        val valStart = i
                        // Uses the same escape skipping as the key scan, so `\"` stays inside the
                        // string value.
                        while (i < inner.length && inner[i] != '"') {
                            if (inner[i] == '\\') i++
                            i++
                        }
                        map[key] = unescapeJson(inner.substring(valStart, i))
                        i++
                    }
                    valChar.let { it in '0'..'9' } || valChar == '-' -> {
                        val valStart = i
                        // The scan accepts only digits, '.' and '-'.
                        while (i < inner.length && (inner[i] in '0'..'9' || inner[i] == '.' || inner[i] == '-')) {
                            i++
                        }
                        val numStr = inner.substring(valStart, i)
                        // Tries Long first, then Double: "12" becomes 12L and "1.5" becomes 1.5.
                        // If the text is neither, the key is stored as null.
                        map[key] = numStr.toLongOrNull()?.let { it } ?: numStr.toDoubleOrNull()?.let { it }
                    }
                    valChar == 't' -> {
                        // If the literal does not match, i is not moved, and the outer loop then
                        // skips ahead one character at a time because it is not at a quote.
                        if (i + 3 < inner.length && inner.substring(i, i + 4) == "true") {
                            map[key] = true; i += 4
                        }
                    }
                    valChar == 'f' -> {
                        if (i + 4 < inner.length && inner.substring(i, i + 5) == "false") {
                            map[key] = false; i += 5
                        }
                    }
                    valChar == 'n' -> {
                        if (i + 3 < inner.length && inner.substring(i, i + 4) == "null") {
                            map[key] = null; i += 4
                        }
                    }
                    else -> i++
                }
            }
            return map
        }

        /**
         * Undoes the four sequences that escapeJson produces, turning escaped quotes back first.
         */
        private fun unescapeJson(s: String): String = s
            .replace("\\\"", "\"")
            .replace("\\\\", "\\")
            .replace("\\n", "\n")
            .replace("\\r", "\r")
    }
}
