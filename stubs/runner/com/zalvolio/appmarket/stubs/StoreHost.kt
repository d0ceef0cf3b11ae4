/*
 * Runner part (test scope), not app code: hosts the stand-in store server (stubs/server) for runs and
 * tests. One server per Robolectric sandbox; attach() points the app's API base at it through the
 * app's own setting, ApiEncryptor.setBackupUrl. It also hosts the ads config service stand-in
 * (HttpClient.setConfigUrl) and tells the mediation stand-in the store's reward callback address.
 * Before each test it also clears the download list's post that the last test's end may have left
 * pending (see attach).
 */
package com.zalvolio.appmarket.stubs

import androidx.lifecycle.LiveData
import com.zalvolio.appmarket.download.AppDownloadManager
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
        // AppDownloadManager lives on across the tests of a sandbox, but Robolectric drops the main
        // looper's queue after each test. A LiveData whose post was dropped that way (a download
        // thread's notifyChanged as the test ended) never posts again, so the download page would
        // get no list: mark it as having no post pending, as in a new process.
        val pending = LiveData::class.java.getDeclaredField("mPendingData").apply { isAccessible = true }
        val notSet = LiveData::class.java.getDeclaredField("NOT_SET").apply { isAccessible = true }
        pending.set(AppDownloadManager.tasksLiveData, notSet.get(null))
    }
}
