package com.zalvolio.appmarket.data.repository

import com.zalvolio.appmarket.data.model.NoticeDetail
import com.zalvolio.appmarket.data.model.NoticeItem
import com.zalvolio.appmarket.network.RetrofitClient

/**
 * 公告仓库
 */
class NoticeRepository {

    suspend fun getNoticeList(): Result<List<NoticeItem>> {
        return try {
            // No code check: whatever list the server returns is passed on, empty included.
            Result.success(RetrofitClient.getApiService().noticeList())
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun getNoticeDetail(id: Int): Result<NoticeDetail> {
        // Failures such as an unknown id surface only as the thrown exception.
        return try {
            Result.success(RetrofitClient.getApiService().noticeInfo(id))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
