package com.zalvolio.appmarket.data.model

/**
 * avatar is non-null here, unlike the nullable avatar in UserStatusResponse.
 */
data class PublicUserInfo(
    val id: Int,
    val displayName: String,
    val nickname: String,
    val username: String,
    val avatar: String
)
