/*
 * Fetches the backup-address configuration from a fixed remote base URL, using
 * RetrofitClient.apiClient for HTTP and Gson for parsing. The Retrofit instance and its service
 * are built lazily, on the first fetchConfig call. fetchConfig runs on the IO dispatcher and gives
 * up after 5 seconds. It turns any exception into null, so callers only need to check for null.
 */
package com.zalvolio.appmarket.network

import com.zalvolio.appmarket.data.model.ApiConfigResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

/**
 * API 配置服务客户端
 *
 * 用于从外部配置服务获取备用 API 地址和智能切换策略配置
 *
 * 配置文件：url.json
 * 请求超时：5 秒
 * 响应格式：{ "urls": ["..."], "auto": false, "notice": "" }
 */
object ApiConfigClient {

    private const val CONFIG_URL = "https://config.example/raw/master/"

    /**
     * 配置服务 Retrofit 接口
     */
    interface ConfigService {
        @GET("url.json")
        suspend fun getConfig(): ApiConfigResponse
    }

    /**
     * 专用 Retrofit 实例
     */
    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(CONFIG_URL)
            .client(RetrofitClient.apiClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    private val service by lazy { retrofit.create(ConfigService::class.java) }

    /**
     * 获取 API 配置
     *
     * @return 配置响应，网络异常、超时或解析失败返回 null
     */
    suspend fun fetchConfig(): ApiConfigResponse? = withContext(Dispatchers.IO) {
        try {
            // A timeout throws TimeoutCancellationException, which is an Exception, so it is
            // caught below and also gives null.
            withTimeout(5000L) {
                service.getConfig()
            }
        } catch (e: Exception) {
            null
        }
    }
}
