package com.zalvolio.appmarket.ui.detail

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.GestureDetector
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.zalvolio.appmarket.App
import com.zalvolio.appmarket.data.model.AppInfo
import com.zalvolio.appmarket.data.model.DownloadRoute
import com.zalvolio.appmarket.data.repository.ApiException
import com.zalvolio.appmarket.data.repository.AppRepository
import com.zalvolio.appmarket.data.repository.DownloadRestrictedException
import com.zalvolio.appmarket.data.repository.DownloadVerificationRequiredException
import com.zalvolio.appmarket.data.repository.UserRepository
import com.zalvolio.appmarket.databinding.ActivityAppDetailBinding
import com.zalvolio.appmarket.databinding.DialogImageViewerBinding
import com.zalvolio.appmarket.download.AppDownloadManager
import com.zalvolio.appmarket.download.DownloadTask
import com.zalvolio.appmarket.ui.SwipeBackActivity
import com.zalvolio.appmarket.ui.user.LoginActivity
import com.zalvolio.appmarket.util.DeviceUtil
import com.zalvolio.appmarket.util.ErrorMessageUtil
import com.zalvolio.appmarket.util.FormatUtil
import com.zalvolio.appmarket.util.PcSecondaryPageLauncher

import kotlinx.coroutines.launch

/**
 * 应用详情：app/info/ 的资料、截图查看、浏览记录，以及下载线路的获取与下载入队。
 * 下载已开始时以 RESULT_OK 结束，调用方随即切到下载页。
 */
open class AppDetailActivity : SwipeBackActivity() {

    /**
     * The companion holds the intent key, the route cache lifetime and the SDK-to-version mapping.
     */
    companion object {
        const val EXTRA_APP_ID = "app_id"
        // 线路缓存的有效期
        private const val ROUTE_CACHE_MAX_AGE_MS = 10 * 60 * 1000L

        /**
         * Maps an API level to a version label, for example 3 → "1.3", 12 → "3.1", 30 → "11", 32 →
         * "12L" and 34 → "14". Zero or negative input gives "?".
         */
        fun sdkToAndroidVersion(sdk: Int): String = when (sdk) {
            in 1..3 -> "1.$sdk"
            4 -> "1.6"
            5, 6, 7 -> "2.0"
            8 -> "2.2"
            9, 10 -> "2.3"
            11, 12, 13 -> "3.${sdk - 11}"
            14, 15 -> "4.0"
            16 -> "4.1"
            17 -> "4.2"
            18 -> "4.3"
            19, 20 -> "4.4"
            21 -> "5.0"
            22 -> "5.1"
            23 -> "6.0"
            24 -> "7.0"
            25 -> "7.1"
            26 -> "8.0"
            27 -> "8.1"
            28 -> "9"
            in 29..31 -> "${sdk - 19}"
            32 -> "12L"
            33 -> "13"
            else -> if (sdk > 33) "${sdk - 20}" else "?"
        }
    }

    private lateinit var binding: ActivityAppDetailBinding
    val userRepo = UserRepository()
    val appRepo = AppRepository()
    var appId: Int = 0
        private set
    private var appInfo: AppInfo? = null

    // The route list and hash of the pending choice, kept for the route page's answer.
    private var pendingRoutes: List<DownloadRoute> = emptyList()
    private var pendingSha256: String? = null
    private var pendingFastKey: String? = null
    private var pendingFastName: String? = null

    private val routeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        val data = result.data ?: return@registerForActivityResult
        // A fast-route answer takes precedence, and any index in the same result is ignored.
        if (data.getBooleanExtra(RouteSelectionActivity.RESULT_SELECTED_FAST, false)) {
            startFastDownload()
        } else {
            val index = data.getIntExtra(RouteSelectionActivity.RESULT_SELECTED_INDEX, -1)
            // A missing index defaults to -1 and an out-of-range index also gives null, so either
            // case starts nothing.
            pendingRoutes.getOrNull(index)?.let { startDownload(it, pendingSha256, pendingRoutes, index) }
        }
    }

    private val verificationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val token = result.data?.getStringExtra(DownloadRestrictedActivity.RESULT_VERIFICATION_TOKEN)
        // A cancelled page or a blank token ends the flow here. Otherwise routes are requested
        // again with the token, and the retry flag is reset to false.
        if (result.resultCode == Activity.RESULT_OK && !token.isNullOrBlank()) {
            requestRoutes(token, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 0 is also the default when the extra is absent, so any id of 0 or below closes the page.
        appId = intent.getIntExtra(EXTRA_APP_ID, 0)
        if (appId <= 0) {
            Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        binding.coverImage.setOnClickListener { finish() }
        binding.shareIcon.setOnClickListener { shareApp() }
        binding.installButton.setOnClickListener { onDownloadClick() }
        binding.actionText.setOnClickListener { loadAppInfo() }
        loadAppInfo()
    }

    private fun loadAppInfo() {
        binding.progressBar.visibility = View.VISIBLE
        binding.scrollView.visibility = View.GONE
        binding.actionText.visibility = View.GONE
        // A blank access token is sent as null, so the info request is made without a login.
        val token = App.instance.preferenceManager.accessToken.takeIf { it.isNotBlank() }
        // lifecycleScope cancels this work when the activity is destroyed, so the views are not
        // touched afterwards.
        lifecycleScope.launch {
            val result = appRepo.getAppInfo(appId, token)
            binding.progressBar.visibility = View.GONE
            result.onSuccess { info ->
                appInfo = info
                binding.scrollView.visibility = View.VISIBLE
                bindAppInfo(info)
                recordAppBrowse(info)
            }.onFailure { e ->
                binding.actionText.text = ErrorMessageUtil.getLoadErrorMessage(e) + "，点击重试"
                binding.actionText.visibility = View.VISIBLE
            }
        }
    }

    private fun bindAppInfo(info: AppInfo) {
        val imageUrl = App.instance.preferenceManager.imageUrl
        binding.nameText.text = info.name
        binding.titleText.text = info.name
        binding.versionText.text = "版本：${info.version}"
        binding.sizeText.text = "大小：${FormatUtil.formatFileSize(info.size)}"
        binding.categoryText.text = info.category
        binding.downloadCountText.text = "下载 ${info.down}"
        binding.ratingText.text = "浏览 ${info.watch}"
        binding.tagText.visibility = if (info.star) View.VISIBLE else View.GONE
        binding.developerText.text = info.username
        binding.developerText.setOnClickListener {
            if (info.uid > 0) PcSecondaryPageLauncher.startUserDetail(this, info.uid)
        }
        // The long description falls back to the short info text when it is blank.
        binding.descriptionText.text = info.content.ifBlank { info.info }
        binding.changelogText.text = info.changelog.ifBlank { "暂无更新说明" }
        binding.updateTimeText?.text = "更新时间：${info.updateTime}"
        binding.requirementsText.text = buildRequirements(info)
        // The icon is loaded only when both the base URL and the logo path are non-empty;
        // otherwise the layout's default stays.
        if (imageUrl.isNotBlank() && info.logo.isNotBlank()) {
            Glide.with(this).load(imageUrl + info.logo).into(binding.appIcon)
        }
        bindScreenshots(imageUrl, info.images.orEmpty())
        resetDownloadButton()
    }

    /**
     * 兼容性说明：系统版本、架构与屏幕；设置未关闭 ABI 检测时按设备 ABI 判断 CPU 兼容。
     */
    private fun buildRequirements(info: AppInfo): String {
        val lines = mutableListOf<String>()
        if (info.minSdk > 0) lines += "最低兼容: 安卓 ${sdkToAndroidVersion(info.minSdk)} (API ${info.minSdk}+)"
        if (info.targetSdk > 0) lines += "目标SDK: 安卓 ${sdkToAndroidVersion(info.targetSdk)} (API ${info.targetSdk})"
        if (info.arch.isNotBlank()) lines += "CPU架构: ${info.arch}"
        if (info.display.isNotBlank()) lines += "适配屏幕: ${info.display}"
        if (info.sys.isNotBlank()) lines += "适配系统: ${info.sys}"
        // This check is skipped entirely when the setting disables ABI detection.
        if (!App.instance.preferenceManager.disableDeviceAbiDetection &&
            !DeviceUtil.isAppCpuCompatible(info.cpu, DeviceUtil.getSupportedAbis())
        ) {
            lines += "当前设备架构（${DeviceUtil.getDeviceAbi()}）可能无法安装此应用"
        }
        // When minSdk is 0 (unknown), this warning never appears.
        if (info.minSdk > android.os.Build.VERSION.SDK_INT) {
            lines += "当前系统版本低于应用最低要求"
        }
        return lines.joinToString("\n")
    }

    private fun bindScreenshots(imageUrl: String, images: List<String>) {
        // Old thumbnails are cleared first so that a retry does not add the screenshots twice.
        binding.screenshotLayout.removeAllViews()
        binding.screenshotLayout.visibility = if (images.isEmpty()) View.GONE else View.VISIBLE
        // Sizes are in dp converted to px. At density 2.75 this gives a height of 550 px and a
        // margin of 22 px.
        val height = (resources.displayMetrics.density * 200).toInt()
        val margin = (resources.displayMetrics.density * 8).toInt()
        images.forEach { path ->
            val url = if (path.startsWith("http")) path else imageUrl + path
            val image = ImageView(this).apply {
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height).apply {
                    marginEnd = margin
                }
                adjustViewBounds = true
                setOnClickListener { showImageViewer(url) }
            }
            binding.screenshotLayout.addView(image)
            Glide.with(this).load(url).into(image)
        }
    }

    /** 截图全屏查看：双指缩放（0.5–5 倍），单击关闭。*/
    private fun showImageViewer(url: String) {
        val viewer = DialogImageViewerBinding.inflate(layoutInflater)
        val dialog = Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.setContentView(viewer.rootView)
        Glide.with(this).load(url).into(viewer.firstImage)
        viewer.secondImage.setOnClickListener { dialog.dismiss() }
        // The scale starts at 1f for each dialog, and the listener keeps it in the shared FloatRef
        // between gestures.
        val scaleDetector = ScaleGestureDetector(this, ImageScaleListener(kotlin.jvm.internal.Ref.FloatRef().apply { element = 1f }, viewer.firstImage))
        val tapDetector = GestureDetector(this, ImageTapDismissListener(dialog))
        // Returning true consumes every touch, so both detectors see the full gesture stream.
        viewer.rootView.setOnTouchListener { _, event ->
            scaleDetector.onTouchEvent(event)
            tapDetector.onTouchEvent(event)
            true
        }
        dialog.show()
    }

    private fun shareApp() {
        val info = appInfo ?: return
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, "${info.name} ${info.version}\n${info.info}")
        startActivity(Intent.createChooser(intent, "分享应用"))
    }

    private fun onDownloadClick() {
        if (appInfo == null) return
        // The button stays disabled while routes are fetched, which prevents duplicate requests
        // from repeated taps.
        binding.installButton.isEnabled = false
        binding.installButton.text = "获取线路中…"
        requestRoutes(null, false)
    }

    private fun requestRoutes(verificationToken: String?, hasRetriedStartKey: Boolean) {
        lifecycleScope.launch { requestDownloadRoutes(verificationToken, hasRetriedStartKey) }
    }

    fun resetDownloadButton() {
        binding.installButton.isEnabled = true
        binding.installButton.text = "下载"
    }

    /** 同一版本（sha256 相同）未过期的线路缓存直接用于选择线路。*/
    fun useCachedDownloadRoutesIfAvailable(): Boolean {
        // A cache entry older than ROUTE_CACHE_MAX_AGE_MS is treated as missing.
        val cache = App.instance.preferenceManager.getDownloadRouteCache(appId, ROUTE_CACHE_MAX_AGE_MS) ?: return false
        val sha256 = appInfo?.sha256
        // The cache is rejected only when both hashes are present and differ. If either one is
        // blank, the cache is used.
        if (!sha256.isNullOrBlank() && !cache.sha256.isNullOrBlank() && sha256 != cache.sha256) return false
        val routes: List<DownloadRoute> = try {
            // Corrupt JSON or a literal "null" yields an empty list instead of an exception.
            Gson().fromJson<List<DownloadRoute>>(cache.routesJson, DownloadRouteListType().type) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
        // A cache holding only a fast key is still usable.
        if (routes.isEmpty() && cache.fastKey.isNullOrBlank()) return false
        showRouteDialog(routes, cache.sha256, cache.usedNum, cache.maxNum, cache.fastKey, cache.fastName, fromCache = true)
        return true
    }

    fun showRouteDialog(
        routes: List<DownloadRoute>,
        sha256: String?,
        num: Int,
        maxnum: Int,
        fast: String?,
        fastName: String?,
        fromCache: Boolean = false
    ) {
        val info = appInfo ?: return
        // This state must be stored before launch, because routeLauncher reads it when the page
        // returns.
        pendingRoutes = routes
        pendingSha256 = sha256
        pendingFastKey = fast
        pendingFastName = fastName
        val intent = Intent(this, RouteSelectionActivity::class.java)
            .putExtra(RouteSelectionActivity.EXTRA_APP_NAME, info.name)
            .putExtra(RouteSelectionActivity.EXTRA_APP_VERSION, info.version)
            .putExtra(RouteSelectionActivity.EXTRA_APP_LOGO, info.logo)
            .putExtra(RouteSelectionActivity.EXTRA_APP_SIZE_BYTES, info.size)
            .putExtra(RouteSelectionActivity.EXTRA_APP_MIN_SDK, info.minSdk)
            .putExtra(RouteSelectionActivity.EXTRA_APP_TARGET_SDK, info.targetSdk)
            .putExtra(RouteSelectionActivity.EXTRA_APP_ARCH, info.arch)
            .putExtra(RouteSelectionActivity.EXTRA_APP_DISPLAY, info.display)
            .putExtra(RouteSelectionActivity.EXTRA_APP_SYS_COMPAT, info.sys)
            .putExtra(RouteSelectionActivity.EXTRA_USED_NUM, num)
            .putExtra(RouteSelectionActivity.EXTRA_MAX_NUM, maxnum)
            .putExtra(RouteSelectionActivity.EXTRA_FROM_CACHE, fromCache)
            .putExtra(RouteSelectionActivity.EXTRA_ROUTES_JSON, Gson().toJson(routes))
            .putExtra(RouteSelectionActivity.EXTRA_SHA256, sha256)
            .putExtra(RouteSelectionActivity.EXTRA_FAST_KEY, fast)
            .putExtra(RouteSelectionActivity.EXTRA_FAST_NAME, fastName)
        routeLauncher.launch(intent)
    }

    /** 极速线路：用 fast key 换取最终地址后按单一线路下载。*/
    private fun startFastDownload() {
        // Without a stored fast key nothing happens, and no message is shown.
        val key = pendingFastKey ?: return
        lifecycleScope.launch {
            appRepo.getFastDownloadUrl(key)
                .onSuccess { url ->
                    val route = DownloadRoute(pendingFastName ?: "极速线路", "极速", 1, url)
                    startDownload(route, pendingSha256, listOf(route), 0, fast = true)
                }
                .onFailure { e ->
                    Toast.makeText(this@AppDetailActivity, ErrorMessageUtil.getDownloadErrorMessage(e), Toast.LENGTH_SHORT).show()
                }
        }
    }

    /** A fast-route task downloads single-threaded and never switches route (DownloadTask.isFastRoute). */
    fun startDownload(route: DownloadRoute, sha256: String?, routes: List<DownloadRoute>, index: Int, fast: Boolean = false) {
        val info = appInfo ?: return
        // Characters \ / : * ? " < > | and whitespace become "_". For example, "My App" with
        // version "1.0 beta" gives "My_App_1.0_beta.apk".
        val task = DownloadTask(
            appId = info.id,
            name = info.name,
            version = info.version,
            url = route.url,
            sha256 = sha256.orEmpty(),
            fileName = "${info.name}_${info.version}.apk".replace(Regex("[\\\\/:*?\"<>|\\s]"), "_"),
            logo = info.logo,
            totalBytes = info.size,
            routesJson = Gson().toJson(routes),
            currentRouteIndex = index,
            allowMultiThread = !fast,
            allowRouteSwitch = !fast
        )
        // A false result means this app is already queued. In that case the page stays open and
        // RESULT_OK is not set.
        if (AppDownloadManager.enqueue(task)) {
            Toast.makeText(this, "已加入下载队列", Toast.LENGTH_SHORT).show()
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            Toast.makeText(this, "该应用已在下载队列中", Toast.LENGTH_SHORT).show()
        }
    }

    /** 启动信息过期（203）：清除启动密钥后重试一次。*/
    fun handleStartKeyExpired(verificationToken: String?) {
        // The start key is emptied before the retry so that the next request obtains a new one.
        App.instance.preferenceManager.startKey = ""
        // Passing true marks this call as the single retry.
        requestRoutes(verificationToken, true)
    }

    fun handleDownloadVerificationRequired(e: Throwable): Boolean {
        if (e !is DownloadVerificationRequiredException) return false
        val intent = Intent(this, DownloadRestrictedActivity::class.java)
            .putExtra(DownloadRestrictedActivity.EXTRA_MODE, DownloadRestrictedActivity.MODE_VERIFICATION)
            .putExtra(DownloadRestrictedActivity.EXTRA_URL, e.verificationUrl)
            .putExtra(DownloadRestrictedActivity.EXTRA_MESSAGE, e.message)
            .putExtra(DownloadRestrictedActivity.EXTRA_VERIFICATION_TOKEN, e.verificationKey)
        // The page's result returns to verificationLauncher, which requests routes again using the
        // returned token.
        verificationLauncher.launch(intent)
        return true
    }

    fun handleDownloadRestricted(e: Throwable): Boolean {
        if (e !is DownloadRestrictedException) return false
        // Restricted mode opens without waiting for a result, so the download flow stops here.
        startActivity(
            Intent(this, DownloadRestrictedActivity::class.java)
                .putExtra(DownloadRestrictedActivity.EXTRA_MODE, DownloadRestrictedActivity.MODE_RESTRICTED)
                .putExtra(DownloadRestrictedActivity.EXTRA_URL, e.url)
                .putExtra(DownloadRestrictedActivity.EXTRA_MESSAGE, e.message)
        )
        return true
    }

    /** 405 需要登录，406 登录过期：清除本地登录状态后打开登录页。*/
    fun handleDownloadAuthFailure(e: Throwable): Boolean {
        // Only 405 and 406 are handled here. Any other error returns false so that the caller can
        // try other handlers.
        if (e !is ApiException || (e.code != 405 && e.code != 406)) return false
        // Only 406 clears the stored user data. A 405 keeps it and just opens the login page.
        if (e.code == 406) App.instance.preferenceManager.clearUserData()
        Toast.makeText(this, e.message, Toast.LENGTH_SHORT).show()
        startActivity(Intent(this, LoginActivity::class.java))
        return true
    }

    fun recordBrowseHistory(info: AppInfo) {
        App.instance.browseHistoryManager.addHistory(
            info.id, info.name, info.logo, info.version, FormatUtil.formatFileSize(info.size)
        )
    }
}
