package com.zalvolio.appmarket.ui.guide

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.zalvolio.appmarket.App
import com.zalvolio.appmarket.databinding.ActivityGuideBinding
import com.zalvolio.appmarket.ui.main.MainActivity

/**
 * 首次启动引导：用户协议 → 权限说明 → 设备适配，完成后进入主页。
 */
class GuideActivity : AppCompatActivity() {

    private lateinit var binding: ActivityGuideBinding
    /**
     * Step runs from 0 to 2, covering agreement, permission and adaptation.
     */
    private var step = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The step is restored after recreation. On a first start it begins at 0.
        step = savedInstanceState?.getInt("step") ?: 0
        // After recreation the FragmentManager restores the current fragment itself, so adding it
        // again would stack a duplicate.
        if (savedInstanceState == null) showStep()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("step", step)
    }

    fun nextStep() {
        // Step 2 is the last one, so a further call ends the guide instead of incrementing.
        if (step >= 2) {
            finishGuide()
            return
        }
        step++
        showStep()
    }

    fun finishGuide() {
        // The flag is saved before MainActivity starts, so the guide is not shown again.
        App.instance.preferenceManager.isGuideCompleted = true
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    private fun showStep() {
        val fragment: Fragment = when (step) {
            0 -> AgreementFragment()
            1 -> PermissionFragment()
            else -> AdaptFragment()
        }
        supportFragmentManager.beginTransaction()
            .replace(binding.container.id, fragment)
            .commit()
    }
}
