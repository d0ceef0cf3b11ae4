package com.zalvolio.appmarket.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager

import com.zalvolio.appmarket.adapter.AppListAdapter
import com.zalvolio.appmarket.data.repository.ApiException
import com.zalvolio.appmarket.data.repository.AppRepository
import com.zalvolio.appmarket.databinding.FragmentCategoryListBinding
import com.zalvolio.appmarket.ui.TvRemoteHelper
import com.zalvolio.appmarket.util.ErrorMessageUtil
import com.zalvolio.appmarket.util.LargeScreenLayoutHelper
import com.zalvolio.appmarket.util.PcSecondaryPageLauncher

import kotlinx.coroutines.launch

/**
 * 分类应用列表：按分类检索（search/ type 1），可带屏幕或系统筛选。
 */
class CategoryListFragment : Fragment() {

    companion object {
        private const val ARG_CATEGORY = "category"
        private const val ARG_DISPLAY = "display"
        private const val ARG_SYS = "sys"
        private const val SEARCH_TYPE_CATEGORY = 1
        private const val EMPTY_CATEGORY_TEXT = "该分类下暂无应用"

        /**
         * Null filters are left out of the arguments entirely rather than stored as null values.
         */
        fun newInstance(category: String, display: Int?, system: String?): CategoryListFragment {
            return CategoryListFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_CATEGORY, category)
                    display?.let { putInt(ARG_DISPLAY, it) }
                    system?.let { putString(ARG_SYS, it) }
                }
            }
        }
    }

    private var _binding: FragmentCategoryListBinding? = null
    private val binding get() = _binding!!
    private val appRepo = AppRepository()
    private lateinit var adapter: AppListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCategoryListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val category = args.getString(ARG_CATEGORY).orEmpty()
        // Bundle.getInt returns 0 for a missing key, so containsKey is needed to tell "no filter"
        // apart from display 0.
        val display = args.takeIf { it.containsKey(ARG_DISPLAY) }?.getInt(ARG_DISPLAY)
        val sys = args.getString(ARG_SYS)

        binding.firstText.text = category
        // For example, display 2 with sys "X" gives "屏幕类型 2 · X". A blank or absent sys is
        // dropped, and with no filters the subtitle is empty.
        binding.secondText.text = listOfNotNull(display?.let { "屏幕类型 $it" }, sys?.takeIf { it.isNotBlank() })
            .joinToString(" · ")
        binding.icon.setOnClickListener {
            val activity = activity
            // Inside MainActivity this page is a back-stack entry. In any other host it is the
            // whole activity, so that activity is closed.
            if (activity is MainActivity) {
                activity.supportFragmentManager.popBackStack()
            } else {
                activity?.finish()
            }
        }

        adapter = AppListAdapter { app ->
            PcSecondaryPageLauncher.startAppDetail(requireContext(), app.id)
        }
        binding.recyclerView.layoutManager = GridLayoutManager(
            requireContext(),
            LargeScreenLayoutHelper.getAppListSpanCount(requireContext())
        )
        binding.recyclerView.adapter = adapter
        TvRemoteHelper.applyListSafeArea(binding.recyclerView)
        // The empty/error layout also serves as the retry target.
        binding.firstLayout.setOnClickListener { load(category, display, sys) }

        load(category, display, sys)
    }

    private fun load(category: String, display: Int?, sys: String?) {
        binding.progressBar.visibility = View.VISIBLE
        binding.firstLayout.visibility = View.GONE
        // The view lifecycle scope is cancelled in onDestroyView, so the binding is never read
        // after it has been nulled.
        viewLifecycleOwner.lifecycleScope.launch {
            val result = appRepo.search(category, SEARCH_TYPE_CATEGORY, display, sys)
            binding.progressBar.visibility = View.GONE
            result.onSuccess { response ->
                val items = response.data.orEmpty()
                adapter.submitList(items)
                // The empty text is set on every success, but the layout only becomes visible when
                // there are no items.
                binding.thirdText.text = EMPTY_CATEGORY_TEXT
                binding.firstLayout.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            }.onFailure { e ->
                adapter.submitList(emptyList())
                binding.firstLayout.visibility = View.VISIBLE
                // The store's "no results" answer (ApiException) is an empty category, as in SearchFragment.
                if (e is ApiException) {
                    binding.thirdText.text = EMPTY_CATEGORY_TEXT
                } else {
                    binding.thirdText.text = ErrorMessageUtil.getLoadErrorMessage(e)
                    // Other errors show a load message inline and also a search-specific toast.
                    Toast.makeText(requireContext(), ErrorMessageUtil.getSearchErrorMessage(e), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
