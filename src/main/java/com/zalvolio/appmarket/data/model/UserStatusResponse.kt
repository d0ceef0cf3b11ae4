package com.zalvolio.appmarket.data.model

/**
 * mode 1：保存两个令牌并结束登录；mode 2：只保存访问令牌
 */
data class UserStatusResponse(
    val code: Int,
    val mode: Int,
    val uid: Int,
    val username: String,
    val email: String,
    val avatar: String?,
    val accessToken: String,
    val refreshToken: String
)
