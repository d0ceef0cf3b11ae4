/*
 * Shows a startup failure screen whose title and message are chosen from three intent extras. It
 * also opens an emergency notice dialog when the app holds one. onCreate wires the buttons, fills
 * in the error text and only then checks for the notice. Key and rotary events go first to the
 * TV-remote and wearable-scroll helpers.
 */
package com.zalvolio.appmarket.ui

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.zalvolio.appmarket.App
import com.zalvolio.appmarket.databinding.ActivityStartupErrorBinding
import com.zalvolio.appmarket.ui.main.MainActivity
import com.zalvolio.appmarket.ui.main.TipsDialogFragment

class StartupErrorActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_ERROR_CODE = "extra_error_code"
        const val EXTRA_ERROR_MESSAGE = "extra_error_message"
        const val EXTRA_SIGNATURE_MISMATCH = "extra_signature_mismatch"
    }

    private lateinit var binding: ActivityStartupErrorBinding

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (TvRemoteHelper.handleKeyEvent(event.keyCode, event)) return true
        return super.dispatchKeyEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStartupErrorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupClickListeners()
        showErrorInfo()
        showEmergencyNoticeIfNeeded()
    }

    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        if (WearableScrollHelper.handleRotaryInput(this, event, WearableScrollHelper.findScrollableView(findViewById(android.R.id.content)))) return true
        return super.onGenericMotionEvent(event)
    }

    private fun showEmergencyNoticeIfNeeded() {
        val emergencyNotice = App.instance.emergencyNotice
        if (emergencyNotice.isNullOrBlank()) return
        // The tag check prevents a second dialog when the activity is recreated after the fragment
        // manager has already restored the first one.
        if (supportFragmentManager.findFragmentByTag("startup_emergency_dialog") != null) return
        TipsDialogFragment
            .newEmergencyInstance(emergencyNotice)
            .show(supportFragmentManager, "startup_emergency_dialog")
    }

    private fun setupClickListeners() {
        // The exit button opens MainActivity and closes this screen.
        binding.exitButton.setOnClickListener {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finish()
        }

        binding.retryButton.setOnClickListener {
            // finishAffinity closes this activity and the ones below it in the task that share its
            // affinity.
            finishAffinity()
        }
    }

    private fun showErrorInfo() {
        // A missing code reads as 0, which hides the code label below.
        val errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0)
        val errorMessage = intent.getStringExtra(EXTRA_ERROR_MESSAGE) ?: "网络连接失败，请检查网络设置"
        val isSignatureMismatch = intent.getBooleanExtra(EXTRA_SIGNATURE_MISMATCH, false)

        val (title, message) = getErrorInfo(errorCode, errorMessage, isSignatureMismatch)

        binding.detailLabel.text = title
        binding.messageLabel.text = message

        if (errorCode != 0) {
            binding.titleLabel.text = "错误代码 $errorCode"
            binding.titleLabel.visibility = View.VISIBLE
        } else {
            binding.titleLabel.visibility = View.GONE
        }
    }

    private fun getErrorInfo(code: Int, message: String, isSignatureMismatch: Boolean): Pair<String, String> {
        // Checks run in order, so a signature mismatch wins over any code. Example: code 401 with
        // the message "参数无效" gets the same text as 400, while 401 with any other message shows
        // that message under the "请求失败" title.
        return when {
            isSignatureMismatch -> "网络异常！" to "网络连接失败，请检查网络设置"
            code == 400 -> "参数无效" to "设备时间可能不正确，请检查系统时间设置"
            code == 401 && message == "参数无效" -> "参数无效" to "设备时间可能不正确，请检查系统时间设置"
            code == 401 -> "请求失败" to message
            code == 203 -> "数据异常" to "服务器返回的数据不完整，请重试"
            else -> "网络异常" to "网络连接失败，请检查网络设置"
        }
    }
}
