/*
 * Shows a crash log, lets the user copy it and restarts the app from its launcher activity. Key
 * events and generic motion events are first offered to the TV-remote and wearable-scroll
 * handlers.
 */
package com.zalvolio.appmarket.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.zalvolio.appmarket.databinding.ActivityCrashBinding

class CrashActivity : AppCompatActivity() {

    private lateinit var binding: ActivityCrashBinding

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (handleTvRemoteKeyEvent(event.keyCode, event)) return true
        return super.dispatchKeyEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCrashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The log comes from the intent extra first, then from the saved preference, and last from
        // a fixed placeholder, so the text is never null.
        val errorMessage = intent.getStringExtra("crash_log")
            ?: getSharedPreferences("wys_appmarket_prefs", MODE_PRIVATE)
                .getString("crash_log", "无崩溃日志")
            ?: "无崩溃日志"

        binding.messageText.text = errorMessage

        // This button copies the log shown on screen to the clipboard.
        binding.retryButton.setOnClickListener {
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(
                ClipData.newPlainText("crash_log", errorMessage)
            )
            Toast.makeText(this, "已复制到剪贴板", Toast.LENGTH_SHORT).show()
        }

        binding.reportButton.setOnClickListener {
            val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
            // CLEAR_TASK together with NEW_TASK clears the existing task, so the launcher activity
            // starts in a fresh task instead of on top of this screen.
            launchIntent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(launchIntent)
            finish()
        }
    }

    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        if (handleWearableScroll(event)) return true
        return super.onGenericMotionEvent(event)
    }
}
