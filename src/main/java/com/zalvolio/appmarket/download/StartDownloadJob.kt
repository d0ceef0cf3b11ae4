/*
 * Runs one download task to its end as an extension of AppDownloadManager. It checks the network,
 * marks the task downloading and saves it, then tries a segmented download before falling back to
 * a single stream. On success it publishes the file, marks the task completed and may auto-install
 * it. A failure leads to a route switch, a retry with backoff, or a final failure. Every exit,
 * cancellation included, decrements activeCount, removes the activeJobs entry for task.appId, and
 * then either restarts this task or starts the next queued one.
 */
package com.zalvolio.appmarket.download

import com.zalvolio.appmarket.App
import java.io.File
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import kotlinx.coroutines.delay

internal suspend fun AppDownloadManager.startDownloadJob(task: DownloadTask) {
        // set once a new route was selected; the task is then restarted after cleanup
        var shouldRetry = false
        try {
            if (!isNetworkAvailable) throw AppDownloadManager.DownloadException("网络不可用")

            task.status = DownloadStatus.DOWNLOADING
            task.speedBytesPerSec = 0L
            notifyChanged()
            saveTaskToDb(task)

            val destFile = File(getDownloadDirPublic(), task.fileName)
            task.filePath = destFile.absolutePath

            var multiDone = false
            // The segmented path runs only when no file exists at destFile; an existing file goes
            // straight to the single-stream download.
            if (task.allowMultiThread && !destFile.exists()) {
                try {
                    multiDone = downloadMultiThread(task, destFile)
                } catch (e: AppDownloadManager.RangeUnsupportedException) {
                    cleanupSegmentFiles(destFile)
                    multiDone = false
                }
            }
            if (!multiDone) {
                // This also runs when downloadMultiThread returned false, so leftover segment
                // files never mix with the single-stream output.
                cleanupSegmentFiles(destFile)
                downloadSingleThread(task, destFile)
            }

            // Progress is set to the total so the completed task shows a full count, whatever the
            // last reported value was.
            task.downloadedBytes = task.totalBytes
            publishApkToDownload(destFile, task.fileName)
            task.status = DownloadStatus.COMPLETED
            task.retryCount = 0
            task.clearStoredDownloadRequest()
            recordCompletedStoreDownload(task)
            notifyChanged()
            saveTaskToDb(task)

            val safeCtx = App.instance
            if (safeCtx.preferenceManager.autoInstall) {
                installApk(safeCtx, task, null)
            }
            return
        } catch (e: CancellationException) {
            // cancelled: only the cleanup in finally runs
        } catch (e: Exception) {
            val msg = e.message ?: "未知错误"
            // The message text is matched as well, so a non-SSL exception whose message mentions a
            // handshake or certificate path is also treated as an SSL failure.
            val isSslError = e is SSLHandshakeException || e is SSLException ||
                listOf("SSL","handshake","Trust anchor","CertPathValidator")
                    .any { msg.contains(it, ignoreCase = true) }
            val displayMsg = if (isSslError) "当前系统不支持此线路" else msg

            // A route switch is checked before a plain retry, and shouldAutoSwitchRoute is told
            // whether the error was SSL-related.
            if (shouldAutoSwitchRoute(task, isSslError) && isNetworkAvailable) {
                task.status = DownloadStatus.SWITCHING_ROUTE
                task.errorMsg = displayMsg
                notifyChanged()
                saveTaskToDb(task)
                delay(1000L)
                if (switchToNextAvailableRoute(task)) {
                    notifyChanged()
                    saveTaskToDb(task)
                    shouldRetry = true
                } else {
                    task.status = DownloadStatus.FAILED
                    task.errorMsg = "所有线路下载失败"
                    task.autoSwitchRouteRetry = false
                    task.pendingRouteIndexes = ""
                    notifyChanged()
                    saveTaskToDb(task)
                    showToast("所有线路下载失败")
                }
            } else if (task.retryCount < 3 && isNetworkAvailable && !isSslError) {
                task.retryCount++
                task.status = DownloadStatus.PENDING
                notifyChanged()
                saveTaskToDb(task)
                // exponential backoff: 1s, 2s, 4s
                val delayMs = (1000L * (1 shl (task.retryCount - 1)))
                delay(delayMs)
                // Checked again after the wait: if the status moved off PENDING meanwhile, or the
                // network dropped, the task is not restarted.
                if (task.status == DownloadStatus.PENDING && isNetworkAvailable) {
                    startDownload(task)
                }
            } else {
                task.status = DownloadStatus.FAILED
                task.errorMsg = displayMsg
                notifyChanged()
                saveTaskToDb(task)
            }
        } finally {
            activeCount.decrementAndGet()
            activeJobs.remove(task.appId)
            if (shouldRetry) {
                // If the network went away during the route-switch delay, the task is parked as
                // PAUSED and the queue moves on instead.
                if (isNetworkAvailable) {
                    startDownload(task)
                } else {
                    task.status = DownloadStatus.PAUSED
                    saveTaskToDb(task)
                    notifyChanged()
                    startNextInQueue()
                }
            } else {
                startNextInQueue()
            }
        }
    }
