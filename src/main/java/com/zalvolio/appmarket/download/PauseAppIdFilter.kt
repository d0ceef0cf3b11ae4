/*
 * Predicate that is true for tasks whose appId equals the constructor value.
 */
package com.zalvolio.appmarket.download

internal class PauseAppIdFilter(private val appId: Int) : (DownloadTask) -> Boolean {
    override fun invoke(it: DownloadTask): Boolean = it.appId == appId
}
