/*
 * Wraps the user and session endpoints into suspend calls that return Result values, turning
 * non-200 response codes into ApiException or TimeErrorException failures instead of throwing.
 * Every call reads or writes the shared preference store: start saves the image URL and StartKey,
 * getUserStatus saves profile data and tokens, and refreshToken and logout replace or clear them.
 * The StartKey must be saved before login can run, and refreshToken and logout send it back as the
 * market argument. Exceptions from the network layer are caught and returned as failures, and
 * getUserInfo also reads the HTTP error body.
 */
package com.zalvolio.appmarket.data.repository

import android.provider.Settings
import android.util.Log
import com.zalvolio.appmarket.App
import com.zalvolio.appmarket.data.api.ApiService
import com.zalvolio.appmarket.data.model.BaseResponse
import com.zalvolio.appmarket.data.model.LoginResponse
import com.zalvolio.appmarket.data.model.PublicUserInfo
import com.zalvolio.appmarket.data.model.RefreshTokenResponse
import com.zalvolio.appmarket.data.model.StartResponse
import com.velmetra.libs.ads3.AdsSdkManager
import com.zalvolio.appmarket.data.model.UserStatusResponse
import com.zalvolio.appmarket.network.RetrofitClient
import com.zalvolio.appmarket.network.security.BridgeNode
import com.zalvolio.appmarket.util.DeviceUtil
import org.json.JSONObject
import retrofit2.HttpException

/**
 * 用户仓库
 */
class UserRepository {

    /**
     * The getter runs on every access instead of caching, so each request uses whatever service
     * RetrofitClient returns at that moment.
     */
    private val api: ApiService get() = RetrofitClient.getApiService()
    /**
     * Read once when the repository is constructed, so App.instance must already be set by then.
     */
    private val prefs = App.instance.preferenceManager

    /**
     * 初始化StartKey
     * 本地没有StartKey时调用start获取
     */
    suspend fun ensureStartKey(): String {
        // A non-blank stored key is returned as is, with no network call.
        var startKey = prefs.startKey
        if (startKey.isNotBlank()) {
            return startKey
        }
        // 调用start获取StartKey
        start()
            .onSuccess { startKey = prefs.startKey }
            .onFailure { throwable ->
                Log.d("UserRepository", "StartKey 获取失败: ${throwable.message}")
            }
        // If start failed, startKey still holds the blank value read at the top, so callers get a
        // blank string rather than an exception and must check for it.
        return startKey
    }

    /**
     * 启动接口 - 获取图片验证URL和StartKey
     */
    suspend fun start(): Result<StartResponse> {
        return try {
            // Seconds, not milliseconds: for example, 1,234,567 ms becomes 1,234.
            val timestamp = System.currentTimeMillis() / 1000
            val context = App.instance
            // A missing Android ID is sent as an empty string.
            val androidId =
                Settings.Secure.getString(
                    context.contentResolver,
                    Settings.Secure.ANDROID_ID
                ) ?: ""

            // 获取设备信息
            val rawDevice = DeviceUtil.getStartDevicePayload(context)
            // For example, " Phone " becomes "phone", and a blank type becomes null.
            val normalizedDeviceType = prefs.deviceType.trim().lowercase().takeIf { it.isNotBlank() }

            // The signature is built from the same timestamp, build number 4100 and device payload
            // that are sent below, so these values must change together.
            val sign = BridgeNode.tokenA(timestamp, 4100, rawDevice)

            val response = api.start(
                build = 4100,
                id = androidId,
                device = rawDevice,
                deviceType = normalizedDeviceType,
                timestamp = timestamp,
                sign = sign
            )

            when (response.code) {
                // A missing data object or missing ads flag counts as false, so the SDK is
                // initialised with ads off.
                200 -> {
                    // 保存图片URL
                    prefs.imageUrl = response.imageUrl
                    // 保存StartKey
                    prefs.startKey = response.startKey
                    // 保存服务端返回的 tips 文案
                    response.data?.tips?.let { prefs.tipsContent = it }
                    // 按服务端开关初始化广告 SDK（SDK 只启动一次）
                    AdsSdkManager.instance.init(context, response.data?.ads == true)
                    Result.success(response)
                }
                // Code 400 is always reported as a wrong device clock, whatever msg the server
                // sent.
                400 -> Result.failure(TimeErrorException("设备时间不准确，请检查系统时间设置"))
                else -> Result.failure(ApiException(response.code, response.msg ?: "请求失败"))
            }
        } catch (e: Exception) {
            // Network and parsing errors become failures, so callers only need to inspect the
            // Result.
            Result.failure(e)
        }
    }

    /**
     * 登录接口 - 获取授权URL和Token
     */
    suspend fun login(): Result<LoginResponse> {
        return try {
            val startKey = prefs.startKey
            if (startKey.isBlank()) {
                // This return exits the function early with a failure, without calling the API.
                return Result.failure(Exception("未获取到启动密钥，请重启应用"))
            }
            val response = api.login(
                market = startKey
            )

            when (response.code) {
                200 -> {
                    // Code 200 counts as success only when both the URL and the token are
                    // non-blank, and the URL is checked first.
                    if (response.url.isBlank()) {
                        Result.failure(Exception("登录服务未返回有效的授权URL"))
                    } else if (response.token.isBlank()) {
                        Result.failure(Exception("登录服务未返回有效的Token"))
                    } else {
                        Result.success(response)
                    }
                }
                // The stored StartKey is left in place here, so a retry sends the same key again.
                400 -> Result.failure(ApiException(400, "启动密钥无效，请重启应用"))
                else -> Result.failure(ApiException(response.code, "登录请求失败，错误码: ${response.code}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * 用户状态查询
     */
    suspend fun getUserStatus(token: String): Result<UserStatusResponse> {
        return try {
            Log.d("UserRepository", "查询用户状态")

            val response = api.userStatus(token)

            Log.d("UserRepository", "用户状态响应: code=${response.code}, mode=${response.mode}, uid=${response.uid}")

            when (response.code) {
                200 -> {
                    // 保存用户信息
                    prefs.saveUserInfo(
                        userId = response.uid,
                        name = response.username,
                        email = response.email,
                        avatar = response.avatar
                    )
                    // mode 为 1 时保存两个Token
                    if (response.mode == 1) {
                        // Mode 1 overwrites both tokens even if they are blank.
                        prefs.saveTokens(response.accessToken, response.refreshToken)
                    }
                    // mode 为 2 时只保存AccessToken
                    if (response.mode == 2 && response.accessToken.isNotBlank()) {
                        // Mode 2 replaces only the access token, and the stored refresh token is
                        // kept. Any other mode saves the profile but no tokens.
                        prefs.accessToken = response.accessToken
                    }
                    Result.success(response)
                }
                400 -> Result.failure(ApiException(400, "Token无效"))
                401 -> Result.failure(ApiException(401, "未登录"))
                402 -> Result.failure(ApiException(402, "用户尚未扫码"))
                else -> Result.failure(ApiException(response.code, "获取用户信息失败"))
            }
        } catch (e: Exception) {
            Log.e("UserRepository", "查询用户状态异常: ${e.message}")
            Result.failure(e)
        }
    }

    /**
     * 刷新Token
     */
    suspend fun refreshToken(): Result<RefreshTokenResponse> {
        return try {
            val startKey = prefs.startKey
            val refreshToken = prefs.refreshToken

            // Without a refresh token, the call fails before any request is made and leaves the
            // user data in place.
            if (refreshToken.isBlank()) {
                return Result.failure(Exception("无刷新Token"))
            }

            val response = api.refreshToken(
                market = startKey,
                refreshToken = refreshToken
            )

            if (response.code == 200) {
                prefs.saveTokens(response.accessToken, response.refreshToken)
                Result.success(response)
            } else {
                // Token刷新失败，清除用户数据
                prefs.clearUserData()
                Result.failure(ApiException(response.code, "用户状态过期"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * 退出登录
     */
    suspend fun logout(): Result<BaseResponse> {
        return try {
            val startKey = prefs.startKey
            val refreshToken = prefs.refreshToken

            val response = api.logout(
                market = startKey,
                refreshToken = refreshToken
            )

            // The response code is not inspected, so any parsed response is returned as success
            // after the local data is cleared.
            prefs.clearUserData()
            Result.success(response)
        } catch (e: Exception) {
            // 即使请求失败也清除本地数据
            prefs.clearUserData()
            Result.failure(e)
        }
    }

    /**
     * 获取用户流量信息
     */
    suspend fun getTraffic(): Result<Long> {
        // The local login state is checked first, so a logged-out user never triggers a request.
        if (!prefs.isLoggedIn || prefs.accessToken.isBlank()) {
            return Result.failure(ApiException(400, "未登录"))
        }
        return try {
            val response = api.userTraffic()
            // This endpoint returns its code as a string, so it is trimmed before matching: " 200
            // " counts as success.
            when (response.code.trim()) {
                "200" -> Result.success(response.traffic.coerceAtLeast(0L))
                "400" -> Result.failure(ApiException(400, "未登录"))
                else -> Result.failure(ApiException(response.code.toIntOrNull() ?: 0, "获取用户流量失败"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * 获取用户公开信息
     * @param id 目标用户ID
     */
    suspend fun getUserInfo(id: Int): Result<PublicUserInfo> {
        return try {
            val response = api.userInfo(id)

            when (response.code) {
                200 -> {
                    // 检查是否有有效的用户数据
                    val userData = response.data
                    // A 200 response with no data, or with id 0, is reported as a 404 failure.
                    if (userData != null && userData.id != 0) {
                        Result.success(userData)
                    } else {
                        // data为空或ID为0时视为用户不存在
                        Result.failure(ApiException(404, "用户不存在"))
                    }
                }
                400 -> {
                    Result.failure(ApiException(400, response.msg ?: "无效的用户ID"))
                }
                404 -> {
                    Result.failure(ApiException(404, response.msg ?: "用户不存在"))
                }
                else -> {
                    Result.failure(ApiException(response.code, response.msg ?: "获取用户信息失败"))
                }
            }
        } catch (e: HttpException) {
            // This handler must come before the general Exception handler, because HttpException
            // is also an Exception and would otherwise be caught there.
            Result.failure(parseUserInfoHttpException(e))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    private fun parseUserInfoHttpException(e: HttpException): Throwable {
        val errorBody = try {
            // An error while reading the body is treated like an empty body.
            e.response()?.errorBody()?.string() ?: ""
        } catch (readError: Exception) {
            ""
        }

        if (errorBody.isNotBlank()) {
            try {
                val jsonObject = JSONObject(errorBody)

                // 尝试解析错误码和错误信息
                val code = jsonObject.optString("code").toIntOrNull() ?: jsonObject.optInt("code", e.code())
                // A blank msg falls back to the default text below.
                val msg = jsonObject.optString("msg").takeIf { it.isNotBlank() }

                return ApiException(code, msg ?: "获取用户信息失败")
            } catch (parseError: Exception) {
                // 无法解析错误体时按HTTP状态码返回
            }
        }
        // This covers an empty body and a body that is not JSON, in which case the JSONObject
        // constructor throws and the catch above ends without returning.
        return ApiException(e.code(), "获取用户信息失败")
    }
}
