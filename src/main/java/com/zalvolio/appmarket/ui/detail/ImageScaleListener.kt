package com.zalvolio.appmarket.ui.detail

import android.view.ScaleGestureDetector
import android.widget.ImageView

import kotlin.jvm.internal.Ref

/**
 * ImageScaleListener 图片缩放监听器
 *
 * 图片查看弹窗中，双指缩放手势的监听与处理
 *
 * 所属模块: 应用详情模块
 * 用途: 图片详情页双指缩放交互
 *
 * @property scaleFactor 缩放系数持有对象，记录当前缩放比例
 * @property imgFullscreen 全屏图片视图，应用缩放变换
 *
 * @see AppDetailActivity 使用该监听器的图片查看弹窗
 */
class ImageScaleListener(
    private val scaleFactor: Ref.FloatRef,
    private val imgFullscreen: ImageView
) : ScaleGestureDetector.SimpleOnScaleGestureListener() {
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        // The factor multiplies the previous value, so zoom accumulates across gestures while the
        // shared holder lives.
        scaleFactor.element *= detector.scaleFactor
        // 限制缩放范围：0.5x - 5.0x
        scaleFactor.element = scaleFactor.element.coerceIn(0.5f, 5.0f)
        // Returning true makes the detector reset its baseline, so each callback reports only the
        // change since the last one.
        imgFullscreen.scaleX = scaleFactor.element
        imgFullscreen.scaleY = scaleFactor.element
        return true
    }
}
