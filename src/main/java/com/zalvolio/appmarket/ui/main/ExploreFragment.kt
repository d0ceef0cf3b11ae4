/*
 * Shows a navigation page of five cards. Four of them open browsing screens, usually by replacing
 * MainActivity's fragment_container and adding the change to the back stack. The collection card
 * instead starts CollectionListActivity when PcModeHelper reports PC mode. sectionOne starts
 * TrafficRewardActivity, and its visibility is recomputed on every resume from AdsSdkManager and
 * the pureMode preference. The view binding is valid only from onCreateView to onDestroyView, so
 * every binding access, including the delayed TV focus task, must happen inside that window.
 */
package com.zalvolio.appmarket.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.velmetra.libs.ads3.AdsSdkManager
import com.zalvolio.appmarket.App
import com.zalvolio.appmarket.R
import com.zalvolio.appmarket.databinding.FragmentExploreBinding
import com.zalvolio.appmarket.ui.TvRemoteHelper
import com.zalvolio.appmarket.util.PcModeHelper
import com.zalvolio.appmarket.util.ThemeHelper

/**
 * 探索 Tab 页面 — 入口导航页
 *
 * 包含「流量奖励」入口 + 各分类入口。
 *
 * @see FragmentExploreBinding
 */
class ExploreFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; after replace() this fragment can stay
     * on the back stack with no view.
     */
    private var _binding: FragmentExploreBinding? = null
    /**
     * Throws NullPointerException when read while _binding is null, so callbacks that may run
     * after the view is destroyed must check _binding first.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentExploreBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so a back-stacked fragment does not keep its destroyed view hierarchy
        // alive.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs again on each resume so a pureMode change made on another screen shows up on
        // return.
        applyAdVisibility()
        // Repeated on each resume because returning from a back-stacked page recreates the view
        // and focus must be placed again.
        ensureInitialTvFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ── 按墨水屏模式设置卡片背景 ──
        applyCardBackgrounds()

        // 分类卡片点击
        binding.sectionTwo.setOnClickListener {
            openCategoryPage()
        }

        binding.sectionThree.setOnClickListener {
            openCollectionList()
        }

        binding.sectionFour.setOnClickListener {
            openScreenCategoryPage()
        }

        binding.sectionFive.setOnClickListener {
            openSystemCategoryPage()
        }

        // 流量奖励入口 → 独立页面
        binding.sectionOne.setOnClickListener {
            openTrafficRewardPage()
        }

        // Also called here so the card state is correct before the first onResume runs.
        applyAdVisibility()
    }

    private fun applyAdVisibility() {
        // Reads the current pureMode preference each time; a true result removes the reward card
        // from layout with GONE, not just from sight.
        val hideAds = AdsSdkManager.instance.shouldHideAds(App.instance.preferenceManager.pureMode)
        binding.sectionOne.visibility = if (hideAds) View.GONE else View.VISIBLE
    }

    /**
     * 墨水屏模式与普通模式使用不同的卡片背景。
     */
    private fun applyCardBackgrounds() {
        // One drawable is chosen for all five cards. It is picked only in onViewCreated, so a mode
        // change takes effect only after the view is recreated.
        val bgRes = if (ThemeHelper.isEinkMode()) R.drawable.card_background else R.drawable.inner_card_background
        binding.sectionTwo.setBackgroundResource(bgRes)
        binding.sectionThree.setBackgroundResource(bgRes)
        binding.sectionFour.setBackgroundResource(bgRes)
        binding.sectionFive.setBackgroundResource(bgRes)
        binding.sectionOne.setBackgroundResource(bgRes)
    }

    private fun ensureInitialTvFocus() {
        // On non-TV devices focus is left to the touch system.
        if (!TvRemoteHelper.isTvDevice()) return

        // Posted so it runs after the current layout work. By then the view may be gone, hence the
        // _binding check.
        binding.root.post {
            if (_binding == null) return@post
            TvRemoteHelper.setupFocusForTv(binding.root)
            // 焦点已在本页内时保持不动，否则落到第一个分类卡片
            val currentFocus = activity?.currentFocus
            // Leaves focus alone if it is already inside this page, so the user's position
            // survives a resume.
            if (currentFocus != null && currentFocus.isDescendantOf(binding.root)) {
                return@post
            }
            // Defaults to sectionTwo, not sectionOne, because sectionOne may be GONE and unable to
            // take focus.
            binding.sectionTwo.requestFocus()
        }
    }

    /**
     * Walks the parent chain starting from the view itself, so a view counts as its own
     * descendant. It stops with false once a parent is not a View, such as the top of the window.
     */
    private fun View.isDescendantOf(parent: View): Boolean {
        var current: View? = this
        while (current != null) {
            if (current == parent) return true
            current = current.parent as? View
        }
        return false
    }

    private fun openCategoryPage() {
        // If the host is not a MainActivity the safe cast yields null and the tap does nothing.
        val fragment = CategoryFragment()
        (activity as? MainActivity)?.let { mainActivity ->
            val transaction = mainActivity.supportFragmentManager.beginTransaction()
            // The fade animations cover both entering and popping back, and are skipped when
            // isEinkMode() is true.
            if (!ThemeHelper.isEinkMode()) transaction.setCustomAnimations(
                android.R.anim.fade_in, android.R.anim.fade_out,
                android.R.anim.fade_in, android.R.anim.fade_out
            )
            // addToBackStack(null) makes Back pop this transaction and return to the explore page.
            transaction.replace(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit()
        }
    }

    private fun openCollectionList() {
        // PC 模式：走 CollectionListActivity。
        if (PcModeHelper.isPcMode()) {
            // This branch returns early, so no fragment transaction is made in PC mode.
            startActivity(CollectionListActivity.newIntent(requireContext()))
            return
        }
        val fragment = CollectionListFragment()
        (activity as? MainActivity)?.let { mainActivity ->
            val transaction = mainActivity.supportFragmentManager.beginTransaction()
            if (!ThemeHelper.isEinkMode()) transaction.setCustomAnimations(
                android.R.anim.fade_in, android.R.anim.fade_out,
                android.R.anim.fade_in, android.R.anim.fade_out
            )
            transaction.replace(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit()
        }
    }

    private fun openScreenCategoryPage() {
        val fragment = ScreenCategoryFragment()
        (activity as? MainActivity)?.let { mainActivity ->
            val transaction = mainActivity.supportFragmentManager.beginTransaction()
            if (!ThemeHelper.isEinkMode()) transaction.setCustomAnimations(
                android.R.anim.fade_in, android.R.anim.fade_out,
                android.R.anim.fade_in, android.R.anim.fade_out
            )
            transaction.replace(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit()
        }
    }

    private fun openSystemCategoryPage() {
        val fragment = SystemCategoryFragment()
        (activity as? MainActivity)?.let { mainActivity ->
            val transaction = mainActivity.supportFragmentManager.beginTransaction()
            if (!ThemeHelper.isEinkMode()) transaction.setCustomAnimations(
                android.R.anim.fade_in, android.R.anim.fade_out,
                android.R.anim.fade_in, android.R.anim.fade_out
            )
            transaction.replace(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit()
        }
    }

    private fun openTrafficRewardPage() {
        // Always a separate activity, whatever the device mode.
        startActivity(Intent(requireContext(), TrafficRewardActivity::class.java))
    }
}
