/*
 * Shows a grid of fixed category names and opens a category's listing when one is tapped. In PC
 * mode the listing starts as a separate activity, and otherwise it replaces this fragment inside
 * MainActivity and goes on the back stack. Display and system filters come in through the fragment
 * arguments and are passed unchanged to every listing it opens. The grid's column count is
 * recomputed when the view is created, on every resume, and whenever the stored column preference
 * changes while the view exists.
 */
package com.zalvolio.appmarket.ui.main

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.zalvolio.appmarket.App
import com.zalvolio.appmarket.R
import com.zalvolio.appmarket.adapter.CategoryAdapter
import com.zalvolio.appmarket.databinding.FragmentCategoryBinding
import com.zalvolio.appmarket.ui.TvRemoteHelper
import com.zalvolio.appmarket.util.LargeScreenLayoutHelper
import com.zalvolio.appmarket.util.PcModeHelper
import com.zalvolio.appmarket.util.ThemeHelper

class CategoryFragment : Fragment() {
    /**
     * Holds the binding only between onCreateView and onDestroyView, and is null outside that
     * window.
     */
    private var _binding: FragmentCategoryBinding? = null
    /**
     * Throws if read while no view exists, so callbacks that may run later must check _binding
     * first.
     */
    private val binding get() = _binding!!
    private lateinit var adapter: CategoryAdapter

    private var displayFilter: Int? = null
    private var systemFilter: String? = null

    /**
     * Responds only to the column key, and only while a view exists, because updateLayoutManager
     * reads binding.
     */
    private val prefsListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == "category_columns" && _binding != null) {
            updateLayoutManager()
        }
    }

    /**
     * Category labels are shown in this order, and the same string is passed on as the category
     * when tapped.
     */
    private val categories = listOf(
        "\u4eba\u5de5\u667a\u80fd", "\u793e\u4ea4\u4e92\u52a8",
        "\u6e38\u620f\u5a31\u4e50", "\u89c6\u542c\u5a31\u4e50", "\u751f\u6d3b\u670d\u52a1",
        "\u65c5\u884c\u4ea4\u901a", "\u91d1\u878d\u8d2d\u7269", "\u5de5\u5177\u6548\u7387",
        "\u5b66\u4e60\u6559\u80b2", "\u56fe\u4e66\u9605\u8bfb", "\u6444\u5f71\u6444\u50cf",
        "\u7cfb\u7edf\u4f18\u5316", "\u4e2a\u6027\u4e3b\u9898", "\u8fdb\u9636\u641e\u673a",
        "\u5e94\u7528\u5546\u5e97", "\u5176\u5b83\u8f6f\u4ef6"
    )

    private fun buildDisplayItems(): List<CategoryAdapter.ListItem> =
        categories.map { CategoryAdapter.ListItem.Category(it) }

    companion object {
        private const val ARG_DISPLAY_FILTER = "display_filter"
        private const val ARG_SYSTEM_FILTER = "system_filter"

        /**
         * A null display filter and a null or blank system filter are left out of the bundle, so
         * onCreateView reads both of them back as null.
         */
        fun newInstance(display: Int? = null, sys: String? = null): CategoryFragment {
            return CategoryFragment().apply {
                arguments = Bundle().apply {
                    display?.let { putInt(ARG_DISPLAY_FILTER, it) }
                    sys?.takeIf { it.isNotBlank() }?.let { putString(ARG_SYSTEM_FILTER, it) }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The containsKey check keeps an absent filter as null rather than the 0 that getInt
        // returns for a missing key.
        displayFilter = arguments?.takeIf { it.containsKey(ARG_DISPLAY_FILTER) }?.getInt(ARG_DISPLAY_FILTER)
        systemFilter = arguments?.getString(ARG_SYSTEM_FILTER)
        _binding = FragmentCategoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = CategoryAdapter(
            onCategoryClick = { category ->
                val isPcMode = PcModeHelper.isPcMode()
                if (isPcMode) {
                    val intent = CategoryListActivity.newIntent(requireContext(), category, displayFilter, systemFilter)
                    startActivity(intent)
                } else {
                    val fragment = CategoryListFragment.newInstance(category, displayFilter, systemFilter)
                    
                    // If the host is not MainActivity, the safe cast gives null and the tap does
                    // nothing.
                    val activity = activity as? MainActivity
                    activity?.supportFragmentManager?.beginTransaction()?.apply {
                        // Fade animations are skipped in e-ink mode, and the same pair is used for
                        // entering and for popping back.
                        if (!ThemeHelper.isEinkMode()) {
                            setCustomAnimations(
                                android.R.anim.fade_in,
                                android.R.anim.fade_out,
                                android.R.anim.fade_in,
                                android.R.anim.fade_out
                            )
                        }
                        replace(R.id.fragment_container, fragment)
                        // Being on the back stack lets a back press, or handleBackNavigation in
                        // the new screen's host, return to this grid.
                        addToBackStack(null)
                        commit()
                    }
                }
            },
            onCollectionClick = { }
        )

        binding.layout.setOnClickListener { handleBackNavigation() }

        // The layout manager is set before the adapter, so the first layout already uses the right
        // span count.
        updateLayoutManager()
        binding.recyclerView.adapter = adapter
        TvRemoteHelper.applyListSafeArea(binding.recyclerView)
        adapter.submitList(buildDisplayItems())

        // Registered here and unregistered in onDestroyView, so it only fires while this view
        // exists.
        requireContext().getSharedPreferences("wys_appmarket_prefs", Context.MODE_PRIVATE)
            .registerOnSharedPreferenceChangeListener(prefsListener)
    }

    private fun handleBackNavigation() {
        val activity = activity
        // Inside MainActivity this pops the back stack, and any other host is finished instead.
        if (activity is MainActivity) {
            activity.supportFragmentManager.popBackStack()
        } else {
            activity?.finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistered before the binding is cleared so that the listener cannot fire against a
        // null binding.
        requireContext().getSharedPreferences("wys_appmarket_prefs", Context.MODE_PRIVATE)
            .unregisterOnSharedPreferenceChangeListener(prefsListener)
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs again on resume so that a screen or preference change made while paused takes
        // effect.
        updateLayoutManager()
    }

    private fun updateLayoutManager() {
        val spanCount = if (LargeScreenLayoutHelper.isLargeScreenLandscape(requireContext())) {
            LargeScreenLayoutHelper.getCategoryListSpanCount(requireContext())
        } else {
            // Outside large-screen landscape the stored value is clamped, so 0 becomes 1 and 3
            // becomes 2.
            val columns = App.instance.preferenceManager.categoryColumns.coerceIn(1, 2)
            columns
        }

        val currentManager = binding.recyclerView.layoutManager as? GridLayoutManager
        // When the count is unchanged, the current manager is kept and only its lookup is
        // refreshed, instead of installing a new manager.
        if (currentManager != null && currentManager.spanCount == spanCount) {
            currentManager.spanSizeLookup = createSpanSizeLookup(currentManager.spanCount)
            return
        }

        binding.recyclerView.layoutManager = createLayoutManager(spanCount)
    }

    private fun createLayoutManager(columns: Int): GridLayoutManager {
        return GridLayoutManager(requireContext(), columns).apply {
            spanSizeLookup = createSpanSizeLookup(columns)
        }
    }

    private fun createSpanSizeLookup(columns: Int): GridLayoutManager.SpanSizeLookup {
        return object : GridLayoutManager.SpanSizeLookup() {
            /**
             * Each item takes exactly one span, so every row holds as many items as there are
             * columns.
             */
            override fun getSpanSize(position: Int): Int = 1
        }
    }
}
