package com.zalvolio.appmarket.data.model

/**
 * Both tokens are non-null, so an answer missing either fails when parsed.
 */
data class RefreshTokenResponse(
    val code: Int,
    val accessToken: String,
    val refreshToken: String
)
