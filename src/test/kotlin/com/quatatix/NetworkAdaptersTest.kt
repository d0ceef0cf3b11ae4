/*
 * Runs network entries through WindMillAd under Robolectric. Each test writes a strategy for one
 * placement with pointAt, then loads and shows a reward, interstitial or banner ad and compares
 * the callbacks recorded in events with an expected sequence. setUp registers network init
 * settings and starts with APP_ID, and tearDown empties StrategyStore so placements do not carry
 * into the next test. An entry either names com.hj custom adapter classes and passes a customInfo
 * JSON string, or gives only a platformId. A test that loads more than once clears events in
 * between, because loadAndShowReward returns that same list.
 */
package com.quatatix

import android.app.Activity
import com.quatatix.vivatb.WMNetworkConfig
import com.quatatix.vivatb.banner.WMBannerAdListener
import com.quatatix.vivatb.banner.WMBannerAdRequest
import com.quatatix.vivatb.banner.WMBannerView
import com.quatatix.vivatb.WindMillAd
import com.quatatix.vivatb.WindMillError
import com.quatatix.vivatb.interstitial.WMInterstitialAd
import com.quatatix.vivatb.interstitial.WMInterstitialAdListener
import com.quatatix.vivatb.interstitial.WMInterstitialAdRequest
import com.quatatix.vivatb.models.AdInfo
import com.quatatix.vivatb.reward.WMRewardAd
import com.quatatix.vivatb.reward.WMRewardAdListener
import com.quatatix.vivatb.reward.WMRewardAdRequest
import com.quatatix.vivatb.reward.WMRewardInfo
import com.quatatix.vivatb.strategy.StrategyStore
import com.velmetra.openads.HJAdsSdkReward
import com.velmetra.openads.rewardListener
import com.velmetra.openads.req.HJRewardAdRequest
import com.zalvolio.appmarket.ui.idle
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Each network adapter, named by the mediation stand-in's settings for one of AdTestActivity's
 * placements, loads and shows through its network stand-in back to the listener.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NetworkAdaptersTest {
    private lateinit var activity: Activity
    /**
     * Shared by every listener in a test; loadAndShowReward returns this list itself, not a copy.
     */
    private val events = mutableListOf<String>()

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The ids 13, 22 and 41 are the platformId values that the toutiao, gromore and octopus
        // tests put in their entries; the sigmob entry's 9 is not among them.
        WindMillAd.sharedAds().setInitNetworkConfig(
            WMNetworkConfig.Builder().addInitConfig(adn(13, "5001001")).addInitConfig(adn(22, "5002002"))
                .addInitConfig(adn(41, "oct_app")).build()
        )
        WindMillAd.sharedAds().startWithAppId(activity, APP_ID)
    }

    @After
    fun tearDown() {
        // Placements written by pointAt stay in StrategyStore after a test, so they are cleared
        // here.
        StrategyStore.reset()
    }

    /**
     * Every network gets an empty app key; only the app id differs.
     */
    private fun adn(id: Int, appId: String) = object : WMNetworkConfig.WMAdnInit {
        override fun getAppId() = appId
        override fun getAdnId() = id
        override fun getAppKey() = ""
    }

    /**
     * Writes the placement under APP_ID, with its entries in the order given: pointAt(REWARD, 1,
     * a, b) stores networks [a, b]. The loop test writes REWARD again and counts on the later list
     * taking the place of the earlier one.
     */
    private fun pointAt(placementId: String, format: Int, vararg networks: String) {
        StrategyStore.putPlacement(
            APP_ID, placementId,
            JSONObject().put("adFormat", format).put("networks", JSONArray(networks.map { JSONObject(it) }))
        )
    }

    private fun loadAndShowReward(): List<String> {
        val ad = WMRewardAd(activity, WMRewardAdRequest(REWARD, "u1", emptyMap()))
        ad.setRewardedAdListener(object : WMRewardAdListener {
            override fun onVideoAdLoadSuccess(placementId: String) { events += "loaded" }
            // Appends loadFailMessages so that a failed load shows each network's message in the
            // assertion's output.
            override fun onVideoAdLoadError(error: WindMillError, placementId: String) { events += "loadError ${ad.loadFailMessages}" }
            override fun onVideoAdPlayStart(adInfo: AdInfo) { events += "start" }
            override fun onVideoAdPlayEnd(adInfo: AdInfo) { events += "end" }
            override fun onVideoAdPlayError(error: WindMillError, placementId: String) { events += "playError" }
            override fun onVideoAdClicked(adInfo: AdInfo) { events += "click" }
            override fun onVideoAdClosed(adInfo: AdInfo) { events += "closed" }
            override fun onVideoRewarded(adInfo: AdInfo, rewardInfo: WMRewardInfo) { events += "rewarded" }
        })
        ad.loadAd()
        idle()
        // show runs only after a successful load, so a failed load returns just the loadError
        // entry and the assertion prints the failure messages.
        if (ad.isReady) {
            ad.show(activity, HashMap<String, String>())
            idle()
        }
        return events
    }

    @Test
    fun beiziRewardLoadsAndShows() {
        pointAt(REWARD, 1, """{"adName":"bz","customAdapterClassName":"com.hj.bz.BzCustomerReward",
            "customAdapterInitClassName":"com.hj.bz.BzCustomerProxy","customInfo":"{\"appid\":\"bz_app\"}","placementId":"bz_reward"}""")
        assertEquals(listOf("loaded", "start", "end", "rewarded", "closed"), loadAndShowReward())
    }

    @Test
    fun sigRewardFallsThroughAnUnknownIdAndShows() {
        // The first entry asks for placement sig_unknown and the second for sig_reward, both with
        // the same app id and key. The expected events come from the second entry.
        pointAt(REWARD, 1,
            """{"adName":"sig","customAdapterClassName":"com.hj.sig.SigCustomerReward",
            "customAdapterInitClassName":"com.hj.sig.SigCustomerProxy","customInfo":"{\"appid\":\"sig_app\",\"key\":\"k\"}","placementId":"sig_unknown"}""",
            """{"adName":"sig","customAdapterClassName":"com.hj.sig.SigCustomerReward",
            "customAdapterInitClassName":"com.hj.sig.SigCustomerProxy","customInfo":"{\"appid\":\"sig_app\",\"key\":\"k\"}","placementId":"sig_reward"}""")
        assertEquals(listOf("loaded", "start", "end", "rewarded", "closed"), loadAndShowReward())
    }

    /** A com.hj strategy entry: network is the class prefix (Gdt, Ks, Sig, Bz), suffix picks the "C" pair. */
    private fun hj(network: String, appId: String, placementId: String, suffix: String = "") =
        """{"adName":"${network.lowercase()}","customAdapterClassName":"com.hj.${network.lowercase()}.${network}CustomerReward$suffix",
        "customAdapterInitClassName":"com.hj.${network.lowercase()}.${network}CustomerProxy$suffix",
        "customInfo":"{\"appid\":\"$appId\",\"key\":\"k\"}","placementId":"$placementId"}"""

    @Test
    fun aNetworkThatCannotSetItsSdkUpAgainForALoadReportsTheLoadFailedAndTheNextNetworkServes() {
        // An entry without an app id fails to start its network, yet stores the empty id that the
        // network's adapters set the SDK up with again before each load.
        val served = listOf("loaded", "start", "end", "rewarded", "closed")
        // Each Triple is destructured into network, appId and placementId. network is also the
        // message of the assertions, so a failure names the entry that broke.
        for ((network, appId, placementId) in listOf(Triple("Gdt", "1200002", "gdt_reward_1"), Triple("Sig", "sig_app", "sig_reward"))) {
            pointAt(REWARD, 1, hj(network, appId, placementId))
            // Loads the valid entry on its own first, so a failure in the mixed list below cannot
            // come from that entry alone.
            assertEquals(network, "loaded", loadAndShowReward().first())
            // Without this the next assertion would also see the events of the load above.
            events.clear()
            // Order matters: the empty app id entry comes first, then the valid one, then a Bz
            // entry as fallback. The assertion checks only the event sequence, not which of the
            // later two served.
            pointAt(REWARD, 1, hj(network, "", placementId), hj(network, appId, placementId), hj("Bz", "bz_app", "bz_reward"))
            assertEquals(network, served, loadAndShowReward())
            events.clear()
        }
        // Only the valid Ks entry uses the "C" class pair; the empty-id entry keeps the plain
        // KsCustomerReward and KsCustomerProxy.
        pointAt(REWARD, 1, hj("Ks", "", "5100011"), hj("Ks", "510001", "5100011", "C"), hj("Bz", "bz_app", "bz_reward"))
        assertEquals(served, loadAndShowReward())
    }

    @Test
    fun toutiaoRewardLoadsAndShowsAndReachesTheAppAsRewarded() {
        pointAt(REWARD, 1, """{"adName":"toutiao","platformId":13,"placementId":"csj_reward"}""")
        // Goes through HJAdsSdkReward and the shared rewardListener instead of WMRewardAd, so
        // events use that listener's strings, such as "shown".
        val reward = HJAdsSdkReward(activity, HJRewardAdRequest(REWARD, "u1", emptyMap()), rewardListener(events))
        reward.loadAd()
        idle()
        reward.show(activity, HashMap<String, Any>())
        idle()
        // "rewarded true true" means verify.isReward was true and the transId was not empty.
        assertEquals(listOf("loaded", "shown", "end", "rewarded true true", "closed"), events)
    }

    @Test
    fun octopusRewardLoadsAndShows() {
        pointAt(REWARD, 1, """{"adName":"octopus","platformId":41,"placementId":"oct_reward"}""")
        assertEquals(listOf("loaded", "start", "end", "rewarded", "closed"), loadAndShowReward())
    }

    @Test
    fun gromoreFullScreenInterstitialLoadsAndShows() {
        // The format here is 4 and interstitialAdType is 1; the expected events have no reward
        // step.
        pointAt(INTERSTITIAL, 4, """{"adName":"gromore","platformId":22,"interstitialAdType":1,"placementId":"csj_fullscreen"}""")
        val ad = WMInterstitialAd(activity, WMInterstitialAdRequest(INTERSTITIAL, "u1", emptyMap()))
        ad.setInterstitialAdListener(object : WMInterstitialAdListener {
            override fun onInterstitialAdLoadSuccess(placementId: String) { events += "loaded" }
            override fun onInterstitialAdLoadError(error: WindMillError, placementId: String) { events += "loadError ${ad.loadFailMessages}" }
            override fun onInterstitialAdPlayStart(adInfo: AdInfo) { events += "start" }
            override fun onInterstitialAdPlayEnd(adInfo: AdInfo) { events += "end" }
            override fun onInterstitialAdPlayError(error: WindMillError, placementId: String) { events += "playError" }
            override fun onInterstitialAdClicked(adInfo: AdInfo) { events += "click" }
            override fun onInterstitialAdClosed(adInfo: AdInfo) { events += "closed" }
        })
        ad.loadAd()
        idle()
        ad.show(activity, HashMap<String, String>())
        idle()
        assertEquals(listOf("loaded", "start", "end", "closed"), events)
    }

    @Test
    fun sigmobNativeBannerLoadsAndShows() {
        pointAt(BANNER, 7, """{"adName":"sigmob","platformId":9,"style":1,"placementId":"sig_native"}""")
        val banner = WMBannerView(activity)
        // The banner is set as the activity's content before it loads.
        activity.setContentView(banner)
        banner.setAdListener(object : WMBannerAdListener {
            override fun onAdLoadSuccess(placementId: String) { events += "loaded" }
            override fun onAdLoadError(error: WindMillError, placementId: String) { events += "loadError ${banner.loadFailMessages}" }
            override fun onAdShown(adInfo: AdInfo) { events += "shown" }
            override fun onAdClicked(adInfo: AdInfo) { events += "click" }
            override fun onAdClosed(adInfo: AdInfo) { events += "closed" }
            override fun onAdAutoRefreshed(adInfo: AdInfo) {}
            override fun onAdAutoRefreshFail(error: WindMillError, placementId: String) { events += "showError" }
        })
        banner.loadAd(WMBannerAdRequest(BANNER, "u1", emptyMap()))
        idle()
        // Clicks the first child, which the load placed in the banner. The expected list ends at
        // "click", with no "closed".
        banner.getChildAt(0).performClick()
        idle()
        assertEquals(listOf("loaded", "shown", "click"), events)
    }

    companion object {
        const val BANNER = "your_banner_placement_id"
        /**
         * Key under which pointAt stores every placement; setUp starts WindMillAd with it.
         */
        const val APP_ID = "YOUR_APP_ID"
        const val REWARD = "your_reward_placement_id"
        const val INTERSTITIAL = "your_interstitial_placement_id"
    }
}
