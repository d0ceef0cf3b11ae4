package com.zalvolio.appmarket.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.zalvolio.appmarket.databinding.ActivityCollectionContainerBinding
import com.zalvolio.appmarket.ui.SwipeBackActivity

/**
 * 合集详情的独立页面，按 id 或口令承载 CollectionDetailFragment。
 */
class CollectionDetailActivity : SwipeBackActivity() {

    companion object {
        private const val EXTRA_COLLECTION_ID = "collection_id"
        private const val EXTRA_COLLECTION_TOKEN = "collection_token"

        fun newIntentById(context: Context, id: Int): Intent =
            Intent(context, CollectionDetailActivity::class.java).putExtra(EXTRA_COLLECTION_ID, id)

        fun newIntentByToken(context: Context, token: String): Intent =
            Intent(context, CollectionDetailActivity::class.java).putExtra(EXTRA_COLLECTION_TOKEN, token)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityCollectionContainerBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        // After recreation the fragment has already been restored, so this returns before adding
        // another.
        if (savedInstanceState != null) return
        val token = intent.getStringExtra(EXTRA_COLLECTION_TOKEN)
        // A token takes precedence over an id. Without either extra, id 0 is passed on.
        val fragment = if (token != null) {
            CollectionDetailFragment.newInstanceByToken(token)
        } else {
            CollectionDetailFragment.newInstanceById(intent.getIntExtra(EXTRA_COLLECTION_ID, 0))
        }
        supportFragmentManager.beginTransaction()
            .replace(binding.contentView.id, fragment)
            .commit()
    }
}
