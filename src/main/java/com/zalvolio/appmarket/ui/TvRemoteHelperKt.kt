/*
 * Extension that lets any AppCompatActivity forward key events unchanged to
 * TvRemoteHelper.handleKeyEvent.
 */
@file:JvmName("TvRemoteHelperKt")

package com.zalvolio.appmarket.ui

import android.view.KeyEvent

import androidx.appcompat.app.AppCompatActivity

fun AppCompatActivity.handleTvRemoteKeyEvent(
    keyCode: Int,
    event: KeyEvent,
    onKeyBack: (() -> Unit)? = null
): Boolean {
    return TvRemoteHelper.handleKeyEvent(keyCode, event, onKeyBack)
}
