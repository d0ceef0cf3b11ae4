/*
 * Shows app collections as cards and passes the tapped CollectionListItem to onItemClick. Rows
 * with the same id are treated as the same row, and their contents are compared by data class
 * equality. Each holder sets its container background once at creation from e-ink mode. bind fills
 * in the text fields and an app count, then shows or hides the cover image, the divider and a
 * badge based on the top and star flags. Every one of these views has its visibility set on each
 * bind, so a recycled holder never keeps state from an earlier item.
 */
package com.zalvolio.appmarket.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.velmetra.libs.res.R
import com.zalvolio.appmarket.data.model.CollectionListItem
import com.zalvolio.appmarket.databinding.ItemCollectionBinding
import com.zalvolio.appmarket.util.ThemeHelper

/**
 * 应用合集列表 Adapter
 */
class CollectionListAdapter(
    private val onItemClick: (CollectionListItem) -> Unit
) : ListAdapter<CollectionListItem, CollectionListAdapter.ViewHolder>(DiffCallback) {
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemCollectionBinding.inflate(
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
        private val binding: ItemCollectionBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        
        init {
            binding.container.setBackgroundResource(
                if (ThemeHelper.isEinkMode()) R.drawable.collection_card_background
                else R.drawable.collection_inner_card_background
            )
        }
        
        fun bind(item: CollectionListItem) {
            // 设置标题
            binding.subtitleText.text = item.title
            binding.titleText.text = item.tip
            // A blank watch value such as "" or "  " is shown as "0"; any other string is passed
            // unchanged into the collection_app_count format.
            binding.countText.text = binding.root.context.getString(R.string.collection_app_count, if (item.watch.isBlank()) "0" else item.watch)
            
            // 置顶和推荐状态显示
            // 根据可见性同步其他元素的显示
            val isVisible = item.top || item.star
            // Cover and divider show when either flag is set, for example star=true and top=false
            // makes both visible, and both flags false hides them.
            binding.coverImage.visibility = if (isVisible) View.VISIBLE else View.GONE
            binding.divider.visibility = if (isVisible) View.VISIBLE else View.GONE

            // 推荐状态显示（优先显示推荐，其次显示置顶）
            if (item.star) {
                // star takes priority over top, so an item with both flags true gets the popular
                // tag and the recommended accessibility text.
                binding.avatarImage.visibility = View.VISIBLE
                binding.avatarImage.setImageResource(R.drawable.tag_popular)
                binding.avatarImage.contentDescription = binding.root.context.getString(R.string.accessibility_recommended)
            } else if (item.top) {
                binding.avatarImage.visibility = View.VISIBLE
                binding.avatarImage.setImageResource(R.drawable.tag_top)
                binding.avatarImage.contentDescription = binding.root.context.getString(R.string.accessibility_top)
            } else {
                // With neither flag set, the badge is hidden explicitly so it does not keep the
                // tag from the holder's previous item.
                binding.avatarImage.visibility = View.GONE
            }
            
            binding.root.setOnClickListener {
                onItemClick(item)
            }
        }
    }
    
    companion object DiffCallback : DiffUtil.ItemCallback<CollectionListItem>() {
        override fun areItemsTheSame(oldItem: CollectionListItem, newItem: CollectionListItem): Boolean {
            // id alone decides row identity, so an item whose title or flags change under the same
            // id is rebound in place.
            return oldItem.id == newItem.id
        }
        
        override fun areContentsTheSame(oldItem: CollectionListItem, newItem: CollectionListItem): Boolean {
            return oldItem == newItem
        }
    }
}
