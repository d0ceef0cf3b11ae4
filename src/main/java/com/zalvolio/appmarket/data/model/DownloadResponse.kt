package com.zalvolio.appmarket.data.model

/**
 * app/down/ 的结果；maxnum 为 0 表示不限次数，url / token 用于受限页与人机验证
 */
data class DownloadResponse(
    val code: Int,
    val msg: String?,
    val url: String?,
    val token: String?,
    val data: List<DownloadRoute>?,
    val num: Int,
    val maxnum: Int,
    val fast: String?,
    val fastName: String?,
    val sha256: String?
)
