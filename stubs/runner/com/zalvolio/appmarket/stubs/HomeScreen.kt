/*
 * Runner part (test scope), not app code: plays the phone's part for the start. It opens the
 * launcher as a returning user would (guide done, agreement and privacy policy accepted) and lets
 * the main looper run until the home tab lists the apps it got from the stand-in server.
 */
package com.zalvolio.appmarket.stubs

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.zalvolio.appmarket.App
import com.zalvolio.appmarket.R
import com.zalvolio.appmarket.adapter.AppListAdapter
import com.zalvolio.appmarket.ui.main.HomeFragment
import com.zalvolio.appmarket.ui.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class HomeScreen(val activity: MainActivity, val list: RecyclerView) {
    val appNames: List<String>
        get() = (list.adapter as AppListAdapter).currentList.map { it.name }

    companion object {
        /** Marks the first run done, as for a returning user: guide completed, agreement and privacy policy accepted. */
        fun acceptFirstRun() {
            val prefs = App.instance.preferenceManager
            prefs.isGuideCompleted = true
            prefs.isAgreementAccepted = true
            prefs.isPrivacyPolicyAccepted = true
        }

        fun open(timeoutMs: Long = 20_000): HomeScreen {
            acceptFirstRun()
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val end = System.currentTimeMillis() + timeoutMs
            while (true) {
                shadowOf(Looper.getMainLooper()).idle()
                val home = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().firstOrNull()
                val list = home?.view?.findViewById<RecyclerView>(R.id.recycler_view)
                if (list != null && (list.adapter?.itemCount ?: 0) > 0) return HomeScreen(activity, list)
                check(System.currentTimeMillis() < end) { "the home tab listed no apps within $timeoutMs ms" }
                Thread.sleep(20)
            }
        }
    }
}
