/*
 * Shows the user's traffic balance, a per-user reward history, and a button that plays a rewarded
 * video ad to earn more traffic. refreshTraffic fetches the balance, records any change into
 * TrafficRewardHistory and stores the balance as the baseline trafficBeforeReward. showRewardAd
 * builds and loads an ad whose listener callbacks drive the flow. A verified reward sets
 * rewardSyncPending and starts refreshTrafficAfterReward, which polls the balance until it rises
 * above the baseline. The flags are shared by callbacks, onResume and coroutines so that a reward
 * is granted once and polls never overlap.
 */
package com.zalvolio.appmarket.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.velmetra.libs.ads3.AdCacheCleaner
import com.velmetra.libs.ads3.AdsSdkManager
import com.velmetra.libs.res.R
import com.velmetra.openads.HJAdsSdkReward
import com.velmetra.openads.HJRewardVerify
import com.velmetra.openads.domain.HJAdError
import com.velmetra.openads.listener.HJOnAdsSdkRewardListener
import com.velmetra.openads.req.HJRewardAdRequest
import com.zalvolio.appmarket.App
import com.zalvolio.appmarket.data.local.TrafficRewardHistory
import com.zalvolio.appmarket.data.repository.UserRepository
import com.zalvolio.appmarket.databinding.ActivityTrafficRewardBinding
import com.zalvolio.appmarket.ui.SwipeBackActivity
import com.zalvolio.appmarket.ui.TvRemoteHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

/**
 *  流量奖励页。
 */
class TrafficRewardActivity : SwipeBackActivity() {

    private lateinit var binding: ActivityTrafficRewardBinding
    private val userRepository = UserRepository()
    /**
     * The ad in flight. releaseRewardAd nulls it before destroying it, so repeated releases do
     * nothing.
     */
    private var rewardAd: HJAdsSdkReward? = null
    /**
     * Set by the first verified reward of a request so duplicate reward callbacks are ignored. It
     * is reset at the start of showRewardAd.
     */
    private var rewardGranted = false
    /**
     * True from a verified reward until polling sees a gain or gives up. While true,
     * refreshTraffic leaves the baseline and history alone so the gain is credited to the ad.
     */
    private var rewardSyncPending = false
    /**
     * Guards refreshTrafficAfterReward so onVideoRewarded, onVideoAdClosed and onResume cannot
     * start overlapping polls.
     */
    private var rewardRefreshInProgress = false
    /**
     * Balance before the ad. The value -1 means no fetch has succeeded yet, and then
     * refreshTrafficAfterReward never reports a gain.
     */
    private var trafficBeforeReward: Long = -1L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTrafficRewardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.rewardLayout.setOnClickListener { finish() }
        binding.titleLabel.setOnClickListener {
            startActivity(Intent(this, FastRouteHelpActivity::class.java))
        }
        TvRemoteHelper.applyScrollSafeArea(binding.root)
        binding.shareButton.setOnClickListener { showRewardAd() }
        applyRewardAdVisibility()
        applyPureModeNotice()
        binding.claimButton.setOnClickListener { refreshTraffic() }

        renderHistory()
        // The first successful fetch sets the baseline the ad reward is measured against.
        refreshTraffic()
    }

    override fun onDestroy() {
        releaseRewardAd()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume() // 调用父类 onResume 保持 Activity 生命周期完整。
        applyRewardAdVisibility() // 返回页面时同步奖励按钮显示状态。
        applyPureModeNotice() // 更新纯净模式说明文案。
        if (rewardSyncPending) { // 奖励已发放但流量还未同步
            // Resumes polling after returning from the ad. The in-progress guard makes this a
            // no-op while a poll is already running.
            refreshTrafficAfterReward()
        }
    }

    private fun applyPureModeNotice() {
        val pm = App.instance.preferenceManager
        // Forced pure mode takes precedence over the user's own setting. With neither set, the
        // label is hidden.
        val noticeRes = when {
            pm.isPureModeForced -> R.string.traffic_reward_pure_forced
            pm.pureMode -> R.string.traffic_reward_pure_mode
            else -> null
        }
        binding.secondLabel.visibility = if (noticeRes == null) View.GONE else View.VISIBLE
        noticeRes?.let(binding.secondLabel::setText)
    }

    /**
     *  根据纯净模式和登录状态显示奖励按钮。
     */
    private fun applyRewardAdVisibility() {
        val pm = App.instance.preferenceManager
        val hideAds = AdsSdkManager.instance.shouldHideAds(pm.pureMode)
        // The share button is shown only when shouldHideAds returns false and the user has a
        // non-blank token.
        val shouldShowShare = !hideAds && pm.isLoggedIn && !pm.accessToken.isBlank()
        binding.shareButton.visibility = if (shouldShowShare) View.VISIBLE else View.GONE
    }

    private fun refreshTraffic() {
        val pm = App.instance.preferenceManager
        // Without a login the method returns before any network call and hides the share button,
        // leaving the claim button enabled.
        if (!pm.isLoggedIn || pm.accessToken.isBlank()) {
            binding.fifthLabel.text = getString(R.string.status_not_logged_in)
            binding.shareButton.visibility = View.GONE
            binding.fourthLabel.text = getString(R.string.traffic_login_required_reward)
            return
        }
        // Disabled for the whole request and re-enabled after success or failure, so the button
        // cannot start concurrent fetches.
        binding.claimButton.isEnabled = false
        lifecycleScope.launch {
            userRepository.getTraffic().onSuccess { traffic ->
                val localGainedMb = if (rewardSyncPending) {
                    null
                } else {
                    TrafficRewardHistory.recordBalanceChangeIfAny(this@TrafficRewardActivity, pm.userId, traffic)
                }
                if (!rewardSyncPending) {
                    trafficBeforeReward = traffic
                }
                binding.fifthLabel.text = getString(R.string.user_info_traffic_value, traffic)
                binding.fourthLabel.text = getString(R.string.traffic_next_reward_available)
                applyRewardAdVisibility()
                renderHistory()
                // The gain notice appears only when the history call returned a non-null amount.
                localGainedMb?.let {
                    binding.thirdLabel.text = getString(R.string.traffic_reward_detected_gain, it)
                    binding.thirdLabel.visibility = View.VISIBLE
                }
            }.onFailure { throwable ->
                binding.fourthLabel.text = throwable.message ?: getString(R.string.traffic_refresh_failed)
            }
            binding.claimButton.isEnabled = true
        }
    }

    /**
     * 广告奖励发放后刷新流量，检测到流量增加时记录本次奖励。
     */
    private fun refreshTrafficAfterReward() {
        if (!rewardSyncPending || rewardRefreshInProgress) return
        rewardRefreshInProgress = true
        lifecycleScope.launch {
            repeat(5) { index -> // 最多刷新 5 次
                userRepository.getTraffic().onSuccess { traffic ->
                    binding.fifthLabel.text = getString(R.string.user_info_traffic_value, traffic)
                    // Example: baseline 200 and fetched 250 give gainedMb 50. A baseline of -1
                    // fails the check even though the difference is positive.
                    val gainedMb = traffic - trafficBeforeReward
                    if (trafficBeforeReward >= 0 && gainedMb > 0) { // 如果流量增加了就认为这次奖励已经完成
                        binding.thirdLabel.text = getString(R.string.traffic_reward_gain, gainedMb)
                        binding.thirdLabel.visibility = View.VISIBLE
                        TrafficRewardHistory.recordAd(this@TrafficRewardActivity, App.instance.preferenceManager.userId, gainedMb, trafficBeforeReward, traffic) // 保存奖励历史
                        renderHistory() // 刷新历史记录
                        rewardSyncPending = false // 结束同步状态
                        // The new balance becomes the baseline for the next reward.
                        trafficBeforeReward = traffic // 更新基准值
                        binding.shareButton.isEnabled = true
                        binding.shareButton.text = getString(R.string.traffic_share_reward)
                        rewardRefreshInProgress = false
                        // Leaves both repeat and the coroutine, skipping the give-up handling
                        // below.
                        return@launch
                    }
                }
                // No wait after the fifth attempt, so polling spans about four seconds.
                if (index < 4) {
                    kotlinx.coroutines.delay(1000)
                }
            }
            // Reached after five attempts without a gain, where failed fetches also count. The
            // sync is dropped and the baseline stays unchanged.
            rewardSyncPending = false
            rewardRefreshInProgress = false
            binding.thirdLabel.text = getString(R.string.traffic_granted_refresh_pending)
            binding.thirdLabel.visibility = View.VISIBLE
            finishRewardRequest(getString(R.string.traffic_granted_refresh_pending))
        }
    }

    /**
     * Common end of a failed or unfinished ad attempt: it frees the ad, restores the button and
     * shows the message.
     */
    private fun finishRewardRequest(message: String) {
        releaseRewardAd()
        binding.shareButton.isEnabled = true
        binding.shareButton.text = getString(R.string.traffic_share_reward)
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    private fun releaseRewardAd() {
        // Cache cleanup is scheduled only when an ad existed. Errors from destroy are swallowed.
        val ad = rewardAd ?: return
        rewardAd = null
        runCatching { ad.destroy() }
        AdCacheCleaner.instance.scheduleCleanup(applicationContext)
    }

    private fun renderHistory() {
        val records = TrafficRewardHistory.load(this, App.instance.preferenceManager.userId)
        // Records are joined one per line. Any source other than server or download uses the ad
        // format.
        val text = records.joinToString("\n") { record ->
            val time = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(Date(record.timestamp))
            when (record.source) {
                "server" -> getString(R.string.traffic_reward_history_server, time, record.gainedMb, record.beforeMb, record.afterMb)
                "download" -> getString(R.string.traffic_reward_history_deduct, time, -record.gainedMb, record.beforeMb, record.afterMb)
                else -> getString(R.string.traffic_reward_history_ad, time, record.gainedMb, record.beforeMb, record.afterMb)
            }
        }
        // An empty history produces blank text, which is replaced by the empty-history message.
        binding.firstLabel.text = text.ifBlank { getString(R.string.traffic_history_empty) }
    }

    private fun showRewardAd() {
        val hideAds = AdsSdkManager.instance.shouldHideAds(App.instance.preferenceManager.pureMode)
        // Returns silently when the ad rule says to hide ads.
        if (hideAds) return
        val placementId = REWARD_PLACEMENT_ID
        // A blank placement stops here, before any state or button change.
        if (placementId.isBlank()) {
            Toast.makeText(this, "暂无可用广告位", Toast.LENGTH_SHORT).show()
            return
        }
        // Resets the per-request grant flag. The button stays disabled until finishRewardRequest
        // or a successful sync re-enables it.
        rewardGranted = false
        binding.shareButton.isEnabled = false
        binding.shareButton.text = getString(R.string.traffic_ad_loading)
        // Drops any earlier ad and cancels its pending cache cleanup before a new one is created.
        releaseRewardAd()
        AdCacheCleaner.instance.cancelPendingCleanup()

        val pm = App.instance.preferenceManager
        val request = HJRewardAdRequest(
            placementId,
            if (pm.userId > 0) pm.userId.toString() else "",
            emptyMap()
        )
        rewardAd = HJAdsSdkReward(this, request, object : HJOnAdsSdkRewardListener {
            override fun onVideoAdLoadSuccess(placementId: String) {
                showSafely {
                    // A load callback without a ready ad is treated as a load failure.
                    if (rewardAd?.isReady == true) {
                        rewardAd?.show(this@TrafficRewardActivity, hashMapOf())
                    } else {
                        finishRewardRequest("广告加载失败")
                    }
                }
            }

            override fun onVideoRewarded(uuid: String, verify: HJRewardVerify) {
                // Only a verified reward counts, and only the first one per request.
                if (verify.isReward && !rewardGranted) {
                    rewardGranted = true
                    rewardSyncPending = true
                    binding.shareButton.text = getString(R.string.traffic_syncing_reward)
                    refreshTrafficAfterReward()
                }
            }

            override fun onVideoAdLoadError(error: HJAdError, message: String) {
                releaseRewardAd()
                finishRewardRequest("广告加载失败")
            }

            override fun onVideoAdPlayStart() = Unit
            override fun onVideoAdPlayEnd() = Unit

            override fun onVideoAdClosed() {
                releaseRewardAd()
                if (rewardGranted) {
                    // Polls again if needed; this is a no-op while a poll runs or after the sync
                    // has finished.
                    refreshTrafficAfterReward()
                } else {
                    // Closing without a reward ends the request.
                    finishRewardRequest(getString(R.string.traffic_ad_not_completed))
                }
            }

            override fun onVideoAdPlayError(error: HJAdError, message: String) {
                releaseRewardAd()
                finishRewardRequest("广告播放失败")
            }

            override fun onVideoAdClicked() = Unit
        })

        showSafely {
            rewardAd?.loadAd()
        }
    }

    private fun showSafely(block: () -> Unit) {
        // Any exception from the SDK calls ends the request as a failure instead of propagating.
        runCatching(block).onFailure {
            finishRewardRequest("调用广告 SDK 失败")
        }
    }

    companion object {
        private const val REWARD_PLACEMENT_ID = "YOUR_REWARD_PLACEMENT_ID"
    }
}
