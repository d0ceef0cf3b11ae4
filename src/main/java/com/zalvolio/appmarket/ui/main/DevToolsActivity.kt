package com.zalvolio.appmarket.ui.main

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.zalvolio.appmarket.App
import com.zalvolio.appmarket.data.repository.UserRepository
import com.zalvolio.appmarket.databinding.ActivityDevToolsBinding
import com.zalvolio.appmarket.network.security.ApiEncryptor
import com.zalvolio.appmarket.ui.SwipeBackActivity
import com.zalvolio.appmarket.util.DeviceUtil
import com.zalvolio.appmarket.util.NetworkUtil
import com.zalvolio.appmarket.util.PcModeHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 开发者工具：搜索框输入 #uploadlog / #test / #debug 打开对应模式。
 */
class DevToolsActivity : SwipeBackActivity() {

    enum class Mode(val value: Int) {
        UPLOAD_LOG(1),
        TEST(2),
        DEBUG(3)
    }

    private lateinit var binding: ActivityDevToolsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDevToolsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra and any number with no matching Mode, such as 0 or 4, both fall back to
        // DEBUG, which shows every section.
        val value = intent.getIntExtra("extra_mode", Mode.DEBUG.value)
        // Matched on value, not ordinal, so reordering the enum keeps old extras working.
        val mode = Mode.values().firstOrNull { it.value == value } ?: Mode.DEBUG

        binding.iconView.setOnClickListener { finish() }
        // 日志模式只显示崩溃日志，测试模式只显示工具，调试模式两者都有。
        binding.logSection.visibility = if (mode == Mode.TEST) View.GONE else View.VISIBLE
        binding.toolsSection.visibility = if (mode == Mode.UPLOAD_LOG) View.GONE else View.VISIBLE
        binding.debugButton.visibility = if (mode == Mode.DEBUG) View.VISIBLE else View.GONE
        binding.statusText.text = "模式：${mode.name}"

        // Read once when the page opens. A crash logged while the page is open shows only after it
        // is reopened, and the copy button uses the same snapshot.
        val crashLog = getSharedPreferences("wys_appmarket_prefs", Context.MODE_PRIVATE)
            .getString("crash_log", null)
        // A blank log counts as none, both here and for the copy button.
        binding.logText.text = crashLog?.takeIf { it.isNotBlank() } ?: "暂无崩溃日志"
        binding.logButton.setOnClickListener {
            if (crashLog.isNullOrBlank()) {
                Toast.makeText(this, "暂无崩溃日志", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("crash_log", crashLog))
            Toast.makeText(this, "日志已复制，请发送给开发者", Toast.LENGTH_SHORT).show()
        }

        binding.clearCacheButton.setOnClickListener { clearCache() }
        binding.resetButton.setOnClickListener {
            App.instance.preferenceManager.isGuideCompleted = false
            binding.statusText.text = "已重置，下次启动将重新进入引导"
        }
        binding.networkButton.setOnClickListener { testNetwork() }
        binding.environmentButton.setOnClickListener { binding.statusText.text = environmentInfo() }
        // Nothing catches this, so the tap ends the app with an uncaught exception.
        binding.crashButton.setOnClickListener { throw RuntimeException("DevTools crash test") }
        binding.debugButton.setOnClickListener {
            val prefs = App.instance.preferenceManager
            // The flag is flipped and stored first, and the status text reads it back, so the text
            // shows the stored state.
            prefs.disableDeviceAbiDetection = !prefs.disableDeviceAbiDetection
            binding.statusText.text = "设备 ABI 检测：" + if (prefs.disableDeviceAbiDetection) "已关闭" else "已开启"
        }
    }

    private fun clearCache() {
        // Glide clears its memory cache on the main thread and its disk cache off it, hence the
        // split.
        Glide.get(this).clearMemory()
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                Glide.get(this@DevToolsActivity).clearDiskCache()
                // Only the entries are deleted; cacheDir itself stays. listFiles gives null if the
                // directory can't be read, and then nothing is deleted.
                cacheDir.listFiles()?.forEach { it.deleteRecursively() }
            }
            // Back on the main thread after the IO block returns, so the text appears only once
            // deletion is done.
            binding.statusText.text = "缓存已清除"
        }
    }

    private fun testNetwork() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            binding.statusText.text = "无网络连接"
            return
        }
        binding.statusText.text = "正在测试 ${ApiEncryptor.apiBaseUrl} …"
        lifecycleScope.launch {
            // This is the same start call MainActivity makes at launch. On failure the text shows
            // the error's message, which may be null.
            val result = UserRepository().start()
            binding.statusText.text = result.fold(
                onSuccess = { "接口正常：${ApiEncryptor.apiBaseUrl}" },
                onFailure = { "接口异常：${it.message}" }
            )
        }
    }

    private fun environmentInfo(): String {
        val prefs = App.instance.preferenceManager
        return listOf(
            "设备：${DeviceUtil.getDeviceName()}",
            "系统：Android ${Build.VERSION.RELEASE} (SDK ${Build.VERSION.SDK_INT})",
            "ABI：${DeviceUtil.getSupportedAbis().joinToString()}",
            "屏幕：${DeviceUtil.getScreenWidth(this)}x${DeviceUtil.getScreenHeight(this)}",
            "设备类型：${prefs.deviceType.ifBlank { "未设置" }}",
            "PC 模式：${PcModeHelper.isPcMode()}",
            "接口：${ApiEncryptor.apiBaseUrl}"
        ).joinToString("\n")
    }
}
