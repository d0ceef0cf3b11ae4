/*
 * Spreads a fixed spacing across grid columns so the right offset of one column plus the left
 * offset of the next add up to spacing, with no offset at the outer edges. Each item also gets
 * spacing below it, and every position from spanCount onward gets spacing above it.
 */
package com.zalvolio.appmarket.ui.common

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 网格项间距装饰类
 *
 * @param spanCount 每行列数
 * @param spacing 间距（像素）
 */
class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return

        // 使用LayoutManager正确获取span信息
        val layoutManager = parent.layoutManager as? GridLayoutManager ?: return
        val spanSizeLookup = layoutManager.spanSizeLookup

        // 获取当前位置所在的列
        val column = spanSizeLookup.getSpanIndex(position, spanCount)

        // 左右间距：注意不要重复计算
        outRect.left = spacing * column / spanCount
        // Example with spanCount 3 and spacing 30: columns 0, 1 and 2 get left offsets 0, 10 and
        // 20 and right offsets 20, 10 and 0, so each inner gap totals 30.
        outRect.right = spacing - (column + 1) * spacing / spanCount
        outRect.bottom = spacing

        if (position >= spanCount) {
            outRect.top = spacing
        }
    }
}
