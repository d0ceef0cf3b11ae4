package com.zalvolio.appmarket.data.model

/**
 * id is a String here while NoticeRepository.getNoticeDetail takes an Int.
 */
data class NoticeItem(
    val id: String,
    val name: String,
    val image: String
)
