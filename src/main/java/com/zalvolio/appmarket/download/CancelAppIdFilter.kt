/*
 * Predicate that is true for download tasks whose appId equals the constructor value.
 */
package com.zalvolio.appmarket.download

internal class CancelAppIdFilter(private val appId: Int) : (DownloadTask) -> Boolean {
    override fun invoke(task: DownloadTask): Boolean {
        return task.appId == appId
    }
}
