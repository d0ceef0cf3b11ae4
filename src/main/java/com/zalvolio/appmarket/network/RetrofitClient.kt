/*
 * Builds and holds the OkHttp clients and the cached Retrofit ApiService. apiClient and
 * downloadClient both come from createOkHttpClient and differ only in read and write timeouts.
 * Each adds the auth cookie interceptor, then the retry interceptor, so retries resend a request
 * that already carries the cookie. imageClient has neither interceptor. getApiService caches one
 * service per base URL using double-checked locking, and refreshApiService clears that cache so
 * the next call rebuilds it.
 */
package com.zalvolio.appmarket.network

import com.google.gson.GsonBuilder
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import com.zalvolio.appmarket.data.api.ApiService
import com.zalvolio.appmarket.network.security.ApiEncryptor

import java.io.IOException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit 客户端配置
 *
 * 优化特性：
 * - 连接池管理，提高连接复用率
 * - 超时控制
 * - 请求重试机制
 * - 智能日志
 */
object RetrofitClient {
    private const val TAG = "RetrofitClient"

    // 超时时间配置（秒）
    private const val TIMEOUT_CONNECT = 15L
    private const val TIMEOUT_READ = 30L
    private const val TIMEOUT_WRITE = 30L
    private const val TIMEOUT_DOWNLOAD = 60L // 下载需要更长时间

    // 连接池配置
    private const val CONNECTION_POOL_SIZE = 5
    private const val CONNECTION_KEEP_ALIVE = 30L // 秒

    // 重试配置
    private const val MAX_RETRY_ATTEMPTS = 3
    private const val RETRY_DELAY_MS = 1000L

    // 是否启用 OkHttp 日志拦截器
    private const val ENABLE_OKHTTP_LOGGING = false

    @Volatile
    private var retrofit: Retrofit? = null

    @Volatile
    private var cachedApiService: ApiService? = null

    @Volatile
    private var cachedBaseUrl: String? = null

    /**
     * 获取 Gson 实例（懒加载）
     */
    private val gson by lazy {
        GsonBuilder()
            .setLenient()
            .create()
    }

    /**
     * 获取日志拦截器（懒加载）
     */
    private val loggingInterceptor by lazy {
        HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        }
    }

    /**
     * 创建 OkHttpClient（懒加载）- API 请求专用
     */
    val apiClient: OkHttpClient by lazy {
        createOkHttpClient(
            withLogging = ENABLE_OKHTTP_LOGGING,
            readTimeout = TIMEOUT_READ,
            writeTimeout = TIMEOUT_WRITE
        )
    }

    /**
     * 创建下载专用 OkHttpClient（懒加载）
     * 用于文件下载，需要更长的超时时间
     */
    val downloadClient: OkHttpClient by lazy {
        // Uses the same interceptors as apiClient but with 60-second read and write timeouts; the
        // connect timeout stays at 15 seconds.
        createOkHttpClient(
            withLogging = ENABLE_OKHTTP_LOGGING,
            readTimeout = TIMEOUT_DOWNLOAD,
            writeTimeout = TIMEOUT_DOWNLOAD
        )
    }

    /**
     * 创建图片加载专用 OkHttpClient（懒加载）
     * 用于图片加载
     */
    val imageClient: OkHttpClient by lazy {
        // Relies only on OkHttp's own retry on connection failure, with no auth cookie and no
        // retry interceptor.
        OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_CONNECT, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_WRITE, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .connectionPool(
                ConnectionPool(
                    CONNECTION_POOL_SIZE,
                    CONNECTION_KEEP_ALIVE,
                    TimeUnit.SECONDS
                )
            ).apply {
                Tls12SocketFactory.configureSsl(this)
            }
            .build()
    }

    /**
     * 创建 OkHttpClient
     */
    fun createOkHttpClient(
        withLogging: Boolean,
        readTimeout: Long,
        writeTimeout: Long
    ): OkHttpClient {
        // Each call creates its own ConnectionPool of up to 5 idle connections kept for 30
        // seconds, so clients built here share no connections.
        val builder = OkHttpClient.Builder().apply {
            // 超时配置
            connectTimeout(TIMEOUT_CONNECT, TimeUnit.SECONDS)
            readTimeout(readTimeout, TimeUnit.SECONDS)
            writeTimeout(writeTimeout, TimeUnit.SECONDS)

            // 连接失败重试
            retryOnConnectionFailure(true)

            addInterceptor(AuthCookieInterceptor)

            // 连接池配置
            connectionPool(
                ConnectionPool(
                    CONNECTION_POOL_SIZE,
                    CONNECTION_KEEP_ALIVE,
                    TimeUnit.SECONDS
                )
            )

            // 请求重试拦截器
            addInterceptor(createRetryInterceptor())

            // 日志拦截器
            if (withLogging) {
                addInterceptor(loggingInterceptor)
            }

            // 配置 TLS 1.2
            Tls12SocketFactory.configureSsl(this)
        }

        return builder.build()
    }

    /**
     * 创建重试拦截器
     */
    private fun createRetryInterceptor(): Interceptor {
        // With 3 attempts and a 1000 ms base delay, waits grow linearly. The first failure waits
        // 1000 ms and the second waits 2000 ms. After that, a third 5xx response is returned to
        // the caller, and a third I/O failure is thrown.
        return Interceptor { chain ->
            val request = chain.request()
            var exception: Exception? = null
            var tryCount = 0

            while (tryCount < MAX_RETRY_ATTEMPTS) {
                var response: Response? = null
                try {
                    response = chain.proceed(request)
                    if (response.isSuccessful) {
                        return@Interceptor response
                    }

                    if (response.code >= 500 && tryCount < MAX_RETRY_ATTEMPTS - 1) {
                        response.close()
                        tryCount++
                        // 线性递增等待
                        Thread.sleep(RETRY_DELAY_MS * tryCount)
                        continue
                    }

                    // Responses below 500 that are not 2xx, such as 404, are returned at once, as
                    // is the last 5xx.
                    return@Interceptor response
                } catch (e: Exception) {
                    exception = e
                    response?.close()

                    // An exception whose message contains "Canceled" marks a call cancelled by the
                    // caller, and it is rethrown without a retry.
                    if (e is InterruptedIOException) {
                        if (e.message?.contains("Canceled") == true) {
                            throw e
                        }
                    }
                    // Only the sleep between 5xx retries runs inside this try. An interruption
                    // during that sleep restores the thread's interrupt flag and ends the retries.
                    if (e is InterruptedException) {
                        Thread.currentThread().interrupt()
                        throw e
                    }

                    when {
                        // Every listed type is an IOException, so any I/O failure that is not a
                        // cancellation is retried; all other exceptions are rethrown at once.
                        e is SocketTimeoutException ||
                        e is UnknownHostException ||
                        e is ConnectException ||
                        e is SSLHandshakeException ||
                        e is SSLException ||
                        e is IOException -> {
                            if (e.message?.contains("Canceled") == true) {
                                throw e
                            }

                            tryCount++
                            if (tryCount >= MAX_RETRY_ATTEMPTS) {
                                throw e
                            }

                            // SSL 错误时关闭当前连接的 socket 后再重试
                            if (e is SSLException || e is SSLHandshakeException) {
                                try {
                                    val connection = chain.connection()
                                    connection?.socket()?.close()
                                } catch (ex: Exception) {
                                    // 关闭失败时忽略
                                }
                            }

                            Thread.sleep(RETRY_DELAY_MS * tryCount)
                        }
                        else -> {
                            throw e
                        }
                    }
                }
            }

            // Runs only if the loop ends without returning or throwing; it rethrows the last
            // caught exception or else reports the attempt count.
            throw exception ?: IOException("Request failed after $MAX_RETRY_ATTEMPTS attempts")
        }
    }

    /**
     * 创建 Retrofit 实例
     */
    private fun buildRetrofit(baseUrl: String): Retrofit {
        // Every Retrofit instance shares apiClient and the lenient Gson, so rebuilds differ only
        // in base URL.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(apiClient)
            .addConverterFactory(
                GsonConverterFactory.create(gson)
            )
            .build()
    }

    /**
     * 获取 ApiService 实例
     */
    fun getApiService(): ApiService {
        // On the fast path, no lock is taken: the cached service is reused while the URL it was
        // built for still equals the current ApiEncryptor.apiBaseUrl.
        val validatedBaseUrl = ApiEncryptor.apiBaseUrl
        cachedApiService?.let { service ->
            if (cachedBaseUrl == validatedBaseUrl) {
                return service
            }
        }
        return synchronized(this) {
            // The URL is read again under the lock because another thread may have rebuilt the
            // service, or the URL may have changed since the fast-path check.
            val baseUrl = ApiEncryptor.apiBaseUrl
            val currentService = cachedApiService
            if (currentService != null && cachedBaseUrl == baseUrl) {
                currentService
            } else {
                // cachedBaseUrl is written before cachedApiService, so a fast-path reader that
                // sees the new service also sees the URL it was built for.
                val newRetrofit = buildRetrofit(baseUrl)
                val service = newRetrofit.create(ApiService::class.java)
                retrofit = newRetrofit
                cachedBaseUrl = baseUrl
                cachedApiService = service
                service
            }
        }
    }

    /**
     * 刷新 ApiService 实例
     */
    fun refreshApiService() {
        // The cache is cleared under the same lock as getApiService, so any rebuild already in
        // progress finishes first. Callers that already hold a service keep their old instance.
        synchronized(this) {
            retrofit = null
            cachedBaseUrl = null
            cachedApiService = null
            // 下次调用 getApiService() 时会重新创建
        }
    }
}
