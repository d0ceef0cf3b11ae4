/*
 * Shows an easter-egg screen on the swipe-back base activity. A tap anywhere outside the icon
 * closes it. A tap on the icon spins it once.
 */
package com.zalvolio.appmarket.ui.main

import android.os.Bundle
import android.view.animation.AccelerateDecelerateInterpolator
import com.zalvolio.appmarket.databinding.ActivityEasterEggBinding
import com.zalvolio.appmarket.ui.SwipeBackActivity

/**
 * 彩蛋页
 */
class EasterEggActivity : SwipeBackActivity() {

    private lateinit var binding: ActivityEasterEggBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEasterEggBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 点击屏幕任意位置返回
        binding.root.setOnClickListener {
            finish()
        }

        // 点击图标旋转一圈
        binding.iv.setOnClickListener {
            // rotationBy is relative, so a tap during a spin adds 360 degrees to the current
            // target instead of restarting from zero; each spin takes 600 ms, easing in and out.
            binding.iv.animate()
                .rotationBy(360f)
                .setDuration(600)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()
        }
    }
}
