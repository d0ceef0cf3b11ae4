package com.zalvolio.appmarket.ui.user

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.zalvolio.appmarket.App
import com.zalvolio.appmarket.databinding.ActivityBrowseHistoryBinding
import com.zalvolio.appmarket.databinding.ActivityLoginBinding
import com.zalvolio.appmarket.databinding.FragmentProfileBinding
import com.zalvolio.appmarket.databinding.ItemBrowseHistoryBinding
import com.zalvolio.appmarket.stubs.HomeScreen
import com.zalvolio.appmarket.stubs.StoreRunner
import com.zalvolio.appmarket.ui.content
import com.zalvolio.appmarket.ui.find
import com.zalvolio.appmarket.ui.idle
import com.zalvolio.appmarket.ui.main.BrowseHistoryActivity
import com.zalvolio.appmarket.ui.main.MainActivity
import com.zalvolio.appmarket.ui.main.MyUploadsActivity
import com.zalvolio.appmarket.ui.main.ProfileFragment
import com.zalvolio.appmarket.ui.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URL
import java.time.Duration

@RunWith(StoreRunner::class)
class AccountPagesTest {

    private val prefs get() = App.instance.preferenceManager

    @Before
    fun openStore() = HomeScreen.acceptFirstRun()

    /**
     * Confirms the latest dialog, then idles so the work it posted has run before the caller
     * checks anything.
     */
    private fun confirmDialog() {
        (ShadowDialog.getLatestDialog() as AlertDialog)
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun scanningTheQrLogsInAndAnExpiredStartKeyFails() {
        // The start key comes from App's start request. Login needs it, so the test waits until it
        // is stored.
        waitFor { prefs.startKey.takeIf { it.isNotBlank() } }
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val page = ActivityLoginBinding.bind(login.content())
        // The QR is ready once the icon is visible and has a drawable.
        waitFor { page.icon.takeIf { it.visibility == View.VISIBLE && it.drawable != null } }
        // The header button starts an activity with the QR's URL, which the test reads from the
        // started intent.
        page.btnHeader.performClick()
        val url = shadowOf(login).nextStartedActivity.data.toString()
        // the phone that scans the QR opens its URL
        URL(url).readText()
        // Moves the main looper's clock on 5 s so that delayed work posted by the login page runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        waitFor { login.takeIf { it.isFinishing } }
        assertTrue(prefs.isLoggedInWithToken)
        assertEquals("linqi", prefs.username)
        assertEquals(1, prefs.userId)

        // With a start key the server rejects, the page shows the retry title and hides the QR
        // icon.
        prefs.startKey = "expired"
        val again = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val failed = ActivityLoginBinding.bind(again.content())
        waitFor { failed.title.text.toString().takeIf { it == "登录失败，请稍后重试，点击重试" } }
        assertEquals(View.GONE, failed.icon.visibility)
    }

    @Test
    fun profileShowsTheUserCardAndLogoutClearsTheLogin() {
        prefs.saveUserInfo(1, "linqi", "linqi@mail.example", null)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.switchToMinePage()
        idle()
        val fragment = main.supportFragmentManager.fragments.first { it is ProfileFragment }
        val page = FragmentProfileBinding.bind(fragment.requireView())
        assertEquals("linqi", page.textView7.text.toString())
        // The click on textView5 opens a dialog; confirming it logs out.
        page.textView5.performClick()
        idle()
        confirmDialog()
        assertFalse(prefs.isLoggedIn)
        assertEquals("未登录", page.textView7.text.toString())
    }

    @Test
    fun myUploadsListsTheServersAppsOfTheUser() {
        prefs.saveUserInfo(1, "linqi", "linqi@mail.example", null)
        val uploads = Robolectric.buildActivity(MyUploadsActivity::class.java).setup().get()
        // The uploads arrive from the server, so the test waits for a list that has items.
        val list = waitFor { uploads.window.decorView.find<RecyclerView> { (it.adapter?.itemCount ?: 0) > 0 } }
        assertEquals(2, list.adapter!!.itemCount)
    }

    @Test
    fun browseHistoryListsDeletesOneAndClearsAll() {
        // The entry for app 1 is added first and the entry for app 2 second.
        App.instance.browseHistoryManager.addHistory(1, "速记本", "", "1.2", "1 MB")
        App.instance.browseHistoryManager.addHistory(2, "星图阅读", "", "2.0", "2 MB")
        val page = ActivityBrowseHistoryBinding.bind(Robolectric.buildActivity(BrowseHistoryActivity::class.java).setup().get().content())
        val list = page.historyList
        // Measured and laid out so that position 0 has a view holder.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        assertEquals(2, list.adapter!!.itemCount)
        // Position 0 holds the entry added last (app 2). After it is deleted, only app 1 remains.
        ItemBrowseHistoryBinding.bind(list.findViewHolderForAdapterPosition(0)!!.itemView).imageButton.performClick()
        idle()
        assertEquals(listOf(1), App.instance.browseHistoryManager.getHistory().map { it.appId })
        assertEquals(1, list.adapter!!.itemCount)
        page.clearHistoryBtn.performClick()
        idle()
        confirmDialog()
        assertEquals(0, App.instance.browseHistoryManager.getCount())
        assertEquals(0, list.adapter!!.itemCount)
    }
}
