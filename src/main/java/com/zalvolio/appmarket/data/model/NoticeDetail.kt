package com.zalvolio.appmarket.data.model

/**
 * 公告详情；content 为 HTML
 */
data class NoticeDetail(
    val name: String,
    val content: String,
    val uptime: String,
    val edittime: String,
    val watch: Int,
    val image: String
)
