/*
 * Runs the HJAdsSdk reward and interstitial wrappers end to end under Robolectric, from loadAd and
 * show to the callbacks that reach the app's listener, recorded as strings in events. Each test
 * first starts AdsSdkManager and an activity. It then drives the main looper with idle or playOut,
 * so posted work and timed playback finish before the asserts. Several tests check state in the
 * HJStorage singleton: the shown count, and strategies that chain an interstitial after a reward
 * show, one of them under another app id and other network keys.
 */
package com.velmetra.openads

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.velmetra.libs.ads3.AdsSdkManager
import com.velmetra.libs.http.HttpClient
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kwad.sdk.api.KsAdSDK
import com.quatatix.vivatb.WindMillAd
import com.quatatix.vivatb.strategy.StrategyStore
import com.velmetra.openads.domain.HJAdDto
import com.velmetra.openads.domain.HJAdError
import com.velmetra.openads.listener.HJOnAdsSdkInterstitialListener
import com.velmetra.openads.listener.HJOnAdsSdkRewardListener
import com.velmetra.openads.req.HJInterstitialAdRequest
import com.velmetra.openads.req.HJRewardAdRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.zalvolio.appmarket.stubs.server.AdConfigServer
import com.zalvolio.appmarket.ui.idle
import java.time.Duration

/** Records each reward callback that reaches the app's listener in [events]. */
internal fun rewardListener(events: MutableList<String>) = object : HJOnAdsSdkRewardListener {
    override fun onVideoAdLoadSuccess(placementId: String) { events += "loaded" }
    // Records the error code, so the unknown-placement test can expect the exact string "loadError
    // 9902".
    override fun onVideoAdLoadError(error: HJAdError, placementId: String) { events += "loadError ${error.code}" }
    override fun onVideoAdPlayStart() { events += "shown" }
    override fun onVideoAdPlayEnd() { events += "end" }
    override fun onVideoAdPlayError(error: HJAdError, placementId: String) { events += "playError" }
    override fun onVideoAdClicked() { events += "clicked" }
    override fun onVideoAdClosed() { events += "closed" }
    override fun onVideoRewarded(transId: String, verify: HJRewardVerify) {
        // Two flags: whether the reward was granted and whether a transaction id came with it. A
        // normal rewarded show gives "rewarded true true".
        events += "rewarded ${verify.isReward} ${transId.isNotEmpty()}"
    }
}

/**
 * The ad jobs end to end: HJAdsSdk* -> AdsManager -> the mediation stand-in -> a com.hj custom
 * adapter -> the network stand-in -> back to the app's listener.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdsFlowTest {
    private lateinit var activity: Activity
    private val events = mutableListOf<String>()

    @Before
    fun start() {
        AdsSdkManager.instance.init(ApplicationProvider.getApplicationContext(), true)
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Runs whatever the init posted to the main looper before the first load.
        idle()
    }

    /** Lets the stand-in reward video play to its end. */
    private fun playOut() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))

    @Test
    fun rewardAdLoadsThroughKuaishouAndRewardsOnShow() {
        val reward = HJAdsSdkReward(activity, HJRewardAdRequest("YOUR_REWARD_PLACEMENT_ID", "u1", emptyMap()), rewardListener(events))
        reward.loadAd()
        idle()
        assertEquals(listOf("loaded"), events)
        assertTrue(reward.isReady())

        reward.show(activity, HashMap<String, Any>())
        // idle alone would not reach the timed end of the video. Advancing the clock 15 seconds
        // delivers "end", "rewarded" and "closed".
        playOut()
        assertEquals(listOf("loaded", "shown", "end", "rewarded true true", "closed"), events)
    }

    @Test
    fun destroyingTheRewardWhileItsVideoPlaysReleasesThatVideoToo() {
        val reward = HJAdsSdkReward(activity, HJRewardAdRequest("YOUR_REWARD_PLACEMENT_ID", "u1", emptyMap()), rewardListener(events))
        reward.loadAd()
        idle()
        reward.show(activity, HashMap<String, Any>())
        idle()
        // Destroyed after the video started; the expected list stays at "loaded" and "shown" even
        // after 15 seconds of playback time.
        reward.destroy()
        playOut()
        assertEquals(listOf("loaded", "shown"), events)
    }

    @Test
    fun theConfiguredInterstitialFollowsEveryCountPointsRewardShows() {
        val server = AdConfigServer()
        // start(0) takes a free port, and the URL it returns becomes the config address.
        HttpClient.setConfigUrl(server.start(0))
        HttpClient.postConfig(HJStorage.getInstance(), hashMapOf<String, Any>("appId" to "YOUR_APP_ID"))
        // postConfig may finish on another thread, so this polls up to 50 times at 100 ms (about
        // five seconds) until the reward strategy is stored.
        repeat(50) { if (HJStorage.getInstance().getStrategy("YOUR_REWARD_PLACEMENT_ID") == null) Thread.sleep(100) }
        server.stop()
        // The counter lives in the HJStorage singleton, so it is set to zero here to keep earlier
        // shows from shifting the count.
        HJStorage.getInstance().countPointsShow = 0
        val reward = HJAdsSdkReward(activity, HJRewardAdRequest("YOUR_REWARD_PLACEMENT_ID", "u1", emptyMap()), rewardListener(events))
        reward.loadAd()
        idle()

        reward.show(activity, HashMap<String, Any>())
        playOut()
        assertEquals(1, HJStorage.getInstance().countPointsShow)
        // After the first show the count is 1 and no interstitial is chained yet. The second show
        // below chains it and sets the count back to 0.
        assertEquals(null, reward.interstitialAd)

        assertTrue(reward.isReady())
        reward.show(activity, HashMap<String, Any>())
        idle()
        val interstitial = reward.interstitialAd
        assertNotNull(interstitial)
        assertEquals("your_interstitial_placement_id", interstitial!!.request.placementId)
        assertTrue(interstitial.isReady())
        playOut()
        // After playback the chained interstitial is no longer ready.
        assertFalse(interstitial.isReady())
        assertEquals(0, HJStorage.getInstance().countPointsShow)
    }

    @Test
    fun unknownPlacementTakesTheLoadErrorPath() {
        val reward = HJAdsSdkReward(activity, HJRewardAdRequest("no_such_placement", "u1", emptyMap()), rewardListener(events))
        reward.loadAd()
        idle()
        // The unknown placement reaches only the error callback, with no "loaded" before it.
        assertEquals(listOf("loadError 9902"), events)
        assertFalse(reward.isReady())
    }

    @Test
    fun interstitialLoadsThroughGdtAndShows() {
        val listener = object : HJOnAdsSdkInterstitialListener {
            override fun onInterstitialAdLoadSuccess(placementId: String) { events += "loaded" }
            override fun onInterstitialAdLoadError(error: HJAdError, placementId: String) { events += "loadError" }
            override fun onInterstitialAdPlayStart() { events += "shown" }
            override fun onInterstitialAdPlayEnd() { events += "end" }
            override fun onInterstitialAdPlayError(error: HJAdError, placementId: String) { events += "playError" }
            override fun onInterstitialAdClicked() { events += "clicked" }
            override fun onInterstitialAdClosed() { events += "closed" }
        }
        val ad = HJAdsSdkInterstitial(activity, HJInterstitialAdRequest("your_interstitial_placement_id", "u1", emptyMap()), listener)
        ad.loadAd()
        idle()
        assertTrue(ad.isReady())
        ad.show(activity, HashMap<String, Any>())
        // idle is enough here; this interstitial ends without the 15 seconds of playback time that
        // the reward video needs.
        idle()
        assertEquals(listOf("loaded", "shown", "end", "closed"), events)
    }

    @Test
    fun theChainedInterstitialMayLoadUnderTheNewAppIdsAndTheOldOnesComeBack() {
        StrategyStore.putPlacement("YOUR_APP_ID", "switch_reward", JSONObject("""{"adFormat":1,"networks":[{"adName":"ks",
            "customAdapterClassName":"com.hj.ks.KsCustomerReward","customAdapterInitClassName":"com.hj.ks.KsCustomerProxy",
            "customInfo":"{\"appid\":\"510001\"}","placementId":"5100011"}]}"""))
        StrategyStore.putPlacement("SECOND_APP_ID", "switch_interstitial", JSONObject("""{"adFormat":4,"networks":[{"adName":"gdt",
            "customAdapterClassName":"com.hj.gdt.GdtCustomerInterstitial","customAdapterInitClassName":"com.hj.gdt.GdtCustomerProxy",
            "customInfo":"{\"appid\":\"1200002\"}","placementId":"gdt_interstitial_1"}]}"""))
        // countPoints 1 with the count set to 0 below makes the first show chain the interstitial.
        // The previous test needed two shows for that.
        HJStorage.getInstance().setStrategies(Gson().fromJson<List<HJAdDto>>("""[{"placementId":"switch_reward",
            "nextAdvertId":"your_interstitial_placement_id","nextAdvertType":"3","countPoints":1,
            "oldAppId":"YOUR_APP_ID","newAppId":"SECOND_APP_ID","newAdCode":"switch_interstitial",
            "thirdPlatInfo":[{"platCode":"ks","oldKey":"510001","newKey":"510002"}]}]""", object : TypeToken<List<HJAdDto>>() {}.type))
        HJStorage.getInstance().countPointsShow = 0
        val reward = HJAdsSdkReward(activity, HJRewardAdRequest("switch_reward", "u1", emptyMap()), rewardListener(events))
        reward.loadAd()
        idle()

        reward.show(activity, HashMap<String, Any>())
        idle()
        // The chained ad uses newAdCode, switch_interstitial, not nextAdvertId.
        assertEquals("switch_interstitial", reward.interstitialAd!!.request.placementId)
        assertTrue(reward.interstitialAd!!.isReady())
        // Once the chained interstitial is ready, both WindMillAd and the ks SDK report the
        // reward's old ids again, not SECOND_APP_ID or 510002.
        assertEquals("YOUR_APP_ID", WindMillAd.sharedAds().appId)
        assertEquals("510001", KsAdSDK.getAppId())
    }
}
