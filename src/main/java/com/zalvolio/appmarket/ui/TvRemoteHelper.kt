/*
 * Adapts views for TV remote use when the stored device type is "TV". Clickable views become
 * focusable and show a highlight background while they hold focus. Scroll containers get extra
 * bottom padding, an initial focus target can be found, and Back key-downs become a callback.
 * setupFocusForTv walks the view tree and hooks each RecyclerView so that items attached later get
 * the same handling. Two WeakHashMaps, shared by all callers, keep each view's first-seen
 * background and each RecyclerView's listener without keeping those views alive.
 */
package com.zalvolio.appmarket.ui

import android.graphics.drawable.Drawable
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.zalvolio.appmarket.App

import com.zalvolio.appmarket.R
import java.util.WeakHashMap

/**
 * 智能电视遥控器辅助工具类
 * 当 device_type = "TV" 时启用：
 * - 返回键（BACK → 回调）
 * - 焦点高亮（可获得焦点的控件显示高亮 drawable）
 */
object TvRemoteHelper {
    /**
     * Extra list bottom padding in dp, converted to pixels in applyListSafeArea.
     */
    private const val TV_SCROLL_EXTRA_LIST_HEIGHT_DP = 84

    /** 保存原始背景，用于焦点移开时恢复 */
    private val originalBackgrounds = WeakHashMap<View, Drawable?>()
    /**
     * At most one attach listener per RecyclerView; weak keys let a discarded RecyclerView drop
     * its entry.
     */
    private val recyclerChildAttachListeners = WeakHashMap<RecyclerView, RecyclerView.OnChildAttachStateChangeListener>()

    /**
     * 为 RecyclerView 动态创建的 item 补绑焦点处理。
     */
    private fun ensureRecyclerViewFocusBridge(view: RecyclerView) {
        // Makes repeated walks, such as onCreate followed by onResume, add no duplicate listener
        // to the same RecyclerView.
        if (recyclerChildAttachListeners.containsKey(view)) return

        val listener = object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                // Each item attached after the walk, including rebound recycled items, is walked
                // again; an item seen before keeps its first saved background.
                setupFocusRecursively(view)
            }

            override fun onChildViewDetachedFromWindow(view: View) = Unit
        }
        recyclerChildAttachListeners[view] = listener
        view.addOnChildAttachStateChangeListener(listener)
    }

    /**
     * 递归为所有可获焦控件设置焦点高亮和可获焦状态
     *
     * @param view    要处理的根 View
     */
    internal fun setupFocusRecursively(view: View) {
        // Children present now are handled by the loop below; the bridge covers items attached
        // later.
        if (view is RecyclerView) {
            ensureRecyclerViewFocusBridge(view)
        }

        // 判断是否为可获焦的控件
        if (isFocusableView(view)) {
            // 设置可获焦 + 可触摸获焦
            view.isFocusable = true
            // Lets the view take focus even while the device is in touch mode.
            view.isFocusableInTouchMode = true

            // 保存原始背景（如果还没保存过）
            val originalBg = if (originalBackgrounds.containsKey(view)) originalBackgrounds[view] else view.background.also { originalBackgrounds[view] = it }

            // 设置焦点变化监听器（仅用于背景高亮）
            view.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    // 获取焦点时显示高亮边框
                    v.setBackgroundResource(R.drawable.tv_focus_highlight)
                } else {
                    // 失去焦点恢复原始背景
                    v.background = originalBg
                }
            }
        }

        // 递归处理子 View
        if (view is ViewGroup) {
            // Recurses to any depth, including into RecyclerView items that are already attached.
            for (i in 0 until view.childCount) {
                setupFocusRecursively(view.getChildAt(i))
            }
        }
    }

    /**
     * 判断 View 是否为可获焦的控件
     * 包括所有可点击的 View 和 Button
     */
    fun isFocusableView(view: View): Boolean {
        // 只处理原本可点击的 View 和 Button
        return view.isClickable ||
              view is Button
    }

    /**
     * 判断当前是否为 TV 设备
     */
    fun isTvDevice(): Boolean {
        // Exact string comparison with the stored preference; any other value counts as non-TV.
        return App.instance.preferenceManager.deviceType == "TV"
    }

    /**
     * 给 TV 列表预留底部安全区。
     */
    fun applyListSafeArea(view: RecyclerView?) {
        // At density 2.0 a list gets 84 * 2 = 168 px on top of the two dimension insets; a null
        // view does nothing.
        view?.let { applyScrollSafeArea(it, (TV_SCROLL_EXTRA_LIST_HEIGHT_DP * it.resources.displayMetrics.density).toInt()) }
    }

    /**
     * 给可滚动容器补底部安全区。
     */
    fun applyScrollSafeArea(view: View?, extraBottomPadding: Int = 0) {
        if (!isTvDevice() || view == null) return
        // The inset is added to the current bottom padding rather than replacing it, so each call
        // on the same view grows the padding again.
        val safeInset = view.resources.getDimensionPixelSize(R.dimen.tv_safe_area_bottom) +
              view.resources.getDimensionPixelSize(R.dimen.tv_safe_area_bottom_extra) +
              extraBottomPadding
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom + safeInset)
        // With clipToPadding off, content scrolls into the padded area instead of being cut at it;
        // other view types only get the padding.
        when (view) {
            is RecyclerView -> view.clipToPadding = false
            is NestedScrollView -> view.clipToPadding = false
            is ScrollView -> view.clipToPadding = false
        }
    }

    /**
     * 为 TV 设备设置焦点管理
     * 仅在 device_type == "TV" 时生效。递归给 view tree 里可获焦的 view 设焦点高亮。
     *
     * @param rootView 要处理的根 View（通常是 Activity 的 content view）
     */
    fun setupFocusForTv(rootView: View?) {
        if (!isTvDevice() || rootView == null) return
        setupFocusRecursively(rootView)
    }

    /**
     * 请求 TV 初始焦点：找到第一个可获焦的 view 并请求焦点。
     */
    fun requestInitialFocus(view: View?) {
        if (!isTvDevice() || view == null) return
        findFirstFocusableView(view)?.requestFocus()
    }

    /**
     * 按树顺序找第一个可获焦的 view。
     * RecyclerView 只在子节点中查找，不返回容器自身。
     * 单独 View：自身 isFocusable && isVisible → 返回；有子树的 ViewGroup：继续往下找。
     */
    fun findFirstFocusableView(rootView: View?): View? {
        if (rootView == null) return null
        // Inside a RecyclerView a child is returned as soon as it is focusable, without the
        // visibility check applied below.
        if (rootView is RecyclerView) {
            // 只在子 item 中查找，RecyclerView 本身不作为结果
            for (i in 0 until rootView.childCount) {
                val child = rootView.getChildAt(i)
                if (child.isFocusable) return child
                findFirstFocusableView(child)?.let { return it }
            }
            return null
        }
        // A view is returned only if it is focusable and VISIBLE; a hidden ViewGroup is not
        // returned itself, but its children are still searched.
        if (rootView.isFocusable && rootView.visibility == View.VISIBLE) return rootView
        if (rootView is ViewGroup) {
            for (i in 0 until rootView.childCount) {
                val hit = findFirstFocusableView(rootView.getChildAt(i))
                if (hit != null) return hit
            }
        }
        return null
    }

    /**
     * 处理 TV 遥控器按键事件
     *
     * @param keyCode  按键码
     * @param event    按键事件
     * @param onKeyBack 返回键回调
     * @return true 表示已处理
     */
    fun handleKeyEvent(keyCode: Int, event: KeyEvent, onKeyBack: (() -> Unit)? = null): Boolean {
        val isTv = isTvDevice()
        if (!isTv) return false
        // Only key-down counts, so the matching key-up returns false and reaches normal dispatch.
        if (event.action != KeyEvent.ACTION_DOWN) return false

        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                onKeyBack?.invoke()
                // Returns true only when a callback was given; with no callback, Back falls
                // through to the default handling.
                return onKeyBack != null
            }
        }
        return false
    }

}
