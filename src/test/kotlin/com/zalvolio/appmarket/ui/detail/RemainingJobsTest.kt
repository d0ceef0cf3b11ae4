package com.zalvolio.appmarket.ui.detail

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.zalvolio.appmarket.App
import com.zalvolio.appmarket.R
import com.zalvolio.appmarket.data.repository.UserRepository
import androidx.appcompat.app.AlertDialog
import com.zalvolio.appmarket.download.AppDownloadManager
import com.zalvolio.appmarket.download.DownloadAdapter
import com.zalvolio.appmarket.download.DownloadTask
import com.zalvolio.appmarket.download.DownloadStatus
import com.zalvolio.appmarket.stubs.HomeScreen
import com.zalvolio.appmarket.stubs.StoreHost
import com.zalvolio.appmarket.stubs.StoreRunner
import com.zalvolio.appmarket.ui.find
import com.zalvolio.appmarket.ui.main.MainActivity
import com.zalvolio.appmarket.ui.search.SearchResultActivity
import com.zalvolio.appmarket.ui.startAndLogIn
import com.zalvolio.appmarket.ui.texts
import com.zalvolio.appmarket.ui.update.UpdateActivity
import com.zalvolio.appmarket.ui.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import java.util.concurrent.TimeUnit
import java.io.File

@RunWith(StoreRunner::class)
class RemainingJobsTest {

    private val context get() = ApplicationProvider.getApplicationContext<App>()

    @Test
    fun fastRouteChecksTheBalanceAndItsFinalUrlIsQueuedWithTrafficCharged() {
        App.instance.preferenceManager.autoInstall = false
        val repo = UserRepository()
        val before = startAndLogIn(repo)
        val detail = tapDownload(2, "星图阅读")
        // The route choice is started for a result. Its intent carries the app size that the
        // fast-route page needs.
        val routes = waitFor { shadowOf(detail).nextStartedActivityForResult }
        // With no size in the extra, 0 is read and the charge below would be 0 MB.
        val size = routes.intent.getLongExtra(RouteSelectionActivity.EXTRA_APP_SIZE_BYTES, 0)

        val fast = Robolectric.buildActivity(FastRouteActivity::class.java,
            Intent(context, FastRouteActivity::class.java).putExtra(FastRouteActivity.EXTRA_APP_SIZE_BYTES, size)).setup().get()
        val balance = fast.getString(R.string.fast_route_balance_format, before)
        // The balance appears only after the traffic query answers.
        waitFor { fast.window.decorView.texts().takeIf { balance in it } }
        fast.findViewById<View>(R.id.btnNext).performClick()
        waitFor { fast.isFinishing.takeIf { it } }
        assertTrue(shadowOf(fast).resultIntent.getBooleanExtra(FastRouteActivity.RESULT_USE_FAST, false))

        // This feeds the fast choice back to the detail page as if the route page had returned it.
        shadowOf(detail).receiveResult(routes.intent, Activity.RESULT_OK,
            Intent().putExtra(RouteSelectionActivity.RESULT_SELECTED_FAST, true))
        val task = completed(2)
        // The queued URL is the final file URL, not the route page's.
        assertTrue(task.url.contains("/files/"))
        // Fast: single-threaded, no route switch, and its row shows the route in the fast colour.
        assertTrue(!task.allowMultiThread && !task.allowRouteSwitch)
        // The callbacks are no-ops. Only the bound row's colour is checked.
        val rows = DownloadAdapter({}, {}).apply { submitList(listOf(task)) }
        val row = rows.createViewHolder(FrameLayout(context), 0).also { rows.bindViewHolder(it, 0) }
        assertEquals(context.getColor(R.color.route_fast), row.itemView.findViewById<TextView>(R.id.speedText).currentTextColor)
        // Traffic is charged in whole MB, rounded up: 1 byte costs 1 MB and 1,048,577 bytes cost 2
        // MB.
        val needMb = (size + 1024 * 1024 - 1) / (1024 * 1024)
        assertEquals(before - needMb, runBlocking { repo.getTraffic().getOrThrow() })
    }

    private fun openStore(): MainActivity {
        // Without this, MainActivity redirects to the guide instead of opening the store.
        HomeScreen.acceptFirstRun()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @Test
    fun emptySearchTakesItsErrorPathAndSearchResultShowsTheSearchOfItsExtras() {
        val main = openStore()
        main.switchToSearchPage()
        shadowOf(Looper.getMainLooper()).idle()
        // Input that is only spaces counts as empty and must show the prompt toast.
        main.findViewById<EditText>(R.id.search_input).setText("  ")
        main.findViewById<View>(R.id.search_image).performClick()
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast())

        // Both lines of the third argument must show on the results page.
        SearchResultActivity.start(main, "工具效率", 1, "工具效率\n分类")
        val results = Robolectric.buildActivity(SearchResultActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = waitFor { results.window.decorView.find<RecyclerView> { (it.adapter?.itemCount ?: 0) > 0 } }
        assertEquals(2, list.adapter!!.itemCount)
        assertTrue(results.window.decorView.texts().containsAll(listOf("工具效率", "分类")))
    }

    @Test
    fun updatePageDownloadsTheNewVersionThroughTheManager() {
        App.instance.preferenceManager.autoInstall = false
        // The flag is reset in finally so later tests see the server without an update.
        StoreHost.server.setUpdateEnabled(true)
        try {
            val page = Robolectric.buildActivity(UpdateActivity::class.java).setup().get()
            val button = page.findViewById<TextView>(R.id.updateButton)
            waitFor { button.takeIf { it.isShown && it.text == page.getString(R.string.update_now) } }
            button.performClick()
            assertTrue(File(completed(-1001).filePath).length() > 0)
            waitFor { button.takeIf { it.text == page.getString(R.string.install_now) } }
        } finally {
            StoreHost.server.setUpdateEnabled(false)
        }
    }

    @Test
    fun downloadPagePausesResumesAndDeletesATask() {
        MockWebServer().use { slow ->
            // A slow file (about 12 s), so the task is still running when the page acts on it.
            repeat(2) { slow.enqueue(MockResponse().setBody(Buffer().write(ByteArray(8 * 1024 * 1024))).throttleBody(64 * 1024, 100, TimeUnit.MILLISECONDS)) }
            val main = openStore()
            main.switchToDownloadPage()
            AppDownloadManager.enqueue(DownloadTask(appId = 7, name = "慢速包", version = "1.0", url = slow.url("/slow.apk").toString(), logo = "", fileName = "slow.apk"))
            shadowOf(Looper.getMainLooper()).idle()
            val list = main.window.decorView.find<RecyclerView> { it.adapter is DownloadAdapter }!!
            /** Waits until the page's row shows the status, then returns the row. */
            fun row(status: DownloadStatus): View = waitFor {
                // Robolectric does not lay out the list by itself. Without measure and layout no
                // view holder exists and the lookup returns null.
                list.measure(0, 0)
                list.layout(0, 0, 1080, 4000)
                (list.adapter as DownloadAdapter).currentList.firstOrNull()?.takeIf { it.status == status }
                    ?.let { list.findViewHolderForAdapterPosition(0)?.itemView }
            }
            // Tapping the icon of a running row pauses it.
            row(DownloadStatus.DOWNLOADING).findViewById<View>(R.id.iconImage).performClick()
            assertEquals(DownloadStatus.PAUSED, AppDownloadManager.getTaskList().single { it.appId == 7 }.status)
            row(DownloadStatus.PAUSED).findViewById<View>(R.id.iconImage).performClick()
            // A long click opens the task menu dialog.
            row(DownloadStatus.DOWNLOADING).performLongClick()
            shadowOf(Looper.getMainLooper()).idle()
            val menu = (ShadowDialog.getLatestDialog() as AlertDialog).listView
            // performItemClick needs an item view, so item 0's view is built from the menu's
            // adapter. Item 0 deletes the task.
            menu.performItemClick(menu.adapter.getView(0, null, menu), 0, 0)
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(AppDownloadManager.getTaskList().none { it.appId == 7 })
        }
    }
}
