/*
 * Downloads an HTML page over HTTP on the IO dispatcher, bypassing caches, and shows it as rich
 * text in a TextView. Three views work as a state machine: pb while loading, container with the
 * text on success, and cr on any failure. loadHelp runs once from onCreate and again on each
 * btnNext tap, and always resets to the loading state first. CenterTagHandler turns center tags
 * into centered paragraphs during parsing.
 */
package com.zalvolio.appmarket.ui.main

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.Layout
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.AlignmentSpan
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.zalvolio.appmarket.databinding.ActivityFastRouteHelpBinding
import com.zalvolio.appmarket.network.RetrofitClient
import com.zalvolio.appmarket.ui.SwipeBackActivity
import com.zalvolio.appmarket.ui.TvRemoteHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.CacheControl
import okhttp3.Request
import org.xml.sax.XMLReader
import java.io.IOException

/**
 * 「关于广告」页面：拉取远端 HTML 说明并以富文本展示，失败时可重试。
 */
class FastRouteHelpActivity : SwipeBackActivity() {

    private lateinit var binding: ActivityFastRouteHelpBinding

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFastRouteHelpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Applied to the root before content arrives, so later content appears within the same
        // inset area.
        TvRemoteHelper.applyScrollSafeArea(binding.root)

        // Tapping the progress view closes the screen.
        binding.progress.setOnClickListener { finish() }

        // 手动重试：重新拉取远端内容。
        binding.btnNext.setOnClickListener { loadHelp() }

        // Without a movement method, links in the parsed HTML would render but not respond to
        // taps.
        binding.tips.movementMethod = LinkMovementMethod.getInstance()
        loadHelp()
    }

    private fun loadHelp() {
        showLoading()
        // lifecycleScope cancels the coroutine when the activity is destroyed, so the view updates
        // below do not run after destruction.
        lifecycleScope.launch {
            // Any exception thrown in the block becomes the failure branch, including network
            // errors, non-2xx codes and a blank body.
            runCatching {
                // execute() blocks, so it runs on IO, and the resulting string comes back to the
                // main thread for view updates.
                withContext(Dispatchers.IO) {
                    // 时间戳参数 + no-cache，确保拿到最新内容
                    val request = Request.Builder()
                        .url("$HELP_URL?_=${System.currentTimeMillis()}")
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .header("Cache-Control", "no-cache")
                        .build()
                    // use closes the response even when the status or body check throws.
                    RetrofitClient.apiClient.newCall(request).execute().use { response ->
                        if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                        // A null body or a whitespace-only body counts as failure, so the retry
                        // view shows instead of an empty page.
                        response.body?.string()?.takeIf { it.isNotBlank() }
                            ?: throw IOException("Empty response")
                    }
                }
            }.onSuccess { html ->
                binding.tips.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // API 24 and above need the flags overload. No image getter is passed, and
                    // unknown tags go to CenterTagHandler.
                    Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, null, CenterTagHandler)
                } else {
                    Html.fromHtml(html, null, CenterTagHandler)
                }
                // Success path: the progress and error views are hidden and the content is shown.
                binding.pb.visibility = View.GONE
                binding.cr.visibility = View.GONE
                binding.container.visibility = View.VISIBLE
            }.onFailure {
                // Failure path: the error view with the retry button is shown and the content is
                // hidden.
                binding.pb.visibility = View.GONE
                binding.container.visibility = View.GONE
                binding.cr.visibility = View.VISIBLE
            }
        }
    }

    private fun showLoading() {
        binding.container.visibility = View.GONE
        binding.cr.visibility = View.GONE
        binding.pb.visibility = View.VISIBLE
    }

    /**
     * 支持 <center> 标签：把标签包住的内容居中显示。
     */
    object CenterTagHandler : Html.TagHandler {
        /**
         * Html calls this for tags it does not handle itself, with opening true at the start tag
         * and false at the end tag. Every tag other than center returns at once.
         */
        override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
            if (!tag.equals("center", ignoreCase = true)) return
            if (opening) {
                // Starts the centered block on its own line, because AlignmentSpan acts on whole
                // paragraphs.
                if (output.isNotEmpty() && output[output.length - 1] != '\n') {
                    output.append('\n')
                }
                // A zero-length MARK_MARK span at the current end stays put while later text is
                // appended after it, recording where the block began.
                output.setSpan(CenterMarker(), output.length, output.length, Spanned.SPAN_MARK_MARK)
                return
            }
            // A closing tag with no open marker does nothing. Otherwise the last marker getSpans
            // returns is used and then removed.
            val marker = output.getSpans(0, output.length, CenterMarker::class.java).lastOrNull() ?: return
            val spanStart = output.getSpanStart(marker)
            output.removeSpan(marker)
            // An empty block is skipped. With <center></center> at length 10, spanStart is 10 and
            // equals the length, so no span is set.
            if (spanStart >= 0 && spanStart < output.length) {
                // Ending on a newline closes the paragraph so the centering does not run into
                // following text.
                if (output[output.length - 1] != '\n') {
                    output.append('\n')
                }
                // Exclusive bounds keep text appended after the closing tag out of the centered
                // range.
                output.setSpan(
                    AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),
                    spanStart,
                    output.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        /** 记录 <center> 起始位置的标记 span。 */
        class CenterMarker
    }

    companion object {
        /**
         * Fetched with a timestamp query appended, as in HELP_URL?_=<millis>, so each request has
         * a distinct URL.
         */
        private const val HELP_URL = "https://api.appstore.example/market/docs/ad_note/"
    }
}
