package com.zalvolio.appmarket.data.model

import java.io.Serializable

/**
 * 版本更新信息；随 Intent 传递，故实现 Serializable
 */
data class UpdateInfo(
    val needUpdate: Boolean,
    val version: String,
    val url: String,
    val content: String
) : Serializable
