/*
 * Lifecycle states of a download task, each mapped to an icon by the adapter.
 */
package com.zalvolio.appmarket.download

enum class DownloadStatus {
    PENDING,
    DOWNLOADING,
    PAUSED,
    COMPLETED,
    FAILED,
    SWITCHING_ROUTE
}
