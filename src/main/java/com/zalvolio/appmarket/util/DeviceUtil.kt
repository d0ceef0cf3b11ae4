/*
 * Reads build properties and display metrics to describe the device: identifiers, names, ABIs,
 * screen size and a coarse screen type. getPrimaryAbi feeds both getDeviceAbi and the JSON
 * payload. getSupportedAbis supplies the list that isAppCpuCompatible checks against an app's CPU
 * bitmask. All screen measures come from the context's current display metrics, so they follow the
 * current orientation.
 */
package com.zalvolio.appmarket.util

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import kotlin.math.max
import kotlin.math.min
import org.json.JSONObject

/**
 * 设备信息工具类
 * 用于获取设备ID、品牌、型号、Android版本、支持的CPU版本号等信息
 */
object DeviceUtil {

    /**
     * Thresholds in dp for getScreenType. The two ratios are shortest/longest and width/height.
     */
    private const val SQUARE_DEVICE_MAX_DP = 420f
    private const val SQUARE_RATIO_MIN = 0.82f
    private const val PEN_MAX_WIDTH_DP = 320f
    private const val PEN_PORTRAIT_RATIO_MAX = 0.62f

    enum class ScreenType {
        ROUND_WATCH,
        SQUARE_WATCH,
        PEN_DEVICE,
        OTHER_DEVICE
    }

    /**
     * 获取设备ABI（与开始传参 CPU 同源）：API 21+ 取 SUPPORTED_ABIS 首项，否则取 CPU_ABI
     */
    private fun getPrimaryAbi(): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Gives an empty string when the array is empty.
            Build.SUPPORTED_ABIS.firstOrNull().orEmpty()
        } else {
            @Suppress("DEPRECATION")
            Build.CPU_ABI.orEmpty()
        }

    /**
     * 获取设备ABI（当前设备主CPU架构），如 arm64-v8a、armeabi-v7a
     */
    fun getDeviceAbi(): String = getPrimaryAbi()

    /**
     * 获取设备ID。优先使用 Settings.Secure.ANDROID_ID，
     * 若为空则回退到 Build.SERIAL（部分旧设备需权限）。
     */
    fun getDeviceId(context: Context): String {
        val androidId = try {
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            null
        }
        // Falls back to Build.SERIAL only when ANDROID_ID is null or its lookup threw, and to
        // "unknown" after that.
        return androidId ?: run {
            @Suppress("DEPRECATION")
            Build.SERIAL
        } ?: "unknown"
    }

    /** 获取设备名称；若型号以品牌开头则仅返回型号，否则返回「品牌 型号」 */
    fun getDeviceName(): String {
        val brand = Build.MANUFACTURER.orEmpty()
        val model = Build.MODEL.orEmpty()
        // An empty manufacturer matches any model, so the model alone is returned.
        return if (model.startsWith(brand, ignoreCase = true)) model else "$brand $model"
    }

    /**
     * 判断是否为小屏设备（宽度 < 300 dp）。
     */
    fun isSmallScreen(context: Context): Boolean {
        val dm = context.resources.displayMetrics
        // Pixels divided by density give dp. For example, 560 px at density 2.0 is 280 dp, which
        // counts as small.
        val widthDp = dm.widthPixels / dm.density
        return widthDp < 300f
    }

    fun getScreenType(context: Context): ScreenType {
        val metrics = context.resources.displayMetrics
        val widthDp = metrics.widthPixels / metrics.density
        val heightDp = metrics.heightPixels / metrics.density
        val shortestDp = min(widthDp, heightDp)
        val longestDp = max(widthDp, heightDp)
        val ratio = shortestDp / longestDp
        val portraitRatio = widthDp / heightDp

        // Checks run in order and the first match wins. A round screen can only be detected from
        // API 23.
        if (
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            context.resources.configuration.isScreenRound
        ) {
            return ScreenType.ROUND_WATCH
        }
        // For example, 240x480 dp is portrait, 240 ≤ 320 and 0.5 ≤ 0.62, so the result is
        // PEN_DEVICE.
        if (
            heightDp > widthDp &&
            widthDp <= PEN_MAX_WIDTH_DP &&
            portraitRatio <= PEN_PORTRAIT_RATIO_MAX
        ) {
            return ScreenType.PEN_DEVICE
        }
        // For example, 384x384 dp has ratio 1.0 and gives SQUARE_WATCH. 360x800 dp is too wide for
        // a pen and has ratio 0.45, so it ends as OTHER_DEVICE.
        if (shortestDp <= SQUARE_DEVICE_MAX_DP && ratio >= SQUARE_RATIO_MIN) {
            return ScreenType.SQUARE_WATCH
        }
        return ScreenType.OTHER_DEVICE
    }

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /**
     * 开始接口 device 字段：拼接机型、主板、系统版本、ABI 与屏幕尺寸的 JSON。
     */
    fun getStartDevicePayload(context: Context): String {
        val model = Build.MODEL.orEmpty()
        val board = Build.BOARD.orEmpty()
        val androidVersion = Build.VERSION.SDK_INT.toString()
        val abi = getPrimaryAbi()
        val w = getScreenWidth(context)
        val h = getScreenHeight(context)
        // Raw pixels in the current orientation, such as "1080*2400".
        val screenSize = "$w*$h"
        // JSONObject.quote adds quotes and escapes each value, so every field, including the SDK
        // level, is a JSON string.
        return buildString(192) {
            append('{')
            append("\"Model\":").append(JSONObject.quote(model)).append(',')
            append("\"Board\":").append(JSONObject.quote(board)).append(',')
            append("\"Android\":").append(JSONObject.quote(androidVersion)).append(',')
            append("\"ABI\":").append(JSONObject.quote(abi)).append(',')
            append("\"screen_size\":").append(JSONObject.quote(screenSize))
            append('}')
        }
    }

    /**
     * 获取设备支持的ABI列表（去除空项并去重）。
     * API 21+ 取 SUPPORTED_ABIS + SUPPORTED_32_BIT_ABIS + SUPPORTED_64_BIT_ABIS，否则取 CPU_ABI 与 CPU_ABI2
     *
     * @return ABI列表，如 ["arm64-v8a", "armeabi-v7a", "x86_64", "x86"]
     */
    fun getSupportedAbis(): List<String> {
        // SUPPORTED_ABIS can repeat entries from the 32-bit and 64-bit lists. distinct keeps the
        // first occurrence, so the preferred order from SUPPORTED_ABIS leads.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            (Build.SUPPORTED_ABIS.asList() +
                    Build.SUPPORTED_32_BIT_ABIS.asList() +
                    Build.SUPPORTED_64_BIT_ABIS.asList())
                .filter { abi -> abi.isNotBlank() }
                .distinct()
        } else {
            @Suppress("DEPRECATION") // API < 21 仅有 CPU_ABI/CPU_ABI2
            listOf(Build.CPU_ABI, Build.CPU_ABI2)
                .filter { abi -> abi.isNotBlank() }
                .distinct()
        }
    }

    /**
     * 判断应用CPU需求是否与设备兼容。
     * @param appCpu 安装包清单中的 CPU 位掩码：1=armeabi, 2=arm64, 4=x86
     * @param supportedAbis 当前设备支持的 ABI 列表
     * @return 若应用可安装则返回 true；若不兼容则返回 false
     */
    fun isAppCpuCompatible(appCpu: Int, supportedAbis: List<String>): Boolean {
        // A zero mask or an empty ABI list counts as compatible.
        if (appCpu == 0) return true
        if (supportedAbis.isEmpty()) return true
        // Returns true as soon as one ABI's bit is set. For example, mask 1 with
        // ["arm64-v8a","armeabi-v7a"] fails on arm64 (bit 2) and then passes on armeabi (bit 1).
        // x86_64 also maps to bit 4 through its prefix.
        for (abi in supportedAbis) {
            val compatible = when {
                abi.startsWith("arm64", ignoreCase = true) -> (appCpu and 2) != 0
                abi.startsWith("armeabi", ignoreCase = true) -> (appCpu and 1) != 0
                abi.startsWith("x86", ignoreCase = true) -> (appCpu and 4) != 0
                else -> false
            }
            if (compatible) return true
        }
        return false
    }
}
