package com.zalvolio.appmarket.data.model

/**
 * data is null when the user is not found; check code before reading it.
 */
data class UserInfoResponse(
    val code: Int,
    val msg: String?,
    val data: PublicUserInfo?
)
