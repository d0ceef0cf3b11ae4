/*
 * Shows a screen where the user confirms downloading an app over a fast route, which is paid for
 * from a traffic balance in MB. The screen fills its header from intent extras and loads the
 * balance through UserRepository. On confirmation it returns RESULT_USE_FAST only when the balance
 * covers the app size rounded up to whole MB. A rewarded ad can top up the balance. After a
 * reward, rewardSyncPending keeps the pre-reward balance as the baseline and
 * refreshTrafficAfterReward polls until the increase appears. rewardRefreshInProgress ensures only
 * one polling loop runs at a time.
 */
package com.zalvolio.appmarket.ui.detail

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.velmetra.libs.ads3.AdCacheCleaner
import com.velmetra.libs.ads3.AdsSdkManager
import com.velmetra.openads.HJAdsSdkReward
import com.velmetra.openads.HJRewardVerify
import com.velmetra.openads.domain.HJAdError
import com.velmetra.openads.listener.HJOnAdsSdkRewardListener
import com.velmetra.openads.req.HJRewardAdRequest
import com.zalvolio.appmarket.App
import com.zalvolio.appmarket.R
import com.zalvolio.appmarket.data.local.TrafficRewardHistory
import com.zalvolio.appmarket.data.repository.UserRepository
import com.zalvolio.appmarket.databinding.ActivityFastRouteBinding
import com.zalvolio.appmarket.ui.SwipeBackActivity
import com.zalvolio.appmarket.ui.TvRemoteHelper
import com.zalvolio.appmarket.ui.main.FastRouteHelpActivity
import com.zalvolio.appmarket.ui.main.TrafficRewardActivity
import com.zalvolio.appmarket.ui.user.LoginActivity
import com.zalvolio.appmarket.util.FormatUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.HashMap

class FastRouteActivity : SwipeBackActivity() {

    /**
     * Extra keys the caller puts in the launching intent, plus RESULT_USE_FAST, which this screen
     * sets to true in its result intent.
     */
    companion object {
        const val EXTRA_FAST_KEY = "fast_key"
        const val EXTRA_FAST_NAME = "fast_name"
        const val EXTRA_APP_NAME = "app_name"
        const val EXTRA_APP_VERSION = "app_version"
        const val EXTRA_APP_SYS_COMPAT = "app_sys_compat"
        const val EXTRA_APP_MIN_SDK = "app_min_sdk"
        const val EXTRA_APP_TARGET_SDK = "app_target_sdk"
        const val EXTRA_APP_ARCH = "app_arch"
        const val EXTRA_APP_DISPLAY = "app_display"
        const val EXTRA_APP_SIZE_BYTES = "app_size_bytes"
        const val EXTRA_APP_LOGO = "app_logo"
        const val RESULT_USE_FAST = "use_fast"
        /**
         * Binary megabyte, so a size in bytes converts to the MB unit the traffic API uses.
         */
        private const val BYTES_PER_MB = 1024L * 1024L
    }

    private lateinit var binding: ActivityFastRouteBinding
    private val userRepository = UserRepository()
    /**
     * Ad instance for the current reward attempt; it is null whenever no ad is loading or showing,
     * and releaseRewardAd is the only place it is cleared.
     */
    private var rewardAd: HJAdsSdkReward? = null
    /**
     * Reset in showRewardAd and set once per ad in onVideoRewarded, so repeated reward callbacks
     * or the close callback act on a single grant.
     */
    private var rewardGranted = false
    /**
     * True from a verified reward until the balance increase is seen or polling gives up; while
     * set, refreshTraffic neither records history nor moves the baseline.
     */
    private var rewardSyncPending = false
    /**
     * Guards refreshTrafficAfterReward, which is triggered by the reward callback, the close
     * callback and onResume, so that only one polling loop runs.
     */
    private var rewardRefreshInProgress = false
    /**
     * Balance in MB used as the baseline for measuring a reward gain; -1 means it has not been
     * loaded yet.
     */
    private var trafficBeforeReward = -1L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFastRouteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyAppHeaderLayout()
        TvRemoteHelper.applyScrollSafeArea(binding.root)

        binding.line4.setOnClickListener { finish() }
        binding.title.setOnClickListener {
            startActivity(Intent(this, FastRouteHelpActivity::class.java))
        }

        // A missing or blank name both fall back to the default route label.
        val fastName = intent.getStringExtra(EXTRA_FAST_NAME).orEmpty().ifBlank {
            getString(R.string.fast_route_default_name)
        }
        binding.six.text = fastName

        binding.one.text = intent.getStringExtra(EXTRA_APP_NAME) ?: ""
        binding.three.text = intent.getStringExtra(EXTRA_APP_VERSION) ?: ""

        val sizeBytes = intent.getLongExtra(EXTRA_APP_SIZE_BYTES, 0)
        // A size of 0 (also the default when the extra is absent) hides the size label rather than
        // showing "0".
        binding.label.visibility = if (sizeBytes > 0) View.VISIBLE else View.GONE
        if (sizeBytes > 0) {
            binding.label.text = FormatUtil.formatFileSize(sizeBytes)
        }

        bindAppInfo()

        binding.btnNext.setOnClickListener {
            confirmUseFastRoute()
        }
        binding.btnBack.setOnClickListener {
            showRewardAd()
        }
        applyRewardAdVisibility()
        applyFastRouteDescription()
        binding.line3.setOnClickListener {
            startActivity(Intent(this, TrafficRewardActivity::class.java))
        }
        refreshTraffic()
    }

    override fun onDestroy() {
        // Released before super so the ad SDK object is destroyed and cache cleanup is scheduled
        // while the activity still exists.
        releaseRewardAd()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        applyRewardAdVisibility()
        applyFastRouteDescription()
        // 存在待确认的奖励时，回到页面后重新刷新流量。
        if (rewardSyncPending) {
            refreshTrafficAfterReward()
        }
    }

    private fun refreshTraffic() {
        val pref = App.instance.preferenceManager
        // Without a login the balance cannot be fetched, so the reward button is hidden as well.
        if (!pref.isLoggedIn || pref.accessToken.isBlank()) {
            binding.test2.text = getString(R.string.fast_route_login_need)
            binding.btnBack.visibility = View.GONE
            return
        }
        lifecycleScope.launch {
            userRepository.getTraffic()
                .onSuccess { traffic ->
                    if (!rewardSyncPending) {
                        // Skipped while a reward is pending, so the rewarded increase is not
                        // logged a second time as a plain balance change;
                        // refreshTrafficAfterReward records it as an ad reward.
                        TrafficRewardHistory.recordBalanceChangeIfAny(
                            this@FastRouteActivity,
                            pref.userId,
                            traffic
                        )
                    }
                    if (!rewardSyncPending) {
                        // The baseline moves only when no reward is pending; otherwise the gain
                        // would be measured against a balance that already includes it.
                        trafficBeforeReward = traffic
                    }
                    binding.test2.text = getString(R.string.fast_route_balance_format, traffic)
                    applyRewardAdVisibility()
                }
                .onFailure {
                    binding.test2.text = getString(R.string.fast_route_balance_load_failed)
                    binding.btnBack.visibility = View.GONE
                }
        }
    }

    /**
     * Polls the balance up to 5 times, one second apart, until it exceeds the pre-reward baseline.
     * Example: baseline 100 and a fetched value of 150 give a gain of 50, which is recorded and
     * shown, and 150 becomes the new baseline. If the gain never appears, the pending state is
     * cleared and a sync-failure message is shown.
     */
    private fun refreshTrafficAfterReward() {
        if (!rewardSyncPending || rewardRefreshInProgress) return
        rewardRefreshInProgress = true
        lifecycleScope.launch {
            repeat(5) { attempt ->
                var latest = userRepository.getTraffic().getOrNull()
                // 刷新前余额未知（小于 0）时不计算本次增量。
                val gained = trafficBeforeReward
                    .takeIf { it >= 0L }
                    ?.let { before -> latest?.minus(before) }
                latest?.let {
                    binding.test2.text = getString(R.string.fast_route_balance_format, it)
                }
                // A zero or negative difference means the server has not credited the reward yet,
                // so polling continues.
                val visibleGain = gained?.takeIf { value -> value > 0L }
                if (latest != null && visibleGain != null) {
                    TrafficRewardHistory.recordAd(
                        this@FastRouteActivity,
                        App.instance.preferenceManager.userId,
                        gainedMb = visibleGain,
                        beforeMb = trafficBeforeReward,
                        afterMb = latest
                    )
                    rewardSyncPending = false
                    binding.test1.text = getString(R.string.fast_route_reward_gained_format, visibleGain)
                    binding.test1.visibility = View.VISIBLE
                    // The new balance becomes the baseline, so the next reward is measured from
                    // here.
                    trafficBeforeReward = latest
                    binding.btnBack.isEnabled = true
                    binding.btnBack.text = getString(R.string.fast_route_reward_button)
                    rewardRefreshInProgress = false
                    return@launch
                }
                // No wait after the fifth attempt, so the longest wait is four seconds plus
                // request time.
                if (attempt < 4) delay(1000L)
            }
            // Reached only when all 5 attempts failed to show a gain; the flags are cleared so
            // that a later reward can poll again.
            rewardSyncPending = false
            rewardRefreshInProgress = false
            binding.test1.text = getString(R.string.fast_route_reward_sync_failed)
            binding.test1.visibility = View.VISIBLE
            // Also re-enables the reward button and resets its text, which the success path does
            // inline.
            finishRewardRequest(getString(R.string.fast_route_reward_sync_failed))
        }
    }

    /**
     * 根据纯净模式与登录状态切换奖励广告按钮的显示。
     */
    private fun applyRewardAdVisibility() {
        val pref = App.instance.preferenceManager
        val hideAds = AdsSdkManager.instance.shouldHideAds(pref.pureMode)
        // The reward button is shown only when ads are not hidden and the user has a valid
        // login.
        binding.btnBack.visibility = if (!hideAds && pref.isLoggedIn && !pref.accessToken.isBlank()) View.VISIBLE else View.GONE
    }

    private fun applyFastRouteDescription() {
        val prefs = App.instance.preferenceManager
        val text = buildString {
            when {
                // A forced pure mode takes precedence over a user-chosen one; only one hint is
                // shown.
                prefs.isPureModeForced -> append(getString(R.string.fast_route_pure_mode_hint))
                prefs.pureMode -> append(getString(R.string.fast_route_pure_mode_override_hint))
            }
            // A newline separates the balance requirement from a hint only when a hint was added.
            if (isNotEmpty()) append('\n')
            append(getString(R.string.fast_route_pro_need_balance))
        }
        binding.os.text = text
    }

    private fun applyAppHeaderLayout() {
        // Switches the header between a row (icon beside name) and a column (icon above centred
        // name).
        val useHorizontal = App.instance.preferenceManager.horizontalAppHeader
        binding.line1.orientation = if (useHorizontal) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
        binding.line1.gravity = if (useHorizontal) Gravity.CENTER_VERTICAL else Gravity.CENTER_HORIZONTAL
        binding.line2.gravity = if (useHorizontal) Gravity.START else Gravity.CENTER_HORIZONTAL
        (binding.line2.layoutParams as? LinearLayout.LayoutParams)?.let { params ->
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT
            params.weight = 0f
            params.marginStart = if (useHorizontal) resources.getDimensionPixelSize(R.dimen.app_header_horizontal_spacing) else 0
            // Reassigning layoutParams makes the view apply the changed values; the trailing
            // return skips the remaining steps only when the params are not LinearLayout params.
            binding.line2.layoutParams = params
        } ?: return
        (binding.one.layoutParams as? LinearLayout.LayoutParams)?.let { params ->
            params.topMargin = if (useHorizontal) 0 else resources.getDimensionPixelSize(R.dimen.app_name_top_margin)
            binding.one.layoutParams = params
        } ?: return
        binding.one.gravity = if (useHorizontal) Gravity.START else Gravity.CENTER
    }

    /**
     * Traffic API 单位为 MB：与流量不足判断保持一致。
     */
    private fun bytesToRequiredMb(bytes: Long): Long {
        if (bytes <= 0L) return 0L
        // Rounds up to whole MB. Example: 1,572,864 bytes is 1 MB plus a remainder, so the result
        // is 2. Non-positive sizes give 0, which skips the balance check in confirmUseFastRoute.
        return bytes / BYTES_PER_MB + if (bytes % BYTES_PER_MB != 0L) 1L else 0L
    }

    private fun confirmUseFastRoute() {
        val pref = App.instance.preferenceManager
        if (!pref.isLoggedIn || pref.accessToken.isBlank()) {
            Toast.makeText(this, "请先登录后使用极速线路", Toast.LENGTH_SHORT).show()
            startActivity(Intent(this, LoginActivity::class.java))
            return
        }
        // The button stays disabled during the request and is re-enabled only on failure or
        // insufficient balance, which stops repeated taps from starting parallel checks.
        binding.btnNext.isEnabled = false
        lifecycleScope.launch {
            userRepository.getTraffic()
                .onSuccess { traffic ->
                    trafficBeforeReward = traffic
                    binding.test2.text = getString(R.string.fast_route_balance_format, traffic)
                    val requiredMb = bytesToRequiredMb(intent.getLongExtra(EXTRA_APP_SIZE_BYTES, 0L))
                    // Example: required 2 MB and balance 1 MB shows the shortfall of 1; an unknown
                    // size (required 0) always proceeds.
                    if (requiredMb > 0L && traffic < requiredMb) {
                        binding.btnNext.isEnabled = true
                        Toast.makeText(
                            this@FastRouteActivity,
                            getString(
                                R.string.fast_route_insufficient_balance_format,
                                requiredMb,
                                traffic,
                                requiredMb - traffic
                            ),
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        // Successful path ends the screen, handing the choice back to the caller.
                        setResult(RESULT_OK, Intent().putExtra(RESULT_USE_FAST, true))
                        finish()
                    }
                }
                .onFailure {
                    binding.btnNext.isEnabled = true
                    Toast.makeText(this@FastRouteActivity, getString(R.string.fast_route_balance_check_failed), Toast.LENGTH_SHORT).show()
                }
        }
    }

    private fun showRewardAd() {
        val pref = App.instance.preferenceManager
        if (AdsSdkManager.instance.shouldHideAds(pref.pureMode)) return
        if ("YOUR_REWARD_PLACEMENT_ID".isBlank()) {
            Toast.makeText(this, "暂无可用广告位", Toast.LENGTH_SHORT).show()
            return
        }
        // Each attempt starts with no grant, a disabled button and any previous ad destroyed, so
        // callbacks from an old ad cannot affect this one.
        rewardGranted = false
        binding.btnBack.isEnabled = false
        binding.btnBack.text = getString(R.string.fast_route_reward_loading)
        releaseRewardAd()
        AdCacheCleaner.instance.cancelPendingCleanup()

        // A non-positive user id is sent as an empty string.
        val userId = pref.userId.takeIf { it > 0 }?.toString().orEmpty()
        val request = HJRewardAdRequest("YOUR_REWARD_PLACEMENT_ID", userId, emptyMap())
        rewardAd = HJAdsSdkReward(this, request, object : HJOnAdsSdkRewardListener {
            override fun onVideoAdLoadSuccess(placementId: String) {
                showSafely {
                    val ad = rewardAd
                    // Readiness is checked again before showing; otherwise the attempt ends with a
                    // load-failure message.
                    if (ad != null && ad.isReady()) {
                        rewardAd?.show(this@FastRouteActivity, HashMap())
                    } else {
                        finishRewardRequest("广告加载失败")
                    }
                }
            }

            override fun onVideoAdLoadError(error: HJAdError, message: String) {
                releaseRewardAd()
                finishRewardRequest("广告加载失败")
            }

            override fun onVideoAdPlayError(error: HJAdError, message: String) {
                releaseRewardAd()
                finishRewardRequest("广告播放失败")
            }

            override fun onVideoRewarded(uuid: String, verify: HJRewardVerify) {
                // Only a verified reward counts, and only once; polling starts at once instead of
                // waiting for the close.
                if (verify.isReward() && !rewardGranted) {
                    rewardGranted = true
                    rewardSyncPending = true
                    binding.btnBack.text = getString(R.string.fast_route_reward_syncing)
                    refreshTrafficAfterReward()
                }
            }

            override fun onVideoAdPlayStart() {}
            override fun onVideoAdPlayEnd() {}
            override fun onVideoAdClicked() {}
            // On close after a grant, polling starts if it has not already run; the guard flags
            // make the second call a no-op.
            override fun onVideoAdClosed() {
                releaseRewardAd()
                if (rewardGranted) refreshTrafficAfterReward()
                else finishRewardRequest(getString(R.string.fast_route_reward_cancelled))
            }
        })
        showSafely { rewardAd?.loadAd() }
    }

    /**
     * Exceptions thrown by ad SDK calls are caught and turned into a failed reward attempt.
     */
    private fun showSafely(block: () -> Unit) {
        runCatching(block).onFailure {
            finishRewardRequest("调用广告 SDK 失败")
        }
    }

    private fun releaseRewardAd() {
        // The field is cleared before destroy, so repeated calls from several callbacks destroy
        // the ad once.
        val ad = rewardAd ?: return
        rewardAd = null
        runCatching { ad.destroy() }
        AdCacheCleaner.instance.scheduleCleanup(applicationContext)
    }

    /**
     * Common exit for every failed or cancelled ad attempt: frees the ad, restores the button and
     * tells the user why.
     */
    private fun finishRewardRequest(message: String) {
        releaseRewardAd()
        binding.btnBack.isEnabled = true
        binding.btnBack.text = getString(R.string.fast_route_reward_button)
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    private fun bindAppInfo() {
        val prefixUrl = App.instance.preferenceManager.imageUrl
        val logoPath = intent.getStringExtra(EXTRA_APP_LOGO).orEmpty()
        // Both the base URL and the logo path are required; otherwise the icon keeps its layout
        // default.
        if (prefixUrl.isBlank() || logoPath.isBlank()) return
        com.bumptech.glide.Glide.with(this)
            .load(prefixUrl + logoPath)
            .placeholder(R.drawable.app_icon_placeholder)
            .transform(RoundedCorners(24))
            .into(binding.icon)
    }
}
