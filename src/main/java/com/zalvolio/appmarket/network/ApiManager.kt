/*
 * Decides what to do when the primary API fails. handleApiFailure gets the remote config through
 * ApiConfigClient, normalizes its addresses and drops the main one. It then picks a backup, either
 * by probing each address with a HEAD request or by taking the first. It stores that backup via
 * ApiEncryptor and rebuilds the service through RetrofitClient, and reports the outcome as an
 * ApiFailureResult.
 */
package com.zalvolio.appmarket.network

import com.zalvolio.appmarket.network.security.ApiEncryptor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL

/**
 * API 管理器
 *
 * 整合 API 配置获取、备用地址切换、连接测试等完整功能
 */
object ApiManager {

    // 固定主地址（链接数组中不同于此地址的才被视为备用）
    private const val MAIN_API = "https://api.example/market/"

    private const val TAG = "ApiManager"

    /**
     * 主 API 失败后的处理结果
     */
    sealed class ApiFailureResult {
        data class SwitchedToBackup(val url: String, val notice: String?) : ApiFailureResult()
        data class EmergencyNotice(val notice: String) : ApiFailureResult()
        object NoConfig : ApiFailureResult()
        object NoBackupAvailable : ApiFailureResult()
        object KeepOriginal : ApiFailureResult()
    }

    /**
     * 规范化配置服务的 url 格式
     *
     * 规则：
     * - 空串或空白 → ""（无效）
     * - 去除首尾空白及结尾的 "/"，再补上一个 "/"
     */
    private fun normalizeConfigUrl(url: String): String {
        if (url.isNullOrBlank()) return ""
        val trimmed = url.trim().trimEnd('/')
        return "$trimmed/"
    }

    /**
     * 测试备用 API 是否可用
     *
     * 通过请求 [baseUrl] + "start/info/" 来验证该站点是否正常响应 HTTP 200。
     *
     * @param baseUrl API 基础地址（缺少结尾 "/" 时自动补上）
     * @return true 表示可用（HTTP 200），false 表示不可用
     */
    private suspend fun isBackupUrlAvailable(baseUrl: String): Boolean = withContext(Dispatchers.IO) {
        try {
            val base = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"
            val url = URL("${base}start/info/")
            val connection = url.openConnection() as HttpURLConnection
            connection.connectTimeout = 5000
            connection.readTimeout = 5000
            connection.requestMethod = "HEAD"
            connection.doInput = true

            // Reading responseCode performs the request; timeouts and I/O errors throw and yield
            // false.
            val code = connection.responseCode
            connection.disconnect()

            code == 200
        } catch (e: Exception) {
            "备用地址不可用: $baseUrl, ${e.message}"
            false
        }
    }

    /**
     * 在 URL 列表中选择第一个可用的备用地址
     *
     * 遍历列表，对每个地址进行可用性探测，返回第一个通过探测的地址。
     *
     * @param urls 候选 URL 列表
     * @return 第一个可用地址，或 null 表示无可用地址
     */
    private suspend fun selectFirstAvailableUrl(urls: List<String>): String? {
        // Probes run one after another, each waiting up to the connect and read timeouts, so
        // several dead addresses add up.
        for (url in urls) {
            if (isBackupUrlAvailable(url)) return url
            // 不可用，尝试下一个
        }
        return null
    }

    /**
     * 尝试从配置获取备用 API 并应用
     *
     * 流程：
     * 1. 从外部配置服务获取 API 配置
     * 2. 如果 auto=true，遍历 urls 列表，跳过与主地址相同的，找到第一个可用的地址作为备用
     * 3. 如果 auto=false，直接取候选列表中的第一个地址作为备用
     * 4. 切换到备用地址
     *
     * @return 切换结果：SwitchedToBackup（已切换）、EmergencyNotice（无备用但有公告）、NoConfig（无配置）、NoBackupAvailable（无可用备用）、KeepOriginal（保持原样）
     */
    suspend fun handleApiFailure(): ApiFailureResult {
        val config = ApiConfigClient.fetchConfig()
            ?: return ApiFailureResult.NoConfig

        val normalizedUrls = config.urls
            .filter { it.isNotBlank() }
            .map { normalizeConfigUrl(it) }
            .filter { it.isNotEmpty() }

        val hasNotice = !config.notice.isNullOrBlank()

        // urls 全部排除主地址后的候选列表
        val candidateUrls = normalizedUrls.filter { it != MAIN_API }

        val targetBackupUrl = if (config.auto) {
            // auto=true：逐个测试，返回第一个可用的
            selectFirstAvailableUrl(candidateUrls)
        } else {
            // auto=false：直接取第一个候选地址（不进行可用性测试）
            candidateUrls.firstOrNull()
        }

        return if (targetBackupUrl.isNullOrEmpty()) {
            // A non-blank notice wins whenever no backup was chosen; NoBackupAvailable means
            // candidates existed but every probe failed, and KeepOriginal means no candidate
            // remained.
            if (hasNotice) ApiFailureResult.EmergencyNotice(config.notice)
            else if (candidateUrls.isNotEmpty()) ApiFailureResult.NoBackupAvailable
            else ApiFailureResult.KeepOriginal
        } else {
            ApiEncryptor.setBackupUrl(targetBackupUrl)
            RetrofitClient.refreshApiService()
            ApiFailureResult.SwitchedToBackup(targetBackupUrl, config.notice)
        }
    }

    /**
     * 测试主 API 是否可用（HEAD 请求）
     */
    suspend fun isMainApiAvailable(): Boolean = withContext(Dispatchers.IO) {
        try {
            // apiBaseUrl gets no slash added here, unlike the backup probe.
            val mainUrl = URL("${ApiEncryptor.apiBaseUrl}start/info/")
            val connection = mainUrl.openConnection() as HttpURLConnection
            connection.connectTimeout = 5000
            connection.readTimeout = 5000
            connection.requestMethod = "HEAD"
            connection.doInput = true

            val responseCode = connection.responseCode
            connection.disconnect()

            responseCode == 200
        } catch (e: Exception) {
            "主 API 连接失败: ${e.message}"
            false
        }
    }

    /**
     * 手动重置为主 API 地址
     */
    fun resetToDefault() {
        // Only ApiEncryptor's address is reset; RetrofitClient.refreshApiService is not called
        // here.
        ApiEncryptor.resetToDefault()
    }
}
