package com.zalvolio.appmarket.ui.main

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.zalvolio.appmarket.App
import com.zalvolio.appmarket.R
import com.zalvolio.appmarket.adapter.AppListAdapter
import com.zalvolio.appmarket.download.AppDownloadManager
import com.zalvolio.appmarket.download.DownloadTask
import com.zalvolio.appmarket.network.security.ApiEncryptor
import com.zalvolio.appmarket.stubs.HomeScreen
import com.zalvolio.appmarket.stubs.StoreHost
import com.zalvolio.appmarket.stubs.StoreRunner
import com.zalvolio.appmarket.ui.StartupErrorActivity
import com.zalvolio.appmarket.ui.update.UpdatePromptActivity
import com.zalvolio.appmarket.ui.find
import com.zalvolio.appmarket.ui.texts
import com.zalvolio.appmarket.ui.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress
import org.robolectric.Shadows.shadowOf

@RunWith(StoreRunner::class)
class MainActivityTest {

    @Before
    fun passFirstRun() {
        // This skips the guide so each test opens the store directly.
        HomeScreen.acceptFirstRun()
    }

    @Test
    fun homeTabListsTheServersAppsAndTabsSwitch() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)
        assertTrue(home is HomeFragment)

        val list = waitFor {
            home!!.requireView().find<RecyclerView> { it.adapter is AppListAdapter && it.adapter!!.itemCount > 0 }
        }
        // The stand-in server lists five of its six apps; app 6 is hidden.
        assertEquals(5, list.adapter!!.itemCount)
        // Rows bind only after a manual layout, and texts() reads bound rows.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        assertTrue(list.texts().contains("速记本"))
        assertFalse(list.texts().contains("旧版工具箱"))

        activity.switchToDownloadPage()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is DownloadFragment)

        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is HomeFragment)
    }

    @Test
    fun startDutiesOpenTheDownloadPageTheUpdatePromptOrTheStartErrorPage() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // This flag makes the start open the download page and clear the flag.
        App.instance.preferenceManager.pendingOpenDownloadPage = true
        StoreHost.server.setUpdateEnabled(true)
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragment_container) is DownloadFragment)
            assertFalse(App.instance.preferenceManager.pendingOpenDownloadPage)
            // The update prompt starts only after the server's update answer.
            assertEquals(UpdatePromptActivity::class.java.name, waitFor { app.nextStartedActivity }.component!!.className)
        } finally {
            StoreHost.server.setUpdateEnabled(false)
        }

        MockWebServer().use { refusing ->
            refusing.dispatcher = object : Dispatcher() {
                // Every request is answered with code 401, so the start fails.
                override fun dispatch(request: RecordedRequest) = MockResponse().setBody("""{"code":401,"msg":"参数无效"}""")
            }
            // Port 0 picks a free port on the loopback address.
            refusing.start(InetAddress.getByName("127.0.0.1"), 0)
            // The API falls back to the backup URL, which now points at the refusing server.
            ApiEncryptor.setBackupUrl(refusing.url("/").toString())
            try {
                Robolectric.buildActivity(MainActivity::class.java).setup()
                val error = waitFor { app.nextStartedActivity }
                assertEquals(StartupErrorActivity::class.java.name, error.component!!.className)
                assertEquals(401, error.getIntExtra(StartupErrorActivity.EXTRA_ERROR_CODE, 0))
            } finally {
                // This is in finally so a failed assertion still re-attaches StoreHost for later
                // tests.
                StoreHost.attach()
            }
        }
    }

    @Test
    fun downloadPageListsTheQueuedTaskUntilItCompletes() {
        App.instance.preferenceManager.autoInstall = false
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The task is queued after setup, so the download page must pick it up while open.
        AppDownloadManager.enqueue(
            DownloadTask(appId = 1, name = "速记本", version = "1.2", url = StoreHost.baseUrl + "files/notes-1.2.apk", fileName = "notes.apk")
        )
        main.switchToDownloadPage()
        val list = waitFor { main.findViewById<RecyclerView>(R.id.recycler_view)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        // Each round lays the list out again so rows rebind with the task's latest status.
        waitFor {
            list.measure(0, 0)
            list.layout(0, 0, 1080, 2000)
            // The row shows name and version together, and "已完成" once the task completes.
            list.texts().takeIf { "已完成" in it && "速记本 1.2" in it }
        }
        assertTrue("速记本 1.2" in list.texts())
    }
}
