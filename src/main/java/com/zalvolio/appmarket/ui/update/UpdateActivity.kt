/*
 * Shows the app's own update screen. onCreate builds the binding and the UpdateViewModel, connects
 * the UiState and progress observers, shows the current version name and starts an update check.
 * Each UiState maps to one show method, which toggles a shared set of views and rebinds the single
 * updateButton's text and click action, so the button's meaning follows the latest state. While
 * the screen is resumed, the shared AppDownloadManager task list is observed, and the task with
 * appId -1001 is handed to the view model, which turns it into state and progress updates.
 */
package com.zalvolio.appmarket.ui.update

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.zalvolio.appmarket.R
import com.zalvolio.appmarket.data.model.UpdateInfo
import com.zalvolio.appmarket.databinding.ActivityUpdateBinding
import com.zalvolio.appmarket.download.AppDownloadManager
import com.zalvolio.appmarket.download.DownloadStatus
import com.zalvolio.appmarket.download.DownloadTask
import com.zalvolio.appmarket.ui.SwipeBackActivity

/**
 * 应用更新页面
 */
class UpdateActivity : SwipeBackActivity() {

    private lateinit var binding: ActivityUpdateBinding
    private lateinit var viewModel: UpdateViewModel

    // The self-update download is tracked under app id -1001
    private val downloadObserver = Observer<List<DownloadTask>> { tasks ->
        val updateTask = tasks.firstOrNull { it.appId == -1001 }
        // Lists without the -1001 task are ignored, so changes to other downloads leave the
        // current state alone.
        if (updateTask != null) {
            viewModel.handleDownloadTask(updateTask)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Scoped to this activity through ViewModelProvider, so the view model and its LiveData
        // survive configuration changes such as rotation.
        viewModel = ViewModelProvider(this)[UpdateViewModel::class.java]
        setupViews()
        observeViewModel()
        binding.secondLabel.text = viewModel.getCurrentVersionName()
        viewModel.checkUpdate()
    }

    override fun onResume() {
        super.onResume()
        // The observer is one stored instance, so removeObserver in onPause detaches exactly what
        // is added here. Task updates therefore arrive only while resumed. checkDownloadStatus
        // runs on every resume to read the download state again after time in the background.
        AppDownloadManager.tasksLiveData.observe(this, downloadObserver)
        viewModel.checkDownloadStatus()
    }

    override fun onPause() {
        super.onPause()
        AppDownloadManager.tasksLiveData.removeObserver(downloadObserver)
    }

    private fun setupViews() {
        // The fourthLayout click closes the screen.
        binding.fourthLayout.setOnClickListener { finish() }
    }

    private fun observeViewModel() {
        viewModel.uiState.observe(this) { state ->
            when (state) {
                is UpdateViewModel.UiState.Idle -> showIdleState()
                is UpdateViewModel.UiState.Checking -> showCheckingState()
                is UpdateViewModel.UiState.Latest -> showLatestState()
                is UpdateViewModel.UiState.Available -> showAvailableState(state.update)
                is UpdateViewModel.UiState.Downloading -> showDownloadingState()
                is UpdateViewModel.UiState.Completed -> showCompletedState()
                is UpdateViewModel.UiState.Error -> showErrorState(state.message)
            }
        }

        viewModel.downloadProgress.observe(this) { progress ->
            updateDownloadProgress(progress)
        }
    }

    /**
     * Idle hides the button too, so nothing can be tapped until a check result changes the state.
     */
    private fun showIdleState() {
        binding.secondProgressBar.visibility = View.GONE
        binding.sixthLabel.visibility = View.GONE
        binding.thirdLayout.visibility = View.GONE
        binding.secondLayout.visibility = View.GONE
        binding.updateButton.visibility = View.GONE
    }

    private fun showCheckingState() {
        binding.secondProgressBar.visibility = View.VISIBLE
        binding.sixthLabel.visibility = View.VISIBLE
        binding.thirdLayout.visibility = View.GONE
        binding.secondLayout.visibility = View.GONE
        binding.updateButton.visibility = View.GONE
        binding.sixthLabel.text = getString(R.string.checking_update)
        binding.sixthLabel.setTextColor(ContextCompat.getColor(this, R.color.accent))
    }

    private fun showLatestState() {
        binding.secondProgressBar.visibility = View.GONE
        binding.sixthLabel.visibility = View.VISIBLE
        binding.thirdLayout.visibility = View.GONE
        binding.secondLayout.visibility = View.GONE
        binding.updateButton.visibility = View.GONE
        binding.sixthLabel.text = getString(R.string.already_latest)
        binding.sixthLabel.setTextColor(ContextCompat.getColor(this, R.color.success))
    }

    /**
     * thirdLayout holds the new version and its notes. The button's action is chosen below instead
     * of being fixed to a download.
     */
    private fun showAvailableState(update: UpdateInfo) {
        binding.secondProgressBar.visibility = View.GONE
        binding.sixthLabel.visibility = View.VISIBLE
        binding.thirdLayout.visibility = View.VISIBLE
        binding.secondLayout.visibility = View.GONE
        binding.updateButton.visibility = View.VISIBLE
        binding.sixthLabel.text = getString(R.string.update_available)
        binding.sixthLabel.setTextColor(ContextCompat.getColor(this, R.color.accent))
        binding.fifthLabel.text = "v${update.version}"

        val updateContent = update.content
        // Null, empty or whitespace-only content such as "  " hides the notes block entirely, not
        // just the text.
        if (!updateContent.isNullOrBlank()) {
            binding.firstLayout.visibility = View.VISIBLE
            binding.firstLabel.text = updateContent
        } else {
            binding.firstLayout.visibility = View.GONE
        }

        // Reads the manager's list directly, not the observed LiveData. If a -1001 task already
        // has status COMPLETED, the button installs it. Any other status, or no task at all,
        // starts a new download.
        val task = AppDownloadManager.getTaskList().firstOrNull { it.appId == -1001 }
        if (task != null && task.status == DownloadStatus.COMPLETED) {
            binding.updateButton.text = getString(R.string.install_now)
            binding.updateButton.setOnClickListener { viewModel.installApk(this) }
        } else {
            binding.updateButton.text = getString(R.string.update_now)
            binding.updateButton.setOnClickListener {
                viewModel.startDownload(getString(R.string.download_title))
            }
        }
    }

    /**
     * This state and the ones after it never touch thirdLayout or firstLayout, so the update
     * details stay as the previous state left them. The same button now cancels the download.
     */
    private fun showDownloadingState() {
        binding.secondProgressBar.visibility = View.GONE
        binding.sixthLabel.visibility = View.GONE
        binding.secondLayout.visibility = View.VISIBLE
        binding.updateButton.visibility = View.VISIBLE
        binding.updateButton.text = getString(R.string.cancel_download)
        binding.updateButton.setOnClickListener { viewModel.cancelDownload() }
    }

    /**
     * Install is offered here without checking the task list again; this state alone means the
     * download finished.
     */
    private fun showCompletedState() {
        binding.secondProgressBar.visibility = View.GONE
        binding.sixthLabel.visibility = View.VISIBLE
        binding.secondLayout.visibility = View.GONE
        binding.updateButton.visibility = View.VISIBLE
        binding.sixthLabel.text = getString(R.string.download_completed)
        binding.sixthLabel.setTextColor(ContextCompat.getColor(this, R.color.success))
        binding.updateButton.text = getString(R.string.install_now)
        binding.updateButton.setOnClickListener { viewModel.installApk(this) }
    }

    /**
     * The message comes from the view model. Retry runs the whole update check again, not only the
     * download.
     */
    private fun showErrorState(message: String) {
        binding.secondProgressBar.visibility = View.GONE
        binding.sixthLabel.visibility = View.VISIBLE
        binding.secondLayout.visibility = View.GONE
        binding.updateButton.visibility = View.VISIBLE
        binding.sixthLabel.text = message
        binding.sixthLabel.setTextColor(ContextCompat.getColor(this, R.color.error))
        binding.updateButton.text = getString(R.string.retry)
        binding.updateButton.setOnClickListener { viewModel.checkUpdate() }
    }

    /**
     * One integer feeds both the progress bar and the percent label, so a value of 42 shows the
     * bar at 42 and the text "42%". speedText is shown exactly as the view model formats it.
     */
    private fun updateDownloadProgress(progress: UpdateViewModel.DownloadProgress) {
        binding.firstProgressBar.progress = progress.progress
        binding.thirdLabel.text = "${progress.progress}%"
        binding.fourthLabel.text = progress.speedText
    }
}
