package com.zalvolio.appmarket.data.model

/**
 * 紧急线路配置（url.json）
 */
data class ApiConfigResponse(
    val urls: List<String>,
    val auto: Boolean,
    val notice: String
)
