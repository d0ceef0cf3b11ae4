package com.zalvolio.appmarket.data.model

/**
 * Only code and msg; msg may be null.
 */
data class StartInfoResponse(
    val code: Int,
    val msg: String?
)
