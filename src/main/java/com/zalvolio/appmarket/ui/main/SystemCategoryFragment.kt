/*
 * Lists three fixed system filter options in a grid. Tapping one opens CategoryFragment filtered
 * by that option's code in place of this fragment. The binding is valid only between onCreateView
 * and onDestroyView. Both directions of navigation go through MainActivity's fragment back stack,
 * and back finishes any other host activity.
 */
package com.zalvolio.appmarket.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.velmetra.libs.resources.R
import com.zalvolio.appmarket.adapter.CategoryOptionAdapter
import com.zalvolio.appmarket.databinding.FragmentCategoryBinding
import com.zalvolio.appmarket.ui.TvRemoteHelper
import com.zalvolio.appmarket.util.LargeScreenLayoutHelper
import com.zalvolio.appmarket.util.ThemeHelper

class SystemCategoryFragment : Fragment() {

    private var _binding: FragmentCategoryBinding? = null
    /**
     * Throws if read outside the view's lifetime, that is before onCreateView or after
     * onDestroyView.
     */
    private val binding get() = _binding!!
    private lateinit var adapter: CategoryOptionAdapter

    /**
     * Lazy because getString needs an attached context; the list is built once per fragment
     * instance and reused if the view is recreated.
     */
    private val items by lazy {
        // The codes "1" to "3" are passed unchanged as the sys argument of CategoryFragment.
        listOf(
            CategoryOptionAdapter.OptionItem("1", getString(R.string.category_wow4_system_compiled), R.drawable.ic_category_system_compiled),
            CategoryOptionAdapter.OptionItem("2", getString(R.string.category_win_software_management), R.drawable.ic_category_software_management),
            CategoryOptionAdapter.OptionItem("3", getString(R.string.category_uwp_standard_version), R.drawable.ic_category_standard_version)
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.titleText.text = getString(R.string.system_category_title)
        binding.layout.setOnClickListener {
            handleBackNavigation()
        }

        adapter = CategoryOptionAdapter { item ->
            openFilteredCategoryPage(item.code)
        }
        // The span count comes from LargeScreenLayoutHelper, so it can differ by screen size.
        binding.recyclerView.layoutManager = GridLayoutManager(
            requireContext(),
            LargeScreenLayoutHelper.getCategoryListSpanCount(requireContext())
        )
        binding.recyclerView.adapter = adapter
        TvRemoteHelper.applyListSafeArea(binding.recyclerView)
        adapter.submitList(items)
    }

    private fun openFilteredCategoryPage(filterCode: String) {
        val categoryFragment = CategoryFragment.newInstance(sys = filterCode)
        val activity = activity
        // Opening a category happens only inside MainActivity; in any other host the tap does
        // nothing.
        if (activity is MainActivity) {
            activity.supportFragmentManager.beginTransaction().apply {
                // Fades are skipped in e-ink mode. The four values cover enter, exit, pop enter
                // and pop exit.
                if (!ThemeHelper.isEinkMode()) {
                    setCustomAnimations(
                        android.R.anim.fade_in, android.R.anim.fade_out,
                        android.R.anim.fade_in, android.R.anim.fade_out
                    )
                }
                replace(R.id.fragment_container, categoryFragment)
                // The back stack entry lets handleBackNavigation's popBackStack bring this list
                // back.
                addToBackStack(null)
                commit()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be freed while the fragment itself may stay
        // on the back stack.
        _binding = null
    }

    private fun handleBackNavigation() {
        val activity = activity
        if (activity is MainActivity) {
            // Undoes the top back stack entry; if the stack is empty nothing is popped and the
            // screen stays.
            activity.supportFragmentManager.popBackStack()
        } else {
            activity?.finish()
        }
    }
}
