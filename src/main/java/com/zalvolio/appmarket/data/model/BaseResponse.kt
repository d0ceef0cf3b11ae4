package com.zalvolio.appmarket.data.model

/**
 * msg is nullable, so callers need a fallback text.
 */
data class BaseResponse(
    val code: Int,
    val msg: String?
)
