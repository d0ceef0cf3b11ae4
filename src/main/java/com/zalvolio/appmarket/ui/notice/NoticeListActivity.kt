/*
 * Lists notices in a grid and opens the detail page for one when it is tapped. onCreate sets up
 * the back area for PC or normal mode, then calls setupRecyclerView before loadNoticeList. That
 * order matters because the success path of the load hands the list to the adapter created during
 * setup. A single load runs in a lifecycle-bound coroutine, and an empty result or a failure shows
 * titleView instead of items.
 */
package com.zalvolio.appmarket.ui.notice

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.zalvolio.appmarket.R
import com.zalvolio.appmarket.adapter.NoticeListAdapter
import com.zalvolio.appmarket.data.repository.NoticeRepository
import com.zalvolio.appmarket.databinding.ActivityNoticeListBinding
import com.zalvolio.appmarket.ui.SwipeBackActivity
import com.zalvolio.appmarket.ui.TvRemoteHelper
import com.zalvolio.appmarket.ui.common.GridSpacingItemDecoration
import com.zalvolio.appmarket.util.ErrorMessageUtil
import com.zalvolio.appmarket.util.LargeScreenLayoutHelper
import com.zalvolio.appmarket.util.PcModeHelper
import com.zalvolio.appmarket.util.PcSecondaryPageLauncher
import kotlinx.coroutines.launch

open class NoticeListActivity : SwipeBackActivity() {

    private lateinit var binding: ActivityNoticeListBinding
    private val noticeRepo = NoticeRepository()
    /**
     * Assigned in setupRecyclerView, so that method must run before loadNoticeList's success path
     * calls submitList.
     */
    private lateinit var adapter: NoticeListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNoticeListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // In PC mode emptyLayout is made inert and loses its background, while elsewhere tapping
        // it closes the page.
        if (PcModeHelper.isPcMode()) {
            binding.imageView.visibility = View.INVISIBLE
            binding.emptyLayout.setOnClickListener(null)
            binding.emptyLayout.isClickable = false
            binding.emptyLayout.isFocusable = false
            binding.emptyLayout.background = null
        } else {
            binding.emptyLayout.setOnClickListener { finish() }
        }

        setupRecyclerView()
        loadNoticeList()
    }

    private fun setupRecyclerView() {
        adapter = NoticeListAdapter { notice ->
            val id = notice.id.toIntOrNull()
            if (id != null)
                PcSecondaryPageLauncher.startNoticeDetail(this, id, notice.name)
        }

        // The same spanCount feeds the layout manager and the spacing decoration, so the gaps
        // match the column count.
        val spanCount = LargeScreenLayoutHelper.getNoticeListSpanCount(this)
        binding.noticeList.layoutManager = GridLayoutManager(this, spanCount)
        binding.noticeList.addItemDecoration(
            GridSpacingItemDecoration(spanCount, resources.getDimensionPixelSize(R.dimen.notice_grid_spacing))
        )
        binding.noticeList.adapter = adapter
        TvRemoteHelper.applyListSafeArea(binding.noticeList)
    }

    private fun loadNoticeList() {
        binding.progressBar.visibility = View.VISIBLE
        // titleView stays hidden while loading and reappears only for an empty result or a
        // failure.
        binding.titleView.visibility = View.GONE

        lifecycleScope.launch {
            noticeRepo.getNoticeList()
                .onSuccess { list ->
                    if (list.isEmpty()) {
                        // An empty result shows titleView and leaves the adapter untouched.
                        binding.titleView.visibility = View.VISIBLE
                    } else {
                        adapter.submitList(list)
                    }
                    binding.progressBar.visibility = View.GONE
                }
                .onFailure { throwable ->
                    binding.progressBar.visibility = View.GONE
                    // A failure gets a toast and titleView but offers no retry, since
                    // loadNoticeList runs only from onCreate.
                    binding.titleView.visibility = View.VISIBLE
                    val msg = ErrorMessageUtil.getLoadErrorMessage(throwable)
                    Toast.makeText(this@NoticeListActivity, msg, Toast.LENGTH_SHORT).show()
                }
        }
    }
}
