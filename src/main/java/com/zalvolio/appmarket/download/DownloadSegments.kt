/*
 * Downloads every segment of one task in parallel on the Default dispatcher, with all segments
 * sharing one downloaded counter, speed tracker and last-notify timestamp, and returns only after
 * each segment has finished.
 */
package com.zalvolio.appmarket.download

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import java.util.concurrent.atomic.AtomicLong

internal suspend fun downloadSegmentsConcurrently(
    segments: List<AppDownloadManager.DownloadSegment>,
    task: DownloadTask,
    downloaded: AtomicLong,
    tracker: DownloadSpeedTracker,
    lastNotifyAtMs: AtomicLong
) = coroutineScope {
    // Inside coroutineScope, a failure in one segment cancels its sibling segments, and awaitAll
    // rethrows that failure to the caller.
    segments.map { segment ->
        async(Dispatchers.Default) {
            AppDownloadManager.downloadSegment(
                task = task,
                segment = segment,
                downloaded = downloaded,
                tracker = tracker,
                lastNotifyAtMs = lastNotifyAtMs
            )
        }
    }.awaitAll()
}
