/*
 * Shows a fixed grid of three category options and, when one is picked, opens a filtered category
 * page on MainActivity's back stack. The view binding exists only between onCreateView and
 * onDestroyView. onViewCreated wires the back-click layout, builds the adapter with a click
 * callback, sets a grid whose span count comes from the screen-size helper, and submits the option
 * list. A picked option's code is parsed to an Int and handed to CategoryFragment.newInstance.
 * When the host is not MainActivity, picking an option opens nothing.
 */
package com.zalvolio.appmarket.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.zalvolio.appmarket.R
import com.zalvolio.appmarket.adapter.CategoryOptionAdapter
import com.zalvolio.appmarket.databinding.FragmentCategoryBinding
import com.zalvolio.appmarket.ui.TvRemoteHelper
import com.zalvolio.appmarket.util.LargeScreenLayoutHelper
import com.zalvolio.appmarket.util.ThemeHelper

class ScreenCategoryFragment : Fragment() {

    private var _binding: FragmentCategoryBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, because the backing field is null
     * then.
     */
    private val binding get() = _binding!!
    private lateinit var adapter: CategoryOptionAdapter

    /**
     * Lazy because getString needs an attached context; the list is first read in onViewCreated
     * and then kept for this fragment instance. Each code must parse as an Int, since the click
     * handler calls toInt().
     */
    private val items by lazy {
        listOf(
            CategoryOptionAdapter.OptionItem("1", getString(R.string.category_option_first_label), R.drawable.category_option_first_icon),
            CategoryOptionAdapter.OptionItem("2", getString(R.string.category_option_second_label), R.drawable.category_option_second_icon),
            CategoryOptionAdapter.OptionItem("3", getString(R.string.category_option_third_label), R.drawable.category_option_third_icon)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCategoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view tree while the fragment itself may live
        // on in the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.titleText.text = getString(R.string.screen_category_title)
        binding.layout.setOnClickListener {
            handleBackNavigation()
        }

        // For example, an item with code "2" leads to CategoryFragment.newInstance(2). A code that
        // is not numeric would throw NumberFormatException here.
        adapter = CategoryOptionAdapter { item ->
            openFilteredCategoryPage(item.code.toInt())
        }
        binding.recyclerView.layoutManager = GridLayoutManager(
            requireContext(),
            LargeScreenLayoutHelper.getCategoryListSpanCount(requireContext())
        )
        binding.recyclerView.adapter = adapter
        TvRemoteHelper.applyListSafeArea(binding.recyclerView)
        adapter.submitList(items)
    }

    /** 返回上一页：在 MainActivity 中弹出回退栈，否则直接结束当前 Activity */
    private fun handleBackNavigation() {
        // Reading the activity into a local val once lets the is-check smart-cast it.
        val activity = activity
        if (activity is MainActivity) {
            activity.supportFragmentManager.popBackStack()
        } else {
            activity?.finish()
        }
    }

    private fun openFilteredCategoryPage(appType: Int) {
        val fragment = CategoryFragment.newInstance(appType)
        // The new fragment is already built but is simply dropped when the host is not
        // MainActivity.
        val activity = activity as? MainActivity ?: return
        val transaction = activity.supportFragmentManager.beginTransaction()
        // Fade animations are skipped in e-ink mode.
        if (!ThemeHelper.isEinkMode()) {
            transaction.setCustomAnimations(
                android.R.anim.fade_in,
                android.R.anim.fade_out,
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )
        }
        // Adding the transaction to the back stack lets a later popBackStack return to this
        // screen.
        transaction
            .replace(R.id.fragment_container, fragment)
            .addToBackStack(null)
            .commit()
    }
}
