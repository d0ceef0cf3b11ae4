/*
 * Shows selectable options, each with a code, a label and an icon, using the same item_category
 * card layout as the category list, and passes the whole tapped OptionItem to onItemClick. The
 * companion DiffCallback treats rows with equal codes as the same row and compares contents by
 * data class equality of all three fields. Each holder picks its card background once at creation
 * from e-ink mode, and bind fills in the label, icon and click listener.
 */
package com.zalvolio.appmarket.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.velmetra.libs.res.R
import com.zalvolio.appmarket.databinding.ItemCategoryBinding
import com.zalvolio.appmarket.util.ThemeHelper

/**
 * 分类选项列表 Adapter（复用分类页面的 item_category 布局）
 */
class CategoryOptionAdapter(
    private val onItemClick: (OptionItem) -> Unit
) : ListAdapter<CategoryOptionAdapter.OptionItem, CategoryOptionAdapter.ViewHolder>(
    DiffCallback
) {

    /**
     * code is the row identity for diffing, so changing only label or iconRes under the same code
     * rebinds the existing row instead of removing and inserting one.
     */
    data class OptionItem(
        val code: String,      // 分类代码
        val label: String,     // 显示标签
        val iconRes: Int      // 图标资源
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemCategoryBinding.inflate(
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
        private val binding: ItemCategoryBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * E-ink mode is read when the holder is created, so holders that already exist keep the
         * background they were given.
         */
        init {
            // 设置背景
            binding.root.setBackgroundResource(
                if (ThemeHelper.isEinkMode()) R.drawable.card_background
                else R.drawable.inner_card_background
            )
        }

        fun bind(item: OptionItem) {
            // 设置标签
            binding.title.text = item.label

            // 设置图标
            binding.icon.setImageResource(item.iconRes)

            // 设置点击监听
            binding.root.setOnClickListener {
                // The lambda captures the item from the latest bind, so a recycled holder reports
                // its current option.
                onItemClick(item)
            }
        }
    }

    /**
     * The companion object itself is the item callback handed to the ListAdapter constructor.
     */
    companion object DiffCallback : DiffUtil.ItemCallback<OptionItem>() {
        override fun areItemsTheSame(oldItem: OptionItem, newItem: OptionItem): Boolean {
            return oldItem.code == newItem.code
        }

        override fun areContentsTheSame(oldItem: OptionItem, newItem: OptionItem): Boolean {
            return oldItem == newItem
        }
    }
}
