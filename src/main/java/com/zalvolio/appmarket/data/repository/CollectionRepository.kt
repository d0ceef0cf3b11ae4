package com.zalvolio.appmarket.data.repository

import com.zalvolio.appmarket.data.model.CollectionDetailResponse
import com.zalvolio.appmarket.data.model.CollectionListItem
import com.zalvolio.appmarket.network.RetrofitClient

import retrofit2.HttpException

/**
 * 合集仓库；未知的合集以 ApiException 失败
 */
class CollectionRepository {

    suspend fun getCollectionList(): Result<List<CollectionListItem>> {
        return try {
            val response = RetrofitClient.getApiService().collectionList()
            // Only code 200 counts as success; any other code becomes an ApiException carrying it.
            if (response.code == 200) {
                Result.success(response.data.orEmpty())
            } else {
                Result.failure(ApiException(response.code, "获取合集列表失败"))
            }
        } catch (e: HttpException) {
            Result.failure(ApiException(e.code(), "获取合集列表失败"))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun getCollectionInfoByToken(token: String): Result<CollectionDetailResponse> =
        getCollectionInfo(null, token)

    suspend fun getCollectionInfoById(id: Int): Result<CollectionDetailResponse> =
        getCollectionInfo(id, null)

    /**
     * Exactly one of id and token is non-null, as the two public entry points pass them.
     */
    private suspend fun getCollectionInfo(id: Int?, token: String?): Result<CollectionDetailResponse> {
        return try {
            val response = RetrofitClient.getApiService().collectionInfo(id, token)
            if (response.code == 200) {
                Result.success(response)
            } else {
                // The server's msg wins; the fixed text is only used when msg is null.
                Result.failure(ApiException(response.code, response.msg ?: "合集不存在"))
            }
        } catch (e: HttpException) {
            // An HTTP error is reported as a missing collection, with the HTTP status as its code.
            Result.failure(ApiException(e.code(), "合集不存在"))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
