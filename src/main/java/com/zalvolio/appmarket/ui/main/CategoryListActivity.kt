/*
 * Hosts a single CategoryListFragment for a category that arrives through intent extras, in a
 * swipe-back activity. newIntent packs the category and the optional display and system filters,
 * then adds flags that open the screen as a new document task. onCreate unpacks the same extras,
 * builds the fragment on a first launch only, and closes itself when the category is blank.
 */
package com.zalvolio.appmarket.ui.main

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.zalvolio.appmarket.R
import com.zalvolio.appmarket.ui.SwipeBackActivity

class CategoryListActivity : SwipeBackActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category_list)

        // After recreation the fragment manager has already restored the fragment, so adding it
        // again would stack a duplicate.
        if (savedInstanceState != null) return

        val category = intent.getStringExtra(EXTRA_CATEGORY).orEmpty()
        // The 0 default is never returned, because the extra is read only when hasExtra confirms
        // that it exists.
        val display = if (intent.hasExtra(EXTRA_DISPLAY)) intent.getIntExtra(EXTRA_DISPLAY, 0) else null
        val system = intent.getStringExtra(EXTRA_SYS)

        // A missing category reads as empty through orEmpty, so it also takes this path.
        if (category.isBlank()) {
            finish()
            return
        }

        supportFragmentManager.beginTransaction()
            .replace(
                R.id.category_list_fragment_container,
                CategoryListFragment.newInstance(category, display, system)
            )
            .commit()
    }

    companion object {
        const val EXTRA_CATEGORY = "category"
        const val EXTRA_DISPLAY = "display"
        const val EXTRA_SYS = "sys"

        fun newIntent(context: Context, category: String, display: Int? = null, sys: String? = null): Intent {
            return Intent(context, CategoryListActivity::class.java).apply {
                putExtra(EXTRA_CATEGORY, category)
                display?.let { putExtra(EXTRA_DISPLAY, it) }
                // A blank system filter is dropped, so the activity reads it back as null.
                sys?.takeIf { it.isNotBlank() }?.let { putExtra(EXTRA_SYS, it) }
                // Open as a separate document task, adjacent where supported.
                addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                // Together with NEW_DOCUMENT, this starts a new task on each launch instead of
                // reusing one opened by a matching intent.
                addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                // FLAG_ACTIVITY_LAUNCH_ADJACENT exists only from API 24 onward, so it is added
                // only there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    addFlags(Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT)
                }
            }
        }
    }
}
