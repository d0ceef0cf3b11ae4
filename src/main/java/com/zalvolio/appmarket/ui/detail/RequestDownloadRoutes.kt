/*
 * Loads the download routes for the app shown in AppDetailActivity and decides what the download
 * button leads to. Cached routes are tried first, then a start key is made available, and then
 * appRepo.getDownloadInfo is called. A successful answer is cached and then starts a download,
 * opens the route dialog or shows a toast. A failure passes through start-key expiry handling and
 * then the verification, restriction and auth handlers before a generic message is shown.
 */
package com.zalvolio.appmarket.ui.detail

import android.widget.Toast

import com.google.gson.Gson
import com.zalvolio.appmarket.App
import com.zalvolio.appmarket.data.local.DownloadRouteCache
import com.zalvolio.appmarket.data.repository.ApiException
import com.zalvolio.appmarket.util.ErrorMessageUtil

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

internal suspend fun AppDetailActivity.requestDownloadRoutes(
    verificationToken: String?,
    hasRetriedStartKey: Boolean
) {
    try {
        val prefManager = App.instance.preferenceManager
        val hasVerificationToken = !verificationToken.isNullOrBlank()
        // A verification token always forces a fresh request; the cache is consulted only when no
        // token is given.
        val restoredFromCache = if (hasVerificationToken) false else useCachedDownloadRoutesIfAvailable()
        if (restoredFromCache) {
            if (coroutineContext.isActive && !isFinishing) {
                resetDownloadButton()
            }
            return
        }
        val accessToken = prefManager.accessToken.takeIf { it.isNotBlank() }
        var startKey = prefManager.startKey
        if (startKey.isNullOrBlank()) {
            // 无启动token时尝试获取，获取失败时忽略，后续按未就绪处理
            try {
                // A failed start call, whether returned or thrown, is ignored; the blank check
                // below then ends the request.
                userRepo.start().getOrNull()
                    ?.let { startResp ->
                        if (startResp.imageUrl.isNotBlank()) prefManager.imageUrl = startResp.imageUrl
                        if (startResp.startKey.isNotBlank()) { prefManager.startKey = startResp.startKey; startKey = startResp.startKey }
                    }
            } catch (e: Exception) {
            }
        }
        if (startKey.isNullOrBlank()) {
            resetDownloadButton()
            Toast.makeText(this, "启动信息未就绪，请稍后重试", Toast.LENGTH_SHORT).show()
            return
        }
        val downloadResult = appRepo.getDownloadInfo(appId, accessToken, startKey, verificationToken)
        // The request can outlive the screen, so the UI is updated only while the coroutine is
        // still active and the activity is not finishing.
        if (!coroutineContext.isActive || isFinishing) return
        resetDownloadButton()
        val downloadInfo = downloadResult.getOrNull()
        if (downloadInfo != null) {
            val routes = downloadInfo.data ?: emptyList()
            val hasNumLimit = downloadInfo.maxnum > 0
            val atNumLimit = hasNumLimit && downloadInfo.num >= downloadInfo.maxnum
            val fast = downloadInfo.fast
            // The answer is cached unless it has neither a route nor a fast key; for example,
            // empty routes with a null fast key are not saved.
            val canCache = !(routes.isEmpty() && fast.isNullOrBlank())
            if (canCache) {
                prefManager.saveDownloadRouteCache(
                    DownloadRouteCache(
                        appId = appId,
                        sha256 = downloadInfo.sha256,
                        fastKey = fast,
                        fastName = downloadInfo.fastName,
                        routesJson = Gson().toJson(routes),
                        usedNum = downloadInfo.num,
                        maxNum = downloadInfo.maxnum,
                        cachedAt = System.currentTimeMillis()
                    )
                )
            }
            // Example: with no fast key, maxnum 0 and one route that passes isDownloadRoute, the
            // download starts at once; with maxnum 5 the dialog is shown instead.
            val shouldAutoStart = fast.isNullOrBlank() && routes.size == 1 && !hasNumLimit && routes[0].isDownloadRoute()
            when {
                // Branch order matters: empty routes still open the dialog when the limit is
                // reached (for example num 5, maxnum 5) or a fast key exists. Only otherwise does
                // an empty list lead to the toast.
                routes.isEmpty() && (atNumLimit || !fast.isNullOrBlank()) -> showRouteDialog(routes, downloadInfo.sha256, downloadInfo.num, downloadInfo.maxnum, fast, downloadInfo.fastName)
                routes.isEmpty() && fast.isNullOrBlank() -> Toast.makeText(this, "无可用下载线路", Toast.LENGTH_SHORT).show()
                shouldAutoStart -> startDownload(routes[0], downloadInfo.sha256, routes, 0)
                else -> showRouteDialog(routes, downloadInfo.sha256, downloadInfo.num, downloadInfo.maxnum, fast, downloadInfo.fastName)
            }
        } else {
            val error = downloadResult.exceptionOrNull() ?: Exception("获取下载线路失败")
            if (isFinishing) return
            // Code 203 goes to handleStartKeyExpired only when hasRetriedStartKey is false; when
            // the flag is set, the user only gets a toast.
            if (error is ApiException && error.code == 203) {
                if (hasRetriedStartKey) {
                    Toast.makeText(this, "启动信息刷新后仍然无效，请稍后重试", Toast.LENGTH_SHORT).show()
                } else {
                    handleStartKeyExpired(verificationToken)
                }
                return
            }
            // Each handler returns true once it has dealt with the error, and the first true ends
            // the call. The generic message appears only if no handler dealt with the error.
            val isVerificationRequired = handleDownloadVerificationRequired(error)
            if (isVerificationRequired) return
            val appRestricted = handleDownloadRestricted(error)
            if (appRestricted) return
            val authHandled = handleDownloadAuthFailure(error)
            if (authHandled) return
            Toast.makeText(this, ErrorMessageUtil.getDownloadErrorMessage(error), Toast.LENGTH_SHORT).show()
        }
    } catch (e: CancellationException) {
        // 协程取消时不做处理
    } catch (e: Exception) {
        // Cancellation is caught earlier and never reported. Other thrown exceptions go through
        // the same handler chain as a failed result, but without the 203 check.
        if (!isFinishing) {
            resetDownloadButton()
            if (!handleDownloadVerificationRequired(e) && !handleDownloadRestricted(e) &&
                !handleDownloadAuthFailure(e)
            ) {
                Toast.makeText(this, ErrorMessageUtil.getDownloadErrorMessage(e), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
