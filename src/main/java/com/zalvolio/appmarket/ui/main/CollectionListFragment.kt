package com.zalvolio.appmarket.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.zalvolio.appmarket.R
import com.zalvolio.appmarket.adapter.CollectionListAdapter
import com.zalvolio.appmarket.data.repository.CollectionRepository
import com.zalvolio.appmarket.databinding.FragmentCollectionListBinding
import com.zalvolio.appmarket.ui.TvRemoteHelper
import com.zalvolio.appmarket.util.ErrorMessageUtil
import com.zalvolio.appmarket.util.PcModeHelper
import com.zalvolio.appmarket.util.ThemeHelper

import kotlinx.coroutines.launch

/**
 * 应用合集列表（collection/list/）。
 */
class CollectionListFragment : Fragment() {

    private var _binding: FragmentCollectionListBinding? = null
    private val binding get() = _binding!!
    private val collectionRepo = CollectionRepository()
    private lateinit var adapter: CollectionListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCollectionListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleText.text = "应用合集"
        binding.iconView.setOnClickListener {
            val activity = activity
            if (activity is MainActivity) {
                activity.supportFragmentManager.popBackStack()
            } else {
                activity?.finish()
            }
        }
        adapter = CollectionListAdapter { item -> openCollection(item.id) }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        TvRemoteHelper.applyListSafeArea(binding.recyclerView)
        // Tapping the empty/error layout reloads the list.
        binding.emptyLayout.setOnClickListener { load() }
        load()
    }

    private fun load() {
        binding.loadingBar.visibility = View.VISIBLE
        binding.emptyLayout.visibility = View.GONE
        // The view lifecycle scope stops this work once the view is destroyed, so the nulled
        // binding is never used.
        viewLifecycleOwner.lifecycleScope.launch {
            val result = collectionRepo.getCollectionList()
            binding.loadingBar.visibility = View.GONE
            result.onSuccess { items ->
                adapter.submitList(items)
                binding.countText.text = "共 ${items.size} 个合集"
                // This is the empty-state text. A failure overwrites it with the error message.
                binding.summaryText.text = "暂无合集"
                binding.emptyLayout.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            }.onFailure { e ->
                binding.summaryText.text = ErrorMessageUtil.getLoadErrorMessage(e)
                binding.emptyLayout.visibility = View.VISIBLE
            }
        }
    }

    /** 主页面内压入回退栈；PC 模式或其他宿主打开独立页面。*/
    private fun openCollection(id: Int) {
        val activity = activity
        // In PC mode, or outside MainActivity, there is no fragment_container to use, so a
        // separate page opens instead.
        if (PcModeHelper.isPcMode() || activity !is MainActivity) {
            startActivity(CollectionDetailActivity.newIntentById(requireContext(), id))
            return
        }
        val transaction = activity.supportFragmentManager.beginTransaction()
        // E-ink mode skips the fade animations.
        if (!ThemeHelper.isEinkMode()) transaction.setCustomAnimations(
            android.R.anim.fade_in, android.R.anim.fade_out,
            android.R.anim.fade_in, android.R.anim.fade_out
        )
        // addToBackStack lets back navigation (and the icon's popBackStack) return to this list.
        transaction.replace(R.id.fragment_container, CollectionDetailFragment.newInstanceById(id))
            .addToBackStack(null)
            .commit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
