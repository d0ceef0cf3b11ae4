package com.zalvolio.appmarket.data.model

/**
 * watch is a String here, unlike the Int counts in the other models.
 */
data class CollectionListItem(
    val id: Int,
    val title: String,
    val tip: String,
    val watch: String,
    val top: Boolean,
    val star: Boolean
)
