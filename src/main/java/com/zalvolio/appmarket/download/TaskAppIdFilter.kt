/*
 * Predicate that matches tasks sharing the given task's appId and compares no other fields.
 */
package com.zalvolio.appmarket.download

internal class TaskAppIdFilter(private val task: DownloadTask) : (DownloadTask) -> Boolean {
    override fun invoke(it: DownloadTask): Boolean = it.appId == task.appId
}
