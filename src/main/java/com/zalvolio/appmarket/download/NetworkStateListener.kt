/*
 * Stores the availability flag first, then calls resumeAllPausedByNetwork when the network is
 * available and pauseAllByNetwork when it is not.
 */
package com.zalvolio.appmarket.download

internal object NetworkStateListener : (Boolean) -> Unit {
    override fun invoke(available: Boolean) {
        AppDownloadManager.isNetworkAvailable = available
        if (available) {
            AppDownloadManager.resumeAllPausedByNetwork()
        } else {
            AppDownloadManager.pauseAllByNetwork()
        }
    }
}
