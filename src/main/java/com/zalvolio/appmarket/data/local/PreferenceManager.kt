/*
 * Persists the app's user session, legal-document state, display and download settings, and
 * per-app download route caches in one private SharedPreferences file. Most values are properties
 * whose getters supply defaults and whose setters write immediately. A few values are derived
 * instead of stored: pure mode can be forced by an SDK check, the large-screen pull-refresh flag
 * falls back to a layout check until the user sets it, and login-with-token combines two keys.
 * Tips and donation-prompt decisions mix persisted counters with in-memory session state, so
 * markDonationSessionStarted must run at session start before shouldShowDonationPrompt can return
 * true. Route caches are JSON strings keyed per app id that expire and delete themselves on read.
 */
package com.zalvolio.appmarket.data.local

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.velmetra.libs.ads3.SdkVersionCheck
import com.zalvolio.appmarket.util.LargeScreenLayoutHelper
import org.json.JSONObject

/**
 * SharedPreferences 管理器
 * 负责缓存用户状态和相关信息
 */
class PreferenceManager(context: Context) {

    /**
     * Preference key names and defaults. Renaming a key orphans any values already stored under
     * the old name. DEFAULT_DONATION_PROMPT_THRESHOLD also serves as the floor for the stored
     * threshold.
     */
    companion object {
        private const val PREFS_NAME = "wys_appmarket_prefs"

        private const val KEY_USER_ID = "user_id"
        private const val KEY_USERNAME = "username"
        private const val KEY_USER_EMAIL = "user_email"
        private const val KEY_USER_AVATAR = "user_avatar"
        private const val KEY_ACCESS_TOKEN = "access_token"
        private const val KEY_REFRESH_TOKEN = "refresh_token"
        private const val KEY_IS_LOGGED_IN = "is_logged_in"
        private const val KEY_START_KEY = "start_key"
        private const val KEY_AGREEMENT_ACCEPTED = "agreement_accepted"
        private const val KEY_PRIVACY_POLICY_ACCEPTED = "privacy_policy_accepted"
        private const val KEY_PRIVACY_POLICY_CONTENT = "privacy_policy_content"
        private const val KEY_PRIVACY_POLICY_VERSION = "privacy_policy_version"
        private const val KEY_DEVICE_TYPE = "device_type"
        private const val KEY_GUIDE_COMPLETED = "guide_completed"

        private const val KEY_TOS_CONTENT = "tos_content"
        private const val KEY_TOS_VERSION = "tos_version"
        private const val KEY_IMAGE_URL = "image_url"
        private const val KEY_AUTO_SWITCH_DOWNLOAD_ROUTE = "auto_switch_download_route"
        private const val KEY_SAVE_APK_TO_DOWNLOAD = "save_apk_to_download"
        private const val KEY_AUTO_INSTALL = "auto_install"
        private const val KEY_PENDING_OPEN_DOWNLOAD_PAGE = "pending_open_download_page"
        /**
         * Joined with a numeric app id to form one key per app, e.g. app 42 maps to
         * download_route_cache_42.
         */
        private const val KEY_DOWNLOAD_ROUTE_CACHE_PREFIX = "download_route_cache_"
        private const val KEY_DONATION_PROMPT_DISABLED = "donation_prompt_disabled"
        private const val KEY_NEXT_DONATION_PROMPT_THRESHOLD = "next_donation_prompt_threshold"
        private const val KEY_TOTAL_DOWNLOAD_COUNT = "total_download_count"
        private const val KEY_TIPS_CONTENT = "tips_content"
        private const val KEY_TIPS_DISMISSED_CONTENT = "tips_dismissed_content"
        private const val KEY_HORIZONTAL_APP_HEADER = "horizontal_app_header"
        private const val KEY_CATEGORY_COLUMNS = "category_columns"
        private const val KEY_PURE_MODE = "pure_mode"
        private const val KEY_LAYOUT_SCALE = "layout_scale"
        private const val KEY_FONT_SCALE = "font_scale"
        private const val KEY_DISABLE_HOME_PULL_REFRESH_ON_LARGE_SCREEN = "disable_home_pull_refresh_on_large_screen"
        private const val KEY_HOME_LOAD_LATEST = "home_load_latest"
        private const val KEY_MULTI_THREAD_DOWNLOAD = "multi_thread_download"
        private const val KEY_SHOW_HOME_TOP_BAR_IN_PC_MODE = "show_home_top_bar_in_pc_mode"  // PC模式下显示顶栏
        private const val KEY_LAST_VERSION_CODE = "last_version_code"
        private const val KEY_SWIPE_BACK = "swipe_back_enabled"  // 全局左滑返回
        private const val KEY_DISABLE_DEVICE_ABI_DETECTION = "disable_device_abi_detection"  // 设备ABI检测开关

        private const val DEFAULT_TOS_VERSION = "20251231"
        private const val DEFAULT_AUTO_SWITCH_DOWNLOAD_ROUTE = true
        private const val DEFAULT_SAVE_APK_TO_DOWNLOAD = false
        private const val DEFAULT_AUTO_INSTALL = true
        private const val DEFAULT_HORIZONTAL_APP_HEADER = false
        private const val DEFAULT_CATEGORY_COLUMNS = 2
        private const val DEFAULT_SCALE = 1.0f
        private const val DEFAULT_HOME_LOAD_LATEST = true
        private const val DEFAULT_SWIPE_BACK = true  // 默认开启左滑返回
        private const val DEFAULT_DONATION_PROMPT_THRESHOLD = 10
    }

    /**
     * Every property reads and writes through this file. The edit blocks below use the androidx
     * extension, which applies asynchronously by default, so later reads see a new value at once
     * while the disk write finishes later.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    /**
     * Used only for the large-screen fallback in disableHomePullRefreshOnLargeScreen.
     */
    private val appContext = context.applicationContext

    // 用户 ID
    var userId: Int
        get() = prefs.getInt(KEY_USER_ID, 0)
        set(value) = prefs.edit { putInt(KEY_USER_ID, value) }

    // 用户名
    var username: String
        get() = prefs.getString(KEY_USERNAME, "") ?: ""
        set(value) = prefs.edit { putString(KEY_USERNAME, value) }

    // 用户邮箱
    var userEmail: String
        get() = prefs.getString(KEY_USER_EMAIL, "") ?: ""
        set(value) = prefs.edit { putString(KEY_USER_EMAIL, value) }

    // 用户头像
    var userAvatar: String
        get() = prefs.getString(KEY_USER_AVATAR, "") ?: ""
        set(value) = prefs.edit { putString(KEY_USER_AVATAR, value) }

    /**
     * Current tip text; it is also the default argument of markTipsShownThisSession.
     */
    var tipsContent: String
        get() = prefs.getString(KEY_TIPS_CONTENT, "") ?: ""
        set(value) = prefs.edit { putString(KEY_TIPS_CONTENT, value) }

    /**
     * Last tip text the user dismissed. Only dismissTips writes it and shouldShowTips compares
     * against it, so a tip reappears as soon as its text changes.
     */
    var tipsDismissedContent: String
        get() = prefs.getString(KEY_TIPS_DISMISSED_CONTENT, "") ?: ""
        private set(value) = prefs.edit { putString(KEY_TIPS_DISMISSED_CONTENT, value) }

    var isDonationPromptDisabled: Boolean
        get() = prefs.getBoolean(KEY_DONATION_PROMPT_DISABLED, false)
        private set(value) = prefs.edit { putBoolean(KEY_DONATION_PROMPT_DISABLED, value) }

    /**
     * Download count that the total must exceed before the donation prompt shows. The setter
     * clamps to at least 10, so a value written through this class is never below that default.
     */
    var nextDonationPromptThreshold: Int
        get() = prefs.getInt(KEY_NEXT_DONATION_PROMPT_THRESHOLD, DEFAULT_DONATION_PROMPT_THRESHOLD)
        private set(value) = prefs.edit {
            putInt(KEY_NEXT_DONATION_PROMPT_THRESHOLD, value.coerceAtLeast(DEFAULT_DONATION_PROMPT_THRESHOLD))
        }

    /**
     * Persistent count of completed store downloads, changed only through
     * recordCompletedStoreDownload; negative values are clamped to 0.
     */
    var totalDownloadCount: Int
        get() = prefs.getInt(KEY_TOTAL_DOWNLOAD_COUNT, 0)
        private set(value) = prefs.edit { putInt(KEY_TOTAL_DOWNLOAD_COUNT, value.coerceAtLeast(0)) }

    var horizontalAppHeader: Boolean
        get() = prefs.getBoolean(KEY_HORIZONTAL_APP_HEADER, DEFAULT_HORIZONTAL_APP_HEADER)
        set(value) = prefs.edit { putBoolean(KEY_HORIZONTAL_APP_HEADER, value) }

    var categoryColumns: Int
        get() = prefs.getInt(KEY_CATEGORY_COLUMNS, DEFAULT_CATEGORY_COLUMNS)
        set(value) = prefs.edit { putInt(KEY_CATEGORY_COLUMNS, value) }

    var fontScale: Float
        get() = prefs.getFloat(KEY_FONT_SCALE, DEFAULT_SCALE)
        set(value) = prefs.edit { putFloat(KEY_FONT_SCALE, value) }

    var layoutScale: Float
        get() = prefs.getFloat(KEY_LAYOUT_SCALE, DEFAULT_SCALE)
        set(value) = prefs.edit { putFloat(KEY_LAYOUT_SCALE, value) }

    /**
     * While isPureModeForced is true, the getter returns true regardless of storage and the setter
     * stores true even if false was passed, so pure mode cannot be turned off.
     */
    var pureMode: Boolean
        get() = isPureModeForced || prefs.getBoolean(KEY_PURE_MODE, false)
        set(value) = prefs.edit { putBoolean(KEY_PURE_MODE, if (isPureModeForced) true else value) }

    // PC模式下是否显示顶栏
    var showHomeTopBarInPcMode: Boolean
        get() = prefs.getBoolean(KEY_SHOW_HOME_TOP_BAR_IN_PC_MODE, true)
        set(value) = prefs.edit { putBoolean(KEY_SHOW_HOME_TOP_BAR_IN_PC_MODE, value) }

    /**
     * Once a value has been written, the stored boolean wins. Until then the value is recomputed
     * on each read from the current screen, so it can differ between portrait and landscape.
     */
    var disableHomePullRefreshOnLargeScreen: Boolean
        get() {
            if (prefs.contains(KEY_DISABLE_HOME_PULL_REFRESH_ON_LARGE_SCREEN)) {
                return prefs.getBoolean(KEY_DISABLE_HOME_PULL_REFRESH_ON_LARGE_SCREEN, false)
            }
            return LargeScreenLayoutHelper.isLargeScreenLandscape(appContext)
        }
        set(value) = prefs.edit { putBoolean(KEY_DISABLE_HOME_PULL_REFRESH_ON_LARGE_SCREEN, value) }

    // 全局左滑返回
    var swipeBackEnabled: Boolean
        get() = prefs.getBoolean(KEY_SWIPE_BACK, DEFAULT_SWIPE_BACK)
        set(value) = prefs.edit { putBoolean(KEY_SWIPE_BACK, value) }

    var isPrivacyPolicyAccepted: Boolean
        get() = prefs.getBoolean(KEY_PRIVACY_POLICY_ACCEPTED, false)
        set(value) = prefs.edit { putBoolean(KEY_PRIVACY_POLICY_ACCEPTED, value) }

    var privacyPolicyContent: String
        get() = prefs.getString(KEY_PRIVACY_POLICY_CONTENT, "") ?: ""
        set(value) = prefs.edit { putString(KEY_PRIVACY_POLICY_CONTENT, value) }

    var privacyPolicyVersion: String
        get() = prefs.getString(KEY_PRIVACY_POLICY_VERSION, "") ?: ""
        set(value) = prefs.edit { putString(KEY_PRIVACY_POLICY_VERSION, value) }

    var deviceType: String
        get() = prefs.getString(KEY_DEVICE_TYPE, "") ?: ""
        set(value) = prefs.edit { putString(KEY_DEVICE_TYPE, value) }

    // 禁用设备ABI检测
    var disableDeviceAbiDetection: Boolean
        get() = prefs.getBoolean(KEY_DISABLE_DEVICE_ABI_DETECTION, false)
        set(value) = prefs.edit { putBoolean(KEY_DISABLE_DEVICE_ABI_DETECTION, value) }


    var isGuideCompleted: Boolean
        get() = prefs.getBoolean(KEY_GUIDE_COMPLETED, false)
        set(value) = prefs.edit { putBoolean(KEY_GUIDE_COMPLETED, value) }

    var tosContent: String
        get() = prefs.getString(KEY_TOS_CONTENT, "") ?: ""
        set(value) = prefs.edit { putString(KEY_TOS_CONTENT, value) }

    /**
     * An absent key and a blank write both resolve to DEFAULT_TOS_VERSION, so callers never see an
     * empty version.
     */
    var tosVersion: String
        get() = prefs.getString(KEY_TOS_VERSION, DEFAULT_TOS_VERSION) ?: DEFAULT_TOS_VERSION
        set(value) = prefs.edit {
            putString(KEY_TOS_VERSION, if (value.isBlank()) DEFAULT_TOS_VERSION else value)
        }

    var imageUrl: String
        get() = prefs.getString(KEY_IMAGE_URL, "") ?: ""
        set(value) = prefs.edit { putString(KEY_IMAGE_URL, value) }

    var autoSwitchDownloadRoute: Boolean
        get() = prefs.getBoolean(KEY_AUTO_SWITCH_DOWNLOAD_ROUTE, DEFAULT_AUTO_SWITCH_DOWNLOAD_ROUTE)
        set(value) = prefs.edit { putBoolean(KEY_AUTO_SWITCH_DOWNLOAD_ROUTE, value) }

    // 多线程下载开关
    var multiThreadDownloadEnabled: Boolean
        get() = prefs.getBoolean(KEY_MULTI_THREAD_DOWNLOAD, true)
        set(value) = prefs.edit { putBoolean(KEY_MULTI_THREAD_DOWNLOAD, value) }

    var saveApkToDownload: Boolean
        get() = prefs.getBoolean(KEY_SAVE_APK_TO_DOWNLOAD, DEFAULT_SAVE_APK_TO_DOWNLOAD)
        set(value) = prefs.edit { putBoolean(KEY_SAVE_APK_TO_DOWNLOAD, value) }

    var autoInstall: Boolean
        get() = prefs.getBoolean(KEY_AUTO_INSTALL, DEFAULT_AUTO_INSTALL)
        set(value) = prefs.edit { putBoolean(KEY_AUTO_INSTALL, value) }

    var pendingOpenDownloadPage: Boolean
        get() = prefs.getBoolean(KEY_PENDING_OPEN_DOWNLOAD_PAGE, false)
        set(value) = prefs.edit { putBoolean(KEY_PENDING_OPEN_DOWNLOAD_PAGE, value) }

    // 首页是否加载最新应用
    var homeLoadLatest: Boolean
        get() = prefs.getBoolean(KEY_HOME_LOAD_LATEST, DEFAULT_HOME_LOAD_LATEST)
        set(value) = prefs.edit { putBoolean(KEY_HOME_LOAD_LATEST, value) }

    // 上次记录的版本号
    var lastVersionCode: Int
        get() = prefs.getInt(KEY_LAST_VERSION_CODE, 0)
        set(value) = prefs.edit { putInt(KEY_LAST_VERSION_CODE, value) }


    var startKey: String
        get() = prefs.getString(KEY_START_KEY, "") ?: ""
        set(value) = prefs.edit { putString(KEY_START_KEY, value) }


    // 访问令牌
    var accessToken: String
        get() = prefs.getString(KEY_ACCESS_TOKEN, "") ?: ""
        set(value) = prefs.edit { putString(KEY_ACCESS_TOKEN, value) }

    // 刷新令牌
    var refreshToken: String
        get() = prefs.getString(KEY_REFRESH_TOKEN, "") ?: ""
        set(value) = prefs.edit { putString(KEY_REFRESH_TOKEN, value) }

    // 是否已登录
    var isLoggedIn: Boolean
        get() = prefs.getBoolean(KEY_IS_LOGGED_IN, false)
        set(value) = prefs.edit { putBoolean(KEY_IS_LOGGED_IN, value) }

    /**
     * True only when the logged-in flag is set and a non-blank access token is stored; a flag left
     * true after the token was cleared yields false.
     */
    val isLoggedInWithToken: Boolean
        get() = isLoggedIn && !accessToken.isBlank()

    /**
     * Evaluated on every read rather than cached. Whatever the SDK check returns drives both
     * pureMode's getter and its setter.
     */
    val isPureModeForced: Boolean
        get() = SdkVersionCheck.isLegacyAndroidWithDefaults(SdkVersionCheck.instance, 0, 1, null)

    // 用户协议是否已同意
    var isAgreementAccepted: Boolean
        get() = prefs.getBoolean(KEY_AGREEMENT_ACCEPTED, false)
        set(value) = prefs.edit { putBoolean(KEY_AGREEMENT_ACCEPTED, value) }

    /**
     * 清除用户数据并标记为未登录
     */
    fun clearUserData() {
        // One edit so all removals are applied together. The logged-in flag is written as false
        // rather than removed, and settings and agreement keys are left untouched.
        prefs.edit {
            remove(KEY_USER_ID)
            remove(KEY_USERNAME)
            remove(KEY_USER_EMAIL)
            remove(KEY_USER_AVATAR)
            remove(KEY_ACCESS_TOKEN)
            remove(KEY_REFRESH_TOKEN)
            putBoolean(KEY_IS_LOGGED_IN, false)
        }
    }

    /**
     * 保存用户信息并标记为已登录
     */
    fun saveUserInfo(userId: Int, name: String, email: String, avatar: String?) {
        // Marks the user as logged in but leaves tokens alone, so saveTokens must also be called
        // for isLoggedInWithToken to become true. A null avatar is stored as an empty string.
        prefs.edit {
            putInt(KEY_USER_ID, userId)
            putString(KEY_USERNAME, name)
            putString(KEY_USER_EMAIL, email)
            putString(KEY_USER_AVATAR, avatar ?: "")
            putBoolean(KEY_IS_LOGGED_IN, true)
        }
    }

    /**
     * 保存访问令牌和刷新令牌
     */
    fun saveTokens(access: String, refresh: String) {
        // Does not change the logged-in flag.
        prefs.edit {
            putString(KEY_ACCESS_TOKEN, access)
            putString(KEY_REFRESH_TOKEN, refresh)
        }
    }

    /**
     * Blank text is ignored. The text is recorded persistently, which hides it in later sessions,
     * and for the current session.
     */
    fun dismissTips(content: String) {
        if (content.isBlank()) return
        tipsDismissedContent = content
        this.tipsShownContentThisSession = content
    }

    /**
     * Hides the given text, by default the current tipsContent, only for the lifetime of this
     * instance; nothing is persisted.
     */
    fun markTipsShownThisSession(content: String = tipsContent) {
        tipsShownContentThisSession = content
    }

    /**
     * Snapshots the persisted total and rearms the prompt. Without this call
     * downloadCountAtSessionStart stays 0, and since the threshold is at least 10,
     * shouldShowDonationPrompt returns false.
     */
    fun markDonationSessionStarted() {
        downloadCountAtSessionStart = totalDownloadCount
        hasShownDonationPromptThisSession = false
    }

    /**
     * Increments the persisted total and returns the new value, e.g. 11 becomes 12 and 12 is
     * returned.
     */
    fun recordCompletedStoreDownload(): Int {
        val count = totalDownloadCount + 1
        totalDownloadCount = count
        return count
    }

    /**
     * Returns false for blank text, for text already shown or dismissed in this session, and for
     * text equal to the persistently dismissed tip; otherwise it returns true.
     */
    fun shouldShowTips(newTips: String): Boolean {
        if (newTips.isBlank()) return false
        if (tipsShownContentThisSession == newTips) return false
        return tipsDismissedContent != newTips
    }

    /**
     * Persists the opt-out and also blocks the prompt for the current session.
     */
    fun disableDonationPromptForever() {
        isDonationPromptDisabled = true
        hasShownDonationPromptThisSession = true
    }

    /**
     * Doubles the persisted threshold, e.g. 10 to 20, then 40, and suppresses the prompt for the
     * rest of the session.
     */
    fun postponeDonationPrompt() {
        nextDonationPromptThreshold *= 2
        hasShownDonationPromptThisSession = true
    }

    // 会话开始时的累计下载数，提示只在其已超过阈值时出现
    private var downloadCountAtSessionStart: Int = 0

    /**
     * Both counts must exceed the threshold, so a session that crosses it midway does not prompt
     * until the next session. Example: with threshold 10, a session started at 11 with a total now
     * at 12 returns true; a session started at 9 with a total of 12 returns false.
     */
    fun shouldShowDonationPrompt(): Boolean {
        if (isDonationPromptDisabled || hasShownDonationPromptThisSession) return false
        val threshold = nextDonationPromptThreshold
        return totalDownloadCount > threshold && downloadCountAtSessionStart > threshold
    }

    fun markDonationPromptShownThisSession() {
        hasShownDonationPromptThisSession = true
    }

    /**
     * Held in memory only. markDonationSessionStarted resets it to false, and
     * disableDonationPromptForever, postponeDonationPrompt and markDonationPromptShownThisSession
     * set it to true.
     */
    var hasShownDonationPromptThisSession: Boolean = false

    /**
     * Null until a tip is shown or dismissed; held in memory, so it is lost with this instance.
     */
    private var tipsShownContentThisSession: String? = null

    private fun getDownloadRouteCacheKey(appId: Int): String {
        return KEY_DOWNLOAD_ROUTE_CACHE_PREFIX + appId
    }

    /**
     * Returns null for a non-positive id or a missing entry. A stored entry that fails to parse,
     * has blank routesJson, has a non-positive cachedAt or is older than maxAgeMs is deleted
     * before null is returned. Example: with maxAgeMs 3,600,000, an entry cached 4,000,000 ms ago
     * is expired.
     */
    fun getDownloadRouteCache(appId: Int, maxAgeMs: Long): DownloadRouteCache? {
        if (appId <= 0) return null
        val raw = prefs.getString(getDownloadRouteCacheKey(appId), null) ?: return null

        return try {
            val json = JSONObject(raw)
            // optString returns an empty string for an absent key, which takeIf turns into null. A
            // missing appId falls back to the requested id.
            val cache = DownloadRouteCache(
                appId = json.optInt("appId", appId),
                sha256 = json.optString("sha256").takeIf { !it.isNullOrBlank() },
                fastKey = json.optString("fastKey").takeIf { !it.isNullOrBlank() },
                fastName = json.optString("fastName").takeIf { !it.isNullOrBlank() },
                routesJson = json.optString("routesJson"),
                usedNum = json.optInt("usedNum", 0),
                maxNum = json.optInt("maxNum", 0),
                cachedAt = json.optLong("cachedAt", 0L)
            )
            // A missing cachedAt reads as 0 and therefore counts as expired.
            val isExpired = cache.cachedAt <= 0L || (System.currentTimeMillis() - cache.cachedAt) > maxAgeMs
            if (cache.routesJson.isBlank() || isExpired) {
                clearDownloadRouteCache(appId)
                null
            } else {
                cache
            }
        } catch (_: Exception) {
            // Malformed JSON is handled like an expired entry and removed, so it is not parsed
            // again on the next read.
            clearDownloadRouteCache(appId)
            null
        }
    }

    /**
     * Entries with a non-positive id or blank routesJson are skipped without notice, matching the
     * checks on read. cachedAt is stored as given, so an entry saved with 0 is treated as expired
     * when read.
     */
    fun saveDownloadRouteCache(cache: DownloadRouteCache) {
        if (cache.appId <= 0 || cache.routesJson.isBlank()) return
        val payload = JSONObject().apply {
            put("appId", cache.appId)
            // Passing a null value to org.json's put leaves the key absent; on read it comes back
            // empty and becomes null.
            put("sha256", cache.sha256)
            put("fastKey", cache.fastKey)
            put("fastName", cache.fastName)
            put("routesJson", cache.routesJson)
            put("usedNum", cache.usedNum)
            put("maxNum", cache.maxNum)
            put("cachedAt", cache.cachedAt)
        }.toString()
        prefs.edit {
            putString(getDownloadRouteCacheKey(cache.appId), payload)
        }
    }

    /**
     * A non-positive id is ignored; otherwise only that app's entry is removed.
     */
    fun clearDownloadRouteCache(appId: Int) {
        if (appId <= 0) return
        prefs.edit {
            remove(getDownloadRouteCacheKey(appId))
        }
    }
}
