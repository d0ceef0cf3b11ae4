/*
 * Shows the download task list and routes user input to the download manager. A tap installs a
 * completed package, or shows a toast for a failed or route-switching task. The action button
 * pauses, resumes, retries or installs. A long press opens a menu to delete one package, open the
 * download folder or clear all packages. The list is filled once from a synchronous snapshot and
 * then kept current by the manager's tasks LiveData. The binding is only valid between
 * onCreateView and onDestroyView.
 */
package com.zalvolio.appmarket.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.zalvolio.appmarket.App
import com.zalvolio.appmarket.R
import com.zalvolio.appmarket.databinding.FragmentDownloadBinding
import com.zalvolio.appmarket.download.AppDownloadManager
import com.zalvolio.appmarket.download.DownloadAdapter
import com.zalvolio.appmarket.download.DownloadStatus
import com.zalvolio.appmarket.download.DownloadTask
import com.zalvolio.appmarket.ui.TvRemoteHelper
import com.zalvolio.appmarket.util.DialogOptionAdapter
import java.io.File

class DownloadFragment : Fragment() {

    private var _binding: FragmentDownloadBinding? = null
    /**
     * Non-null accessor over _binding; it throws if read after onDestroyView has cleared the
     * reference, for example from a late callback.
     */
    private val binding get() = _binding!!
    private lateinit var adapter: DownloadAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentDownloadBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the view hierarchy be released while the fragment instance
        // itself may stay alive, such as on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is rebuilt each time a view is created; each callback acts only on the task
        // passed in, and statuses without a branch do nothing.
        adapter = DownloadAdapter(
            onItemClick = { task ->
                // 单击：完成态安装，失败态及换线路时提示
                when (task.status) {
                    DownloadStatus.COMPLETED -> {
                        // installApk reports back through a callback; a toast appears only when it
                        // fails and also supplies a message, so a failure with a null msg shows
                        // nothing.
                        AppDownloadManager.installApk(requireContext(), task) { success, msg ->
                            if (!success && msg != null) {
                                Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                    DownloadStatus.FAILED -> {
                        Toast.makeText(requireContext(), "下载失败，请重试", Toast.LENGTH_SHORT).show()
                    }
                    DownloadStatus.SWITCHING_ROUTE -> {
                        Toast.makeText(requireContext(), "正在更换线路尝试，请稍候", Toast.LENGTH_SHORT).show()
                    }
                    else -> {}
                }
            },
            onActionClick = { task ->
                // 按钮：暂停/继续/重试/安装
                when (task.status) {
                    DownloadStatus.DOWNLOADING -> AppDownloadManager.pause(task.appId)
                    DownloadStatus.PAUSED -> AppDownloadManager.resume(task.appId)
                    // A failed task is retried through resume, the same call used for a paused
                    // task.
                    DownloadStatus.FAILED -> AppDownloadManager.resume(task.appId)
                    DownloadStatus.COMPLETED -> {
                        AppDownloadManager.installApk(requireContext(), task) { success, msg ->
                            if (!success && msg != null) {
                                Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                    else -> {}
                }
            },
            onItemLongClick = { task ->
                // 长按菜单
                showLongPressMenu(task)
            }
        )
        binding.listView.layoutManager = LinearLayoutManager(requireContext())
        binding.listView.adapter = adapter
        TvRemoteHelper.applyListSafeArea(binding.listView)

        // 关闭条目变更动画
        (binding.listView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so the
        // callback does not touch a cleared binding; titleText serves as the empty-state label and
        // is visible only when the list is empty.
        AppDownloadManager.tasksLiveData.observe(viewLifecycleOwner) { tasks ->
            adapter.submitList(tasks)
            binding.titleText.visibility = if (tasks.isEmpty()) View.VISIBLE else View.GONE
        }

        // 初始加载，用同步数据立即展示
        val initTasks = AppDownloadManager.getTaskList()
        // The snapshot is shown at once; later LiveData emissions replace it through the observer
        // above.
        adapter.submitList(initTasks)
        binding.titleText.visibility = if (initTasks.isEmpty()) View.VISIBLE else View.GONE
    }

    // ========== 长按菜单：删除此安装包 / 打开下载目录 / 清除所有安装包 ==========

    private fun showLongPressMenu(task: DownloadTask) {
        val options = arrayOf("删除此安装包", "打开下载目录", "清除所有安装包")
        // Indices 0 to 2 follow the order of options, so reordering the array means changing the
        // when branches to match.
        AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setAdapter(DialogOptionAdapter(requireContext(), options)) { _, which ->
                when (which) {
                    0 -> deleteApk(task)
                    1 -> openDownloadDir(task)
                    2 -> clearAllApks()
                }
            }
            .show()
    }

    private fun deleteApk(task: DownloadTask) {
        // A blank path means no file was recorded, so no toast is shown and only the manager task
        // is cancelled.
        if (task.filePath.isNotBlank()) {
            val file = File(task.filePath)
            if (file.exists()) {
                file.delete()
                Toast.makeText(requireContext(), "已删除: ${task.fileName}", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(requireContext(), "文件不存在", Toast.LENGTH_SHORT).show()
            }
        }
        // Reached in every case, so the task is cancelled in the manager whether or not a file
        // existed.
        AppDownloadManager.cancel(task.appId)
    }

    private fun openDownloadDir(task: DownloadTask) {
        // When packages go to the public Download folder, the method only shows a toast with that
        // path and launches nothing.
        val saveToDownload = App.instance.preferenceManager.saveApkToDownload
        if (saveToDownload) {
            Toast.makeText(requireContext(), "下载目录: Download/wysmarket", Toast.LENGTH_LONG).show()
            return
        }
        try {
            // Uses the parent of the task's own file when a path is known, otherwise the manager's
            // download dir; a null result ends the method with a toast.
            val dir = (if (task.filePath.isNotBlank()) File(task.filePath).parentFile
                      else AppDownloadManager.getDownloadDirPublic()) ?: run {
                Toast.makeText(requireContext(), "无法获取下载目录", Toast.LENGTH_SHORT).show()
                return
            }
            if (dir.exists()) {
                // The authority is the package name plus .fileprovider; getUriForFile throws
                // IllegalArgumentException for a directory outside the provider's configured
                // paths, and the catch below turns that into a toast.
                val uri = FileProvider.getUriForFile(
                    requireContext(), "${requireContext().packageName}.fileprovider", dir
                )
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    setDataAndType(uri, "resource/folder")
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                // Throws ActivityNotFoundException if no app handles the intent, which also lands
                // in the catch.
                startActivity(intent)
            } else {
                Toast.makeText(requireContext(), "下载目录: ${dir.absolutePath}", Toast.LENGTH_LONG).show()
            }
        } catch (e: Exception) {
            // The fallback toast shows the task file's parent path, or the fixed unknown text when
            // no path is recorded.
            val dirPath = if (task.filePath.isNotBlank()) File(task.filePath).parent else "未知"
            Toast.makeText(requireContext(), "下载目录: $dirPath", Toast.LENGTH_LONG).show()
        }
    }

    private fun clearAllApks() {
        AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setTitle("清除所有安装包")
            .setMessage("确定要删除所有已下载的安装包吗？")
            .setPositiveButton("确定") { _, _ ->
                val dir = AppDownloadManager.getDownloadDirPublic()
                var count = 0
                // listFiles returns null when the directory is missing or unreadable, so nothing
                // is deleted and the toast reports 0; only regular files ending in .apk are
                // touched.
                dir.listFiles()?.forEach {
                    if (it.isFile && it.name.endsWith(".apk")) { it.delete(); count++ }
                }
                // Manager state is cleared after the files are removed, and the toast reports only
                // the .apk file count.
                AppDownloadManager.clearAll()
                Toast.makeText(requireContext(), "已清除 $count 个安装包", Toast.LENGTH_SHORT).show()
            }
            .setNegativeButton("取消", null)
            .show()
    }
}
