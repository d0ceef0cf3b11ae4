/*
 * Shows the results of one search as a grid of apps. The companion's start puts a key, a numeric
 * type, a title and an optional subtitle into the intent, and onCreate reads them back, closing
 * the page with a toast when the key is empty or the type is 0. Otherwise it fills the two toolbar
 * labels, builds the grid adapter and runs one repository search in the lifecycle scope.
 * setupRecyclerView must run before loadSearchResults, because both result branches use the
 * lateinit adapter.
 */
package com.zalvolio.appmarket.ui.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.zalvolio.appmarket.adapter.AppListAdapter
import com.zalvolio.appmarket.data.repository.AppRepository
import com.zalvolio.appmarket.databinding.ActivitySearchResultBinding
import com.zalvolio.appmarket.ui.SwipeBackActivity
import com.zalvolio.appmarket.ui.TvRemoteHelper
import com.zalvolio.appmarket.util.ErrorMessageUtil
import com.zalvolio.appmarket.util.LargeScreenLayoutHelper
import com.zalvolio.appmarket.util.PcSecondaryPageLauncher
import kotlinx.coroutines.launch

/**
 * 搜索结果页。
 */
class SearchResultActivity : SwipeBackActivity() {

    private lateinit var binding: ActivitySearchResultBinding
    private val appRepo = AppRepository()

    private lateinit var adapter: AppListAdapter

    // 无副标题时，多行标题的首行作为标题，其余行合并为副标题
    private fun bindToolbarTitle(title: String, subtitle: String?) {
        // A subtitle that is blank after trimming counts as absent, so the title is split instead.
        val explicitLabel = subtitle?.trim().orEmpty()
        val (line1, line2) = if (explicitLabel.isNotEmpty()) {
            title.trim() to explicitLabel
        } else {
            // Example: title "Foo\n Bar \n\nBaz" with no subtitle gives parts [Foo, Bar, Baz], so
            // line1 is "Foo" and line2 is "Bar Baz"; a one-line title leaves line2 empty.
            val parts = title.split('\n').map { it.trim() }.filter { it.isNotEmpty() }
            if (parts.size >= 2) parts.first() to parts.drop(1).joinToString(" ")
            else title.trim() to ""
        }
        // The main line goes on secondLabel, with a fixed default when the title is blank.
        binding.secondLabel.text = line1.ifEmpty { "搜索结果" }
        if (line2.isNotEmpty()) {
            binding.firstLabel.visibility = View.VISIBLE
            binding.firstLabel.text = line2
        } else {
            // The label is both hidden and cleared, so no earlier text stays behind.
            binding.firstLabel.visibility = View.GONE
            binding.firstLabel.text = ""
        }
    }

    companion object {
        private const val EXTRA_KEY = "key"
        private const val EXTRA_TYPE = "type"
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_SUBTITLE = "subtitle"

        /**
         * The caller must pass a non-empty key and a non-zero type, or the page closes right after
         * opening.
         */
        fun start(context: Context, key: String, type: Int, title: String, subtitle: String? = null) {
            context.startActivity(Intent(context, SearchResultActivity::class.java).apply {
                putExtra(EXTRA_KEY, key)
                putExtra(EXTRA_TYPE, type)
                putExtra(EXTRA_TITLE, title)
                putExtra(EXTRA_SUBTITLE, subtitle)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchResultBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Missing extras become "" and 0, which the check below rejects.
        val key = intent.getStringExtra(EXTRA_KEY) ?: ""
        val type = intent.getIntExtra(EXTRA_TYPE, 0)
        val title = intent.getStringExtra(EXTRA_TITLE) ?: "搜索结果"
        val subtitle = intent.getStringExtra(EXTRA_SUBTITLE)

        if (key.isEmpty() || type == 0) {
            Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show()
            finish()
            // Returning here skips the title, the list setup and the search on a finishing
            // activity.
            return
        }

        bindToolbarTitle(title, subtitle)

        binding.emptyLayout.setOnClickListener { finish() }

        setupRecyclerView()
        loadSearchResults(key, type)
    }

    private fun setupRecyclerView() {
        adapter = AppListAdapter { item ->
            PcSecondaryPageLauncher.startAppDetail(this, item.id)
        }
        binding.resultList.apply {
            // The column count comes from LargeScreenLayoutHelper for the current screen.
            layoutManager = GridLayoutManager(this@SearchResultActivity, LargeScreenLayoutHelper.getAppListSpanCount(this@SearchResultActivity))
            adapter = this@SearchResultActivity.adapter
        }
        TvRemoteHelper.applyListSafeArea(binding.resultList)
    }

    private fun loadSearchResults(key: String, type: Int) {
        // The progress bar is shown and the placeholder hidden while the request runs.
        binding.progressBar.visibility = View.VISIBLE
        binding.titleView.visibility = View.GONE

        // The search runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            appRepo.search(key, type)
                .onSuccess { resp ->
                    val items = resp.data.orEmpty()
                    if (items.isEmpty()) {
                        binding.titleView.visibility = View.VISIBLE
                        adapter.submitList(emptyList())
                    } else {
                        binding.titleView.visibility = View.GONE
                        adapter.submitList(items)
                    }
                    binding.progressBar.visibility = View.GONE
                }
                .onFailure { e ->
                    binding.progressBar.visibility = View.GONE
                    // On failure the list is cleared and the placeholder shown, as for an empty
                    // result, and a toast is added.
                    binding.titleView.visibility = View.VISIBLE
                    adapter.submitList(emptyList())
                    Toast.makeText(this@SearchResultActivity, ErrorMessageUtil.getSearchErrorMessage(e), Toast.LENGTH_SHORT).show()
                }
        }
    }
}
