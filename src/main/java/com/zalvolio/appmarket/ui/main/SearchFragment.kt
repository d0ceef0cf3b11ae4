/*
 * Searches apps by keyword and shows the results in a grid. Before any request, doSearch rejects
 * empty input and routes "#" commands to DevToolsActivity. A keyword shaped like a collection
 * token is first looked up as a collection. If that lookup succeeds, the collection opens; if it
 * fails with an ApiException, the plain keyword search runs; any other error shows the failure
 * state. The progress bar is shown while a request runs. One text view serves as the message for
 * both an empty result and a failure.
 */
package com.zalvolio.appmarket.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.zalvolio.appmarket.R
import com.zalvolio.appmarket.adapter.AppListAdapter
import com.zalvolio.appmarket.data.repository.ApiException
import com.zalvolio.appmarket.data.repository.AppRepository
import com.zalvolio.appmarket.data.repository.CollectionRepository
import com.zalvolio.appmarket.databinding.FragmentSearchBinding
import com.zalvolio.appmarket.ui.TvRemoteHelper
import com.zalvolio.appmarket.util.LargeScreenLayoutHelper
import com.zalvolio.appmarket.util.PcModeHelper
import com.zalvolio.appmarket.util.PcSecondaryPageLauncher
import com.zalvolio.appmarket.util.ThemeHelper
import kotlinx.coroutines.launch

class SearchFragment : Fragment() {

    private var _binding: FragmentSearchBinding? = null
    private val binding get() = _binding!!
    private lateinit var adapter: AppListAdapter
    /**
     * Both repositories are created once per fragment instance and reused for every search.
     */
    private val appRepo = AppRepository()
    private val collectionRepo = CollectionRepository()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = AppListAdapter { app ->
            PcSecondaryPageLauncher.startAppDetail(requireContext(), app.id)
        }
        binding.recyclerView.layoutManager = GridLayoutManager(
            requireContext(),
            LargeScreenLayoutHelper.getAppListSpanCount(requireContext())
        )
        binding.recyclerView.adapter = adapter
        TvRemoteHelper.applyListSafeArea(binding.recyclerView)

        binding.imageView.setOnClickListener { doSearch() }
        // Returning true consumes the search key. Other IME actions return false and get their
        // default handling.
        binding.editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) { doSearch(); true } else false
        }
    }

    private fun doSearch() {
        // Trimming makes whitespace-only input count as empty.
        val keyword = binding.editText.text.toString().trim()
        if (keyword.isEmpty()) {
            Toast.makeText(requireContext(), "请输入搜索关键词", Toast.LENGTH_SHORT).show()
            return
        }
        // Commands are checked before the token regex and before any network call, so "#test"
        // never reaches the API.
        if (handleSpecialCommand(keyword)) {
            return
        }
        binding.progressBar.visibility = View.VISIBLE
        binding.textView.visibility = View.GONE

        // 调用 API
        viewLifecycleOwner.lifecycleScope.launch {
            // The coroutine runs in the view lifecycle scope, so it is cancelled in onDestroyView,
            // before the binding it touches is cleared.
            if (isCollectionToken(keyword)) {
                val collectionInfoResult = collectionRepo.getCollectionInfoByToken(keyword)
                collectionInfoResult.onSuccess { info ->
                    binding.progressBar.visibility = View.GONE
                    // A null or blank title falls back to a default label.
                    val displayTitle = info.title?.takeIf { it.isNotBlank() } ?: "未命名合集"
                    Toast.makeText(requireContext(), "找到合集 $displayTitle", Toast.LENGTH_SHORT).show()
                    openCollectionDetailByToken(keyword)
                    // Leaving the coroutine here keeps the keyword search below from also running.
                    return@launch
                }.onFailure { error ->
                    if (error !is ApiException) {
                        showSearchFailure()
                        return@launch
                    }
                }
            }

            performKeywordSearch(keyword)
        }
    }

    private fun isCollectionToken(keyword: String): Boolean {
        // The whole string must match. For example, "1ab2C" matches (digit, "ab2", uppercase C),
        // while "1abc" does not because it ends in lowercase.
        return COLLECTION_TOKEN_REGEX.matches(keyword)
    }

    private fun handleSpecialCommand(keyword: String): Boolean {
        // Lowercasing first means "#DEBUG" also matches. The else branch returns false from the
        // whole function.
        val mode = when (keyword.lowercase()) {
            "#uploadlog" -> DevToolsActivity.Mode.UPLOAD_LOG
            "#test" -> DevToolsActivity.Mode.TEST
            "#debug" -> DevToolsActivity.Mode.DEBUG
            else -> return false
        }
        val intent = Intent(requireContext(), DevToolsActivity::class.java).apply {
            putExtra("extra_mode", mode.value)
        }
        startActivity(intent)
        return true
    }

    private fun openCollectionDetailByToken(token: String) {
        // In PC mode, or when the host is not MainActivity, the collection opens as a separate
        // activity. Otherwise it replaces the current fragment.
        if (PcModeHelper.isPcMode() || activity !is MainActivity) {
            startActivity(CollectionDetailActivity.newIntentByToken(requireContext(), token))
            return
        }

        val fragment = CollectionDetailFragment.newInstanceByToken(token)
        // The check above already ruled out other hosts; this cast only gives a typed reference.
        val activity = activity as? MainActivity ?: return
        val transaction = activity.supportFragmentManager.beginTransaction()
        if (!ThemeHelper.isEinkMode()) {
            transaction.setCustomAnimations(
                android.R.anim.fade_in,
                android.R.anim.fade_out,
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )
        }
        transaction
            .replace(R.id.fragment_container, fragment)
            .addToBackStack(null)
            .commit()
    }

    private suspend fun performKeywordSearch(keyword: String) {
        appRepo.search(keyword).onSuccess { response ->
            val apps = response.data ?: emptyList()
            if (apps.isEmpty()) {
                binding.textView.visibility = View.VISIBLE
                // Submitting an empty list clears any results left from the previous search.
                adapter.submitList(emptyList())
            } else {
                binding.textView.visibility = View.GONE
                adapter.submitList(apps)
            }
            binding.progressBar.visibility = View.GONE
        }.onFailure {
            showSearchFailure()
        }
    }

    /**
     * A failure reuses the empty-result message and clears the list, so stale results are not left
     * on screen.
     */
    private fun showSearchFailure() {
        binding.progressBar.visibility = View.GONE
        binding.textView.visibility = View.VISIBLE
        adapter.submitList(emptyList())
    }

    /**
     * The regex is compiled once and shared by all instances.
     */
    companion object {
        // 合集口令：数字开头，中间 2~3 位字母或数字，大写字母结尾
        private val COLLECTION_TOKEN_REGEX = "^\\d[A-Za-z0-9]{2,3}[A-Z]$".toRegex()
    }
}
