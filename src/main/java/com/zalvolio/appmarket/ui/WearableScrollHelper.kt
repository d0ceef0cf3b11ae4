/*
 * Turns watch crown or bezel rotation into vertical scrolling of a container in the page.
 * handleRotaryInput goes ahead only when the stored device type is a round or square watch and the
 * event comes from a rotary-encoder or pointer-class source. For ACTION_SCROLL it then passes the
 * AXIS_SCROLL value to performScroll. The target is found separately by findScrollableView, a
 * depth-first search for the first ScrollView, NestedScrollView or RecyclerView. No state is kept
 * between calls.
 */
package com.zalvolio.appmarket.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.zalvolio.appmarket.App

/**
 * 智能手表（圆形/方形）滚轮操作辅助类。
 *
 * 圆形/方形手表上，用户通过侧面旋转表冠或外圈边缘旋转来滚动内容，
 * 对应来自 SOURCE_ROTARY_ENCODER 或 SOURCE_CLASS_POINTER 源的 ACTION_SCROLL 事件（AXIS_SCROLL）。
 *
 * 通过拦截 MotionEvent 并在包含的 ScrollView / NestedScrollView / RecyclerView 上模拟滚动实现。
 */
object WearableScrollHelper {
    /**
     * 处理滚轮旋转用户输入。
     *
     * @param context 上下文
     * @param event 来自 GenericMotionEvent 的 MotionEvent
     * @param scrollableView 同页面滚动容器（ScrollView / NestedScrollView / RecyclerView）
     * @return true 表示事件已被处理
     */
    fun handleRotaryInput(
        context: android.content.Context,
        event: MotionEvent,
        scrollableView: View?
    ): Boolean {
        if (!isWatchDevice(context)) return false
        if (!isRotaryInput(event)) return false

        // Actions other than ACTION_SCROLL return false, so they reach the activity's default
        // handling.
        return when (event.action) {
            MotionEvent.ACTION_SCROLL -> performScroll(scrollableView, event.getAxisValue(MotionEvent.AXIS_SCROLL))
            else -> false
        }
    }

    /**
     * 在布局中查找第一个可接收滚轮滚动的 ScrollView、NestedScrollView 或 RecyclerView。
     *
     * @param rootView 要从中搜索的根 View（通常是 findViewById<View>(android.R.id.content)）
     * @return 找到的滚动容器，未找到时返回 null
     */
    fun findScrollableView(rootView: View?): View? {
        if (rootView == null) return null
        if (rootView is NestedScrollView || rootView is ScrollView || rootView is RecyclerView) return rootView
        return findScrollableChild(rootView)
    }

    @SuppressLint("InlinedApi")
    private fun isRotaryInput(event: MotionEvent): Boolean {
        // Events with no input device attached are never treated as rotary.
        if (event.device == null) return false
        // 源为旋转编码器
        return (event.source and InputDevice.SOURCE_ROTARY_ENCODER) != 0 ||
                // 或指针类输入源
                (event.source and InputDevice.SOURCE_CLASS_POINTER) != 0
    }

    private fun performScroll(scrollableView: View?, scrollDelta: Float): Boolean {
        // With no container or a zero delta the event is not handled and falls through to the
        // default handling.
        if (scrollableView == null || scrollDelta == 0f) return false
        // 将滚轮增量放大为像素
        val scrollPixels = (scrollDelta * 100).toInt()

        // An axis value of 1.5 becomes 150 px and scrolls by -150, upward; negative values scroll
        // down. Scroll views move smoothly, while RecyclerView moves at once.
        when (scrollableView) {
            is NestedScrollView -> scrollableView.smoothScrollBy(0, -scrollPixels)
            is ScrollView -> scrollableView.smoothScrollBy(0, -scrollPixels)
            is RecyclerView -> scrollableView.scrollBy(0, -scrollPixels)
            else -> {
                // For any other view type, the scroll happens only if canScrollVertically returns
                // true for the pixel value; otherwise the event is reported as unhandled.
                if (!scrollableView.canScrollVertically(-scrollPixels)) return false
                scrollableView.scrollBy(0, -scrollPixels)
            }
        }
        return true
    }

    /**
     * Pre-order search in child order, so an outer container is returned before any nested one.
     */
    private fun findScrollableChild(parent: View): View? {
        if (parent is NestedScrollView || parent is ScrollView || parent is RecyclerView) return parent
        if (parent !is ViewGroup) return null

        for (i in 0 until parent.childCount) {
            val result = findScrollableChild(parent.getChildAt(i))
            if (result != null) return result
        }
        return null
    }

    private fun isWatchDevice(context: android.content.Context): Boolean {
        // Watch means exactly one of the two stored type strings.
        val type = App.instance.preferenceManager.deviceType
        return type == "ROUND_WATCH" ||
                type == "SQUARE_WATCH"
    }
}
