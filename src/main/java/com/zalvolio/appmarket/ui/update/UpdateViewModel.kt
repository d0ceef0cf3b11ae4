/*
 * Drives the app's own update flow as LiveData states. checkUpdate asks UserRepository.start and
 * publishes Available with its UpdateInfo, Latest, or Error. startDownload needs updateInfo from
 * an earlier successful check. It builds a DownloadTask under the fixed UPDATE_APP_ID and enqueues
 * it in the shared AppDownloadManager. handleDownloadTask maps a task's status to a UiState plus a
 * progress snapshot. The status, cancel and install methods find the task by that same id.
 */
package com.zalvolio.appmarket.ui.update

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalvolio.appmarket.data.model.UpdateInfo
import com.zalvolio.appmarket.data.repository.UserRepository
import com.zalvolio.appmarket.download.AppDownloadManager
import com.zalvolio.appmarket.download.DownloadStatus
import com.zalvolio.appmarket.download.DownloadTask
import kotlinx.coroutines.launch

/**
 * 更新页面ViewModel
 * 管理更新检查、下载、安装的UI状态
 */
class UpdateViewModel : ViewModel() {

    /**
     * UpdatePromptActivity searches the queue by this constant too, so changing it affects both
     * screens.
     */
    companion object {
        /** 更新下载任务的特殊标识ID（与普通应用区分） */
        const val UPDATE_APP_ID = -1001
    }

    private val userRepo = UserRepository()

    // UI状态
    sealed class UiState {
        object Idle : UiState()                              // 空闲
        object Checking : UiState()                          // 检查中
        // Available carries the UpdateInfo, so an observer can render it without also reading
        // updateInfo.
        data class Available(val update: UpdateInfo) : UiState()  // 有更新
        object Latest : UiState()                            // 已是最新
        data class Error(val message: String) : UiState()    // 错误
        object Downloading : UiState()                       // 下载中
        object Completed : UiState()                         // 下载完成
    }

    // 下载进度
    data class DownloadProgress(
        val progress: Int = 0,
        val downloadedBytes: Long = 0,
        val totalBytes: Long = 0,
        val speedText: String = "",
        val statusText: String = ""
    )

    /**
     * Only the read-only LiveData views are exposed. setValue is used throughout, which must run
     * on the main thread; viewModelScope launches there.
     */
    private val _uiState = MutableLiveData<UiState>()
    val uiState: LiveData<UiState> = _uiState

    private val _updateInfo = MutableLiveData<UpdateInfo?>()
    val updateInfo: LiveData<UpdateInfo?> = _updateInfo

    private val _downloadProgress = MutableLiveData<DownloadProgress>()
    val downloadProgress: LiveData<DownloadProgress> = _downloadProgress

    private var isObservingDownload = false

    /**
     * Observers receive Idle immediately, before any check has run.
     */
    init {
        _uiState.setValue(UiState.Idle)
    }

    /**
     * 检查更新
     * 调用 start 接口获取更新信息
     */
    fun checkUpdate() {
        _uiState.setValue(UiState.Checking)

        viewModelScope.launch {
            val result = userRepo.start()
            result.onSuccess { startResponse ->
                val update = startResponse.update
                // A missing update block or needUpdate false clears updateInfo. That makes a later
                // startDownload return without doing anything.
                if (update != null && update.needUpdate) {
                    _uiState.setValue(UiState.Available(update))
                    _updateInfo.setValue(update)
                } else {
                    _uiState.setValue(UiState.Latest)
                    _updateInfo.setValue(null)
                }
            }
            // A null exception message is replaced by a fixed message.
            result.onFailure { error ->
                _uiState.setValue(UiState.Error(error.message ?: "检查更新失败"))
            }
        }
    }

    /**
     * 开始下载更新
     * 复用 AppDownloadManager 进行下载
     */
    fun startDownload(appName: String) {
        // Without a prior successful check this returns silently and leaves the state unchanged.
        val update = _updateInfo.value ?: return
        // For example, version 4.2 gives wysappmarket_nc_v4.2.apk.
        val apkName = "wysappmarket_nc_v${update.version}.apk"

        // 创建下载任务（appId使用特殊标识区分更新任务）
        val task = DownloadTask(
            appId = UPDATE_APP_ID,
            name = appName,
            version = update.version,
            url = update.url,
            logo = "",
            fileName = apkName
        )

        // 使用 AppDownloadManager 加入队列
        val enqueueSuccess = AppDownloadManager.enqueue(task)

        // A false result is handled by reading whatever task the queue already holds for
        // UPDATE_APP_ID.
        if (enqueueSuccess) {
            _uiState.setValue(UiState.Downloading)
        } else {
            // 更新任务已存在，检查状态
            checkExistingTask()
        }
    }

    /**
     * 处理已存在的下载任务
     * 从队列中查找更新任务并按其状态更新UI
     */
    private fun checkExistingTask() {
        val task = AppDownloadManager.getTaskList()
            .find { it.appId == UPDATE_APP_ID }

        if (task != null) {
            handleDownloadTask(task)
        } else {
            // 任务不存在，回到可更新状态
            val update = _updateInfo.value
            // With neither a task nor update info, the state stays as it was.
            if (update != null) {
                _uiState.setValue(UiState.Available(update))
            }
        }
    }

    /**
     * 根据下载任务更新进度和UI状态
     */
    fun handleDownloadTask(task: DownloadTask) {
        // Progress is published only for the three active statuses. The last snapshot stays after
        // completion or failure.
        when (task.status) {
            DownloadStatus.PENDING,
            DownloadStatus.DOWNLOADING,
            DownloadStatus.SWITCHING_ROUTE -> {
                _uiState.setValue(UiState.Downloading)
                _downloadProgress.setValue(
                    DownloadProgress(
                        progress = task.progress,
                        downloadedBytes = task.downloadedBytes,
                        totalBytes = task.totalBytes,
                        speedText = task.speedText,
                        statusText = task.statusText
                    )
                )
            }
            DownloadStatus.COMPLETED -> {
                _uiState.setValue(UiState.Completed)
            }
            DownloadStatus.FAILED -> {
                // A blank error message is replaced by a fixed message.
                _uiState.setValue(UiState.Error(task.errorMsg.ifBlank { "下载失败" }))
            }
            // A paused task returns the screen to Available. Calling startDownload again goes back
            // through enqueue.
            DownloadStatus.PAUSED -> {
                val update = _updateInfo.value
                if (update != null) {
                    _uiState.setValue(UiState.Available(update))
                }
            }
            else -> {}
        }
    }

    /**
     * 取消下载
     * 取消队列中的更新下载任务
     */
    fun cancelDownload() {
        // The state resets to Available without waiting for the queue; if updateInfo is null, the
        // state is left as is.
        AppDownloadManager.cancel(UPDATE_APP_ID)

        val update = _updateInfo.value
        if (update != null) {
            _uiState.setValue(UiState.Available(update))
        }
    }

    /**
     * 检查下载状态
     * 从队列中获取最新状态
     */
    fun checkDownloadStatus() {
        // Unlike checkExistingTask, a missing task leaves the state unchanged.
        val task = AppDownloadManager.getTaskList()
            .find { it.appId == UPDATE_APP_ID }

        if (task != null) {
            handleDownloadTask(task)
        }
    }

    /**
     * 安装APK
     * 从队列中获取已完成的更新任务进行安装
     */
    fun installApk(context: Context) {
        val task = AppDownloadManager.getTaskList()
            .find { it.appId == UPDATE_APP_ID }

        // Any status other than COMPLETED makes this a no-op.
        if (task != null && task.status == DownloadStatus.COMPLETED) {
            AppDownloadManager.installApk(context, task)
        }
    }

    /**
     * 获取当前版本名
     */
    fun getCurrentVersionName(): String {
        // UpdatePromptActivity sets the same literal on its own, so both places must be changed
        // together.
        return "v4.1"
    }
}
