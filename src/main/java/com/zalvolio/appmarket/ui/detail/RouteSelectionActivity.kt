/*
 * Shows a picker where the user chooses a download route for one app, with the app's header
 * details and route list passed in as intent extras. onCreate fills the header, parses the routes
 * JSON with Gson and drops type 3 entries when ads are hidden. It then hands the remaining routes
 * to RouteAdapter, which can put a fast entry first. Picking a download route returns RESULT_OK
 * with the route's index in the unfiltered list. The fast entry opens FastRouteActivity, whose
 * result is passed back as RESULT_SELECTED_FAST, while notice and type 3 routes open other pages
 * and leave this screen open.
 */
package com.zalvolio.appmarket.ui.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velmetra.libs.ads3.AdsSdkManager
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.zalvolio.appmarket.App
import com.zalvolio.appmarket.R
import com.zalvolio.appmarket.data.model.DownloadRoute
import com.zalvolio.appmarket.databinding.ActivityRouteSelectionBinding
import com.zalvolio.appmarket.databinding.ItemRouteBinding
import com.zalvolio.appmarket.ui.SwipeBackActivity
import com.zalvolio.appmarket.ui.TvRemoteHelper
import com.zalvolio.appmarket.ui.user.LoginActivity
import com.zalvolio.appmarket.util.FormatUtil
import com.zalvolio.appmarket.util.PcModeHelper
import com.zalvolio.appmarket.util.PcSecondaryPageLauncher

class RouteSelectionActivity : SwipeBackActivity() {

    private lateinit var binding: ActivityRouteSelectionBinding

    /**
     * Registered as a field so it exists before the activity starts, which
     * registerForActivityResult requires. This screen closes only when the child returns RESULT_OK
     * with use_fast set to true; any other result leaves the route list showing.
     */
    private val fastRouteLauncher =
        registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val intent = result.data
                if (intent?.getBooleanExtra("use_fast", false) == true) {
                    setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_SELECTED_FAST, true))
                    finish()
                }
            }
        }

    /**
     * The app extras are sent to FastRouteActivity under these same keys. The caller reads
     * RESULT_SELECTED_INDEX or RESULT_SELECTED_FAST from the result intent.
     */
    companion object {
        const val EXTRA_APP_NAME = "app_name"
        const val EXTRA_APP_VERSION = "app_version"
        const val EXTRA_APP_LOGO = "app_logo"
        const val EXTRA_APP_SIZE_BYTES = "app_size_bytes"
        const val EXTRA_APP_MIN_SDK = "app_min_sdk"
        const val EXTRA_APP_TARGET_SDK = "app_target_sdk"
        const val EXTRA_APP_ARCH = "app_arch"
        const val EXTRA_APP_DISPLAY = "app_display"
        const val EXTRA_APP_SYS_COMPAT = "app_sys_compat"
        const val EXTRA_USED_NUM = "used_num"
        const val EXTRA_MAX_NUM = "max_num"
        const val EXTRA_FROM_CACHE = "from_cache"
        const val EXTRA_ROUTES_JSON = "routes_json"
        const val EXTRA_SHA256 = "sha256"
        const val EXTRA_FAST_KEY = "fast_key"
        const val EXTRA_FAST_NAME = "fast_name"
        const val RESULT_SELECTED_INDEX = "selected_index"
        const val RESULT_SELECTED_FAST = "selected_fast"
    }

    /**
     * Switches the header between a side-by-side layout and a stacked, centred one, based on the
     * horizontalAppHeader preference. If either view's layout params are not LinearLayout params,
     * the method returns early and skips every later step, including the secondLabel gravity.
     */
    private fun applyAppHeaderLayout() {
        val horizontalAppHeader = App.instance.preferenceManager.horizontalAppHeader
        binding.firstLayout.orientation = if (horizontalAppHeader) {
            LinearLayout.HORIZONTAL
        } else {
            LinearLayout.VERTICAL
        }
        binding.firstLayout.gravity = if (horizontalAppHeader) {
            Gravity.CENTER_VERTICAL
        } else {
            Gravity.CENTER_HORIZONTAL
        }
        binding.secondLayout.gravity = if (horizontalAppHeader) {
            Gravity.START
        } else {
            Gravity.CENTER_HORIZONTAL
        }
        (binding.secondLayout.layoutParams as? LinearLayout.LayoutParams ?: return).apply {
            marginStart = if (horizontalAppHeader) {
                resources.getDimensionPixelSize(R.dimen.route_header_margin_start)
            } else {
                0
            }
            // The changed params are assigned back to the view so the new margin is applied on the
            // next layout.
            binding.secondLayout.layoutParams = this
        }
        (binding.secondLabel.layoutParams as? LinearLayout.LayoutParams ?: return).apply {
            topMargin = if (horizontalAppHeader) {
                0
            } else {
                resources.getDimensionPixelSize(R.dimen.route_name_margin_top)
            }
            binding.secondLabel.layoutParams = this
        }
        binding.secondLabel.gravity = if (horizontalAppHeader) {
            Gravity.START
        } else {
            Gravity.CENTER
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRouteSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyAppHeaderLayout()

        val appName = intent.getStringExtra(EXTRA_APP_NAME) ?: ""
        val appVersion = intent.getStringExtra(EXTRA_APP_VERSION) ?: ""
        val appLogo = intent.getStringExtra(EXTRA_APP_LOGO) ?: ""
        val appSizeBytes = intent.getLongExtra(EXTRA_APP_SIZE_BYTES, 0L)
        val appMinSdk = intent.getIntExtra(EXTRA_APP_MIN_SDK, 0)
        val appTargetSdk = intent.getIntExtra(EXTRA_APP_TARGET_SDK, 0)
        val appArch = intent.getStringExtra(EXTRA_APP_ARCH) ?: ""
        val appDisplay = intent.getStringExtra(EXTRA_APP_DISPLAY) ?: ""
        val appSysCompat = intent.getStringExtra(EXTRA_APP_SYS_COMPAT) ?: ""
        val usedNum = intent.getIntExtra(EXTRA_USED_NUM, 0)
        val maxNum = intent.getIntExtra(EXTRA_MAX_NUM, 0)
        val fromCache = intent.getBooleanExtra(EXTRA_FROM_CACHE, false)
        // A missing extra falls back to an empty JSON array, so routes becomes empty instead of
        // failing.
        val routesJson = intent.getStringExtra(EXTRA_ROUTES_JSON) ?: "[]"
        val fastKey = intent.getStringExtra(EXTRA_FAST_KEY) ?: ""
        val fastName = (intent.getStringExtra(EXTRA_FAST_NAME) ?: "")
            .ifBlank { getString(R.string.txt_route_fast_default) }

        // A parse error, or a null result from Gson, also gives an empty list, and the screen then
        // shows no route rows.
        val routes: List<DownloadRoute> = try {
            val gson = Gson()
            val type = object : TypeToken<List<DownloadRoute>>() {}.type
            gson.fromJson<List<DownloadRoute>>(routesJson, type) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
        // When ads are hidden, type 3 entries are dropped from the list. handleSpecialRoute also
        // ignores type 3 in that case, so both checks must stay in step.
        val visibleRouteEntries = if (AdsSdkManager.instance.shouldHideAds(App.instance.preferenceManager.pureMode)) {
            // withIndex keeps each route's position in the original list. For example, routes [A,
            // B(type 3), C] with ads hidden give the entries (0,A) and (2,C).
            routes.withIndex()
                .filter { it.value.type != 3 }
        } else {
            routes.withIndex().toList()
        }
        // The adapter sees only this filtered list, so any index it reports is a display index,
        // not an original one.
        val displayRoutes = visibleRouteEntries.map { it.value }

        if (PcModeHelper.isPcMode()) {
            // PC 遥控器/鼠标模式：关闭顶部“返回”入口，保持 header 信息展示。
            binding.backImage.visibility = View.INVISIBLE
            binding.summaryLayout.setOnClickListener(null)
            binding.summaryLayout.isClickable = false
            binding.summaryLayout.isFocusable = false
            binding.summaryLayout.background = null
        } else {
            binding.summaryLayout.setOnClickListener { finish() }
        }
        binding.secondLabel.text = appName
        binding.thirdLabel.text = appVersion

        // A size of zero or less is taken as unknown, and the label is hidden.
        binding.firstLabel.visibility = if (appSizeBytes > 0) View.VISIBLE else View.GONE
        if (appSizeBytes > 0) {
            binding.firstLabel.text = FormatUtil.formatFileSize(appSizeBytes)
        }

        // A min SDK of 0 is the missing-extra default and hides the label; the target SDK label
        // below follows the same rule.
        if (appMinSdk > 0) {
            binding.sixthLabel.text = "最低兼容: 安卓 ${AppDetailActivity.sdkToAndroidVersion(appMinSdk)} (API ${appMinSdk}+)"
            binding.sixthLabel.visibility = View.VISIBLE
        } else {
            binding.sixthLabel.visibility = View.GONE
        }

        // 目标SDK
        if (appTargetSdk > 0) {
            binding.thirteenthLabel.text = "目标SDK: 安卓 ${
                AppDetailActivity.sdkToAndroidVersion(
                    appTargetSdk
                )
            } (API $appTargetSdk)"
            binding.thirteenthLabel.visibility = View.VISIBLE
        } else {
            binding.thirteenthLabel.visibility = View.GONE
        }

        // CPU架构
        if (!appArch.isBlank()) {
            binding.fourthLabel.text = "CPU架构: $appArch"
            binding.fourthLabel.visibility = View.VISIBLE
        } else {
            binding.fourthLabel.visibility = View.GONE
        }

        // 屏幕适配
        if (!appDisplay.isBlank()) {
            binding.fifthLabel.text = "屏幕适配: $appDisplay"
            binding.fifthLabel.visibility = View.VISIBLE
        } else {
            binding.fifthLabel.visibility = View.GONE
        }

        // 系统兼容
        if (!appSysCompat.isBlank()) {
            binding.twelfthLabel.text = "系统兼容: $appSysCompat"
            binding.twelfthLabel.visibility = View.VISIBLE
        } else {
            binding.twelfthLabel.visibility = View.GONE
        }

        val prefManager = App.instance.preferenceManager
        val imageUrl = prefManager.imageUrl
        // The icon URL is the configured prefix joined to the logo path. The image loads only when
        // both are non-blank; otherwise the icon view keeps its layout default.
        if (!imageUrl.isBlank() && !appLogo.isBlank()) {
            Glide.with(this)
                .load(imageUrl + appLogo)
                .placeholder(R.drawable.app_icon_placeholder)
                .transform(RoundedCorners(24))
                .into(binding.iconImage)
        }

        binding.routeList.layoutManager = LinearLayoutManager(this)
        // The fast row is shown only when a fast key was passed in.
        binding.routeList.adapter = RouteAdapter(
            displayRoutes,
            !fastKey.isBlank(),
            fastName,
            { displayIndex ->
                val resultIntent = Intent()
                // Maps the display index back to the original list. In the example above, tapping
                // display row 1 returns index 2.
                resultIntent.putExtra(RESULT_SELECTED_INDEX, visibleRouteEntries[displayIndex].index)
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            },
            {
                // Forwards the header extras so the fast page can show the same app details. Quota
                // counts and routes JSON are not forwarded.
                val intent = Intent(this, FastRouteActivity::class.java)
                intent.putExtra(EXTRA_APP_NAME, appName)
                intent.putExtra(EXTRA_APP_VERSION, appVersion)
                intent.putExtra(EXTRA_APP_LOGO, appLogo)
                intent.putExtra(EXTRA_APP_SIZE_BYTES, appSizeBytes)
                intent.putExtra(EXTRA_APP_MIN_SDK, appMinSdk)
                intent.putExtra(EXTRA_APP_TARGET_SDK, appTargetSdk)
                intent.putExtra(EXTRA_APP_ARCH, appArch)
                intent.putExtra(EXTRA_APP_DISPLAY, appDisplay)
                intent.putExtra(EXTRA_APP_SYS_COMPAT, appSysCompat)
                intent.putExtra(EXTRA_FAST_KEY, fastKey)
                intent.putExtra(EXTRA_FAST_NAME, fastName)
                fastRouteLauncher.launch(intent)
            },
            { route -> handleSpecialRoute(route) }
        )
        TvRemoteHelper.applyListSafeArea(binding.routeList)

        // 配额区域展示
        updateQuotaState(displayRoutes, usedNum, maxNum, fromCache)

        // Check if root scroll view and call reset scroll
        val rootView = binding.root
        // The reset is posted so it runs after the first layout pass, once the list rows have been
        // measured. Without the post, the scroll view could open scrolled down.
        if (rootView is NestedScrollView) {
            rootView.post {
                rootView.fullScroll(View.FOCUS_UP)
                rootView.scrollTo(0, 0)
            }
        }
    }

    /**
     * Handles rows that are not download routes; the activity stays open in every case. For type
     * 2, the url field holds a numeric notice id, and a value that is not a number or is not
     * positive is ignored.
     */
    private fun handleSpecialRoute(route: DownloadRoute) {
        when (route.type) {
            2 -> {
                val noticeId = route.url.toIntOrNull() ?: 0
                if (noticeId > 0) {
                    val title = route.name.ifBlank { getString(R.string.txt_route_notice_title) }
                    PcSecondaryPageLauncher.startNoticeDetail(this, noticeId, title)
                }
            }

            3 -> {
                val pureMode = App.instance.preferenceManager.pureMode
                if (AdsSdkManager.instance.shouldHideAds(pureMode)) {
                    return
                }
                if (route.url.isBlank()) {
                    return
                }
                startActivity(Intent(this, DownloadRestrictedActivity::class.java).apply {
                    putExtra("mode", "ad")
                    putExtra("url", route.url)
                    putExtra("message", route.name)
                })
            }
        }
    }

    /**
     * Decides the state of the quota card, the select label, the login card and the list. Example:
     * used 2, max 5 gives remaining 3, so the card shows 3 and 5. Used 7, max 5 gives remaining 0
     * (clamped) and exceeded true. A max of 0 means there is no limit, so exceeded is never true.
     */
    private fun updateQuotaState(routes: List<DownloadRoute>, usedNum: Int, maxNum: Int, fromCache: Boolean) {
        // 从缓存加载时：隐藏配额卡片和登录入口
        if (fromCache) {
            // Cached data carries no quota, so the method clears the login click targets and
            // always shows the list.
            clearQuotaCardActions()
            binding.fourthLayout.visibility = View.GONE
            binding.thirdLayout.visibility = View.GONE
            binding.eleventhLabel.text = getString(R.string.txt_route_select_label)
            binding.eleventhLabel.visibility = View.VISIBLE
            binding.routeList.visibility = View.VISIBLE
            return
        }
        val hasLimit = maxNum > 0
        val remaining = (maxNum - usedNum).coerceAtLeast(0)
        // Going over the quota alone does not hide the list; it is hidden only when there are also
        // no routes left to show.
        val exceeded = hasLimit && usedNum >= maxNum

        if (hasLimit) {
            binding.ninthLabel.text = getString(R.string.txt_route_quota_title)
            binding.tenthLabel.text = getString(R.string.txt_route_quota_fmt, remaining, maxNum)
            binding.fourthLayout.visibility = View.VISIBLE
            // Tapping the quota card sends the user to log in with a hint toast.
            binding.fourthLayout.setOnClickListener { openLoginPageWithHint() }
            binding.eleventhLabel.visibility = View.GONE
        } else {
            binding.fourthLayout.setOnClickListener(null)
            binding.fourthLayout.visibility = View.GONE
            binding.eleventhLabel.visibility = View.VISIBLE
        }

        if (exceeded && routes.isEmpty()) {
            binding.eleventhLabel.text = getString(R.string.txt_route_quota_exceeded)
            binding.eleventhLabel.visibility = View.VISIBLE
            binding.fourthLayout.visibility = View.GONE
            binding.thirdLayout.visibility = View.VISIBLE
            binding.thirdLayout.setOnClickListener { openLoginPageWithHint() }
            binding.routeList.visibility = View.GONE
        } else {
            binding.eleventhLabel.text = getString(R.string.txt_route_select_label)
            // When there is a limit, the select label stays hidden, as set above, and the quota
            // card takes its place.
            if (!hasLimit) {
                binding.eleventhLabel.visibility = View.VISIBLE
            }
            binding.thirdLayout.visibility = View.GONE
            // Clearing the listener makes the hidden login card inert if this method runs again
            // with a different state.
            binding.thirdLayout.setOnClickListener(null)
            binding.routeList.visibility = View.VISIBLE
        }
    }

    /**
     * Removes the click targets from both quota cards so they do nothing while hidden.
     */
    private fun clearQuotaCardActions() {
        binding.fourthLayout.setOnClickListener(null)
        binding.thirdLayout.setOnClickListener(null)
    }

    /**
     * Shows the login hint before opening the login page; this screen stays in the back stack.
     */
    private fun openLoginPageWithHint() {
        Toast.makeText(this, getString(R.string.txt_route_login_hint), Toast.LENGTH_SHORT).show()
        startActivity(Intent(this, LoginActivity::class.java))
    }

    /**
     * Shows an optional fast row at position 0, followed by one row per route. With the fast row
     * present, every route's position is shifted down by one.
     */
    class RouteAdapter(
        private val routes: List<DownloadRoute>,
        private val showFastRoute: Boolean,
        private val fastName: String,
        private val onSelect: (Int) -> Unit,
        private val onSelectFast: () -> Unit,
        private val onSpecialRoute: (DownloadRoute) -> Unit
    ) : RecyclerView.Adapter<RouteAdapter.ViewHolder>() {

        class ViewHolder(val binding: ItemRouteBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding =
                ItemRouteBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ViewHolder(binding)
        }

        /**
         * Adds one row for the fast entry when it is shown; with no routes and no fast key, the
         * list is empty.
         */
        override fun getItemCount() = routes.size + if (showFastRoute) 1 else 0

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Enabled state and alpha are reset here because a recycled holder may have been
            // dimmed by an earlier route binding.
            if (showFastRoute && position == 0) {
                holder.binding.routeText.text = fastName
                holder.binding.root.isEnabled = true
                holder.binding.root.alpha = 1f
                holder.binding.root.setOnClickListener { onSelectFast() }
                return
            }
            // Removes the fast-row offset. For example, position 3 with the fast row present gives
            // routeIndex 2.
            val routeIndex = position - if (showFastRoute) 1 else 0
            val route = routes[routeIndex]
            // Falls back to typeDesc only when the name is empty; a name made only of spaces is
            // still shown.
            val routeDisplayName = if (route.name.isNotEmpty()) route.name else route.typeDesc
            holder.binding.routeText.text = routeDisplayName
            val noticeId = route.url.toIntOrNull() ?: 0
            // A row can be tapped if it is a download route, a type 3 route, or a type 2 route
            // with a positive notice id; any other row is dimmed to 60% alpha.
            val isClickable = route.isDownloadRoute() || route.type == 3 || (route.type == 2 && noticeId > 0)
            holder.binding.root.isEnabled = isClickable
            holder.binding.root.alpha = if (isClickable) 1f else 0.6f
            holder.binding.root.setOnClickListener {
                // Rows that cannot be tapped are also checked here, so the listener does nothing
                // for them.
                if (!isClickable) return@setOnClickListener
                if (route.isDownloadRoute()) {
                    // Passes the index in the adapter's own list, which the activity maps back to
                    // the original index.
                    onSelect(routeIndex)
                } else {
                    onSpecialRoute(route)
                }
            }
        }
    }
}
