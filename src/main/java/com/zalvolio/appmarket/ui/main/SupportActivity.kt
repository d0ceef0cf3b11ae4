/*
 * Shows a support page with a QR code for a fixed link and, when ad policy allows, a button that
 * loads and shows a rewarded ad. A tap runs showSupportAd, which disables the button, builds an
 * HJAdsSdkReward with a listener and starts loading it. The listener sends the load, play and
 * close outcomes into finishAdRequest. The supportAd field holds at most one ad at a time, and
 * releaseSupportAd clears it first, so later calls from callbacks or onDestroy do nothing.
 */
package com.zalvolio.appmarket.ui.main

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.velmetra.libs.ads3.AdCacheCleaner
import com.velmetra.libs.ads3.AdsSdkManager
import com.velmetra.libs.resources.R
import com.velmetra.openads.HJAdsSdkReward
import com.velmetra.openads.HJRewardVerify
import com.velmetra.openads.domain.HJAdError
import com.velmetra.openads.listener.HJOnAdsSdkRewardListener
import com.velmetra.openads.req.HJRewardAdRequest
import com.zalvolio.appmarket.App
import com.zalvolio.appmarket.databinding.ActivitySupportBinding
import com.zalvolio.appmarket.ui.SwipeBackActivity

class SupportActivity : SwipeBackActivity() {
    
    private lateinit var binding: ActivitySupportBinding
    /**
     * Null while no ad request is in flight; set in showSupportAd and cleared only by
     * releaseSupportAd.
     */
    private var supportAd: HJAdsSdkReward? = null
    private val supportUrl = "https://donate.example/donate.html"

    /**
     * Shared end point for every ad outcome: frees the ad, moves the button from its waiting state
     * back to its idle label and shows the given message.
     */
    private fun finishAdRequest(message: String) {
        releaseSupportAd()
        binding.contactButton.isEnabled = true
        binding.contactButton.text = getString(R.string.support_watch_ad)
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySupportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        setupViews()
        generateQrCode()
    }
    
    private fun setupViews() {
        binding.thirdLayout.setOnClickListener { finish() }
        val isPureMode = App.instance.preferenceManager.isPureModeForced
        // The section holding the ad button appears only when pure mode is not forced, the ad
        // server is enabled and the placement id is non-blank; showSupportAd checks the same
        // conditions again at tap time.
        binding.secondLayout.visibility = if (!isPureMode && 
            AdsSdkManager.instance.isServerEnabled() && 
            "YOUR_REWARD_PLACEMENT_ID".isNotBlank()) View.VISIBLE else View.GONE
        binding.contactButton.setOnClickListener {
            showSupportAd()
        }
    }

    /**
     * Any Throwable from the SDK call becomes the failure toast and a reset button instead of
     * crashing the activity.
     */
    private fun showAdSafely(block: () -> Unit) {
        try {
            block()
        } catch (_: Throwable) {
            finishAdRequest(getString(R.string.ad_support_request_failed))
        }
    }
    
    private fun generateQrCode() {
        val size = resources.getDimensionPixelSize(R.dimen.support_qr_code_size)
        val bitmap = generateQrCodeBitmap(supportUrl, size)
        // If encoding failed the bitmap is null and the image view keeps whatever visibility the
        // layout gave it.
        if (bitmap != null) {
            binding.iconImage.setImageBitmap(bitmap)
            binding.iconImage.visibility = View.VISIBLE
        }
    }
    
    private fun generateQrCodeBitmap(content: String, size: Int): Bitmap? {
        return try {
            val qrCodeWriter = QRCodeWriter()
            // Margin 0 drops the quiet zone so the code fills the whole size-by-size square.
            val hints = hashMapOf<EncodeHintType, Any>(
                EncodeHintType.MARGIN to 0
            )
            
            val bitMatrix: BitMatrix = qrCodeWriter.encode(
                content, 
                BarcodeFormat.QR_CODE, 
                size, 
                size, 
                hints
            )
            
            // RGB_565 is enough for pure black and white and uses 2 bytes per pixel, so a 300 px
            // size takes 180,000 bytes.
            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565)
            
            // The matrix was encoded at the same width and height as the bitmap, so each cell maps
            // to exactly one pixel.
            for (x in 0 until size) {
                for (y in 0 until size) {
                    bitmap.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
                }
            }
            
            bitmap
        } catch (e: Exception) {
            null
        }
    }

    private fun showSupportAd() {
        // Checked again here because the preference or server state may have changed since
        // setupViews decided whether to show the section.
        if (App.instance.preferenceManager.isPureModeForced ||
            !AdsSdkManager.instance.isServerEnabled() ||
            "YOUR_REWARD_PLACEMENT_ID".isBlank()) {
            Toast.makeText(this, R.string.ad_policy_blocks_action, Toast.LENGTH_SHORT).show()
            return
        }

        // A disabled button stops a second tap from starting a parallel request while this one
        // loads.
        binding.contactButton.isEnabled = false
        binding.contactButton.text = getString(R.string.support_waiting_ad)
        // Any earlier ad is freed before the field is replaced. The cleanup that this release
        // schedules is then cancelled straight away so it cannot run while the new ad loads.
        releaseSupportAd()
        AdCacheCleaner.instance.cancelPendingCleanup()

        val adRequest = HJRewardAdRequest("YOUR_REWARD_PLACEMENT_ID", "", emptyMap())
        supportAd = HJAdsSdkReward(
            this,
            adRequest,
            object : HJOnAdsSdkRewardListener {
                override fun onVideoRewarded(uuid: String, verify: HJRewardVerify) {}
                override fun onVideoAdLoadSuccess(placementId: String) {
                    showAdSafely {
                        // An ad that reports loaded but is not ready is not shown; the request
                        // ends with the failure message instead.
                        if (supportAd?.isReady() == true) {
                            supportAd?.show(this@SupportActivity, hashMapOf())
                        } else {
                            finishAdRequest(getString(R.string.ad_support_request_failed))
                        }
                    }
                }
                override fun onVideoAdLoadError(error: HJAdError, message: String) {
                    finishAdRequest(getString(R.string.ad_support_request_failed))
                }
                override fun onVideoAdPlayStart() {}
                override fun onVideoAdPlayEnd() {}
                override fun onVideoAdPlayError(error: HJAdError, message: String) {
                    finishAdRequest(getString(R.string.ad_support_play_failed))
                }
                override fun onVideoAdClicked() {}
                // Closing the ad counts as success whether or not onVideoRewarded was called.
                override fun onVideoAdClosed() {
                    finishAdRequest(getString(R.string.ad_support_success))
                }
            }
        )
        showAdSafely { supportAd?.loadAd() }
    }

    private fun releaseSupportAd() {
        // The field is cleared before destroy so any later call returns early, and destroy plus
        // cleanup scheduling run once per ad. runCatching discards any error thrown by destroy.
        val ad = supportAd ?: return
        supportAd = null
        runCatching { ad.destroy() }
        AdCacheCleaner.instance.scheduleCleanup(applicationContext)
    }

    override fun onDestroy() {
        // Released before super so a pending ad is torn down while the activity is still alive.
        releaseSupportAd()
        super.onDestroy()
    }
}
