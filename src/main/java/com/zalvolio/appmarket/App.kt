/*
 * Sets up a process-wide singleton, reached through App.instance, that owns the preference and
 * browse-history managers and starts the app's helpers in a fixed order in onCreate. Once setup is
 * done, it launches a coroutine on a background IO scope. That coroutine asks UserRepository for a
 * start key. If the key is blank, it asks ApiManager how to handle the API failure and keeps any
 * returned notice in the volatile emergencyNotice field. Other classes read preferenceManager
 * through instance, so they depend on onCreate having already run.
 */
package com.zalvolio.appmarket

import android.app.Activity
import android.app.Application
import android.content.Context
import com.zalvolio.appmarket.data.local.BrowseHistoryManager
import com.zalvolio.appmarket.data.local.PreferenceManager
import com.zalvolio.appmarket.data.repository.UserRepository
import com.zalvolio.appmarket.download.AppDownloadManager
import com.zalvolio.appmarket.network.ApiManager
import com.zalvolio.appmarket.network.security.ApiEncryptor
import com.zalvolio.appmarket.util.CrashHandler
import com.zalvolio.appmarket.util.ScaleHelper
import com.zalvolio.appmarket.util.ThemeHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Application类
 */
class App : Application() {
    companion object {
        /**
         * Assigned only in onCreate. Reading it earlier throws, because it is lateinit.
         */
        lateinit var instance: App
            private set
    }
    
    lateinit var preferenceManager: PreferenceManager
    lateinit var browseHistoryManager: BrowseHistoryManager
    
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the whole scope, and
     * Dispatchers.IO keeps the startup network work off the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    
    /** 当前前台 Activity */
    var currentActivity: Activity? = null
    
    /** 紧急公告（从紧急线路获取） */
    @Volatile
    var emergencyNotice: String? = null
    
    override fun onCreate() {
        super.onCreate()
        // Set first so that every initializer below that reaches App.instance finds it.
        instance = this
        
        // 初始化SharedPreferences
        preferenceManager = PreferenceManager(this)
        preferenceManager.markDonationSessionStarted()
        
        // 初始化主题设置
        ThemeHelper.applyCurrentTheme()
        
        // 初始化浏览记录管理器
        browseHistoryManager = BrowseHistoryManager(this)
        
        // 初始化屏幕适配
        ScaleHelper.init(this)
        
        // 初始化异常捕获（在加载安全库之前初始化）
        CrashHandler.getInstance().init(this)
        
        // 加载安全SO库并验证 API 地址
        loadSecurityLibrary()
        
        // 初始化下载管理器
        AppDownloadManager.init(this)
        
        // 后台获取 startKey，若失败则尝试紧急线路
        launchStartupTasks()
    }

    /**
     * 启动阶段异步任务：获取 startKey，若失败则走紧急线路
     */
    private fun launchStartupTasks() {
        scope.launch {
            // 异步获取 startKey，不阻塞冷启动
            val key = UserRepository().ensureStartKey()
            // Any blank result, whether empty or whitespace only, counts as a failure and triggers
            // the fallback route.
            if (key.isBlank()) {
                // 未获取到 startKey，尝试紧急线路
                checkApiFailure()
            }
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs after super.attachBaseContext so the base context exists before the extra dex files
        // are installed.
        androidx.multidex.MultiDex.install(this)
    }
    
    /**
     * 检查 API 失败情况，保存紧急线路返回的公告
     */
    private suspend fun checkApiFailure() {
        try {
            // Only EmergencyNotice and SwitchedToBackup write a notice. The other cases just log
            // or do nothing.
            when (val result = ApiManager.handleApiFailure()) {
                is ApiManager.ApiFailureResult.EmergencyNotice -> {
                    // 将公告保存供 MainActivity 显示
                    android.util.Log.i("App", "紧急公告: ${result.notice}")
                    emergencyNotice = result.notice
                }
                is ApiManager.ApiFailureResult.SwitchedToBackup -> {
                    android.util.Log.i("App", "已切换到紧急线路: ${result.url}")
                    // Guards against replacing an earlier notice with a blank one. The field is
                    // @Volatile because it is written on an IO thread and read elsewhere.
                    if (!result.notice.isNullOrBlank()) {
                        emergencyNotice = result.notice
                    }
                }
                is ApiManager.ApiFailureResult.NoConfig -> {
                    android.util.Log.d("App", "未配置紧急地址，请通过 Telegram 群获取")
                }
                is ApiManager.ApiFailureResult.KeepOriginal, is ApiManager.ApiFailureResult.NoBackupAvailable -> {
                    // 保持原线路
                }
            }
        } catch (e: Exception) {
        }
    }
    
    /**
     * 加载安全SO库
     */
    private fun loadSecurityLibrary() {
        try {
            // The library is loaded before ApiEncryptor.apiBaseUrl is read. If loading throws
            // UnsatisfiedLinkError, the read is skipped entirely.
            System.loadLibrary("wys-security")
            
            // 获取API Base URL，验证库是否正常加载
            try {
                // Read here only to check it and log. The value is not stored.
                val baseUrl = ApiEncryptor.apiBaseUrl
                // 验证URL不为空
                if (!baseUrl.isBlank()) {
                    android.util.Log.d("App", "Security library loaded successfully, API base URL initialized")
                }
            } catch (e: Exception) {
                // URL初始化失败时不影响应用运行
            }
        } catch (e: UnsatisfiedLinkError) {
            // SO文件加载失败，不影响应用启动
        } catch (e: Exception) {
            // 其他异常，不影响应用启动
        }
    }
}
