package com.zalvolio.appmarket.ui.detail

import android.app.Dialog
import android.view.GestureDetector
import android.view.MotionEvent

/**
 * ImageTapDismissListener 单击事件监听器
 *
 * 图片查看弹窗中，图片单击关闭弹窗的手势监听
 *
 * 所属模块: 应用详情模块
 * 用途: 图片详情页关闭交互
 *
 * @property dialog 图片弹窗实例，单击时关闭
 *
 * @see AppDetailActivity 使用该监听器的图片查看弹窗
 */
class ImageTapDismissListener(private val dialog: Dialog) : GestureDetector.SimpleOnGestureListener() {
    /**
     * Single tap is used rather than a raw tap so a double tap or scale gesture does not close the
     * dialog.
     */
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        dialog.dismiss()
        return true
    }
}
