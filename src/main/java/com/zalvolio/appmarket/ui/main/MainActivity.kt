package com.zalvolio.appmarket.ui.main

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope

import com.zalvolio.appmarket.App
import com.zalvolio.appmarket.R
import com.zalvolio.appmarket.data.repository.ApiException
import com.zalvolio.appmarket.data.repository.TimeErrorException
import com.zalvolio.appmarket.data.repository.UserRepository
import com.zalvolio.appmarket.databinding.ActivityMainBinding
import com.zalvolio.appmarket.databinding.DialogNavMenuBinding
import com.zalvolio.appmarket.ui.StartupErrorActivity
import com.zalvolio.appmarket.ui.guide.GuideActivity
import com.zalvolio.appmarket.ui.handleTvRemoteKeyEvent
import com.zalvolio.appmarket.ui.handleWearableScroll
import com.zalvolio.appmarket.ui.update.UpdatePromptActivity
import com.zalvolio.appmarket.util.LargeScreenLayoutHelper
import com.zalvolio.appmarket.util.PcModeHelper

import kotlinx.coroutines.launch

/**
 * 主页面：六个标签页轮流显示在 fragment_container 中，子页面替换进同一容器并压入回退栈。
 */
class MainActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_SKIP_UPDATE_CHECK = "skip_update_check"

        private const val TAB_HOME = "home"
        private const val TAB_EXPLORE = "explore"
        private const val TAB_SEARCH = "search"
        private const val TAB_DOWNLOAD = "download"
        private const val TAB_MINE = "mine"
        private const val TAB_SETTINGS = "settings"
    }

    private lateinit var binding: ActivityMainBinding
    private var currentTab = TAB_HOME
    private var navDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val prefs = App.instance.preferenceManager
        // A first run goes through the guide, and a revoked agreement must be confirmed again,
        // before the store opens.
        if (!prefs.isGuideCompleted) {
            startActivity(Intent(this, GuideActivity::class.java))
            finish()
            return
        }
        if (!prefs.isAgreementAccepted || !prefs.isPrivacyPolicyAccepted) {
            val type = if (!prefs.isAgreementAccepted) 1 else 2
            startActivity(AgreementActivity.newForceConfirmIntent(this, type))
            finish()
            return
        }

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        App.instance.currentActivity = this

        binding.search.setOnClickListener { switchToSearchPage() }
        binding.toolbarLayout.setOnClickListener { showNavMenu() }
        supportFragmentManager.addOnBackStackChangedListener { refreshTopBarVisibility() }
        // HomeFragment never loads by itself; its list is fetched each time its view is built.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                if (f is HomeFragment) f.reloadData()
            }
        }, false)

        if (savedInstanceState == null) {
            showTab(TAB_HOME)
        } else {
            currentTab = savedInstanceState.getString("current_tab", TAB_HOME)
            hideStartupLogoOverlay()
        }
        updateTitle()

        if (prefs.pendingOpenDownloadPage) {
            prefs.pendingOpenDownloadPage = false
            switchToDownloadPage()
        }
        if (!intent.getBooleanExtra(EXTRA_SKIP_UPDATE_CHECK, false)) {
            checkStart()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        // Coming back from the update prompt skips the check; the home list is refreshed only.
        if (intent.getBooleanExtra(EXTRA_SKIP_UPDATE_CHECK, false)) {
            homeFragment()?.reloadData(showProgress = false)
        }
    }

    override fun onResume() {
        super.onResume()
        App.instance.currentActivity = this
        refreshTopBarVisibility()
    }

    override fun onDestroy() {
        navDialog?.dismiss()
        super.onDestroy()
        if (App.instance.currentActivity == this) {
            App.instance.currentActivity = null
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("current_tab", currentTab)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (handleTvRemoteKeyEvent(event.keyCode, event) { onBackPressed() }) return true
        return super.dispatchKeyEvent(event)
    }

    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        if (handleWearableScroll(event)) return true
        return super.onGenericMotionEvent(event)
    }

    /**
     * Back pops the pages children pushed first, then returns from another tab to home.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
            return
        }
        if (currentTab != TAB_HOME) {
            showTab(TAB_HOME)
            return
        }
        super.onBackPressed()
    }

    fun switchToDownloadPage() = showTab(TAB_DOWNLOAD)

    fun switchToCategoryPage() = showTab(TAB_EXPLORE)

    fun switchToSearchPage() = showTab(TAB_SEARCH)

    fun switchToMinePage() = showTab(TAB_MINE)

    fun switchToSettingsPage() = showTab(TAB_SETTINGS)

    fun hideStartupLogoOverlay() {
        binding.frame.visibility = View.GONE
        binding.sp.visibility = View.GONE
    }

    fun refreshHomeSwipeRefreshAvailability() {
        homeFragment()?.refreshSwipeRefreshAvailability()
    }

    /**
     * On a large landscape screen or in PC mode the top bar shows on home only when the settings
     * ask for it.
     */
    fun refreshTopBarVisibility() {
        val onHome = currentTab == TAB_HOME && supportFragmentManager.backStackEntryCount == 0
        val largeOrPc = PcModeHelper.isPcMode() || LargeScreenLayoutHelper.isLargeScreenLandscape(this)
        val hide = onHome && largeOrPc && !App.instance.preferenceManager.showHomeTopBarInPcMode
        binding.abv.visibility = if (hide) View.GONE else View.VISIBLE
    }

    private fun homeFragment(): HomeFragment? =
        supportFragmentManager.findFragmentByTag(TAB_HOME) as? HomeFragment

    private fun showTab(tab: String) {
        if (supportFragmentManager.isStateSaved) return
        val fm = supportFragmentManager
        if (tab == currentTab && fm.backStackEntryCount == 0 && fm.findFragmentByTag(tab) != null) {
            if (tab == TAB_HOME) homeFragment()?.scrollToTop()
            return
        }
        // Pages that children pushed belong to the tab being left.
        fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        currentTab = tab
        val fragment: Fragment = when (tab) {
            TAB_EXPLORE -> ExploreFragment()
            TAB_SEARCH -> SearchFragment()
            TAB_DOWNLOAD -> DownloadFragment()
            TAB_MINE -> ProfileFragment()
            TAB_SETTINGS -> SettingsFragment()
            else -> HomeFragment()
        }
        fm.beginTransaction()
            .replace(R.id.fragment_container, fragment, tab)
            .commitNow()
        updateTitle()
        refreshTopBarVisibility()
    }

    private fun updateTitle() {
        binding.toolbarTitle.text = when (currentTab) {
            TAB_EXPLORE -> "发现"
            TAB_SEARCH -> "搜索"
            TAB_DOWNLOAD -> "下载管理"
            TAB_MINE -> "我的"
            TAB_SETTINGS -> "设置"
            else -> getString(R.string.app_name)
        }
    }

    private fun showNavMenu() {
        val menu = DialogNavMenuBinding.inflate(layoutInflater)
        val dialog = Dialog(this)
        dialog.setContentView(menu.root)
        val items = listOf(
            menu.firstItem to TAB_HOME,
            menu.secondItem to TAB_EXPLORE,
            menu.thirdItem to TAB_SEARCH,
            menu.fourthItem to TAB_DOWNLOAD,
            menu.fifthItem to TAB_MINE,
            menu.sixthItem to TAB_SETTINGS
        )
        items.forEach { (item, tab) ->
            item.setOnClickListener {
                dialog.dismiss()
                showTab(tab)
            }
        }
        navDialog = dialog
        dialog.show()
    }

    /**
     * The start response carries the update entry; a start the server refuses opens the error
     * page with its code.
     */
    private fun checkStart() {
        lifecycleScope.launch {
            UserRepository().start()
                .onSuccess { response ->
                    val update = response.update
                    if (update != null && update.needUpdate && !isFinishing) {
                        startActivity(
                            Intent(this@MainActivity, UpdatePromptActivity::class.java)
                                .putExtra(UpdatePromptActivity.EXTRA_UPDATE_INFO, update)
                        )
                    }
                }
                .onFailure { error ->
                    val code = when (error) {
                        is ApiException -> error.code
                        is TimeErrorException -> 400
                        else -> return@onFailure
                    }
                    if (isFinishing) return@onFailure
                    startActivity(
                        Intent(this@MainActivity, StartupErrorActivity::class.java)
                            .putExtra(StartupErrorActivity.EXTRA_ERROR_CODE, code)
                            .putExtra(StartupErrorActivity.EXTRA_ERROR_MESSAGE, error.message)
                    )
                }
        }
    }
}
