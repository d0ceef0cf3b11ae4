/*
 * Shows category names as RecyclerView cards, each with an icon looked up by name, and passes the
 * tapped name to onCategoryClick. Names are wrapped in the sealed ListItem type and diffed by name
 * through DiffCallback, so a newly submitted list only rebinds rows that changed. Each view holder
 * sets its card background once when it is created, based on e-ink mode. On TV devices it also
 * adds a focus listener that swaps in a focused background and restores the saved one. bind only
 * sets text, icon and click, so this background logic does not run again when a holder is
 * recycled.
 */
package com.zalvolio.appmarket.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.velmetra.libs.res.R
import com.zalvolio.appmarket.databinding.ItemCategoryBinding
import com.zalvolio.appmarket.ui.TvRemoteHelper
import com.zalvolio.appmarket.util.ThemeHelper

/**
 * 分类列表适配器
 */
class CategoryAdapter(
    private val onCategoryClick: (String) -> Unit,
    private val onCollectionClick: () -> Unit
) : ListAdapter<CategoryAdapter.ListItem, RecyclerView.ViewHolder>(DiffCallback) {

    /**
     * onBindViewHolder casts every item to Category, so any other subclass of ListItem would throw
     * ClassCastException when bound.
     */
    sealed class ListItem {
        data class Category(val name: String) : ListItem()
    }

    companion object {
        const val VIEW_TYPE_CATEGORY = 1
        
        /**
         * Two items are the same row only when both are Category with equal names; any other
         * pairing returns false.
         */
        val DiffCallback = object : DiffUtil.ItemCallback<ListItem>() {
            override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
                return when {
                    oldItem is ListItem.Category && newItem is ListItem.Category ->
                        oldItem.name == newItem.name
                    else -> false
                }
            }

            // Data class equality on Category compares only name, so once areItemsTheSame matches,
            // contents always match too.
            override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * 分类名称到图标的映射
     */
    private val categoryIcons = mapOf(
        "人工智能" to R.drawable.ic_category_ai,
        "社交互动" to R.drawable.ic_category_social,
        "游戏娱乐" to R.drawable.ic_category_games,
        "视听娱乐" to R.drawable.ic_category_media,
        "生活服务" to R.drawable.ic_category_life,
        "旅行交通" to R.drawable.ic_category_travel,
        "金融购物" to R.drawable.ic_category_finance,
        "工具效率" to R.drawable.ic_category_tools,
        "学习教育" to R.drawable.ic_category_learning,
        "图书阅读" to R.drawable.ic_category_reading,
        "摄影摄像" to R.drawable.ic_category_camera,
        "系统优化" to R.drawable.ic_category_system,
        "个性主题" to R.drawable.ic_category_theme,
        "进阶搞机" to R.drawable.ic_category_geek,
        "应用商店" to R.drawable.ic_category_store,
        "其它软件" to R.drawable.ic_category_other
    )

    /**
     * Every position reports the same type, so onCreateViewHolder can ignore viewType and always
     * build a CategoryViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return VIEW_TYPE_CATEGORY
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemCategoryBinding.inflate(inflater, parent, false)
        return CategoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on Category being the only ListItem subclass.
        val item = getItem(position) as ListItem.Category
        (holder as CategoryViewHolder).bind(item.name)
    }

    // 分类 ViewHolder
    inner class CategoryViewHolder(private val binding: ItemCategoryBinding) : RecyclerView.ViewHolder(binding.root) {
        
        /**
         * The init block runs once per holder, not on each bind, so the background and the focus
         * listener are attached once even though the holder is reused for many positions.
         */
        init {
            // 在初始化块中设置背景
            binding.root.setBackgroundResource(if (ThemeHelper.isEinkMode()) R.drawable.card_background else R.drawable.inner_card_background)
            
            // TV设备：初始化时保存背景引用并设置焦点监听器（只设置一次）
            if (TvRemoteHelper.isTvDevice()) {
                // On TV the card is made focusable both in and out of touch mode so D-pad
                // navigation can land on it. The background is set before its reference is
                // captured, because on focus loss the listener restores that exact Drawable.
                binding.root.isFocusable = true
                binding.root.isFocusableInTouchMode = true
                // 保存背景的引用（现在背景已经设置好）
                val background = binding.root.background
                // 设置焦点监听器（只设置一次）
                binding.root.setOnFocusChangeListener { view, hasFocus ->
                    if (hasFocus) {
                        // 有焦点：显示焦点背景
                        view.setBackgroundResource(R.drawable.category_item_background_focused)
                    } else {
                        // 失去焦点：恢复原来的背景
                        view.background = background
                    }
                }
            }
        }
        
        fun bind(category: String) {
            binding.title.text = category
            
            // 设置分类图标
            val iconRes = categoryIcons[category] ?: R.drawable.ic_category_other
            // A name missing from categoryIcons falls back to the generic icon, so an unknown
            // category still shows a picture.
            binding.icon.setImageResource(iconRes)
            
            // The listener is replaced on every bind so it captures the category of the current
            // position, not one from an earlier bind.
            binding.root.setOnClickListener {
                onCategoryClick(category)
            }
        }
    }

}
