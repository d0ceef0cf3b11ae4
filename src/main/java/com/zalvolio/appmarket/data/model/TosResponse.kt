package com.zalvolio.appmarket.data.model

/**
 * update, version and data are all required.
 */
data class TosResponse(
    val update: Boolean,
    val version: String,
    val data: String
)
