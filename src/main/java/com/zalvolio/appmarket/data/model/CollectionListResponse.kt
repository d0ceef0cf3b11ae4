package com.zalvolio.appmarket.data.model

/**
 * data is null on some answers; getCollectionList maps that to an empty list.
 */
data class CollectionListResponse(
    val code: Int,
    val data: List<CollectionListItem>?
)
