package com.zalvolio.appmarket.data.model

/**
 * url is null when there is no fast link; msg then holds the reason.
 */
data class FastDownloadResponse(
    val code: Int,
    val url: String?,
    val msg: String?
)
