/*
 * Connects an activity's generic motion events to WearableScrollHelper, searching the content view
 * for a scroll container on every event.
 */
@file:JvmName("WearableScrollHelperKt")

package com.zalvolio.appmarket.ui

import android.view.MotionEvent

import androidx.appcompat.app.AppCompatActivity

/**
 * 对 MotionEvent 处理智能手表滚轮扩展。
 */
fun AppCompatActivity.handleWearableScroll(event: MotionEvent): Boolean {
    return WearableScrollHelper.handleRotaryInput(this, event,
        WearableScrollHelper.findScrollableView(findViewById(android.R.id.content)))
}
