/*
 * Runner part (test scope), not app code: hosts the stand-in store server (stubs/server) for runs and
 * tests. One server per Robolectric sandbox; attach() points the app's API base at it through the
 * app's own setting, ApiEncryptor.setBackupUrl. It also hosts the ads config service stand-in
 * (HttpClient.setConfigUrl) and tells the mediation stand-in the store's reward callback address.
 */
package com.zalvolio.appmarket.stubs

import com.zalvolio.appmarket.network.security.ApiEncryptor
import com.quatatix.vivatb.WindMillAd
import com.velmetra.libs.http.HttpClient
import com.zalvolio.appmarket.stubs.server.AdConfigServer
import com.zalvolio.appmarket.stubs.server.StoreServer

object StoreHost {
    val server = StoreServer()
    val baseUrl: String = server.start(0)
    val adConfigUrl: String = AdConfigServer().start(0)

    @JvmStatic
    fun attach() {
        ApiEncryptor.setBackupUrl(baseUrl)
        HttpClient.setConfigUrl(adConfigUrl)
        WindMillAd.setRewardCallbackUrl(baseUrl + "ad/reward/")
    }
}
