/*
 * Provides a test screen where each button loads one ad format (reward video, interstitial,
 * splash, banner or native) and appends every SDK callback to an on-screen log. Each load method
 * follows the same order: log the request, cancel any pending ad cache cleanup, destroy the
 * instance held in that format's field, build a request with the current user id, store the new
 * SDK object, then call its load inside showSafely. Success callbacks read the stored field back
 * to show the ad, so the field must be assigned before loading starts. A granted reward starts a
 * short polling loop for the user's remaining traffic, and onDestroy destroys every held ad and
 * schedules the cache cleanup that the next load would cancel.
 */
package com.zalvolio.appmarket.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.velmetra.libs.ads3.AdCacheCleaner
import com.velmetra.libs.ads3.AdsSdkManager
import com.velmetra.openads.HJAdsSdkBanner
import com.velmetra.openads.HJAdsSdkInterstitial
import com.velmetra.openads.HJAdsSdkReward
import com.velmetra.openads.HJAdsSdkSplash
import com.velmetra.openads.HJRewardVerify
import com.velmetra.openads.HjAdsSdkNativeAd
import com.velmetra.openads.domain.HJAdError
import com.velmetra.openads.domain.HJNativeAdData
import com.velmetra.openads.listener.HJOnAdsNativeAdLoadListener
import com.velmetra.openads.listener.HJOnAdsSdkBannerListener
import com.velmetra.openads.listener.HJOnAdsSdkInterstitialListener
import com.velmetra.openads.listener.HJOnAdsSdkRewardListener
import com.velmetra.openads.listener.HJOnAdsSdkSplashListener
import com.velmetra.openads.req.HJBannerAdRequest
import com.velmetra.openads.req.HJInterstitialAdRequest
import com.velmetra.openads.req.HJNativeAdRequest
import com.velmetra.openads.req.HJRewardAdRequest
import com.velmetra.openads.req.HJSplashAdRequest
import com.zalvolio.appmarket.App
import com.zalvolio.appmarket.data.repository.UserRepository
import com.zalvolio.appmarket.databinding.ActivityAdTestBinding
import com.zalvolio.appmarket.ui.SwipeBackActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AdTestActivity : SwipeBackActivity() {

    private lateinit var binding: ActivityAdTestBinding
    /**
     * Each nullable field holds the live SDK object for one format, so the next load of that
     * format and onDestroy can destroy it.
     */
    private var rewardAd: HJAdsSdkReward? = null
    private var interstitialAd: HJAdsSdkInterstitial? = null
    private var fullInterstitialAd: HJAdsSdkInterstitial? = null
    private var splashAd: HJAdsSdkSplash? = null
    private var bannerAd: HJAdsSdkBanner? = null
    private var nativeAd: HjAdsSdkNativeAd? = null
    private val userRepository = UserRepository()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When ads must be hidden for the current pure mode setting, the screen closes before the
        // layout is inflated; onDestroy still runs, and its calls on the null ad fields do
        // nothing.
        if (AdsSdkManager.instance.shouldHideAds(App.instance.preferenceManager.pureMode)) {
            finish()
            return
        }
        binding = ActivityAdTestBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.setOnClickListener { finish() }
        // The SDK status text is read once here and is not refreshed after later loads.
        binding.tvSdkStatus.text = AdsSdkManager.instance.getStatus()

        binding.btnReward.setOnClickListener {
            loadRewardAd("your_reward_placement_id", "激励视频")
        }
        binding.btnShortVideoReward.setOnClickListener {
            loadRewardAd("your_short_video_placement_id", "短视频代码位")
        }
        binding.btnInterstitial.setOnClickListener {
            loadInterstitialAd("your_interstitial_placement_id", "插屏")
        }
        // This button uses the same placement as the plain interstitial; only the label differs,
        // and loadInterstitialAd uses the label to pick which field holds the ad.
        binding.btnFullInterstitial.setOnClickListener {
            loadInterstitialAd("your_interstitial_placement_id", "全屏插屏")
        }
        binding.btnSplash.setOnClickListener {
            loadSplashAd()
        }
        binding.btnBanner.setOnClickListener {
            loadBannerAd()
        }
        binding.btnNative.setOnClickListener {
            loadNativeAd()
        }
        binding.btnClearLog.setOnClickListener {
            binding.tvAdLog.text = ""
        }
    }

    companion object {
        fun newIntent(context: Context): Intent =
            Intent(context, AdTestActivity::class.java)
    }

    /**
     * The label only appears in log lines; every call replaces rewardAd, so both reward buttons
     * share one slot and a second tap destroys the first ad.
     */
    private fun loadRewardAd(placementId: String, label: String) {
        appendLog("开始加载 $label: $placementId")
        // Cancels the cleanup that onDestroy of an earlier screen scheduled, so cached ad data is
        // not cleared while a new load is running.
        AdCacheCleaner.instance.cancelPendingCleanup()
        rewardAd?.destroy()
        val request = HJRewardAdRequest(placementId, currentAdUserId(), emptyMap())
        rewardAd = HJAdsSdkReward(
            this,
            request,
            object : HJOnAdsSdkRewardListener {
                override fun onVideoAdLoadSuccess(placementId: String) {
                    appendLog("$label 加载成功，开始展示")
                    showSafely {
                        // Reads the field when the callback fires rather than a captured local, so
                        // if another load has replaced rewardAd by then, the newer instance is the
                        // one checked and shown.
                        val ad = rewardAd
                        if (ad?.isReady == true) {
                            ad.show(this@AdTestActivity, HashMap())
                        } else {
                            appendLog("$label 回调成功但 isReady=false")
                        }
                    }
                }

                override fun onVideoAdLoadError(error: HJAdError, message: String) {
                    appendLog("$label 加载失败: ${error.code} $message")
                }

                override fun onVideoAdPlayStart() {
                    appendLog("$label 开始播放")
                }

                override fun onVideoAdPlayEnd() {
                    appendLog("$label 播放结束")
                }

                override fun onVideoAdPlayError(error: HJAdError, message: String) {
                    appendLog("$label 播放失败: ${error.code} $message")
                }

                override fun onVideoAdClicked() {
                    appendLog("$label 被点击")
                }

                override fun onVideoAdClosed() {
                    appendLog("$label 已关闭")
                }

                override fun onVideoRewarded(uuid: String, verify: HJRewardVerify) {
                    appendLog("$label 发放回调 reward=${verify.isReward} uuid=$uuid")
                    // Traffic is refreshed only when the SDK reports the reward as granted; other
                    // reward callbacks are just logged.
                    if (verify.isReward) {
                        refreshTrafficAfterReward()
                    }
                }
            }
        )
        // Wrapping loadAd means an exception thrown synchronously by the SDK becomes a log line
        // instead of crashing the screen.
        showSafely {
            rewardAd?.loadAd()
        }
    }

    private fun loadInterstitialAd(placementId: String, label: String) {
        appendLog("开始加载 $label: $placementId")
        AdCacheCleaner.instance.cancelPendingCleanup()
        // The label string must match the full-screen button's text exactly, or the full-screen ad
        // would be stored in and destroyed from the plain interstitial slot.
        if (label == "全屏插屏") {
            fullInterstitialAd?.destroy()
        } else {
            interstitialAd?.destroy()
        }
        val listener = object : HJOnAdsSdkInterstitialListener {
            override fun onInterstitialAdLoadSuccess(placementId: String) {
                appendLog("$label 加载成功，开始展示")
                showSafely {
                    // The same label test is repeated at callback time so the ad shown is
                    // whichever instance currently occupies the matching slot.
                    val activeAd = if (label == "全屏插屏") fullInterstitialAd else interstitialAd
                    if (activeAd?.isReady == true) {
                        activeAd.show(this@AdTestActivity, HashMap())
                    } else {
                        appendLog("$label 回调成功但 isReady=false")
                    }
                }
            }

            override fun onInterstitialAdLoadError(error: HJAdError, message: String) {
                appendLog("$label 加载失败: ${error.code} $message")
            }

            override fun onInterstitialAdPlayStart() {
                appendLog("$label 开始展示")
            }

            override fun onInterstitialAdPlayError(error: HJAdError, message: String) {
                appendLog("$label 播放失败: ${error.code} $message")
            }

            override fun onInterstitialAdClicked() {
                appendLog("$label 被点击")
            }

            override fun onInterstitialAdClosed() {
                appendLog("$label 已关闭")
            }

            override fun onInterstitialAdPlayEnd() {
                appendLog("$label 展示结束")
            }
        }
        val request = HJInterstitialAdRequest(placementId, currentAdUserId(), emptyMap())
        val interstitial = HJAdsSdkInterstitial(this, request, listener)
        // The new object is stored before loadAd is called, because the success callback looks it
        // up through the field.
        if (label == "全屏插屏") {
            fullInterstitialAd = interstitial
        } else {
            interstitialAd = interstitial
        }
        showSafely { interstitial.loadAd() }
    }

    private fun loadSplashAd() {
        appendLog("开始加载开屏: your_splash_placement_id")
        AdCacheCleaner.instance.cancelPendingCleanup()
        splashAd?.destroy()
        // The container is made visible before loading and hidden again by the failure and close
        // callbacks.
        binding.splashContainer.visibility = View.VISIBLE

        val request = HJSplashAdRequest(
            "your_splash_placement_id",
            currentAdUserId(),
            emptyMap()
        )
        splashAd = HJAdsSdkSplash(this, request, object : HJOnAdsSdkSplashListener {

            override fun onSplashAdSuccessLoad(placementId: String) {
                appendLog("开屏加载成功，开始展示")
                // Loading and showing are separate steps: loadAdOnly only fetches, and the ad is
                // placed into the container here once loading succeeds.
                showSafely { splashAd?.showAd(binding.splashContainer) }
            }

            override fun onSplashAdFailToLoad(error: HJAdError, placementId: String) {
                binding.splashContainer.visibility = View.GONE
                appendLog(
                    "开屏加载失败: code=${error.code} callbackId=$placementId requestId=your_splash_placement_id detail=${error.msg ?: ""}"
                )
            }

            override fun onSplashAdSuccessPresent() {
                appendLog("开屏开始展示")
            }

            override fun onSplashAdClicked() {
                appendLog("开屏被点击")
            }

            override fun onSplashClosed() {
                binding.splashContainer.visibility = View.GONE
                appendLog("开屏已关闭")
            }
        })
        showSafely { splashAd?.loadAdOnly() }
    }

    private fun loadBannerAd() {
        if (!checkPlacement("", "Banner")) return
        appendLog("开始加载 Banner: ")
        AdCacheCleaner.instance.cancelPendingCleanup()
        bannerAd?.destroy()
        // Removes the previous banner's view so a reload does not stack a second banner in the
        // container.
        binding.bannerContainer.removeAllViews()

        bannerAd = HJAdsSdkBanner(this, object : HJOnAdsSdkBannerListener {

            override fun onAdLoadSuccess(placementId: String) {
                appendLog("Banner 加载成功")
                // The banner is attached to the container only after its load succeeds.
                showSafely { bannerAd?.showAd(binding.bannerContainer) }
            }

            override fun onAdLoadError(error: HJAdError, message: String) {
                appendLog("Banner 加载失败: ${error.code} $message")
            }

            override fun onAdAutoRefreshed() = appendLog("Banner 自动刷新")

            override fun onAdAutoRefreshFail(error: HJAdError, message: String) {
                appendLog("Banner 自动刷新失败: ${error.code} $message")
            }

            override fun onAdShown() = appendLog("Banner 已展示")

            override fun onAdClosed() = appendLog("Banner 已关闭")

            override fun onAdClicked() = appendLog("Banner 被点击")
        })

        val request = HJBannerAdRequest(
            "",
            currentAdUserId(),
            emptyMap()
        )
        showSafely { bannerAd?.loadAd(request) }
    }

    private fun loadNativeAd() {
        if (!checkPlacement("", "信息流")) return
        appendLog("开始加载信息流: ")
        AdCacheCleaner.instance.cancelPendingCleanup()
        nativeAd?.destroy()
        // Clears earlier native ad views because renderNativeAd adds views without removing any.
        binding.nativeContainer.removeAllViews()

        val request = HJNativeAdRequest(
            "",
            currentAdUserId(),
            1,
            emptyMap()
        )
        nativeAd = HjAdsSdkNativeAd(this, request)
        showSafely {
            nativeAd?.loadAd(object : HJOnAdsNativeAdLoadListener {
                override fun onFeedAdLoad(placementId: String) {
                    // runOnUiThread runs the block at once on the main thread or posts it there
                    // otherwise, so reading the ad list and adding views happen on the UI thread.
                    runOnUiThread {
                        // Only the first returned ad is rendered; an empty or missing list is
                        // logged and nothing is added.
                        val data = nativeAd?.getNativeAdDataList()?.firstOrNull()
                        if (data == null) {
                            appendLog("信息流回调成功，但没有可展示数据")
                            return@runOnUiThread
                        }
                        renderNativeAd(data)
                        appendLog("信息流加载成功")
                    }
                }

                override fun onError(error: HJAdError, message: String) {
                    appendLog("信息流加载失败: ${error.code} $message")
                }
            })
        }
    }

    /**
     * Posts to the UI thread so any SDK callback can call it regardless of its thread; the log
     * view becomes visible on its first entry.
     */
    fun appendLog(message: String) {
        runOnUiThread {
            binding.tvAdLog.append("$message\n")
            binding.tvAdLog.visibility = View.VISIBLE
        }
    }

    /**
     * Returns true only for a non-blank placement id; otherwise it logs that the format has no
     * placement and the caller stops before touching the SDK.
     */
    private fun checkPlacement(placementId: String, label: String): Boolean {
        if (placementId.isNotBlank()) return true
        appendLog("$label 暂无正式广告位，跳过加载")
        return false
    }

    /**
     * Sends the numeric user id only when the user is logged in with a positive id, for example
     * userId 42 gives "42"; any other case sends an empty string.
     */
    private fun currentAdUserId(): String {
        val pref = App.instance.preferenceManager
        return if (pref.isLoggedIn && pref.userId > 0) pref.userId.toString() else ""
    }

    // Polls the remaining traffic up to five times, one second apart, until the reward shows up.
    private fun refreshTrafficAfterReward() {
        // Launched in lifecycleScope, so the polling is cancelled if the screen is destroyed
        // mid-wait.
        lifecycleScope.launch {
            repeat(5) { attempt ->
                val traffic = userRepository.getTraffic().getOrNull()
                if (traffic != null) {
                    appendLog("广告奖励已同步，当前剩余流量：${traffic}MB")
                    return@launch
                }
                // Skipping the delay after the last attempt (index 4) keeps the total wait at four
                // seconds across five tries.
                if (attempt < 4) {
                    delay(1000)
                }
            }
            // Reached only when all five attempts returned null.
            appendLog("广告奖励已回调，流量同步稍有延迟，请稍后重新进入下载线路页")
        }
    }

    /**
     * Catches Throwable, so Errors as well as Exceptions from the SDK are logged with the class's
     * simple name and message instead of propagating.
     */
    private fun showSafely(block: () -> Unit) {
        try {
            block()
        } catch (error: Throwable) {
            appendLog("调用广告 SDK 异常: ${error.javaClass.simpleName} ${error.message.orEmpty()}")
        }
    }

    fun renderNativeAd(data: HJNativeAdData) {
        // render is called before fetching the express view; a template ad is added at full width
        // with wrapping height, and any other ad data gets a placeholder text view.
        data.render()
        val expressAdView = data.getExpressAdView()
        if (data.isExpressAd && expressAdView != null) {
            binding.nativeContainer.addView(
                expressAdView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            return
        }

        val fallback = TextView(this).apply {
            setPadding(24, 24, 24, 24)
            text = "信息流已加载，SDK 返回了非模板广告数据"
        }
        binding.nativeContainer.addView(fallback)
    }

    override fun onDestroy() {
        // Every stored ad is destroyed, then cleanup is scheduled with the application context,
        // which outlives this activity, before the superclass finishes destruction.
        rewardAd?.destroy()
        interstitialAd?.destroy()
        fullInterstitialAd?.destroy()
        splashAd?.destroy()
        bannerAd?.destroy()
        nativeAd?.destroy()
        AdCacheCleaner.instance.scheduleCleanup(applicationContext)
        super.onDestroy()
    }
}
