package com.zalvolio.appmarket.download

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zalvolio.appmarket.App
import com.zalvolio.appmarket.data.local.AppDatabase
import com.zalvolio.appmarket.network.RetrofitClient
import com.zalvolio.appmarket.network.security.SignatureHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * 下载管理器
 * 队列、单线程 / 多线程（HTTP Range）下载、线路切换、重试、SHA256 校验、断网暂停与恢复、安装
 */
object AppDownloadManager {

    private const val TAG = "AppDownloadManager"

    /** 同时下载的任务数 */
    private const val MAX_CONCURRENT_DOWNLOADS = 2
    /** 多线程下载的分段数 */
    private const val SEGMENT_COUNT = 3
    /** 小于此大小的文件不分段 */
    private const val MIN_MULTI_THREAD_BYTES = 1024L * 1024L
    private const val BUFFER_SIZE = 8192
    private const val NOTIFY_INTERVAL_MS = 300L
    private const val SPEED_SAMPLE_INTERVAL_MS = 1000L
    private const val PUBLIC_DIR_NAME = "wysmarket"
    private const val APK_MIME_TYPE = "application/vnd.android.package-archive"

    class DownloadException(message: String) : Exception(message)

    /** 服务器不支持 Range，改用单线程下载 */
    class RangeUnsupportedException : Exception("服务器不支持分段下载")

    /** 多线程下载的一段：字节区间 [start, end]，写入独立的分段文件 */
    class DownloadSegment(val start: Long, val end: Long, val file: File) {
        val length: Long get() = end - start + 1
    }

    private lateinit var appContext: Context
    private lateinit var database: AppDatabase

    /**
     * With SupervisorJob, one download failing does not cancel the scope or the other downloads.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** 全部任务，新任务在前；读写时锁定自身 */
    private val tasks = mutableListOf<DownloadTask>()
    /**
     * May still hold tasks that are no longer PENDING; startNextInQueue drops those when it polls
     * them.
     */
    private val pendingQueue = ConcurrentLinkedQueue<DownloadTask>()
    /** 因断网而暂停的任务，网络恢复后自动继续 */
    private val pausedByNetwork = ConcurrentHashMap.newKeySet<Int>()

    private val _tasksLiveData = MutableLiveData<List<DownloadTask>>(emptyList())
    val tasksLiveData: LiveData<List<DownloadTask>> get() = _tasksLiveData

    @Volatile
    var isNetworkAvailable: Boolean = true

    /**
     * Counts taken download slots. startDownload takes one before its job runs. This file releases
     * it only if the job ends before the hand-off, or if the body finds the task no longer wanted.
     */
    val activeCount = AtomicInteger(0)
    val activeJobs: MutableMap<Int, Job> = ConcurrentHashMap()

    fun init(context: Context) {
        appContext = context.applicationContext
        database = AppDatabase(appContext)
        NetworkMonitor.init(appContext)
        isNetworkAvailable = NetworkMonitor.isNetworkAvailable()
        NetworkMonitor.register(appContext, NetworkStateListener)

        // 进程重启前未完成的任务改为暂停，由用户继续
        val saved = database.getAllDownloadTasks()
        // Only active states are rewritten; PAUSED, FAILED and COMPLETED rows load as saved.
        saved.forEach { task ->
            if (task.isActive()) {
                task.status = DownloadStatus.PAUSED
                database.saveDownloadTask(task)
            }
        }
        synchronized(tasks) {
            tasks.clear()
            tasks.addAll(saved)
        }
        notifyChanged()
    }

    fun getTaskList(): List<DownloadTask> = synchronized(tasks) { tasks.map { it.copy() } }

    private fun findTask(appId: Int): DownloadTask? = synchronized(tasks) { tasks.firstOrNull { it.appId == appId } }

    /** Queued, running or between routes: what a restart or a network loss pauses. */
    private fun DownloadTask.isActive(): Boolean =
        status == DownloadStatus.DOWNLOADING || status == DownloadStatus.PENDING || status == DownloadStatus.SWITCHING_ROUTE

    fun notifyChanged() {
        _tasksLiveData.postValue(getTaskList())
    }

    /**
     * 已取消的任务不再写回数据库
     */
    fun saveTaskToDb(task: DownloadTask) {
        // Identity check: a task that was cancelled or replaced under the same appId is not
        // written back, so a coroutine still running cannot recreate its row.
        if (findTask(task.appId) === task) database.saveDownloadTask(task)
    }

    /**
     * 应用私有的下载目录，FileProvider 可共享
     */
    fun getDownloadDirPublic(): File {
        val dir = appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            ?: File(appContext.filesDir, "downloads")
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    /**
     * 加入下载队列；同一下载已在队列中或已完成时返回 false
     */
    fun enqueue(task: DownloadTask): Boolean {
        val existing = synchronized(tasks) { tasks.firstOrNull(TaskAppIdFilter(task)) }
        if (existing != null) {
            if (existing.isSameDownload(task)) {
                when (existing.status) {
                    DownloadStatus.PENDING,
                    DownloadStatus.DOWNLOADING,
                    DownloadStatus.SWITCHING_ROUTE -> return false
                    // A COMPLETED task whose file is gone falls through and is replaced by a fresh
                    // download.
                    DownloadStatus.COMPLETED -> if (File(existing.filePath).exists()) return false
                    DownloadStatus.PAUSED,
                    DownloadStatus.FAILED -> {
                        resume(existing.appId)
                        return true
                    }
                }
            }
            // A different download for the same appId replaces the old one, dropping its row and
            // unfinished files.
            cancel(existing.appId)
        }
        // 同名的残留文件不能续传到新任务上
        deletePartialFiles(File(getDownloadDirPublic(), task.fileName))
        task.status = DownloadStatus.PENDING
        task.downloadedBytes = 0
        task.errorMsg = ""
        task.retryCount = 0
        preparePendingRoutes(task)
        // Index 0 keeps the list newest first.
        synchronized(tasks) { tasks.add(0, task) }
        saveTaskToDb(task)
        pendingQueue.add(task)
        notifyChanged()
        startNextInQueue()
        return true
    }

    fun startNextInQueue() {
        // The lock makes the count check and the increment in startDownload one step, so two
        // callers cannot together exceed MAX_CONCURRENT_DOWNLOADS.
        synchronized(pendingQueue) {
            while (activeCount.get() < MAX_CONCURRENT_DOWNLOADS) {
                val next = pendingQueue.poll() ?: return
                if (next.status != DownloadStatus.PENDING) continue
                startDownload(next)
            }
        }
    }

    /**
     * 启动任务的下载协程；由重试调用时先等原协程结束
     */
    fun startDownload(task: DownloadTask) {
        activeCount.incrementAndGet()
        val previous = activeJobs[task.appId]
        val handedOff = AtomicBoolean(false)
        // Lazy start stores the job in activeJobs and attaches the completion handler before the
        // body can run, so a pause or cancel issued at once finds this job.
        val job = scope.launch(start = CoroutineStart.LAZY) {
            // A retry waits for the old coroutine, so two never write the same file.
            previous?.join()
            // From here the body owns the slot. If the job is cancelled earlier, even while
            // joining, the completion handler releases it instead.
            handedOff.set(true)
            // A task paused, completed, cancelled or replaced while waiting gives its slot back
            // without downloading.
            val stillWanted = findTask(task.appId) === task &&
                task.status != DownloadStatus.PAUSED && task.status != DownloadStatus.COMPLETED
            if (!stillWanted) {
                activeCount.decrementAndGet()
                startNextInQueue()
                return@launch
            }
            activeJobs[task.appId] = currentCoroutineContext().job
            startDownloadJob(task)
        }
        activeJobs[task.appId] = job
        job.invokeOnCompletion {
            if (!handedOff.get()) {
                activeCount.decrementAndGet()
                startNextInQueue()
            }
        }
        job.start()
    }

    fun pause(appId: Int) {
        val paused = synchronized(tasks) { tasks.filter(PauseAppIdFilter(appId)) }
        paused.forEach { task ->
            if (task.status == DownloadStatus.COMPLETED) return@forEach
            pendingQueue.remove(task)
            task.status = DownloadStatus.PAUSED
            task.speedBytesPerSec = 0
            saveTaskToDb(task)
        }
        // Status is set to PAUSED before the cancel, so a job not yet handed off sees it and
        // leaves.
        activeJobs[appId]?.cancel()
        notifyChanged()
    }

    fun resume(appId: Int) {
        val task = findTask(appId) ?: return
        if (task.status != DownloadStatus.PAUSED && task.status != DownloadStatus.FAILED) return
        // A FAILED task restarts its retry count and route order. A PAUSED one keeps its current
        // route and partial bytes.
        if (task.status == DownloadStatus.FAILED) {
            task.retryCount = 0
            preparePendingRoutes(task)
        }
        task.status = DownloadStatus.PENDING
        task.errorMsg = ""
        saveTaskToDb(task)
        pendingQueue.add(task)
        notifyChanged()
        startNextInQueue()
    }

    /**
     * 移除任务；未完成的文件一并删除，已完成的安装包保留
     */
    fun cancel(appId: Int) {
        // Filter and removeAll run under one lock, so the matched list is exactly what was
        // removed.
        val removed = synchronized(tasks) {
            val matched = tasks.filter(CancelAppIdFilter(appId))
            tasks.removeAll(CancelAppIdFilter(appId))
            matched
        }
        removed.forEach { task ->
            pendingQueue.remove(task)
            // A completed package stays on disk.
            if (task.filePath.isNotBlank() && task.status != DownloadStatus.COMPLETED) {
                deletePartialFiles(File(task.filePath))
            }
        }
        activeJobs[appId]?.cancel()
        pausedByNetwork.remove(appId)
        // The row is deleted even when no in-memory task matched.
        database.deleteDownloadTask(appId)
        notifyChanged()
    }

    fun clearAll() {
        // Ids are copied first because cancel takes the same lock and changes the list.
        synchronized(tasks) { tasks.map { it.appId } }.forEach { cancel(it) }
    }

    fun pauseAllByNetwork() {
        val active = synchronized(tasks) {
            tasks.filter { it.isActive() }
        }
        active.forEach { task ->
            pausedByNetwork.add(task.appId)
            pause(task.appId)
        }
    }

    fun resumeAllPausedByNetwork() {
        val ids = pausedByNetwork.toList()
        // Cleared before resuming, so a loss during resume records a fresh set.
        pausedByNetwork.clear()
        // 断网时正在读写的任务可能先以失败结束，也一并继续
        ids.forEach { resume(it) }
    }

    // =====================================================================
    // 下载
    // =====================================================================

    internal suspend fun downloadSingleThread(task: DownloadTask, dest: File) {
        val existing = if (dest.exists()) dest.length() else 0L
        val builder = Request.Builder().url(task.url)
        if (existing > 0) builder.header("Range", "bytes=$existing-")
        RetrofitClient.downloadClient.newCall(builder.build()).execute().use { response ->
            if (existing > 0 && response.code == 416) {
                dest.delete()
                throw DownloadException("续传位置无效，请重试")
            }
            if (!response.isSuccessful) throw DownloadException("下载失败: HTTP ${response.code}")
            val body = response.body ?: throw DownloadException("下载失败: 响应为空")
            // A server that ignores Range answers 200 with the whole file. The file is then
            // rewritten from zero instead of appended. Example: 500 bytes on disk and a 206 with
            // length 1500 give total 2000.
            val append = existing > 0 && response.code == 206
            val start = if (append) existing else 0L
            val length = body.contentLength()
            // An unknown length (-1) leaves total 0. It is then set to the bytes received, so the
            // completeness check passes.
            task.totalBytes = if (length > 0) start + length else 0L
            task.downloadedBytes = start
            val downloaded = AtomicLong(start)
            val tracker = DownloadSpeedTracker(start, System.currentTimeMillis(), SPEED_SAMPLE_INTERVAL_MS)
            val lastNotifyAtMs = AtomicLong(0L)
            FileOutputStream(dest, append).use { out ->
                body.byteStream().use { input ->
                    copyWithProgress(input, out, Long.MAX_VALUE, task, downloaded, tracker, lastNotifyAtMs)
                }
            }
            if (task.totalBytes <= 0) task.totalBytes = downloaded.get()
            if (downloaded.get() < task.totalBytes) throw DownloadException("下载中断")
        }
        verifyDownloadedFile(task, dest)
    }

    /**
     * 分段下载；文件过小或设置关闭时返回 false，由调用方改用单线程
     */
    internal suspend fun downloadMultiThread(task: DownloadTask, dest: File): Boolean {
        if (!App.instance.preferenceManager.multiThreadDownloadEnabled) return false
        val total = probeRangeTotal(task.url)
        // probeRangeTotal throws RangeUnsupportedException when the server gives no 206 or no
        // total. Files under 1 MiB return false.
        if (total < MIN_MULTI_THREAD_BYTES) return false

        val dir = dest.parentFile ?: getDownloadDirPublic()
        // Ceiling division. For 1048576 bytes, segmentSize is 349526, giving [0,349525],
        // [349526,699051] and [699052,1048575].
        val segmentSize = (total + SEGMENT_COUNT - 1) / SEGMENT_COUNT
        val segments = (0 until SEGMENT_COUNT).map { i ->
            val start = i * segmentSize
            DownloadSegment(start, minOf(start + segmentSize, total) - 1, File(dir, "${dest.name}.part$i"))
        }
        task.totalBytes = total
        // Capped at the segment length, so an oversized part file does not overcount progress.
        val alreadyDone = segments.sumOf { if (it.file.exists()) minOf(it.file.length(), it.length) else 0L }
        task.downloadedBytes = alreadyDone
        val downloaded = AtomicLong(alreadyDone)
        val tracker = DownloadSpeedTracker(alreadyDone, System.currentTimeMillis(), SPEED_SAMPLE_INTERVAL_MS)
        downloadSegmentsConcurrently(segments, task, downloaded, tracker, AtomicLong(0L))

        // Parts are joined in index order, and dest is overwritten, not appended.
        FileOutputStream(dest).use { out ->
            segments.forEach { segment -> FileInputStream(segment.file).use { it.copyTo(out) } }
        }
        // Parts are removed before verification. A checksum failure also deletes dest, so the next
        // attempt starts from nothing.
        cleanupSegmentFiles(dest)
        task.downloadedBytes = total
        verifyDownloadedFile(task, dest)
        return true
    }

    /**
     * 请求第一个字节，由 Content-Range 得到文件总大小；服务器不返回 206 时抛出 RangeUnsupportedException
     */
    private fun probeRangeTotal(url: String): Long {
        val request = Request.Builder().url(url).header("Range", "bytes=0-0").build()
        RetrofitClient.downloadClient.newCall(request).execute().use { response ->
            if (response.code != 206) throw RangeUnsupportedException()
            // "bytes 0-0/12345" gives 12345. A "*" total or a missing header counts as
            // unsupported.
            val total = response.header("Content-Range")?.substringAfterLast('/')?.trim()?.toLongOrNull()
            return total ?: throw RangeUnsupportedException()
        }
    }

    suspend fun downloadSegment(
        task: DownloadTask,
        segment: DownloadSegment,
        downloaded: AtomicLong,
        tracker: DownloadSpeedTracker,
        lastNotifyAtMs: AtomicLong
    ) {
        val done = if (segment.file.exists()) segment.file.length() else 0L
        if (done >= segment.length) return
        val request = Request.Builder()
            .url(task.url)
            .header("Range", "bytes=${segment.start + done}-${segment.end}")
            .build()
        RetrofitClient.downloadClient.newCall(request).execute().use { response ->
            if (response.code != 206) throw RangeUnsupportedException()
            val body = response.body ?: throw DownloadException("下载失败: 响应为空")
            val remaining = segment.length - done
            FileOutputStream(segment.file, true).use { out ->
                body.byteStream().use { input ->
                    val copied = copyWithProgress(input, out, remaining, task, downloaded, tracker, lastNotifyAtMs)
                    // The bytes already appended stay, and the next attempt resumes after them.
                    if (copied < remaining) throw DownloadException("下载中断")
                }
            }
        }
    }

    /**
     * 复制最多 limit 字节，同时累计进度、采样速度并按间隔通知界面
     */
    private suspend fun copyWithProgress(
        input: java.io.InputStream,
        out: FileOutputStream,
        limit: Long,
        task: DownloadTask,
        downloaded: AtomicLong,
        tracker: DownloadSpeedTracker,
        lastNotifyAtMs: AtomicLong
    ): Long {
        val buffer = ByteArray(BUFFER_SIZE)
        var copied = 0L
        while (copied < limit) {
            // Checked once per buffer, so a pause or cancel stops within about 8 KiB.
            currentCoroutineContext().ensureActive()
            // Never reads past limit, so a body longer than requested is not written past the
            // segment's end.
            val read = input.read(buffer, 0, minOf(BUFFER_SIZE.toLong(), limit - copied).toInt())
            if (read == -1) break
            out.write(buffer, 0, read)
            copied += read
            val now = System.currentTimeMillis()
            // downloaded is shared by all segments, so downloadedBytes is the whole file's
            // progress.
            val total = downloaded.addAndGet(read.toLong())
            task.downloadedBytes = total
            tracker.sample(total, now)?.let { task.speedBytesPerSec = it }
            val last = lastNotifyAtMs.get()
            // compareAndSet lets only one of the concurrent segments notify per interval.
            if (now - last >= NOTIFY_INTERVAL_MS && lastNotifyAtMs.compareAndSet(last, now)) {
                notifyChanged()
            }
        }
        return copied
    }

    private fun verifyDownloadedFile(task: DownloadTask, file: File) {
        if (!SignatureHelper.verifySha256(file.absolutePath, task.sha256)) {
            file.delete()
            throw DownloadException("文件校验失败")
        }
    }

    fun cleanupSegmentFiles(dest: File) {
        val dir = dest.parentFile ?: return
        dir.listFiles()?.forEach { file ->
            if (file.name.startsWith("${dest.name}.part")) file.delete()
        }
    }

    private fun deletePartialFiles(dest: File) {
        dest.delete()
        cleanupSegmentFiles(dest)
    }

    // =====================================================================
    // 线路切换
    // =====================================================================

    /**
     * 未切换过线路的任务：其余下载线路按当前线路之后的顺序排队
     */
    private fun preparePendingRoutes(task: DownloadTask) {
        val routes = task.getStoredRoutes()
        if (routes.isEmpty()) return
        // Rotates from the current route. Example: 4 routes with current index 1 give 2,3,0.
        val order = (1 until routes.size).map { (task.currentRouteIndex + it) % routes.size }
        task.pendingRouteIndexes = order.filter { routes[it].isDownloadRoute() }.joinToString(",")
        task.autoSwitchRouteRetry = false
    }

    /**
     * An empty string gives an empty list.
     */
    private fun pendingRouteIndexes(task: DownloadTask): List<Int> =
        task.pendingRouteIndexes.split(',').mapNotNull { it.trim().toIntOrNull() }

    /**
     * 普通错误先在当前线路重试，SSL 错误立即换线路
     */
    fun shouldAutoSwitchRoute(task: DownloadTask, isSslError: Boolean): Boolean {
        if (!task.allowRouteSwitch || !App.instance.preferenceManager.autoSwitchDownloadRoute) return false
        // Other errors switch only after 3 retries on the current route.
        if (!isSslError && task.retryCount < 3) return false
        val routes = task.getStoredRoutes()
        return pendingRouteIndexes(task).any { routes.getOrNull(it)?.isDownloadRoute() == true }
    }

    fun switchToNextAvailableRoute(task: DownloadTask): Boolean {
        val routes = task.getStoredRoutes()
        val pending = pendingRouteIndexes(task).toMutableList()
        while (pending.isNotEmpty()) {
            val index = pending.removeAt(0)
            val route = routes.getOrNull(index) ?: continue
            if (!route.isDownloadRoute() || route.url.isBlank()) continue
            // Partial bytes from the old route are never resumed on the new one.
            if (task.filePath.isNotBlank()) deletePartialFiles(File(task.filePath))
            task.currentRouteIndex = index
            task.url = route.url
            task.pendingRouteIndexes = pending.joinToString(",")
            task.autoSwitchRouteRetry = true
            task.retryCount = 0
            task.downloadedBytes = 0
            task.totalBytes = 0
            task.status = DownloadStatus.PENDING
            return true
        }
        // Once no usable route is left, shouldAutoSwitchRoute returns false.
        task.pendingRouteIndexes = ""
        return false
    }

    // =====================================================================
    // 完成后的处理
    // =====================================================================

    /**
     * 设置开启时复制一份到公共目录 Download/wysmarket
     */
    fun publishApkToDownload(file: File, fileName: String) {
        if (!App.instance.preferenceManager.saveApkToDownload) return
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val resolver = appContext.contentResolver
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                    put(MediaStore.MediaColumns.MIME_TYPE, APK_MIME_TYPE)
                    put(MediaStore.MediaColumns.RELATIVE_PATH, "${Environment.DIRECTORY_DOWNLOADS}/$PUBLIC_DIR_NAME")
                }
                // A failed insert or copy is skipped or only logged; the download still counts as
                // done.
                val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values) ?: return
                resolver.openOutputStream(uri)?.use { out -> FileInputStream(file).use { it.copyTo(out) } }
            } else {
                @Suppress("DEPRECATION")
                val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), PUBLIC_DIR_NAME)
                if (!dir.exists()) dir.mkdirs()
                file.copyTo(File(dir, fileName), overwrite = true)
            }
        } catch (e: Exception) {
            Log.w(TAG, "复制到下载目录失败: ${e.message}")
        }
    }

    /**
     * 商店应用的下载计数（不含自身更新）
     */
    fun recordCompletedStoreDownload(task: DownloadTask) {
        // Tasks with appId zero or below are not counted.
        if (task.appId > 0) {
            App.instance.preferenceManager.recordCompletedStoreDownload()
        }
    }

    fun installApk(context: Context, task: DownloadTask, onResult: ((success: Boolean, msg: String?) -> Unit)? = null) {
        val file = File(task.filePath)
        if (task.filePath.isBlank() || !file.exists()) {
            onResult?.invoke(false, "安装包不存在，请重新下载")
            return
        }
        try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                // Needed when context is not an Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
                } else {
                    Uri.fromFile(file)
                }
                setDataAndType(uri, APK_MIME_TYPE)
            }
            context.startActivity(intent)
            onResult?.invoke(true, null)
        } catch (e: Exception) {
            onResult?.invoke(false, "无法打开安装程序: ${e.message}")
        }
    }

    suspend fun showToast(msg: String) {
        // Toasts must be shown on the main thread.
        withContext(Dispatchers.Main) { showToastMessage(msg) }
    }
}
