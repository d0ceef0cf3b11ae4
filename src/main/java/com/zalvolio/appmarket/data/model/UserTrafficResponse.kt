package com.zalvolio.appmarket.data.model

/**
 * code 为字符串；traffic 单位为 MB
 */
data class UserTrafficResponse(
    val code: String,
    val traffic: Long
)
