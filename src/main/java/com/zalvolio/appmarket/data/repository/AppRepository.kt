/*
 * Wraps the market API calls in Kotlin Result values and turns response codes other than 200 into
 * typed exceptions carrying user-facing messages. Each public suspend method calls the service,
 * checks the code field of the parsed body and catches thrown exceptions. Download-info requests
 * are signed by BridgeNode.tokenB from a seconds timestamp, a token key, the app id and the start
 * key. A 407 or 403 reply that carries a url becomes a verification or restriction exception,
 * whether it arrives in a parsed body or in an HTTP error body. Fast-download lookups call
 * fastAppDown first and fall back to fastAppDownPost.
 */
package com.zalvolio.appmarket.data.repository

import com.zalvolio.appmarket.data.api.ApiService
import com.zalvolio.appmarket.data.model.AppInfo
import com.zalvolio.appmarket.data.model.AppListResponse
import com.zalvolio.appmarket.data.model.DownloadResponse
import com.zalvolio.appmarket.data.model.FastDownloadResponse
import com.zalvolio.appmarket.network.RetrofitClient
import com.zalvolio.appmarket.network.security.BridgeNode

import org.json.JSONObject

import retrofit2.HttpException

class AppRepository {
    
    /**
     * The getter asks RetrofitClient for the service on every access and does not cache it, so
     * each call uses whatever getApiService returns at that moment.
     */
    private val api: ApiService get() = RetrofitClient.getApiService()
    
    suspend fun getAppInfo(id: Int, token: String? = null): Result<AppInfo> {
        return try {
            val response = api.appInfo(id, token)
            if (response.code == 200) {
                Result.success(response)
            } else {
                // Only 404, 400 and 402 get their own messages here; any other code gets the
                // generic failure text.
                Result.failure(ApiException(response.code, getAppInfoError(response.code)))
            }
        } catch (e: Exception) {
            // Thrown exceptions, including HTTP errors, are returned unchanged as failures.
            Result.failure(e)
        }
    }
    
    suspend fun getAppList(type: Int = 0): Result<AppListResponse> {
        return try {
            val response = api.appList(type)
            if (response.code == 200) {
                Result.success(response)
            } else {
                Result.failure(ApiException(response.code, "获取应用列表失败"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    suspend fun getDownloadInfo(
        appId: Int, 
        token: String?, 
        startKey: String, 
        verificationToken: String? = null
    ): Result<DownloadResponse> {
        return try {
            // The same seconds value goes into both the signature and the request, so they match:
            // 1700000000123 ms becomes 1700000000.
            val currentTime = System.currentTimeMillis() / 1000
            // A null login token is sent as an empty string.
            val mcKey = token ?: ""
            // A blank verification token such as "  " becomes null, so it is neither sent nor used
            // as the signing key.
            val verification = verificationToken?.takeIf { it.isNotBlank() }
            // The request is signed with the verification token when present, otherwise with the login token
            val tokenKey = verification ?: mcKey
            val signature = BridgeNode.tokenB(currentTime, tokenKey, appId, startKey)
            val response = api.appDown(appId, mcKey, verification, startKey, currentTime, signature)
            
            if (response.code == 200) {
                Result.success(response)
            } else if (response.code == 407 && !response.url.isNullOrBlank() && !response.token.isNullOrBlank()) {
                // This branch needs both url and token, and it is checked before the 403 case; a
                // 407 missing either one falls to ApiException, which keeps the server message.
                Result.failure(
                    DownloadVerificationRequiredException(
                        message = response.msg ?: "请先完成人机验证",
                        verificationUrl = response.url,
                        verificationKey = response.token
                    )
                )
            } else if (response.code == 403 && !response.url.isNullOrBlank()) {
                // A 403 without a url ends in ApiException with the server message or the default.
                Result.failure(DownloadRestrictedException(response.msg ?: "下载受限", response.url))
            } else {
                Result.failure(ApiException(response.code, getDownloadError(response.code, response.msg)))
            }
        } catch (e: HttpException) {
            // HttpException is caught before the general case so that its error body can be parsed
            // for code, url and token.
            Result.failure(parseDownloadHttpException(e))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun getFastDownloadUrl(key: String): Result<String> {
        // A blank key fails as code 400 without any network call.
        if (key.isBlank()) {
            return Result.failure(ApiException(400, "极速线路参数错误"))
        }

        return try {
            val response = api.fastAppDown(key)
            if (response.code == 200 && !response.url.isNullOrBlank()) {
                Result.success(response.url)
            } else if (response.code in setOf(400, 401, 402)) {
                // Codes 400 to 402 are final and are not retried with POST.
                Result.failure(fastDownloadException(response))
            } else {
                // Any other non-success code retries with POST and carries this error along.
                requestFastDownloadUrlByPost(key, fastDownloadException(response))
            }
        } catch (e: Exception) {
            requestFastDownloadUrlByPost(key, e)
        }
    }

    private suspend fun requestFastDownloadUrlByPost(key: String, firstError: Throwable?): Result<String> {
        return try {
            val response = api.fastAppDownPost(key)
            if (response.code == 200 && !response.url.isNullOrBlank()) {
                Result.success(response.url)
            } else {
                Result.failure(fastDownloadException(response))
            }
        } catch (e: Exception) {
            // If the POST call throws, the first error is reported; a POST that answers with a bad
            // code reports its own error instead.
            Result.failure(firstError ?: e)
        }
    }

    private fun fastDownloadException(response: FastDownloadResponse): ApiException {
        // Codes 400 to 402 get fixed messages; other codes use the server's msg.
        val message = when (response.code) {
            400 -> "极速线路参数错误"
            401 -> "极速线路 KEY 已过期"
            402 -> "极速线路流量不足"
            else -> response.msg ?: "获取极速线路失败"
        }
        return ApiException(response.code, message)
    }
    
    suspend fun search(
        key: String, 
        type: Int? = null, 
        display: Int? = null, 
        sys: String? = null,
        sort: Int? = null,
        order: Int? = null
    ): Result<AppListResponse> {
        return try {
            val response = api.search(key, type, display, sys, sort, order)
            if (response.code == 200) {
                Result.success(response)
            } else {
                // Every non-200 code gets the same no-results message.
                Result.failure(ApiException(response.code, "无检索到应用"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    private fun getAppInfoError(code: Int): String {
        return when (code) {
            404 -> "无此应用程序"
            400 -> "参数错误"
            402 -> "该应用被隐藏啦"
            else -> "获取失败"
        }
    }
    
    private fun getDownloadError(code: Int, msg: String?): String {
        // Only the restriction and verification codes keep the server's message
        return when (code) {
            203 -> "启动信息已过期"
            400 -> "参数错误"
            401 -> "该应用还在审核中"
            402 -> "该应用被隐藏啦"
            403 -> msg ?: "下载受限"
            404 -> "无此应用程序"
            405 -> "请先登录"
            406 -> "登录过期"
            407 -> msg ?: "请先完成人机验证"
            408 -> msg ?: "人机验证未完成或已过期"
            else -> "获取下载信息失败"
        }
    }

    private fun parseDownloadHttpException(error: HttpException): Throwable {
        val raw = try {
            // Reading the error body can throw; any failure yields an empty string.
            error.response()?.errorBody()?.string().orEmpty()
        } catch (_: Exception) {
            ""
        }
        if (raw.isBlank()) {
            // An empty body falls back to the HTTP status code and its default message.
            return ApiException(error.code(), getDownloadError(error.code(), null))
        }

        return try {
            val json = JSONObject(raw)
            // Both "407" and 407 parse as 407, because optString renders numbers as text; a
            // missing code gives an empty string, so optInt then returns the HTTP status.
            val code = json.optString("code").toIntOrNull() ?: json.optInt("code", error.code())
            // optString returns an empty string for missing keys, so blank values are treated as
            // absent.
            val msg = json.optString("msg").takeIf { it.isNotBlank() }
            val verificationUrl = json.optString("url").takeIf { it.isNotBlank() }
            val verificationKey = json.optString("token").takeIf { it.isNotBlank() }
            when {
                code == 407 && verificationUrl != null && verificationKey != null ->
                    DownloadVerificationRequiredException(msg ?: getDownloadError(code, null), verificationUrl, verificationKey)
                code == 403 && verificationUrl != null ->
                    DownloadRestrictedException(msg ?: getDownloadError(code, null), verificationUrl)
                else -> ApiException(code, getDownloadError(code, msg))
            }
        } catch (_: Exception) {
            // A body that is not valid JSON falls back to the HTTP status code.
            ApiException(error.code(), getDownloadError(error.code(), null))
        }
    }
}
