package com.zalvolio.appmarket.data.model

/**
 * 应用列表条目；logo 为相对图片地址，size 为字节数
 */
data class AppListItem(
    val id: Int,
    val name: String,
    val info: String,
    val version: String,
    val size: Long,
    val star: Boolean,
    val logo: String,
    val watch: Int,
    val down: Int
)
