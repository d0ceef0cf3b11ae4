/*
 * Shows a single notice whose id arrives as the "notice_id" intent extra, closing at once when
 * that extra is missing. onCreate stores the id, sets up the toolbar for PC or normal mode, wires
 * cs7 as a retry target and starts the first load. loadNoticeDetail fetches the notice from
 * NoticeRepository in a lifecycle-bound coroutine, then fills the name, rendered HTML body, time,
 * view count and optional image, or shows an error text. noticeId is kept as a field so that every
 * retry reloads the same notice.
 */
package com.zalvolio.appmarket.ui.notice

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.zalvolio.appmarket.App
import com.zalvolio.appmarket.data.repository.NoticeRepository
import com.zalvolio.appmarket.databinding.ActivityNoticeDetailBinding
import com.zalvolio.appmarket.ui.SwipeBackActivity
import com.zalvolio.appmarket.ui.TvRemoteHelper
import com.zalvolio.appmarket.util.ErrorMessageUtil
import com.zalvolio.appmarket.util.PcModeHelper
import kotlinx.coroutines.launch

open class NoticeDetailActivity : SwipeBackActivity() {

    private lateinit var binding: ActivityNoticeDetailBinding
    private val noticeRepo = NoticeRepository()
    /**
     * 0 marks "no id", because it is also the default that getIntExtra returns when the extra is
     * absent.
     */
    private var noticeId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNoticeDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        noticeId = intent.getIntExtra("notice_id", 0)
        // A missing extra reads as 0, so the activity finishes before any listener is set or
        // request is made.
        if (noticeId == 0) {
            finish()
            return
        }

        // In PC mode the toolbar is made inert and loses its background, while elsewhere tapping
        // it closes the page.
        if (PcModeHelper.isPcMode()) {
            binding.btnBack.visibility = View.INVISIBLE
            binding.toolbarLayout.setOnClickListener(null)
            binding.toolbarLayout.isClickable = false
            binding.toolbarLayout.isFocusable = false
            binding.toolbarLayout.background = null
        } else {
            binding.toolbarLayout.setOnClickListener { finish() }
        }

        TvRemoteHelper.applyScrollSafeArea(binding.cs6)

        // 错误时点击重试
        binding.cs7.setOnClickListener {
            // A retry tap reuses the stored noticeId, and loadNoticeDetail resets the visible
            // views before fetching again.
            loadNoticeDetail(noticeId)
        }

        loadNoticeDetail(noticeId)
    }

    /**
     * pb stays visible and both cs6 and cs7 stay hidden until the result decides which one to
     * show.
     */
    private fun loadNoticeDetail(id: Int) {
        binding.pb.visibility = View.VISIBLE
        binding.cs6.visibility = View.GONE
        binding.cs7.visibility = View.GONE

        lifecycleScope.launch {
            noticeRepo.getNoticeDetail(id)
                .onSuccess { detail ->
                    binding.cs6.visibility = View.VISIBLE
                    // Posting waits until the new content has been laid out, so the jump back to
                    // the top applies to that content and not to a previous scroll position.
                    binding.cs6.post {
                        binding.cs6.fullScroll(View.FOCUS_UP)
                        binding.cs6.scrollTo(0, 0)
                    }
                    binding.cs1.text = detail.name

                    val source = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // Both branches parse the same HTML, using the flagged overload from API
                        // 24 on and the deprecated one below it.
                        Html.fromHtml(detail.content, Html.FROM_HTML_MODE_LEGACY)
                    } else {
                        @Suppress("DEPRECATION") Html.fromHtml(detail.content)
                    }
                    binding.cs2.text = source

                    val uptime = detail.uptime
                    // A blank uptime falls back to edittime, so "" shows edittime.
                    binding.cs3.text = if (uptime.isBlank()) detail.edittime else uptime
                    binding.cs4.text = "${detail.watch} 次浏览"

                    val imageUrl = App.instance.preferenceManager.imageUrl
                    // The image is shown only when both parts are non-blank, and the URL is plain
                    // concatenation with no separator added, e.g. "base/" + "a.png" gives
                    // "base/a.png".
                    if (!detail.image.isBlank() && !imageUrl.isBlank()) {
                        val fullUrl = imageUrl + detail.image
                        binding.iv1.visibility = View.VISIBLE
                        Glide.with(this@NoticeDetailActivity).load(fullUrl).into(binding.iv1)
                    } else {
                        binding.iv1.visibility = View.GONE
                    }

                    binding.pb.visibility = View.GONE
                }
                .onFailure { throwable ->
                    binding.pb.visibility = View.GONE
                    binding.cs7.visibility = View.VISIBLE
                    val msg = ErrorMessageUtil.getLoadErrorMessage(throwable)
                    // The error text gets a retry hint because cs7, which holds it, is the retry
                    // target.
                    binding.cs5.text = "$msg\n点击重试"
                }
        }
    }
}
