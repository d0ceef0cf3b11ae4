/*
 * Lists notices as cards. `submitList` replaces the whole list and redraws every row. Each `bind`
 * applies the e-ink border, sets the name, sizes the image to 16:9 once the width is known, loads
 * the image or a placeholder, and sets a click listener that reports that notice.
 */
package com.zalvolio.appmarket.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zalvolio.appmarket.App
import com.zalvolio.appmarket.R
import com.zalvolio.appmarket.data.model.NoticeItem
import com.zalvolio.appmarket.databinding.ItemNoticeBinding
import com.zalvolio.appmarket.util.ThemeHelper

class NoticeListAdapter(
    private val onItemClick: (NoticeItem) -> Unit
) : RecyclerView.Adapter<NoticeListAdapter.NoticeViewHolder>() {

    private val notices = mutableListOf<NoticeItem>()

    /**
     * `notifyDataSetChanged` rebinds every row with no item animations. The given list is copied
     * into `notices`.
     */
    fun submitList(list: List<NoticeItem>) {
        notices.clear()
        notices.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = notices.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoticeViewHolder {
        val binding = ItemNoticeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NoticeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NoticeViewHolder, position: Int) {
        holder.bind(notices[position])
    }

    inner class NoticeViewHolder(private val binding: ItemNoticeBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(notice: NoticeItem) {
            // The border is applied on every bind, so a theme mode change shows up on the next
            // rebind.
            if (ThemeHelper.isEinkMode()) {
                binding.root.strokeWidth = binding.root.context.resources.getDimensionPixelSize(R.dimen.eink_card_stroke_width)
                binding.root.strokeColor = ContextCompat.getColor(binding.root.context, R.color.eink_black)
            } else {
                binding.root.strokeWidth = 0
                binding.root.strokeColor = ContextCompat.getColor(binding.root.context, android.R.color.transparent)
            }

            binding.contentText.text = notice.name

            // Keep the thumbnail at a 16:9 ratio once the width is known
            binding.root.post {
                // Posting defers this until after layout. If the root width is still 0, the
                // image's width is used instead. If both are 0, the size is left unchanged.
                val w = if (binding.root.width > 0) binding.root.width else binding.iconImage.width
                if (w > 0) {
                    binding.iconImage.layoutParams = binding.iconImage.layoutParams.apply {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        // For example, w = 1080 gives 1080 × 9 / 16 = 607 after integer
                        // truncation.
                        height = w * 9 / 16
                    }
                }
            }

            val imageUrl = App.instance.preferenceManager.imageUrl
            // The URL is the base joined directly to `notice.image`, so both must be non-blank to
            // load.
            if (notice.image.isNotBlank() && imageUrl.isNotBlank()) {
                Glide.with(binding.root.context)
                    .load("${imageUrl}${notice.image}")
                    .placeholder(R.color.ic_placeholder)
                    .centerCrop()
                    .into(binding.iconImage)
            } else {
                // Cancels any pending load left from this holder's previous notice before showing
                // the placeholder colour.
                Glide.with(binding.root.context).clear(binding.iconImage)
                binding.iconImage.setImageResource(R.color.ic_placeholder)
            }

            binding.root.setOnClickListener {
                onItemClick(notice)
            }
        }
    }
}
