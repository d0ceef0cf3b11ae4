package com.zalvolio.appmarket.ui.main

import android.os.Bundle

import com.zalvolio.appmarket.databinding.ActivityCollectionContainerBinding
import com.zalvolio.appmarket.ui.SwipeBackActivity

/**
 * 用户主页的独立页面，承载 UserDetailFragment（extras user_id、is_self）。
 */
open class UserDetailActivity : SwipeBackActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityCollectionContainerBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        // Only on first creation. After recreation the fragment manager restores the fragment, and
        // replacing again would build a fresh one.
        if (savedInstanceState == null) {
            val fragment = UserDetailFragment.newInstance(
                intent.getIntExtra("user_id", 0),
                intent.getBooleanExtra("is_self", false)
            )
            supportFragmentManager.beginTransaction()
                .replace(binding.contentView.id, fragment)
                .commit()
        }
    }
}
