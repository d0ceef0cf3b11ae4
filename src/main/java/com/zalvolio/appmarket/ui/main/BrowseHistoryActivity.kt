/*
 * Lists browsing history from the app's browseHistoryManager in a vertical RecyclerView. Tapping
 * an item opens its app detail page through PcSecondaryPageLauncher, while per-item delete and
 * clear-all change both the manager and the adapter. History is loaded in onCreate and again on
 * every onResume, so entries recorded while this screen was hidden show up on return.
 */
package com.zalvolio.appmarket.ui.main

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.velmetra.libs.res.R
import com.zalvolio.appmarket.App
import com.zalvolio.appmarket.adapter.BrowseHistoryAdapter
import com.zalvolio.appmarket.databinding.ActivityBrowseHistoryBinding
import com.zalvolio.appmarket.ui.SwipeBackActivity
import com.zalvolio.appmarket.ui.TvRemoteHelper
import com.zalvolio.appmarket.util.PcSecondaryPageLauncher

class BrowseHistoryActivity : SwipeBackActivity() {

    private lateinit var binding: ActivityBrowseHistoryBinding
    private lateinit var adapter: BrowseHistoryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBrowseHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        loadHistory()
    }

    private fun setupViews() {
        binding.actionButton.setOnClickListener { finish() }
        binding.clearHistoryBtn.setOnClickListener { showClearConfirmDialog() }

        // Delete removes the entry from storage first and then from the adapter by appId, so the
        // list matches storage without a full reload.
        adapter = BrowseHistoryAdapter(
            onItemClick = { item ->
                PcSecondaryPageLauncher.startAppDetail(this, item.appId)
            },
            onDeleteClick = { item ->
                App.instance.browseHistoryManager.removeHistory(item.appId)
                adapter.removeItem(item.appId)
                updateEmptyState()
            }
        )
        binding.historyList.layoutManager = LinearLayoutManager(this)
        binding.historyList.adapter = adapter
        TvRemoteHelper.applyListSafeArea(binding.historyList)
    }

    private fun loadHistory() {
        val history = App.instance.browseHistoryManager.getHistory()
        adapter.submitList(history)
        updateEmptyState()
    }

    override fun onResume() {
        super.onResume()
        // At startup this runs right after the load in onCreate, so the list is submitted twice;
        // on later resumes it picks up any changes.
        loadHistory()
    }

    private fun showClearConfirmDialog() {
        AlertDialog.Builder(this, R.style.AlertDialogTheme)
            .setTitle("清空浏览历史")
            .setMessage("确定要清空所有浏览历史吗？")
            .setPositiveButton("清空") { _, _ ->
                App.instance.browseHistoryManager.clearHistory()
                // The adapter is emptied directly instead of being reloaded from the manager after
                // the clear.
                adapter.clearAll()
                updateEmptyState()
            }
            .setNegativeButton("取消", null)
            .show()
    }

    private fun updateEmptyState() {
        adapter.itemCount
    }
}
