/*
 * Hosts the home page: a notice banner pager on top and a grid of apps below, filled from two
 * repositories and shown in one of several exclusive states (loading bar, list, empty layout,
 * error layout, no-network layout). loadData cancels any earlier load, fetches notices in parallel
 * with the app list, waits for both, then switches views. The fields appItems, notices and the
 * loaded flags outlive the view, so onViewCreated can restore the page when the view is rebuilt. A
 * main-thread Handler drives the banner's auto-play loop: setupBanner and onResume start it, while
 * a drag, onPause and onDestroyView stop it. The first settled load, whether success, error or no
 * network, asks MainActivity to hide its startup overlay once per fragment instance.
 */
package com.zalvolio.appmarket.ui.main

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.zalvolio.appmarket.App
import com.zalvolio.appmarket.R
import com.zalvolio.appmarket.adapter.AppListAdapter
import com.zalvolio.appmarket.adapter.NoticeBannerAdapter
import com.zalvolio.appmarket.data.model.AppListItem
import com.zalvolio.appmarket.data.model.NoticeItem
import com.zalvolio.appmarket.data.repository.AppRepository
import com.zalvolio.appmarket.data.repository.NoticeRepository
import com.zalvolio.appmarket.data.repository.TimeErrorException
import com.zalvolio.appmarket.databinding.FragmentHomeBinding
import com.zalvolio.appmarket.ui.TvRemoteHelper
import com.zalvolio.appmarket.util.ErrorMessageUtil
import com.zalvolio.appmarket.util.LargeScreenLayoutHelper
import com.zalvolio.appmarket.util.NetworkUtil
import com.zalvolio.appmarket.util.PcModeHelper
import com.zalvolio.appmarket.util.PcSecondaryPageLauncher
import com.zalvolio.appmarket.util.ThemeHelper

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class HomeFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView. binding throws outside that window, so
     * code that may run later (handler posts, notice loading, public entry points) checks _binding
     * first.
     */
    private var _binding: FragmentHomeBinding? = null
    private val binding get() = _binding!!

    private val appRepo = AppRepository()
    private val noticeRepo = NoticeRepository()

    private lateinit var adapter: AppListAdapter
    /**
     * The one load in flight. loadData cancels it before starting another, and onDestroyView
     * cancels it so no result reaches a destroyed view.
     */
    private var loadJob: Job? = null
    /**
     * Becomes true on the first successful app list and is never reset here. With it,
     * onViewCreated restores content instead of leaving the page blank.
     */
    private var isDataLoaded = false
    /**
     * Once true, loadData skips the notice fetch, even on a swipe refresh. A failed fetch leaves
     * it false so the next load retries.
     */
    private var noticesLoaded = false
    private var bannerAdapter: NoticeBannerAdapter? = null
    private var notices: List<NoticeItem> = emptyList()
    /**
     * Last non-empty successful list. An empty success does not overwrite it. It decides whether
     * an offline refresh keeps old content.
     */
    private var appItems: List<AppListItem> = emptyList()
    /**
     * Limits the recommendation toast to the first successful swipe refresh of this fragment
     * instance.
     */
    private var hasShownRandomToast = false
    private var hasDispatchedInitialLoadSettled = false
    /**
     * loadData does nothing while this is false. It starts true, so a load requested before the
     * first onResume can still run.
     */
    private var isFragmentVisible = true

    /**
     * Posts on the main looper so page changes run on the UI thread. The pager auto-advances every
     * 4000 ms.
     */
    private val autoPlayHandler = Handler(Looper.getMainLooper())
    private var autoPlayRunnable: Runnable? = null
    private val AUTO_PLAY_INTERVAL = 4000L
    
    /**
     * Set while the user drags the banner. After the pager settles, auto-play resumes 3000 ms
     * later unless a new drag has begun.
     */
    private var isUserInteracting = false
    private val RESUME_AUTO_PLAY_DELAY = 3000L

    /**
     * Registered while the fragment is constructed, as the Activity Result API requires before the
     * fragment is created. A RESULT_OK from the detail screen switches the host to its download
     * page.
     */
    private val detailLauncher = registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            (activity as? MainActivity)?.switchToDownloadPage()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Runs for every new view, including one rebuilt after onDestroyView. It restores banner and
     * list from the fields kept on the fragment and does not start a load itself.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTopSectionLayout()
        setupRecyclerView()
        setupSwipeRefresh()
        setupBannerViewPager()
        setupQuickActions()
        setupRetryButton()

        // Notices kept from an earlier view are rebound to a fresh banner adapter. Otherwise the
        // header stays hidden until loadNotices fills it.
        if (noticesLoaded && notices.isNotEmpty()) {
            setupBanner(notices)
        } else {
            binding.headerContainer.visibility = View.GONE
        }

        // With items from an earlier load, the list shows and the loading, empty, error and
        // no-network layouts are hidden. If the earlier success had no items, visibility is left
        // as inflated.
        if (isDataLoaded) {
            if (appItems.isNotEmpty()) {
                binding.loadingBar.visibility = View.GONE
                binding.contentLayout.visibility = View.VISIBLE
                binding.tabSixLayout.visibility = View.GONE
                binding.tabSevenLayout.visibility = View.GONE
                binding.scrollView.visibility = View.GONE
                adapter.submitList(appItems)
            }
        } else {
            // Before any successful load, both loading bar and content stay hidden until loadData
            // or reloadData sets a state.
            binding.loadingBar.visibility = View.GONE
            binding.contentLayout.visibility = View.GONE
        }
    }

    /**
     * Re-applies the top-section layout and pull-refresh availability, since screen size, PC mode
     * and preferences may change while paused.
     */
    override fun onResume() {
        super.onResume()
        isFragmentVisible = true
        setupTopSectionLayout()
        applySwipeRefreshAvailability()
        
        if (isDataLoaded && appItems.isNotEmpty()) {
            binding.contentLayout.visibility = View.VISIBLE
            binding.loadingBar.visibility = View.GONE
        }
        // Restarts the banner loop that onPause stopped. startAutoPlay itself does nothing with
        // fewer than two notices.
        if (noticesLoaded && notices.isNotEmpty()) {
            if (binding.headerContainer.visibility != View.VISIBLE) {
                binding.headerContainer.visibility = View.VISIBLE
            }
            if (!isEinkMode()) startAutoPlay()
        }

        // At most one dialog opens per resume. The emergency notice outranks the donation prompt,
        // which outranks tips. Each check also returns true while its own dialog is already
        // showing, so an open dialog blocks the lower ones.
        if (checkEmergencyNotice()) return
        if (checkDonationPrompt()) return
        checkTips()
    }

    override fun onPause() {
        super.onPause()
        // From here until the next onResume, refresh, retry and reloadData requests are ignored by
        // loadData.
        isFragmentVisible = false
        stopAutoPlay()
    }

    /**
     * Stops the handler loop and cancels the load before the binding is dropped, so no pending
     * work touches a null binding. The banner adapter is released so the next view builds its own.
     * Notices, appItems and the loaded flags are kept for that view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        stopAutoPlay()
        autoPlayRunnable = null
        loadJob?.cancel()
        loadJob = null
        bannerAdapter = null
        isFragmentVisible = false
        _binding = null
    }

    private fun isEinkMode(): Boolean = ThemeHelper.isEinkMode()

    /**
     * On a wide landscape screen, header and sectionThreeLayout sit side by side, each with width
     * 0 and weight 1, splitting the row in half with an 8dp gap after the header;
     * sectionThreeLayout then takes the banner's height. Otherwise the header spans the full width
     * and sectionThreeLayout is hidden. The casts require both views to sit in a LinearLayout; any
     * other parent throws ClassCastException.
     */
    private fun setupTopSectionLayout() {
        val context = requireContext()
        val isWideLandscape = LargeScreenLayoutHelper.isLargeScreenLandscape(context)
        val dp8 = resources.getDimensionPixelSize(R.dimen.dp_8)
        val bannerHeight = calculateBannerHeight(isWideLandscape)

        binding.sectionFourLayout.orientation = if (isWideLandscape) {
            LinearLayout.HORIZONTAL
        } else {
            LinearLayout.VERTICAL
        }
        binding.sectionThreeLayout.visibility = if (isWideLandscape) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.headerContainer.layoutParams = (binding.headerContainer.layoutParams as LinearLayout.LayoutParams).apply {
            width = if (isWideLandscape) 0 else LinearLayout.LayoutParams.MATCH_PARENT
            height = LinearLayout.LayoutParams.WRAP_CONTENT
            weight = if (isWideLandscape) 1f else 0f
            marginEnd = if (isWideLandscape) dp8 else 0
        }

        binding.sectionThreeLayout.layoutParams = (binding.sectionThreeLayout.layoutParams as LinearLayout.LayoutParams).apply {
            width = if (isWideLandscape) 0 else LinearLayout.LayoutParams.MATCH_PARENT
            height = if (isWideLandscape) bannerHeight else LinearLayout.LayoutParams.WRAP_CONTENT
            weight = if (isWideLandscape) 1f else 0f
        }

        binding.bannerPager.layoutParams = binding.bannerPager.layoutParams.apply {
            height = bannerHeight
        }
    }

    /**
     * Side by side, the banner gets half of the screen width minus the gap; stacked, it gets the
     * full width. For example, a 1920 px screen with a 16 px gap gives (1920 - 16) / 2 = 952 px.
     * LargeScreenLayoutHelper turns that width into a height.
     */
    private fun calculateBannerHeight(isWideLandscape: Boolean): Int {
        val screenWidthPx = resources.displayMetrics.widthPixels
        val dp8Px = resources.getDimensionPixelSize(R.dimen.dp_8)
        val bannerWidthPx = if (isWideLandscape) {
            ((screenWidthPx - dp8Px) / 2f).toInt()
        } else {
            screenWidthPx
        }
        return LargeScreenLayoutHelper.getHomeBannerHeightPx(requireContext(), bannerWidthPx)
    }

    /**
     * The notice list opens through PcSecondaryPageLauncher. The other actions switch
     * MainActivity's page and do nothing if the host is another activity.
     */
    private fun setupQuickActions() {
        binding.tabTwoLayout.setOnClickListener { PcSecondaryPageLauncher.startNoticeList(requireContext()) }
        binding.toolbarLayout.setOnClickListener { (activity as? MainActivity)?.switchToCategoryPage() }
        binding.tabFourLayout.setOnClickListener { (activity as? MainActivity)?.switchToSearchPage() }
        binding.tabOneLayout.setOnClickListener { (activity as? MainActivity)?.switchToDownloadPage() }
        binding.tabThreeLayout.setOnClickListener { (activity as? MainActivity)?.switchToMinePage() }
        binding.tabFiveLayout.setOnClickListener { (activity as? MainActivity)?.switchToSettingsPage() }
    }

    private fun checkTips() {
        // The tag lookup stops a second tips dialog when onResume runs while one is open. Whether
        // the current tips content is shown is decided by the preference manager.
        if (childFragmentManager.findFragmentByTag("tips_dialog") != null) return
        val prefs = App.instance.preferenceManager
        val tipsContent = prefs.tipsContent
        if (prefs.shouldShowTips(tipsContent)) {
            TipsDialogFragment.newInstance(tipsContent).show(childFragmentManager, "tips_dialog")
        }
    }

    /**
     * Returns true when the prompt is shown now or is already open, which stops onResume before
     * tips. The session mark is set right after showing.
     */
    private fun checkDonationPrompt(): Boolean {
        if (childFragmentManager.findFragmentByTag("donation_dialog") != null) return true
        val prefs = App.instance.preferenceManager
        if (!prefs.shouldShowDonationPrompt()) return false
        TipsDialogFragment.newDonationInstance(prefs.totalDownloadCount)
            .show(childFragmentManager, "donation_dialog")
        prefs.markDonationPromptShownThisSession()
        return true
    }

    /**
     * A blank or missing notice, or an application that isn't App, shows nothing and returns false
     * so the donation check runs.
     */
    private fun checkEmergencyNotice(): Boolean {
        if (childFragmentManager.findFragmentByTag("emergency_dialog") != null) return true
        val emergencyNotice = (activity?.application as? App)?.emergencyNotice
        if (emergencyNotice.isNullOrBlank()) return false
        TipsDialogFragment.newEmergencyInstance(emergencyNotice).show(childFragmentManager, "emergency_dialog")
        return true
    }

    private fun setupSwipeRefresh() {
        applySwipeRefreshAvailability()
        binding.contentLayout.setColorSchemeColors(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.accent))
        // A pull starts a swipe-refresh load, which keeps current items visible and reports
        // failures by toast.
        binding.contentLayout.setOnRefreshListener { loadData(isFromSwipeRefresh = true) }
    }

    /**
     * Pull refresh is disabled only when the preference is set and the screen is wide landscape or
     * PC mode is on. Disabling also clears a running spinner, which would otherwise keep spinning.
     */
    private fun applySwipeRefreshAvailability() {
        val shouldDisable = App.instance.preferenceManager.disableHomePullRefreshOnLargeScreen &&
            (LargeScreenLayoutHelper.isLargeScreenLandscape(requireContext()) || PcModeHelper.isPcMode())
        binding.contentLayout.isEnabled = !shouldDisable
        if (shouldDisable) {
            binding.contentLayout.isRefreshing = false
        }
    }

    /**
     * Entry point for callers outside the fragment. It does nothing while no view exists or the
     * fragment isn't added, where binding would throw.
     */
    fun refreshSwipeRefreshAvailability() {
        if (_binding != null && isAdded) {
            applySwipeRefreshAvailability()
        }
    }

    /**
     * In e-ink mode the pager ignores swipes, sectionTwoLayout replaces sectionOneLayout, and
     * subtitleText and titleText step backward and forward. Otherwise swiping and auto-play move
     * the pager.
     */
    private fun setupBannerViewPager() {
        binding.bannerPager.isUserInputEnabled = !isEinkMode()
        binding.sectionOneLayout.visibility = if (isEinkMode()) View.GONE else View.VISIBLE
        binding.sectionTwoLayout.visibility = if (isEinkMode()) View.VISIBLE else View.GONE
        binding.subtitleText.setOnClickListener { showPreviousBanner() }
        binding.titleText.setOnClickListener { showNextBanner() }

        // A drag stops auto-play. On idle, a loop-boundary page is first moved to its reset
        // position, then the captions are read from the settled page. Auto-play resumes after the
        // delay only when that idle ended a user drag. The return statements exit this callback
        // only.
        binding.bannerPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                when (state) {
                    ViewPager2.SCROLL_STATE_IDLE -> {
                        adjustBannerLoopPositionIfNeeded()
                        syncBannerInfoWithPager()
                        if (isEinkMode()) return
                        if (isUserInteracting) {
                            isUserInteracting = false
                            autoPlayHandler.postDelayed({ if (!isUserInteracting) startAutoPlay() }, RESUME_AUTO_PLAY_DELAY)
                        }
                    }
                    ViewPager2.SCROLL_STATE_DRAGGING -> {
                        if (isEinkMode()) return
                        isUserInteracting = true
                        stopAutoPlay()
                    }
                }
            }

            // Fires for programmatic setCurrentItem calls too (auto-play, nav buttons, loop
            // resets), so the captions always follow the pager.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                syncBannerInfoWithPager()
            }
        })
        (binding.bannerPager.getChildAt(0) as? RecyclerView)?.overScrollMode =
            View.OVER_SCROLL_NEVER
    }

    /**
     * tabSevenLayout, shown by showError, and scrollView, shown by showNoNetwork, both retry with
     * a full, non-swipe load.
     */
    private fun setupRetryButton() {
        binding.tabSevenLayout.setOnClickListener { loadData(isFromSwipeRefresh = false) }
        binding.scrollView.setOnClickListener { loadData(isFromSwipeRefresh = false) }
    }

    /**
     * The grid lives in the view bound as progressBar, with its span count read once at setup. A
     * tap opens the app detail through detailLauncher, so a RESULT_OK return lands on the download
     * page. Nested scrolling is off, which leaves scrolling to the enclosing container.
     */
    private fun setupRecyclerView() {
        adapter = AppListAdapter { app ->
            PcSecondaryPageLauncher.startAppDetail(this, app.id, detailLauncher)
        }
        binding.progressBar.layoutManager = GridLayoutManager(requireContext(), LargeScreenLayoutHelper.getAppListSpanCount(requireContext()))
        binding.progressBar.adapter = adapter
        binding.progressBar.isNestedScrollingEnabled = false
        TvRemoteHelper.applyListSafeArea(binding.progressBar)
    }

    /**
     * Smoothly scrolls the container bound as recyclerView to its origin. It uses binding
     * unchecked, so it must be called only while the view exists.
     */
    fun scrollToTop() {
        binding.recyclerView.smoothScrollTo(0, 0)
    }

    /**
     * With showProgress false, the loading bar stays hidden and loadData gets showLoading false,
     * so current content stays visible while fetching. The call is ignored without a view.
     */
    fun reloadData(showProgress: Boolean = true) {
        if (_binding == null || !isAdded) return
        binding.loadingBar.visibility = if (showProgress) View.VISIBLE else View.GONE
        binding.tabSixLayout.visibility = View.GONE
        loadData(isFromSwipeRefresh = false, showLoading = showProgress)
    }

    /**
     * After this, tabSevenLayout is the only visible state, and tapping it retries. This also
     * counts as the settled first load.
     */
    private fun showError(message: String) {
        binding.contentLayout.isRefreshing = false
        binding.loadingBar.visibility = View.GONE
        binding.contentLayout.visibility = View.GONE
        binding.scrollView.visibility = View.GONE
        binding.tabSixLayout.visibility = View.GONE
        binding.tabSevenLayout.visibility = View.VISIBLE
        notifyInitialLoadSettled()
    }

    /**
     * Visibility and network are checked before the previous job is cancelled, so a skipped call
     * leaves a running load alone. Offline, a swipe refresh over existing items just ends the
     * spinner and toasts. With no items, the no-network layout replaces everything. A non-swipe
     * call with items changes nothing.
     */
    private fun loadData(isFromSwipeRefresh: Boolean = false, showLoading: Boolean = true) {
        if (!isFragmentVisible) return
        if (!NetworkUtil.isNetworkAvailable(requireContext())) {
            if (isFromSwipeRefresh && appItems.isNotEmpty()) {
                binding.contentLayout.isRefreshing = false
                Toast.makeText(requireContext(), "无网络连接，请检查网络设置", Toast.LENGTH_SHORT).show()
            } else if (appItems.isEmpty()) {
                binding.headerContainer.visibility = View.GONE
                showNoNetwork()
            }
            return
        }

        // Clears the empty, error and no-network layouts, then cancels the previous load so only
        // the newest result is applied.
        binding.scrollView.visibility = View.GONE
        binding.tabSixLayout.visibility = View.GONE
        binding.tabSevenLayout.visibility = View.GONE
        loadJob?.cancel()

        // The loading bar replaces content only for a non-swipe load that asks for it while no
        // spinner is running. A swipe refresh keeps the old list under the spinner.
        if (showLoading && !isFromSwipeRefresh && !binding.contentLayout.isRefreshing) {
            binding.loadingBar.visibility = View.VISIBLE
            binding.contentLayout.visibility = View.GONE
        }

        // The job runs in the view's lifecycle scope on the main thread. Destroying the view
        // cancels it, and the notice child job with it.
        loadJob = viewLifecycleOwner.lifecycleScope.launch {
            // Notices load in parallel with the app list
            val noticeLoadJob = async {
                // Fetched at most until the first success per fragment instance. loadNotices
                // itself builds or hides the banner.
                if (!noticesLoaded) {
                    val result = loadNotices()
                    if (result) {
                        noticesLoaded = true
                    }
                }
            }

            try {
                val appListResult = appRepo.getAppList(if (isFromSwipeRefresh) 1 else 0)
                // The repository turns a cancellation into a failed result, so a load cancelled by
                // a newer one or by the view's end stops here instead of updating the page.
                ensureActive()
                var appListSuccess = false
                // A null data list counts as an empty success. isDataLoaded becomes true here and
                // stays true.
                val appItemList = if (appListResult.isSuccess) {
                    appListSuccess = true
                    isDataLoaded = true
                    val data = appListResult.getOrThrow()
                    if (isFromSwipeRefresh && !hasShownRandomToast) {
                        hasShownRandomToast = true
                        Toast.makeText(requireContext(), "已为您推荐应用", Toast.LENGTH_SHORT).show()
                    }
                    data.data ?: emptyList()
                } else {
                    emptyList()
                }

                // A failed result during a swipe refresh over existing items toasts the error. The
                // list below then stays unchanged.
                appListResult.exceptionOrNull()?.let { exception ->
                    if (isFromSwipeRefresh && adapter.currentList.isNotEmpty()) {
                        Toast.makeText(requireContext(), ErrorMessageUtil.getRefreshErrorMessage(exception), Toast.LENGTH_SHORT).show()
                    }
                }

                // Waits for the notice fetch before touching the views, so the loading bar and
                // spinner end only after the banner has been set up or hidden.
                noticeLoadJob.await()
                binding.loadingBar.visibility = View.GONE
                binding.contentLayout.isRefreshing = false

                // With items already in the adapter, a failure changes nothing more. Only an empty
                // adapter gets the error layout.
                if (!appListSuccess) {
                    if (adapter.currentList.isEmpty()) {
                        showError(ErrorMessageUtil.getLoadErrorMessage(Exception("加载失败")))
                    }
                    return@launch
                }

                binding.contentLayout.visibility = View.VISIBLE
                binding.scrollView.visibility = View.GONE
                binding.tabSevenLayout.visibility = View.GONE

                // An empty success shows tabSixLayout and leaves appItems and the adapter's list
                // as they were.
                if (appItemList.isEmpty()) {
                    binding.tabSixLayout.visibility = View.VISIBLE
                } else {
                    binding.tabSixLayout.visibility = View.GONE
                    appItems = appItemList
                    adapter.submitList(appItems)
                }
                // Both a filled and an empty success count as the settled first load.
                notifyInitialLoadSettled()
            } catch (e: Exception) {
                // Rethrown so a load replaced by a newer one, or ended with the view, finishes as
                // cancelled instead of showing an error.
                if (e is CancellationException) throw e
                binding.loadingBar.visibility = View.GONE
                binding.contentLayout.isRefreshing = false

                // Same rule as a failed result: a swipe refresh over existing items only toasts,
                // and otherwise the error layout appears only when the adapter is empty.
                if (isFromSwipeRefresh && adapter.currentList.isNotEmpty()) {
                    Toast.makeText(requireContext(), ErrorMessageUtil.getRefreshErrorMessage(e), Toast.LENGTH_SHORT).show()
                    return@launch
                }

                if (adapter.currentList.isEmpty()) {
                    showError(ErrorMessageUtil.getLoadErrorMessage(e))
                }
            }
        }
    }

    /**
     * Runs inside loadData's coroutine on the main thread, so it may touch views. It returns true
     * only for a successful result, which the caller records as noticesLoaded. Any failure,
     * returned or thrown, hides the header. A TimeErrorException also shows a long toast about
     * device time. The _binding and isAdded checks guard each view update outside setupBanner.
     */
    private suspend fun loadNotices(): Boolean {
        return try {
            val noticeResult = noticeRepo.getNoticeList()
            noticeResult.getOrNull()?.let { validNotices ->
                notices = validNotices
                if (validNotices.isNotEmpty()) {
                    setupBanner(validNotices)
                } else if (_binding != null && isAdded) {
                    binding.headerContainer.visibility = View.GONE
                }
            }
            noticeResult.exceptionOrNull()?.let { exception ->
                if (_binding != null && isAdded) {
                    binding.headerContainer.visibility = View.GONE
                }
                if (exception is TimeErrorException && _binding != null && isAdded) {
                    Toast.makeText(requireContext(), "设备时间不准确，部分功能可能无法使用，请检查系统时间设置", Toast.LENGTH_LONG).show()
                }
            }
            noticeResult.isSuccess
        } catch (_: Exception) {
            if (_binding != null && isAdded) {
                binding.headerContainer.visibility = View.GONE
            }
            false
        }
    }

    /**
     * Builds a fresh adapter on every call, so each view owns its own. A notice id that doesn't
     * parse as Int makes a tap do nothing, and a long press opens the notice list. With two or
     * more notices, the pager jumps without animation to the adapter's start position and
     * auto-play starts unless e-ink mode is on.
     */
    private fun setupBanner(notices: List<NoticeItem>) {
        bannerAdapter = NoticeBannerAdapter(
            imageBaseUrl = App.instance.preferenceManager.imageUrl,
            onItemClick = { notice ->
                notice.id.toIntOrNull()?.let { PcSecondaryPageLauncher.startNoticeDetail(requireContext(), it, notice.name) }
            },
            onItemLongClick = { PcSecondaryPageLauncher.startNoticeList(requireContext()) }
        )
        binding.bannerPager.adapter = bannerAdapter
        bannerAdapter?.submitList(notices)
        binding.bannerPager.isUserInputEnabled = !isEinkMode()
        if (notices.size > 1) {
            binding.bannerPager.setCurrentItem(bannerAdapter?.getStartPosition() ?: 0, false)
        }
        binding.headerContainer.visibility = View.VISIBLE
        syncBannerInfoWithPager()
        if (notices.size > 1 && !isEinkMode()) startAutoPlay()
    }

    /**
     * Called when the pager goes idle. The adapter decides which positions count as loop
     * boundaries and where each one maps, and the jump is made without animation so it isn't seen
     * as a page change.
     */
    private fun adjustBannerLoopPositionIfNeeded() {
        val adapter = bannerAdapter ?: return
        val currentPosition = binding.bannerPager.currentItem
        if (!adapter.isLoopBoundaryPosition(currentPosition)) return
        val resetPosition = adapter.getLoopResetPosition(currentPosition)
        binding.bannerPager.setCurrentItem(resetPosition, false)
    }

    /**
     * Each run advances one page with animation, then calls startAutoPlay again to schedule the
     * next, giving one step per AUTO_PLAY_INTERVAL. Stopping first keeps at most one Runnable
     * pending. A run during a drag, or after the view is gone, does not repost, which ends the
     * loop.
     */
    private fun startAutoPlay() {
        stopAutoPlay()
        if (notices.size > 1 && !isEinkMode()) {
            autoPlayRunnable = Runnable {
                if (!isUserInteracting && _binding != null) {
                    binding.bannerPager.setCurrentItem(binding.bannerPager.currentItem + 1, true)
                    startAutoPlay()
                }
            }
            autoPlayHandler.postDelayed(autoPlayRunnable!!, AUTO_PLAY_INTERVAL)
        }
    }

    /**
     * Can be called repeatedly. With nothing pending, it only clears the field.
     */
    private fun stopAutoPlay() {
        autoPlayRunnable?.let { autoPlayHandler.removeCallbacks(it) }
        autoPlayRunnable = null
    }

    /**
     * Drives the e-ink forward control. It does nothing with fewer than two notices or without a
     * view, and loop boundaries are handled once the pager goes idle.
     */
    private fun showNextBanner() {
        if (notices.size > 1 && _binding != null) {
            binding.bannerPager.setCurrentItem(binding.bannerPager.currentItem + 1, true)
        }
    }

    /**
     * Backward counterpart of showNextBanner, with the same guards.
     */
    private fun showPreviousBanner() {
        if (notices.size > 1 && _binding != null) {
            binding.bannerPager.setCurrentItem(binding.bannerPager.currentItem - 1, true)
        }
    }

    private fun syncBannerInfoWithPager() {
        if (_binding == null) return
        updateBannerInfo(binding.bannerPager.currentItem)
    }

    /**
     * Shows the 1-based real position over the real count. For example, a pager position mapping
     * to real index 2 of 5 notices gives "3/5", written to both textA and textB. The title goes to
     * textC except in e-ink mode. The nav buttons update even when no notice is found at the
     * position.
     */
    private fun updateBannerInfo(position: Int) {
        val adapter = bannerAdapter ?: return
        val realCount = adapter.getRealCount()
        val notice = adapter.getNotice(position)
        if (notice != null && realCount > 0) {
            if (!isEinkMode()) binding.textC.text = notice.name
            val text = "${adapter.getRealPosition(position) + 1}/$realCount"
            binding.textA.text = text
            binding.textB.text = text
        }
        updateBannerNavButtons(realCount)
    }

    /**
     * The previous and next controls appear only in e-ink mode with at least two notices, where
     * swiping is disabled.
     */
    private fun updateBannerNavButtons(realCount: Int) {
        val shouldShowButtons = isEinkMode() && realCount > 1
        binding.subtitleText.visibility = if (shouldShowButtons) View.VISIBLE else View.GONE
        binding.titleText.visibility = if (shouldShowButtons) View.VISIBLE else View.GONE
    }

    /**
     * After this, only scrollView stays visible, and tapping it retries. This also counts as the
     * settled first load.
     */
    private fun showNoNetwork() {
        binding.contentLayout.isRefreshing = false
        binding.loadingBar.visibility = View.GONE
        binding.contentLayout.visibility = View.GONE
        binding.tabSixLayout.visibility = View.GONE
        binding.tabSevenLayout.visibility = View.GONE
        binding.scrollView.visibility = View.VISIBLE
        notifyInitialLoadSettled()
    }

    /**
     * The flag lives on the fragment instance and survives onDestroyView, so a rebuilt view never
     * hides the overlay again. If the host isn't MainActivity, the flag is still set.
     */
    private fun notifyInitialLoadSettled() {
        if (hasDispatchedInitialLoadSettled) return
        hasDispatchedInitialLoadSettled = true
        (activity as? MainActivity)?.hideStartupLogoOverlay()
    }
}
