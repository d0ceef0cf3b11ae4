/*
 * Shows an update prompt built from an UpdateInfo and a force flag taken from the starting Intent.
 * onCreate reads both extras, then attaches click listeners and fills the views. The force flag
 * decides which of two layouts is visible and which button gets its label from the download queue.
 * Both update buttons look up the queued task with UpdateViewModel.UPDATE_APP_ID: a completed task
 * is installed directly, and otherwise UpdateActivity opens. Declining goes to MainActivity with
 * the update check skipped.
 */
package com.zalvolio.appmarket.ui.update

import android.content.Intent
import android.os.Bundle
import com.velmetra.libs.res.R
import com.zalvolio.appmarket.data.model.UpdateInfo
import com.zalvolio.appmarket.databinding.ActivityUpdatePromptBinding
import com.zalvolio.appmarket.download.AppDownloadManager
import com.zalvolio.appmarket.download.DownloadStatus
import com.zalvolio.appmarket.ui.SwipeBackActivity
import com.zalvolio.appmarket.ui.main.MainActivity

/**
 * 更新提示页面
 */
class UpdatePromptActivity : SwipeBackActivity() {

    private lateinit var binding: ActivityUpdatePromptBinding
    private var updateInfo: UpdateInfo? = null
    /**
     * Defaults to false when the extra is missing. It picks the layout and decides whether back
     * also navigates to MainActivity.
     */
    private var isForceUpdate = false

    companion object {
        const val EXTRA_UPDATE_INFO = "update_info"
        const val EXTRA_FORCE_UPDATE = "force_update"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUpdatePromptBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 获取传递的更新信息
        updateInfo = intent.getSerializableExtra(EXTRA_UPDATE_INFO) as? UpdateInfo
        isForceUpdate = intent.getBooleanExtra(EXTRA_FORCE_UPDATE, false)

        // Listeners are attached even when updateInfo is null, so the buttons still respond while
        // updateUI leaves the views unfilled.
        setupViews()
        updateUI()
    }

    private fun setupViews() {
        // 第一种情况按钮：不更新，进入首页
        binding.firstButton.setOnClickListener {
            goToMainActivity()
        }

        // 第二种情况按钮：立即更新（可选更新）
        binding.secondButton.setOnClickListener {
            handleUpdateButtonClick()
        }

        // 第三种情况按钮：立即更新（强制更新）
        binding.thirdButton.setOnClickListener {
            handleUpdateButtonClick()
        }
    }

    private fun updateUI() {
        // If the extra was absent or not an UpdateInfo, the safe cast gave null. The views keep
        // their layout defaults, and no button label is set from the queue.
        updateInfo ?: return

        // 设置版本信息（当前版本v4.1）
        val currentVersion = "v4.1"
        binding.secondText.text = currentVersion
        binding.thirdText.text = "v${updateInfo!!.version}"

        // 设置更新内容
        val content = updateInfo!!.content
        // Empty or whitespace-only content falls back to the update_prompt_first_text resource.
        val displayContent = if (content.isBlank()) {
            getString(R.string.update_prompt_first_text)
        } else {
            content
        }
        binding.firstText.text = displayContent

        // 根据更新类型显示不同布局
        if (isForceUpdate) {
            // 强制更新：显示第三种布局
            binding.firstLayout.visibility = android.view.View.VISIBLE
            // Only the forced layout shows, and thirdButton gets the queue-based label.
            binding.secondLayout.visibility = android.view.View.GONE
            // 检查是否已有下载任务
            checkDownloadedApk(binding.thirdButton)
        } else {
            // 可选更新：显示第二种布局
            binding.firstLayout.visibility = android.view.View.GONE
            // Only the optional layout shows, and secondButton gets the queue-based label.
            binding.secondLayout.visibility = android.view.View.VISIBLE
            // 检查是否已有下载任务
            checkDownloadedApk(binding.secondButton)
        }
    }

    /**
     * 处理更新按钮点击
     * 检查是否有已下载的 APK，有则直接安装，无则跳转到更新页面
     */
    private fun handleUpdateButtonClick() {
        // The same lookup as checkDownloadedApk runs again at click time, so a download that
        // finished after the label was set is still installed directly.
        val task = AppDownloadManager.getTaskList().firstOrNull { it.appId == UpdateViewModel.UPDATE_APP_ID }
        if (task != null && task.status == DownloadStatus.COMPLETED) {
            // 有已下载的 APK，直接安装
            AppDownloadManager.installApk(this, task)
        } else {
            // 没有已下载的 APK，跳转到更新页面进行下载
            goToUpdateActivity()
        }
    }

    /**
     * 检查是否有已下载的更新 APK
     * @param button 按钮控件
     */
    private fun checkDownloadedApk(button: android.widget.Button) {
        val task = AppDownloadManager.getTaskList().firstOrNull { it.appId == UpdateViewModel.UPDATE_APP_ID }
        if (task != null && task.status == DownloadStatus.COMPLETED) {
            // 下载已完成，显示安装
            button.text = getString(R.string.update_install_now)
        } else {
            // 未完成，显示更新
            button.text = getString(R.string.update_update_now)
        }
    }

    /**
     * 跳转到主页面
     */
    private fun goToMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP removes activities above an existing MainActivity and hands it
        // this intent instead of creating a new instance.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra("skip_update_check", true) // 跳过更新检测
        startActivity(intent)
        finish()
    }


    /**
     * 跳转到更新页面
     */
    private fun goToUpdateActivity() {
        val intent = Intent(this, UpdateActivity::class.java)
        startActivity(intent)
        // Finishing removes the prompt from the back stack once the user moves on.
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // 如果不是强制更新，返回主页面
        if (!isForceUpdate) {
            goToMainActivity()
        }
    }
}
