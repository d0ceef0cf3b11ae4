/*
 * Shows the user's uploaded apps as cards in a `ListAdapter`, which diffs each new list against
 * the old one through `DiffCallback`. Each `ViewHolder` sets its border, TV focus look and click
 * listener once, when it is created. After that, `bind` fills in the text and thumbnail every time
 * the holder is reused for another item. A click looks up the item at the holder's current
 * position and passes it to `onItemClick`.
 */
package com.zalvolio.appmarket.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.zalvolio.appmarket.App
import com.zalvolio.appmarket.R
import com.zalvolio.appmarket.data.model.AppListItem
import com.zalvolio.appmarket.databinding.ItemMyUploadBinding
import com.zalvolio.appmarket.ui.TvRemoteHelper
import com.zalvolio.appmarket.util.FormatUtil
import com.zalvolio.appmarket.util.ThemeHelper

class MyUploadsAdapter(
    private val onItemClick: (AppListItem) -> Unit
) : ListAdapter<AppListItem, MyUploadsAdapter.ViewHolder>(DiffCallback) {

    /**
     * Rows are matched by `id`, so an item whose other fields change is updated in place rather
     * than removed and re-added; contents are compared with `equals`.
     */
    companion object DiffCallback : DiffUtil.ItemCallback<AppListItem>() {
        override fun areItemsTheSame(oldItem: AppListItem, newItem: AppListItem): Boolean {
            return oldItem.id == newItem.id
        }
        override fun areContentsTheSame(oldItem: AppListItem, newItem: AppListItem): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * Styling and listeners are set here, once per holder, not in `bind`. The e-ink and TV checks
     * are therefore read only when a holder is created.
     */
    inner class ViewHolder(private val binding: ItemMyUploadBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // E-ink mode: add border
            if (ThemeHelper.isEinkMode()) {
                binding.root.strokeWidth = binding.root.context.resources.getDimensionPixelSize(R.dimen.eink_card_stroke_width)
                binding.root.strokeColor = ContextCompat.getColor(binding.root.context, R.color.eink_black)
            } else {
                binding.root.strokeWidth = 0
                binding.root.strokeColor = ContextCompat.getColor(binding.root.context, android.R.color.transparent)
            }

            // TV remote control focus
            if (TvRemoteHelper.isTvDevice()) {
                binding.root.isFocusable = true
                binding.root.isFocusableInTouchMode = true
                // The background is captured before any focus change so that losing focus restores
                // it. Without this, the focus drawable would stay after the first focus.
                val originalBg = binding.root.background
                binding.root.setOnFocusChangeListener { v, hasFocus ->
                    if (hasFocus) {
                        v.setBackgroundResource(R.drawable.bg_tv_focus)
                    } else {
                        v.background = originalBg
                    }
                }
            }

            binding.root.setOnClickListener {
                // The position is read at click time rather than captured in `bind`, so the click
                // reports the item now shown in this slot. `NO_POSITION` occurs while the row is
                // being removed or laid out, and such clicks are dropped.
                val pos = adapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    onItemClick(getItem(pos))
                }
            }
        }

        /**
         * Integer division truncates: 12345 gives "1w", 9999 gives "9k", and 999 stays "999".
         * Values below 1000, including negatives, are printed as they are.
         */
        private fun formatNumber(num: Int): String {
            return when {
                num >= 10000 -> "${num / 10000}w"
                num >= 1000 -> "${num / 1000}k"
                else -> num.toString()
            }
        }

        fun bind(item: AppListItem) {
            binding.nameText.text = item.name
            val sizeStr = FormatUtil.formatFileSize(item.size)
            binding.statusText.text = "${item.version} | $sizeStr"
            
            // Show watch/down counts in action/size
            binding.actionText.text = formatNumber(item.watch)
            binding.sizeText.text = formatNumber(item.down)

            // Load thumbnail
            val imageUrl = App.instance.preferenceManager.imageUrl
            // The request URL is the configured base joined directly to `logo`, so both must be
            // non-blank.
            if (imageUrl.isNotBlank() && item.logo.isNotBlank()) {
                Glide.with(binding.root.context)
                    .load("$imageUrl${item.logo}")
                    .placeholder(R.drawable.default_app_icon)
                    .error(R.drawable.default_app_icon)
                    .transform(RoundedCorners(12))
                    .into(binding.thumbnail)
            } else {
                // Clearing cancels any Glide load started when this recycled holder showed another
                // item, so a late result cannot replace the default icon.
                Glide.with(binding.root.context).clear(binding.thumbnail)
                binding.thumbnail.setImageResource(R.drawable.default_app_icon)
            }

            // This text is the same for every item; nothing from `item` is used here.
            binding.dateText.text = "已通过"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemMyUploadBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
