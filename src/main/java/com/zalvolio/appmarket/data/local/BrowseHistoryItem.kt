/*
 * One browse-history row for AppDatabase; timestamp defaults to construction time.
 */
package com.zalvolio.appmarket.data.local

data class BrowseHistoryItem(
    val appId: Int,
    val appName: String,
    val iconUrl: String,
    val version: String,
    val size: String,
    val timestamp: Long = System.currentTimeMillis()
)
