package com.zalvolio.appmarket.data.model

/**
 * Both fields are non-null, so an answer without them fails when parsed.
 */
data class LoginResponse(
    val code: Int,
    val url: String,
    val token: String
)
