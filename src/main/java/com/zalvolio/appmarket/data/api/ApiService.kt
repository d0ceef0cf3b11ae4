/*
 * Declares the app market's HTTP endpoints as suspend Retrofit calls, covering search and app
 * lists, download links, collections, the startup call, terms, user session and notices. Each
 * method turns its arguments into URL query parameters on a GET or POST. Paths are resolved
 * against the base URL of the Retrofit instance that implements the interface, and the response
 * body is parsed into the declared model type. Calls must run inside a coroutine, and HTTP or
 * parsing failures reach the caller as exceptions.
 */
package com.zalvolio.appmarket.data.api

import com.zalvolio.appmarket.data.model.AppInfo
import com.zalvolio.appmarket.data.model.AppListResponse
import com.zalvolio.appmarket.data.model.BaseResponse
import com.zalvolio.appmarket.data.model.CollectionDetailResponse
import com.zalvolio.appmarket.data.model.CollectionListResponse
import com.zalvolio.appmarket.data.model.DownloadResponse
import com.zalvolio.appmarket.data.model.FastDownloadResponse
import com.zalvolio.appmarket.data.model.LoginResponse
import com.zalvolio.appmarket.data.model.NoticeDetail
import com.zalvolio.appmarket.data.model.NoticeItem
import com.zalvolio.appmarket.data.model.RefreshTokenResponse
import com.zalvolio.appmarket.data.model.StartInfoResponse
import com.zalvolio.appmarket.data.model.StartResponse
import com.zalvolio.appmarket.data.model.TosResponse
import com.zalvolio.appmarket.data.model.UserInfoResponse
import com.zalvolio.appmarket.data.model.UserStatusResponse
import com.zalvolio.appmarket.data.model.UserTrafficResponse

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {
    /**
     * Only key is required. Retrofit leaves out any query parameter whose value is null, so
     * calling with the defaults sends just key.
     */
    @GET("search/")
    suspend fun search(
        @Query("key") key: String,
        @Query("type") type: Int? = null,
        @Query("display") display: Int? = null,
        @Query("sys") sys: String? = null,
        @Query("sort") sort: Int? = null,
        @Query("order") order: Int? = null
    ): AppListResponse

    /**
     * type is always sent, as 0 when the caller passes nothing.
     */
    @GET("app/list/")
    suspend fun appList(@Query("type") type: Int = 0): AppListResponse

    @GET("app/down/fast/")
    suspend fun fastAppDown(@Query("key") key: String): FastDownloadResponse

    /**
     * Same path as fastAppDown but sent as POST. The key still travels in the query string and no
     * request body is sent.
     */
    @POST("app/down/fast/")
    suspend fun fastAppDownPost(@Query("key") key: String): FastDownloadResponse

    /**
     * timestamp and sign go out under the literal query names "_" and "|". Both values are
     * supplied by the caller, and robot is dropped from the URL when null.
     */
    @GET("app/down/")
    suspend fun appDown(
        @Query("id") id: Int,
        @Query("token") token: String,
        @Query("robot") robot: String? = null,
        @Query("market") market: String,
        @Query("_") timestamp: Long,
        @Query("|") sign: String
    ): DownloadResponse

    /**
     * token is optional and is left out of the query when null.
     */
    @GET("app/info/")
    suspend fun appInfo(
        @Query("id") id: Int,
        @Query("token") token: String? = null
    ): AppInfo

    @GET("collection/list/")
    suspend fun collectionList(): CollectionListResponse

    /**
     * Both parameters may be null, in which case the request carries no query string at all.
     */
    @GET("collection/info/")
    suspend fun collectionInfo(
        @Query("id") id: Int? = null,
        @Query("token") token: String? = null
    ): CollectionDetailResponse

    @GET("start/info/")
    suspend fun startInfo(): StartInfoResponse

    /**
     * Like appDown, this takes caller-supplied values for "_" and "|". deviceType is omitted when
     * null.
     */
    @GET("start/")
    suspend fun start(
        @Query("build") build: Int,
        @Query("id") id: String,
        @Query("device") device: String,
        @Query("device_type") deviceType: String? = null,
        @Query("_") timestamp: Long,
        @Query("|") sign: String
    ): StartResponse

    @GET("tos/")
    suspend fun tos(
        @Query("v") version: String,
        @Query("type") type: Int
    ): TosResponse

    @GET("user/login/")
    suspend fun login(@Query("market") market: String): LoginResponse

    /**
     * refreshToken and logout both send market together with the refresh token as query
     * parameters.
     */
    @GET("user/update/")
    suspend fun refreshToken(
        @Query("market") market: String,
        @Query("refresh_token") refreshToken: String
    ): RefreshTokenResponse

    @GET("user/logout/")
    suspend fun logout(
        @Query("market") market: String,
        @Query("refresh_token") refreshToken: String
    ): BaseResponse

    @GET("user/status/")
    suspend fun userStatus(@Query("token") token: String): UserStatusResponse

    @GET("user/traffic/")
    suspend fun userTraffic(): UserTrafficResponse

    @GET("user/info/")
    suspend fun userInfo(@Query("id") id: Int): UserInfoResponse

    /**
     * Returns a bare list rather than a wrapper response, so the body must parse directly into a
     * list of NoticeItem.
     */
    @GET("notice/list/")
    suspend fun noticeList(): List<NoticeItem>

    @GET("notice/info/")
    suspend fun noticeInfo(@Query("id") id: Int): NoticeDetail
}
