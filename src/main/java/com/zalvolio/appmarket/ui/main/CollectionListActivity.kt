package com.zalvolio.appmarket.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.zalvolio.appmarket.databinding.ActivityCollectionContainerBinding
import com.zalvolio.appmarket.ui.SwipeBackActivity

/**
 * 合集列表的独立页面（PC 模式）。
 */
class CollectionListActivity : SwipeBackActivity() {

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, CollectionListActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityCollectionContainerBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        // The fragment is added only on first creation, because a recreated activity already has
        // it restored.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(binding.contentView.id, CollectionListFragment())
                .commit()
        }
    }
}
