package com.zalvolio.appmarket.ui.main

import android.os.Looper
import android.widget.Button
import android.widget.TextView
import com.zalvolio.appmarket.R
import com.zalvolio.appmarket.stubs.StoreHost
import com.zalvolio.appmarket.stubs.StoreRunner
import com.zalvolio.appmarket.ui.detail.FastRouteActivity
import com.zalvolio.appmarket.ui.startAndLogIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The app's reward ads against the stand-in store server: the ad runs through the ads library,
 * the mediation stand-in and the Kuaishou adapter, and the screen ends in what it does with the reward.
 */
@RunWith(StoreRunner::class)
class AdRewardScreensTest {

    /** Runs the main looper (fake clock) and lets network threads answer until the condition holds. */
    private fun until(condition: () -> Boolean) {
        // Each round advances the fake clock by 200 ms and sleeps 20 ms of real time. 1200 rounds
        // allow 240 s of fake time, and the fake time lets delayed ad callbacks fire.
        repeat(1200) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
        // This last check fails with a message instead of passing silently.
        assertTrue("condition not reached", condition())
    }

    @Test
    fun trafficRewardAdCreditsTrafficAndRecordsTheGain() {
        val before = startAndLogIn()
        val activity = Robolectric.buildActivity(TrafficRewardActivity::class.java).setup().get()
        val balance = activity.findViewById<TextView>(R.id.tipText)
        // The balance shows only after the server's traffic answer.
        until { balance.text == activity.getString(R.string.user_info_traffic_value, before) }
        val share = activity.findViewById<Button>(R.id.actionButton)
        assertTrue(share.isShown)

        share.performClick()
        val gain = activity.findViewById<TextView>(R.id.rewardThirdText)
        // One finished reward ad credits 100 traffic.
        until { gain.text == activity.getString(R.string.traffic_reward_gain, 100L) }
        // The balance rises by the same 100 without reopening the screen.
        assertEquals(activity.getString(R.string.user_info_traffic_value, before + 100), balance.text)
        assertTrue(activity.findViewById<TextView>(R.id.rewardFirstText).text.contains("100"))
    }

    @Test
    fun fastRouteRewardAdCreditsTraffic() {
        val before = startAndLogIn()
        val activity = Robolectric.buildActivity(FastRouteActivity::class.java).setup().get()
        val balance = activity.findViewById<TextView>(R.id.toolbarTitle)
        until { balance.text == activity.getString(R.string.fast_route_balance_format, before) }

        activity.findViewById<Button>(R.id.btnRouteBack).performClick()
        val gain = activity.findViewById<TextView>(R.id.test1)
        until { gain.text == activity.getString(R.string.fast_route_reward_gained_format, 100L) }
        assertEquals(activity.getString(R.string.fast_route_balance_format, before + 100), balance.text)
    }

    @Test
    fun supportAdThanksTheUserWhenItCloses() {
        startAndLogIn()
        val activity = Robolectric.buildActivity(SupportActivity::class.java).setup().get()
        val button = activity.findViewById<Button>(R.id.contactButton)
        assertTrue(button.isShown)

        button.performClick()
        until { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.ad_support_success) }
        // The button is enabled again once the ad has closed.
        assertTrue(button.isEnabled)
    }

    @Test
    fun withAdsSwitchedOffByTheServerNoAdEntryShows() {
        // The ads switch is restored in finally so later tests get ads again.
        StoreHost.server.setAdsEnabled(false)
        try {
            startAndLogIn()
            val traffic = Robolectric.buildActivity(TrafficRewardActivity::class.java).setup().get()
            val support = Robolectric.buildActivity(SupportActivity::class.java).setup().get()
            // Waiting for the balance ensures the server's answer, with ads off, has arrived. A
            // hidden button before that would prove nothing.
            until { traffic.findViewById<TextView>(R.id.tipText).text.isNotBlank() }
            assertFalse(traffic.findViewById<Button>(R.id.actionButton).isShown)
            assertFalse(support.findViewById<Button>(R.id.contactButton).isShown)
        } finally {
            StoreHost.server.setAdsEnabled(true)
        }
    }

    @Test
    fun adTestScreenRunsEveryFormatItHasAPlacementFor() {
        startAndLogIn()
        val activity = Robolectric.buildActivity(AdTestActivity::class.java).setup().get()
        val log = activity.findViewById<TextView>(R.id.tv_ad_log)
        fun run(button: Int, lastLine: String) {
            activity.findViewById<Button>(button).performClick()
            until { log.text.contains(lastLine) }
        }
        run(R.id.btn_reward, "激励视频 已关闭")
        assertTrue(log.text.contains("激励视频 发放回调 reward=true"))
        run(R.id.btn_short_video_reward, "短视频代码位 已关闭")
        run(R.id.btn_interstitial, "插屏 已关闭")
        run(R.id.btn_full_interstitial, "全屏插屏 已关闭")
        run(R.id.btn_splash, "开屏已关闭")
        // Banner and native have no placement, so they only log the skip.
        run(R.id.btn_banner, "Banner 暂无正式广告位，跳过加载")
        run(R.id.btn_native, "信息流 暂无正式广告位，跳过加载")
        // No format may log a failure.
        assertFalse(log.text.contains("失败"))
    }
}
