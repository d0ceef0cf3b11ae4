/*
 * Runner part (test scope), not app code: hosts the stand-in store server (stubs/server) for runs and
 * tests. One server per Robolectric sandbox; attach() points the app's API base at it through the
 * app's own setting, ApiEncryptor.setBackupUrl.
 */
package com.zalvolio.appmarket.stubs

import com.zalvolio.appmarket.network.security.ApiEncryptor
import com.zalvolio.appmarket.stubs.server.StoreServer

object StoreHost {
    val server = StoreServer()
    val baseUrl: String = server.start(0)

    @JvmStatic
    fun attach() {
        ApiEncryptor.setBackupUrl(baseUrl)
    }
}
