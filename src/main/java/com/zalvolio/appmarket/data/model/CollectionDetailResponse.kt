package com.zalvolio.appmarket.data.model

/**
 * 合集详情；createTime / updateTime 格式为 yyyy-MM-dd HH:mm:ss
 */
data class CollectionDetailResponse(
    val code: Int,
    val msg: String?,
    val title: String,
    val top: Boolean,
    val star: Boolean,
    val content: String,
    val watch: Int,
    val createTime: String,
    val updateTime: String,
    val uid: Int,
    val token: String,
    val data: List<AppListItem>?
)
