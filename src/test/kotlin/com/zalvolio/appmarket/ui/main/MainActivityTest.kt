package com.zalvolio.appmarket.ui.main

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalvolio.appmarket.App
import com.zalvolio.appmarket.R
import com.zalvolio.appmarket.adapter.AppListAdapter
import com.zalvolio.appmarket.stubs.StoreRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(StoreRunner::class)
class MainActivityTest {

    @Before
    fun passFirstRun() {
        App.instance.preferenceManager.apply {
            isGuideCompleted = true
            isAgreementAccepted = true
            isPrivacyPolicyAccepted = true
        }
    }

    @Test
    fun homeTabListsTheServersAppsAndTabsSwitch() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)
        assertTrue(home is HomeFragment)

        val list = waitFor { findList(home!!.requireView())?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        assertEquals(6, list.adapter!!.itemCount)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        assertTrue(texts(list).contains("速记本"))

        activity.switchToDownloadPage()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is DownloadFragment)

        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is HomeFragment)
    }

    private fun <T> waitFor(get: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    private fun findList(view: View): RecyclerView? = when {
        view is RecyclerView && view.adapter is AppListAdapter -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
