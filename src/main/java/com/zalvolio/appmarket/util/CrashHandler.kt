/*
 * Installs itself as the process-wide uncaught exception handler. On a crash it formats a report,
 * saves it to shared preferences, opens CrashActivity with the same report and kills the process.
 * init must run first, because it sets the context the handler uses later.
 */
package com.zalvolio.appmarket.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Process
import com.zalvolio.appmarket.ui.CrashActivity
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 全局崩溃捕获，将异常信息写入 SharedPreferences，供 CrashActivity 展示。
 */
class CrashHandler private constructor() : Thread.UncaughtExceptionHandler {

    private lateinit var context: Context
    private var defaultHandler: Thread.UncaughtExceptionHandler? = null

    companion object {
        private const val KEY_CRASH_LOG = "crash_log"
        /**
         * A single eagerly created instance, so repeated init calls reinstall the same handler.
         */
        private val instance = CrashHandler()
        fun getInstance(): CrashHandler = instance
    }

    fun init(context: Context) {
        this.context = context.applicationContext
        // The previous default handler is stored before this one replaces it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    @SuppressLint("ApplySharedPref")
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        val crashLog = buildCrashLog(thread, throwable)
        // commit writes synchronously, whereas an asynchronous apply could be lost when the
        // process is killed a few lines below. Failures are swallowed so that the activity launch
        // and the kill still happen.
        try {
            context.getSharedPreferences("wys_appmarket_prefs", Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_CRASH_LOG, crashLog)
                .commit() // 同步写入，进程立即 kill
        } catch (_: Exception) {}
        try {
            context.startActivity(Intent(context, CrashActivity::class.java).apply {
                // NEW_TASK is needed to start an activity from a non-activity context, and
                // CLEAR_TASK removes the crashed task's activities.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                putExtra(KEY_CRASH_LOG, crashLog)
            })
        } catch (_: Exception) {}
        Process.killProcess(Process.myPid())
        System.exit(1)
    }

    /**
     * The report is a header with time, device, OS, app version and thread name, followed by the
     * full stack trace, including causes, as printed by printStackTrace.
     */
    private fun buildCrashLog(thread: Thread, throwable: Throwable): String {
        val sw = StringWriter()
        throwable.printStackTrace(PrintWriter(sw))
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
        val device = "${Build.BRAND} ${Build.MODEL}"
        val os = "Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"
        val version = "4.1 (4100)"
        return buildString {
            appendLine("========== 崩溃日志 ==========")
            appendLine()
            appendLine("时间: $time")
            appendLine("设备: $device")
            appendLine("系统: $os")
            appendLine("应用版本: $version")
            appendLine("线程: ${thread.name}")
            appendLine()
            appendLine("========== 异常信息 ==========")
            appendLine()
            append(sw.toString())
        }
    }
}
