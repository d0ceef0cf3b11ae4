/*
 * Backs a looping banner. When there is more than one notice, the adapter adds a copy of the last
 * notice before the first and a copy of the first notice after the last. The position helpers
 * translate adapter positions to list indices. They also tell the caller when it has landed on one
 * of the added copies and which real position shows the same notice. The caller should start at
 * `getStartPosition`. Item views are built in code, with no layout file.
 */
package com.zalvolio.appmarket.adapter

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zalvolio.appmarket.R
import com.zalvolio.appmarket.data.model.NoticeItem

class NoticeBannerAdapter(
    private val imageBaseUrl: String,
    private val onItemClick: (NoticeItem) -> Unit,
    private val onItemLongClick: () -> Unit
) : RecyclerView.Adapter<NoticeBannerAdapter.BannerViewHolder>() {

    private val notices = mutableListOf<NoticeItem>()

    /**
     * Replaces the whole list and rebinds every page, because the padded positions all shift.
     */
    fun submitList(list: List<NoticeItem>) {
        notices.clear()
        notices.addAll(list)
        notifyDataSetChanged()
    }

    fun getRealCount(): Int = notices.size

    /**
     * With 3 notices, the item count is 5, and adapter positions 0 to 4 map to indices 2, 0, 1, 2,
     * 0. With 0 or 1 notices, there is no padding and the index is 0.
     */
    fun getRealPosition(position: Int): Int {
        if (notices.isEmpty()) return 0
        if (notices.size == 1) return 0
        return when (position) {
            0 -> notices.lastIndex
            itemCount - 1 -> 0
            else -> position - 1
        }
    }

    /**
     * Position 1 is the first real notice when the list is padded.
     */
    fun getStartPosition(): Int = if (notices.size > 1) 1 else 0

    fun isLoopBoundaryPosition(position: Int): Boolean {
        if (notices.size <= 1) return false
        return position == 0 || position == itemCount - 1
    }

    /**
     * With 3 notices: position 0 (the copy of the last notice) maps to 3, the real last; position
     * 4 (the copy of the first) maps to 1. Jumping there shows the same notice.
     */
    fun getLoopResetPosition(position: Int): Int {
        if (notices.size <= 1) return 0
        return when (position) {
            0 -> notices.size
            itemCount - 1 -> 1
            else -> position
        }
    }

    /**
     * `getOrNull` returns null instead of throwing when the position is past the end.
     */
    fun getNotice(position: Int): NoticeItem? {
        if (notices.isEmpty()) return null
        return notices.getOrNull(getRealPosition(position))
    }

    /**
     * Two extra slots are added only when looping is possible, that is, with two or more notices.
     */
    override fun getItemCount(): Int {
        return when {
            notices.isEmpty() -> 0
            notices.size == 1 -> 1
            else -> notices.size + 2
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val layout = android.widget.FrameLayout(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        return BannerViewHolder(layout)
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        val notice = notices[getRealPosition(position)]
        holder.bind(notice)
    }

    inner class BannerViewHolder(private val container: android.widget.FrameLayout) : RecyclerView.ViewHolder(container) {
        fun bind(notice: NoticeItem) {
            // Holders are recycled, so the previous page's child view is removed before a new one
            // is added.
            container.removeAllViews()

            // An image is shown only when both the notice image path and the base URL are
            // non-blank. Otherwise the notice name is centred on a placeholder colour.
            if (notice.image.isNotBlank() && imageBaseUrl.isNotBlank()) {
                val imageView = ImageView(container.context).apply {
                    layoutParams = android.widget.FrameLayout.LayoutParams(
                        android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                        android.widget.FrameLayout.LayoutParams.MATCH_PARENT
                    )
                    scaleType = ImageView.ScaleType.CENTER_CROP
                }
                Glide.with(container.context)
                    .load("${imageBaseUrl}${notice.image}")
                    .into(imageView)
                container.addView(imageView)
            } else {
                container.setBackgroundColor(ContextCompat.getColor(container.context, R.color.ic_placeholder))
                val textView = TextView(container.context).apply {
                    layoutParams = android.widget.FrameLayout.LayoutParams(
                        android.widget.FrameLayout.LayoutParams.WRAP_CONTENT,
                        android.widget.FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER
                    )
                    text = notice.name
                    setTextColor(ContextCompat.getColor(container.context, R.color.banner_text))
                    textSize = 14f
                }
                container.addView(textView)
            }

            // Listeners are set again on each bind so that they capture the notice now shown.
            container.setOnClickListener { onItemClick(notice) }
            container.setOnLongClickListener { 
                onItemLongClick()
                // Returning true consumes the long press, so no click fires after it.
                true
            }
        }
    }
}
