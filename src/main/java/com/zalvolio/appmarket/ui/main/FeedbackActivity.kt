/*
 * Shows a fixed feedback URL as a QR code image, with a back button as the screen's only other
 * control. onCreate wires the back button, then calls generateQrCode, which reads the pixel size
 * from a dimension resource and asks generateQrCodeBitmap for a square bitmap. The bitmap is
 * filled from a ZXing bit matrix, one dark or light pixel per cell. Any encoding error gives null,
 * and the image view is then left as the layout set it.
 */
package com.zalvolio.appmarket.ui.main

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.zalvolio.appmarket.R
import com.zalvolio.appmarket.databinding.ActivityFeedbackBinding
import com.zalvolio.appmarket.ui.SwipeBackActivity

class FeedbackActivity : SwipeBackActivity() {

    private lateinit var binding: ActivityFeedbackBinding
    /**
     * Encoded as-is into the QR image; the screen never shows it as text or opens it.
     */
    private val feedbackUrl = "https://qun.qq.com/universal-share/share?ac=1&busi_data=eyJncm91cENvZGUiOiI4MDg0NDg2NTYiLCJ0b2tlbiI6ImRSOVNHcHY3cCt3c3JNRjJ1dGwzQXRGZVRJNHJjVzExOC9LUnVqWUFBbnMyWmZtR045L24rVExCY0ljRDRmRlQiLCJ1aW4iOiIzMzk1OTU2MTU5In0=&data=tiBp2T0yMfAFXrPpy2stRrY-4_YuJA5HlqNGoWiPECHr9I-8Xf0BiVgYYLzklLq3jjG82_JeWkUjz4S0mkBeAw&svctype=4&tempid=h5_group_info"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()
        generateQrCode()
    }

    private fun setupViews() {
        binding.btnBack.setOnClickListener {
            finish()
        }
    }

    private fun generateQrCode() {
        val size = resources.getDimensionPixelSize(R.dimen.qr_code_size)
        val bitmap = generateQrCodeBitmap(feedbackUrl, size)
        // A null bitmap means encoding failed, so ivSubmit keeps the visibility its layout gives
        // it.
        bitmap?.let {
            binding.ivSubmit.setImageBitmap(it)
            binding.ivSubmit.visibility = View.VISIBLE
        }
    }

    private fun generateQrCodeBitmap(content: String, size: Int): Bitmap? {
        return try {
            val writer = QRCodeWriter()
            // A margin of 0 drops the quiet zone, so the symbol fills the whole size-by-size area.
            val hints = mapOf(EncodeHintType.MARGIN to 0)
            val bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, size, size, hints)
            val pixels = IntArray(size * size)
            for (y in 0 until size) {
                for (x in 0 until size) {
                    // Row-major index: for size 300, the pixel at x=2, y=1 lands at 1*300+2 = 302.
                    // Set cells become opaque black (0xFF000000) and the rest opaque white
                    // (0xFFFFFFFF).
                    pixels[y * size + x] = if (bitMatrix[x, y]) -0x1000000 else -0x1
                }
            }
            Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565).apply {
                for (y in 0 until size) {
                    for (x in 0 until size) {
                        setPixel(x, y, pixels[y * size + x])
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception from encoding or bitmap creation ends up here, and generateQrCode then
            // shows no image.
            null
        }
    }
}
