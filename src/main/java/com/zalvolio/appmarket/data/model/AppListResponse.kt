package com.zalvolio.appmarket.data.model

/**
 * data may be null; CollectionRepository turns a null list into an empty one.
 */
data class AppListResponse(
    val code: Int,
    val data: List<AppListItem>?
)
