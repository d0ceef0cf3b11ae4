/*
 * Base activity that finishes itself on a rightward fling starting near the left screen edge, and
 * sends Back keys and generic motion through the TV and watch helpers before the default handling.
 * Every touch goes to a GestureDetector built in onCreate. It records itself as
 * App.instance.currentActivity on create and resume, and clears that on destroy only if it is
 * still the recorded one. TV focus setup runs again on both create and resume.
 */
package com.zalvolio.appmarket.ui

import android.os.Bundle
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.zalvolio.appmarket.App
import com.zalvolio.appmarket.util.ThemeHelper

/**
 * 滑动返回基类 Activity
 * 支持从屏幕左边缘向右滑动返回上一页
 */
open class SwipeBackActivity : AppCompatActivity() {

    /**
     * Created in onCreate; dispatchTouchEvent uses it, so touches must not arrive before onCreate
     * has run.
     */
    private lateinit var gestureDetector: GestureDetector

    /**
     * Let the TV remote helper consume the Back key before the default dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // On a TV device a Back key-down is consumed and finishes the activity; on other devices,
        // or for key-ups, the helper returns false and normal dispatch proceeds.
        if (handleTvRemoteKeyEvent(event.keyCode, event) { finish() }) return true
        return super.dispatchKeyEvent(event)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The detector's result is ignored, so touches still reach the views even when a fling
        // finishes the activity.
        gestureDetector.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.instance.currentActivity = this
        gestureDetector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            // SWIPE_THRESHOLD and SWIPE_VELOCITY_THRESHOLD are compared as raw pixels and px/s;
            // only EDGE_WIDTH is scaled by density.
            private val SWIPE_THRESHOLD = 80
            private val SWIPE_VELOCITY_THRESHOLD = 100
            private val EDGE_WIDTH = 60

            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                if (e1 == null) return false
                if (!App.instance.preferenceManager.swipeBackEnabled) return false

                // At density 2.0 the edge strip is 60 * 2 = 120 px wide; a fling whose first down
                // lies to the right of it is ignored.
                val edgeWidthPx = (EDGE_WIDTH * resources.displayMetrics.density).toInt()
                if (e1.x > edgeWidthPx) return false

                val deltaX = e2.x - e1.x
                val deltaY = e2.y - e1.y
                // The move must be rightward by more than 80 px, mostly horizontal and faster than
                // 100 px/s: 200 right, 50 down at 500 px/s finishes the activity, while 200 right,
                // 250 down does not.
                if (deltaX > SWIPE_THRESHOLD && Math.abs(deltaX) > Math.abs(deltaY) && velocityX > SWIPE_VELOCITY_THRESHOLD) {
                    finish()
                    // E-ink mode drops the transition animation entirely.
                    if (ThemeHelper.isEinkMode()) {
                        overridePendingTransition(0, 0)
                    } else {
                        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                    }
                    return true
                }
                return false
            }
        })
        setupTvFocus()
    }

    public override fun onDestroy() {
        super.onDestroy()
        // A newer activity's onCreate or onResume may already have replaced the reference, and
        // that one must not be cleared.
        if (App.instance.currentActivity == this) {
            App.instance.currentActivity = null
        }
    }

    /**
     * Handle rotary side button / bezel input for watch devices.
     */
    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        if (handleWearableScroll(event)) return true
        return super.onGenericMotionEvent(event)
    }

    public override fun onResume() {
        super.onResume()
        App.instance.currentActivity = this
        setupTvFocus()
    }

    /**
     * Open so subclasses can replace or extend the focus setup.
     */
    open fun setupTvFocus() {
        if (TvRemoteHelper.isTvDevice()) {
            // Posting defers the tree walk until after this callback returns, so views set by
            // setContentView after super.onCreate are present when it runs.
            window.decorView.post {
                TvRemoteHelper.setupFocusForTv(findViewById<View>(android.R.id.content))
            }
        }
    }
}
