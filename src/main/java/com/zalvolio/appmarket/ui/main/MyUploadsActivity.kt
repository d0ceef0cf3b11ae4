/*
 * Lists the apps uploaded by the logged-in user in a grid, showing a spinner while loading and the
 * cr view when nothing comes back. onCreate checks the login flag first and finishes at once when
 * logged out, before any listener, adapter or request is set up. setupRecyclerView must run before
 * loadMyUploads, because the result callback writes into the lateinit adapter.
 */
package com.zalvolio.appmarket.ui.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.zalvolio.appmarket.App
import com.zalvolio.appmarket.adapter.MyUploadsAdapter
import com.zalvolio.appmarket.data.repository.AppRepository
import com.zalvolio.appmarket.databinding.ActivityMyUploadsBinding
import com.zalvolio.appmarket.ui.SwipeBackActivity
import com.zalvolio.appmarket.ui.TvRemoteHelper
import com.zalvolio.appmarket.util.LargeScreenLayoutHelper
import com.zalvolio.appmarket.util.PcSecondaryPageLauncher
import kotlinx.coroutines.launch

class MyUploadsActivity : SwipeBackActivity() {

    private lateinit var binding: ActivityMyUploadsBinding
    private val appRepo = AppRepository()
    private lateinit var adapter: MyUploadsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMyUploadsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Returning here leaves adapter uninitialized, and nothing below runs for a logged-out
        // user.
        if (!App.instance.preferenceManager.isLoggedIn) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        // 返回按钮
        binding.btnBack.setOnClickListener { finish() }
        binding.btnHeader.setOnClickListener {
            // Opens a fixed external page with ACTION_VIEW, so whichever app handles the link
            // takes over.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://dash.example"))
            startActivity(intent)
        }

        setupRecyclerView()
        loadMyUploads()
    }

    private fun setupRecyclerView() {
        adapter = MyUploadsAdapter { app ->
            PcSecondaryPageLauncher.startAppDetail(this, app.id)
        }
        // The column count comes from LargeScreenLayoutHelper, so it depends on the screen and not
        // on a fixed number.
        binding.rv.layoutManager = GridLayoutManager(this, LargeScreenLayoutHelper.getAppListSpanCount(this))
        binding.rv.adapter = adapter
        TvRemoteHelper.applyListSafeArea(binding.rv)
    }

    private fun loadMyUploads() {
        binding.pb.visibility = View.VISIBLE
        binding.cr.visibility = View.GONE
        val userId = App.instance.preferenceManager.userId
        // The coroutine is tied to the activity lifecycle, so it is cancelled if the screen is
        // destroyed before the search returns.
        lifecycleScope.launch {
            val result = appRepo.search(userId.toString(), 4)
            result.onSuccess { data ->
                binding.pb.visibility = View.GONE
                // A successful response with null data is treated the same as an empty list.
                val list = data.data ?: emptyList()
                if (list.isNotEmpty()) {
                    binding.cr.visibility = View.GONE
                    adapter.submitList(list)
                } else {
                    binding.cr.visibility = View.VISIBLE
                    adapter.submitList(emptyList())
                }
            }
            // A failure shows cr just as an empty result does, so the user sees no difference
            // between an error and having no uploads.
            result.onFailure {
                binding.pb.visibility = View.GONE
                binding.cr.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MyUploadsActivity::class.java))
        }
    }
}
