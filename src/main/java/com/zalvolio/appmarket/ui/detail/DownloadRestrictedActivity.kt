/*
 * Shows a page explaining that a download is restricted, needs verification or is an ad, and
 * renders the intent's URL as a QR code that can also be opened in an external browser. onCreate
 * copies the mode, URL, message and token extras into fields, then picks the title, action and
 * message strings by mode. If the URL is blank it disables the browser path; otherwise it builds
 * the QR bitmap at the size from resolveQrCodeSizePx. openInBrowser and
 * confirmVerificationCompleted read the fields that onCreate fills, and confirmation hands the
 * token back to the caller through setResult.
 */
package com.zalvolio.appmarket.ui.detail

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.Toast

import androidx.core.graphics.createBitmap
import androidx.core.graphics.set
import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.zalvolio.appmarket.R
import com.zalvolio.appmarket.databinding.ActivityDownloadRestrictedBinding
import com.zalvolio.appmarket.ui.SwipeBackActivity
import kotlin.math.min

/**
 * 下载受限页：展示提示文案和链接二维码，可跳转外部浏览器打开链接。
 */
class DownloadRestrictedActivity : SwipeBackActivity() {

    /**
     * Intent extra keys, the result-extra key written by confirmVerificationCompleted, and the
     * three mode values compared in onCreate.
     */
    companion object {
        const val EXTRA_MODE = "mode"
        const val EXTRA_URL = "url"
        const val EXTRA_MESSAGE = "message"
        const val EXTRA_VERIFICATION_TOKEN = "verification_token"
        const val RESULT_VERIFICATION_TOKEN = "result_verification_token"
        const val MODE_RESTRICTED = "restricted"
        const val MODE_VERIFICATION = "verification"
        const val MODE_AD = "ad"
    }

    private lateinit var binding: ActivityDownloadRestrictedBinding
    /**
     * Empty when the URL extra is missing; a blank value skips the QR code and makes openInBrowser
     * show a toast instead.
     */
    private var restrictedUrl: String = ""
    /**
     * Returned unchanged to the caller on confirmation; when blank, confirming only shows a toast.
     */
    private var verificationToken: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDownloadRestrictedBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing mode falls back to restricted, and any other unknown string also lands in the
        // restricted branch of each when below, since only exact matches to verification and ad
        // are checked.
        val mode = intent.getStringExtra(EXTRA_MODE) ?: MODE_RESTRICTED
        restrictedUrl = intent.getStringExtra(EXTRA_URL).orEmpty()
        verificationToken = intent.getStringExtra(EXTRA_VERIFICATION_TOKEN).orEmpty()
        val message = intent.getStringExtra(EXTRA_MESSAGE).orEmpty()

        // Tapping the footer closes the page, while both the close icon and the content area open
        // the URL in a browser.
        binding.footerLayout.setOnClickListener { finish() }
        binding.closeIcon.setOnClickListener { openInBrowser() }
        binding.contentLayout.setOnClickListener { openInBrowser() }

        val isVerificationMode = mode == MODE_VERIFICATION
        val isAdMode = mode == MODE_AD
        // Changes only text sizes and button spacing, so running it before the strings are set
        // does not affect which text is shown.
        adjustLayoutForSmallScreen(isVerificationMode)
        binding.actionText.setText(
            when {
                isVerificationMode -> R.string.app_detail_verification_action
                isAdMode -> R.string.app_detail_ad_action
                else -> R.string.app_detail_restricted_action
            }
        )
        binding.titleText.setText(
            when {
                isVerificationMode -> R.string.app_detail_verification_title
                isAdMode -> R.string.app_detail_ad_title
                else -> R.string.app_detail_restricted_title
            }
        )
        // A non-blank message extra replaces the mode default, but the text can still be
        // overwritten below when the URL is blank or QR generation fails.
        binding.messageText.text = message.ifBlank {
            getString(
                when {
                    isVerificationMode -> R.string.app_detail_verification_message
                    isAdMode -> R.string.app_detail_ad_title
                    else -> R.string.app_detail_restricted_message
                }
            )
        }

        // The button is shown only in verification mode, although its listener is attached in
        // every mode.
        binding.confirmButton.isGone = !isVerificationMode
        binding.confirmButton.setOnClickListener { confirmVerificationCompleted() }

        // With no URL there is nothing to encode or open, so the message is replaced, the image
        // hidden, the icon disabled and dimmed, and the QR steps are skipped.
        if (restrictedUrl.isBlank()) {
            binding.messageText.text = getString(R.string.app_detail_restricted_empty_dialog)
            binding.bannerImage.isVisible = false
            binding.closeIcon.isEnabled = false
            binding.closeIcon.alpha = 0.4f
            return
        }

        val qrSize = resolveQrCodeSizePx()
        val qrBitmap = generateQrCodeBitmap(restrictedUrl, qrSize)
        // null means encoding or bitmap creation threw; the message then reports the failure and
        // the image view is left untouched.
        if (qrBitmap != null) {
            binding.bannerImage.setImageBitmap(qrBitmap)
            binding.bannerImage.isVisible = true
        } else {
            binding.messageText.text = getString(R.string.app_detail_qr_generate_failure)
        }
    }

    private fun openInBrowser() {
        if (restrictedUrl.isBlank()) {
            Toast.makeText(this, R.string.app_detail_restricted_empty_dialog, Toast.LENGTH_SHORT).show()
            return
        }
        // Any exception from startActivity, for example when no activity can handle the URI,
        // becomes a no-browser toast instead of a crash.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(restrictedUrl)))
        } catch (_: Exception) {
            Toast.makeText(this, R.string.app_detail_no_browser, Toast.LENGTH_SHORT).show()
        }
    }

    private fun confirmVerificationCompleted() {
        // Only a non-blank token reaches setResult; the activity then finishes with RESULT_OK and
        // the token under RESULT_VERIFICATION_TOKEN.
        if (verificationToken.isBlank()) {
            Toast.makeText(this, R.string.app_detail_verification_invalid_result, Toast.LENGTH_SHORT).show()
            return
        }
        setResult(RESULT_OK, Intent().putExtra(RESULT_VERIFICATION_TOKEN, verificationToken))
        finish()
    }

    /**
     * 解析二维码边长（像素）：取（屏幕宽度 - 32dp）与屏幕高度一半中的较小值，
     * 不超过尺寸资源上限，且不小于 96dp。
     */
    private fun resolveQrCodeSizePx(): Int {
        // Example on a 1080x2340 px screen at density 3: availWidth = 1080 - 96 = 984, half the
        // height is 1170, candidate = 984, which is then capped at dp_160. Because coerceAtLeast
        // runs last, the 96dp floor (288 px here) wins even over the cap.
        val availWidth = resources.displayMetrics.widthPixels - dpToPx(32)
        val availHeight = resources.displayMetrics.heightPixels
        val candidate = min(availWidth, availHeight / 2)
        val maxSize = resources.getDimensionPixelSize(R.dimen.dp_160)
        val minSize = dpToPx(96)
        return candidate.coerceAtMost(maxSize).coerceAtLeast(minSize)
    }

    private fun dpToPx(dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            resources.displayMetrics
        ).toInt()
    }

    /**
     * 超小屏 (<300dp 宽) 下调正文 / 标题 / 按钮字号，并设置按钮上边距；
     * 验证模式下同时设置按钮最小高度。
     */
    private fun adjustLayoutForSmallScreen(isVerificationMode: Boolean) {
        val metrics = resources.displayMetrics
        // Example: 720 px at density 2.5 is 288 dp, below 300, so the sizes shrink; 1080 px at
        // density 3 is 360 dp and returns early.
        val widthDp = metrics.widthPixels / metrics.density
        if (widthDp >= 300f) return
        binding.messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        // setTextSize without a unit is interpreted as sp.
        binding.confirmButton.setTextSize(12f)
        // The cast requires the button's parent to be a LinearLayout, otherwise it throws;
        // assigning layoutParams back applies the new margin.
        val lp = binding.confirmButton.layoutParams as LinearLayout.LayoutParams
        lp.topMargin = dpToPx(16)
        binding.confirmButton.layoutParams = lp
        if (isVerificationMode) {
            binding.confirmButton.minHeight = dpToPx(36)
        }
    }

    /**
     * 将字符串内容转换为二维码Bitmap
     * @param content 二维码内容字符串
     * @param width 二维码宽度（像素）
     * @return 生成的二维码Bitmap，失败返回null
     */
    private fun generateQrCodeBitmap(content: String, width: Int): Bitmap? {
        return try {
            val hints = HashMap<EncodeHintType, Any>()
            // Zero quiet-zone margin lets the code fill the whole square.
            hints[EncodeHintType.MARGIN] = 0

            // 使用QRCodeWriter编码字符串
            val writer = QRCodeWriter()
            // Requesting width by width makes the matrix use the same pixel coordinates as the
            // bitmap, so the loops below can index both with x and y.
            val bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, width, width, hints)

            // 创建Bitmap
            val bitmap = createBitmap(width, width, Bitmap.Config.RGB_565)

            // 填充Bitmap
            for (x in 0 until width) {
                // Writes pixels one at a time, which is width squared calls, for example 230400
                // for a 480 px code.
                for (y in 0 until width) {
                    bitmap[x, y] = if (bitMatrix[x, y]) Color.BLACK else Color.WHITE
                }
            }
            bitmap
        } catch (_: Exception) {
            null
        }
    }
}
