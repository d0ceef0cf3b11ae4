/*
 * Shows app entries in a RecyclerView through ListAdapter, which diffs each new list on a
 * background thread and animates only the rows that changed. Each ViewHolder picks its background
 * once, when it is created, based on e-ink mode. On TV devices it also makes the row focusable and
 * swaps in a highlight while the row has focus. bind then fills in the name, info line, star
 * badge, icon and click handler. Because holders are recycled, bind always either starts a new
 * icon load or clears the old one.
 */
package com.zalvolio.appmarket.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.velmetra.libs.resources.R
import com.zalvolio.appmarket.App
import com.zalvolio.appmarket.data.model.AppListItem
import com.zalvolio.appmarket.databinding.ItemAppBinding
import com.zalvolio.appmarket.ui.TvRemoteHelper
import com.zalvolio.appmarket.util.FormatUtil
import com.zalvolio.appmarket.util.ThemeHelper

/**
 * 应用列表适配器
 */
class AppListAdapter(
    private val onItemClick: (AppListItem) -> Unit
) : ListAdapter<AppListItem, AppListAdapter.ViewHolder>(DiffCallback) {
    
    companion object DiffCallback : DiffUtil.ItemCallback<AppListItem>() {
        override fun areItemsTheSame(oldItem: AppListItem, newItem: AppListItem): Boolean {
            // Rows with the same id count as the same entry, so a reordered list animates moves
            // instead of removing and re-inserting rows.
            return oldItem.id == newItem.id
        }
        
        override fun areContentsTheSame(oldItem: AppListItem, newItem: AppListItem): Boolean {
            // Relies on AppListItem's equals. When it reports a difference, the row is rebound.
            return oldItem == newItem
        }
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemAppBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }
    
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
    
    inner class ViewHolder(
        private val binding: ItemAppBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        
        /**
         * Runs once per holder, not on every bind, so a holder keeps the background it was created
         * with.
         */
        init {
            // 初始化时设置背景（根据电子墨水屏状态）
            binding.root.setBackgroundResource(
                if (ThemeHelper.isEinkMode()) R.drawable.bg_item_app_eink else R.drawable.bg_item_app
            )

            if (TvRemoteHelper.isTvDevice()) {
                binding.root.isFocusable = true
                binding.root.isFocusableInTouchMode = true
                // Captured after the background above has been applied, so losing focus restores
                // the e-ink or normal background rather than leaving the highlight.
                val defaultBg = binding.root.background
                binding.root.setOnFocusChangeListener { v, hasFocus ->
                    if (hasFocus) {
                        v.setBackgroundResource(R.drawable.bg_item_focused)
                    } else {
                        v.background = defaultBg
                    }
                }
            }
        }
        
        fun bind(item: AppListItem) {
            binding.textView2.text = item.name
            // info 为空时，用 version | size 兜底
            binding.textView1.text = item.info.ifEmpty {
                "${item.version} | ${FormatUtil.formatFileSize(item.size)}"
            }
            // Shows the star badge only when the star flag is true.
            binding.imageView2.visibility = if (item.star) View.VISIBLE else View.GONE
            
            // Read from preferences on every bind. It is a prefix joined directly to the logo
            // path; for example, "img/" plus "a.png" loads "img/a.png".
            val imageUrl = App.instance.preferenceManager.imageUrl
            if (imageUrl.isNotBlank() && item.logo.isNotBlank()) {
                // RoundedCorners takes a radius in pixels. The placeholder covers both the time
                // while loading and a failed load.
                Glide.with(binding.root.context)
                    .load(imageUrl + item.logo)
                    .placeholder(R.mipmap.ic_app_placeholder)
                    .error(R.mipmap.ic_app_placeholder)
                    .transform(RoundedCorners(16))
                    .into(binding.imageView1)
            } else {
                // Cancels any load left over from this holder's previous item, so a late result
                // cannot replace the placeholder.
                Glide.with(binding.root.context).clear(binding.imageView1)
                binding.imageView1.setImageResource(R.mipmap.ic_app_placeholder)
            }
            
            // Set again on every bind so the click reports the item currently shown, not the one
            // from before recycling.
            binding.root.setOnClickListener { onItemClick(item) }
        }
    }
}
