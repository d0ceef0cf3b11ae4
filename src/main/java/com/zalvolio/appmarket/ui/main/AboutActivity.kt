/*
 * Shows the about screen: after inflating the layout, setupViews wires the back, logo, user
 * agreement, privacy policy and contact buttons, and each click either finishes this screen or
 * starts another activity.
 */
package com.zalvolio.appmarket.ui.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.zalvolio.appmarket.databinding.ActivityAboutBinding
import com.zalvolio.appmarket.ui.SwipeBackActivity
import com.zalvolio.appmarket.ui.TvRemoteHelper

/**
 * 关于页面
 */
class AboutActivity : SwipeBackActivity() {

    private lateinit var binding: ActivityAboutBinding
    /**
     * Counts logo taps for as long as the activity lives; it goes back to 0 each time it opens
     * EasterEggActivity.
     */
    private var logoClickCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
    }

    private fun setupViews() {
        binding.btnBack.setOnClickListener { finish() }
        TvRemoteHelper.applyScrollSafeArea(binding.root)

        // 版本号
        binding.tvVersion.text = "NewTechnology V4.1"

        // Logo 连击彩蛋
        binding.ivLogo.setOnClickListener {
            // The check is > 6, so the seventh tap opens EasterEggActivity and resets the count;
            // taps 1 to 6 do nothing.
            logoClickCount++
            if (logoClickCount > 6) {
                logoClickCount = 0
                startActivity(Intent(this, EasterEggActivity::class.java))
            }
        }

        // 用户协议
        binding.btnUserAgreement.setOnClickListener {
            // Type 1 asks AgreementActivity for the user agreement; the privacy button passes 2.
            startActivity(AgreementActivity.newIntent(this, 1))
        }

        // 隐私政策
        binding.btnPrivacyPolicy.setOnClickListener {
            startActivity(AgreementActivity.newIntent(this, 2))
        }

        // 联系我们 - 跳转官网
        binding.btnContactUs.setOnClickListener {
            // ACTION_VIEW lets the system choose the app that opens this address.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://store.example"))
            startActivity(intent)
        }
    }
}
