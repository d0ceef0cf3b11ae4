package com.zalvolio.appmarket.data.model

/**
 * 下载线路；type 2 为公告线路（url 为公告 id），3 为广告线路，其余为下载线路
 */
data class DownloadRoute(
    val name: String,
    val typeDesc: String,
    val type: Int,
    val url: String
) {
    /**
     * Example: type 1 or 0 gives true, type 2 (notice) and 3 (ad) give false.
     */
    fun isDownloadRoute(): Boolean = type != 2 && type != 3
}
