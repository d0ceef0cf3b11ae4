/*
 * Lists browse-history entries from the adapter's own mutable list, without diffing. Callers
 * change that list only through three methods: submitList replaces everything and refreshes all
 * rows, removeItem drops one entry by appId with a removal animation, and clearAll empties the
 * list. Each bind recomputes the card border for e-ink mode, fills in the name and "version |
 * size", loads the icon from the preference image prefix, and wires the row and delete callbacks.
 */
package com.zalvolio.appmarket.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velmetra.libs.resources.R
import com.zalvolio.appmarket.App
import com.zalvolio.appmarket.data.local.BrowseHistoryItem
import com.zalvolio.appmarket.databinding.ItemBrowseHistoryBinding
import com.zalvolio.appmarket.util.ThemeHelper

/**
 * 浏览记录适配器
 */
class BrowseHistoryAdapter(
    private val onItemClick: (BrowseHistoryItem) -> Unit,
    private val onDeleteClick: (BrowseHistoryItem) -> Unit
) : RecyclerView.Adapter<BrowseHistoryAdapter.HistoryViewHolder>() {
    
    /**
     * Filled by copying, so later changes to the caller's list do not affect this adapter. Every
     * change must be followed by a matching notify call.
     */
    private val items = mutableListOf<BrowseHistoryItem>()
    
    fun submitList(list: List<BrowseHistoryItem>) {
        items.clear()
        items.addAll(list)
        // Refreshes every row with no item animations.
        notifyDataSetChanged()
    }
    
    fun removeItem(appId: Int) {
        // Removes only the first entry with this appId. If none matches, nothing changes and no
        // notification is sent.
        val index = items.indexOfFirst { it.appId == appId }
        if (index >= 0) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    /**
     * 清空列表数据（用于清空记录）。
     */
    fun clearAll() {
        // Taken before clear because the size becomes 0 afterwards; with 5 entries this reports
        // notifyItemRangeRemoved(0, 5).
        val size = items.size
        items.clear()
        notifyItemRangeRemoved(0, size)
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val binding = ItemBrowseHistoryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return HistoryViewHolder(binding)
    }
    
    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        holder.bind(items[position])
    }
    
    override fun getItemCount() = items.size
    
    inner class HistoryViewHolder(
        private val binding: ItemBrowseHistoryBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        
        fun bind(item: BrowseHistoryItem) {
            // 电子墨水屏: 显示边框; 普通模式: 透明边框
            binding.root.strokeWidth = if (ThemeHelper.isEinkMode()) {
                binding.root.context.resources.getDimensionPixelSize(R.dimen.eink_border_width)
            } else {
                0
            }
            binding.root.strokeColor = ContextCompat.getColor(
                binding.root.context,
                if (ThemeHelper.isEinkMode()) R.color.eink_border else android.R.color.transparent
            )
            
            binding.textView2.text = item.appName
            // Size is printed exactly as stored, unlike the app list, which formats a byte count.
            binding.textView1.text = "${item.version} | ${item.size}"
            
            val imageUrl = App.instance.preferenceManager.imageUrl
            // Same prefix-plus-path URL as the app list, but with no rounding and no separate
            // error image.
            if (item.iconUrl.isNotBlank() && imageUrl.isNotBlank()) {
                Glide.with(binding.root.context)
                    .load(imageUrl + item.iconUrl)
                    .placeholder(R.color.icon_placeholder)
                    .into(binding.imageView)
            } else {
                // Cancels a load started for this holder's previous item so it cannot overwrite
                // the placeholder.
                Glide.with(binding.root.context).clear(binding.imageView)
                binding.imageView.setImageResource(R.color.icon_placeholder)
            }
            
            binding.root.setOnClickListener { onItemClick(item) }
            // Only reports the click. The row stays until the caller calls removeItem or
            // submitList.
            binding.imageButton.setOnClickListener { onDeleteClick(item) }
        }
    }
}
