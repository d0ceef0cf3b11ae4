package com.zalvolio.appmarket.data.repository

import com.zalvolio.appmarket.data.model.TosResponse
import com.zalvolio.appmarket.network.RetrofitClient

/**
 * 用户协议 / 隐私政策仓库
 */
class AgreementRepository {

    /**
     * @param version 本地已存的协议版本
     * @param type 1 用户协议，2 隐私政策
     */
    suspend fun getAgreement(version: String, type: Int): Result<TosResponse> {
        // Every failure, network or parsing, becomes Result.failure; the answer's content is not
        // checked.
        return try {
            Result.success(RetrofitClient.getApiService().tos(version, type))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
