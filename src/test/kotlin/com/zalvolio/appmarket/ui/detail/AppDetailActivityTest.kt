package com.zalvolio.appmarket.ui.detail

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.zalvolio.appmarket.App
import com.zalvolio.appmarket.R
import com.zalvolio.appmarket.download.AppDownloadManager
import com.zalvolio.appmarket.download.DownloadStatus
import com.zalvolio.appmarket.stubs.StoreRunner
import com.zalvolio.appmarket.ui.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Opens the app's page, waits for its name and taps download. */
internal fun tapDownload(appId: Int, name: String): AppDetailActivity {
    val intent = Intent(ApplicationProvider.getApplicationContext(), AppDetailActivity::class.java)
        .putExtra("app_id", appId)
    val activity = Robolectric.buildActivity(AppDetailActivity::class.java, intent).setup().get()
    // The page fills in from the server's answer. Tapping download before the name shows would act
    // on an unloaded page.
    waitFor { activity.findViewById<TextView>(R.id.name_text).text.takeIf { it == name } }
    activity.findViewById<TextView>(R.id.install_button).performClick()
    return activity
}

/** Waits until the manager's task of the app has completed, then returns it. */
internal fun completed(appId: Int) =
    waitFor { AppDownloadManager.getTaskList().firstOrNull { it.appId == appId }?.takeIf { it.status == DownloadStatus.COMPLETED } }

@RunWith(StoreRunner::class)
class AppDetailActivityTest {

    @Test
    fun singleRouteAppIsQueuedAndThePageReportsADownload() {
        // No install here: FileProvider keeps the first app's roots in a static cache, which later
        // tests' apps (new data directories) would then fail.
        App.instance.preferenceManager.autoInstall = false
        val activity = tapDownload(1, "速记本")
        // A single-route app finishes the page with RESULT_OK instead of opening another page.
        waitFor { activity.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The queued download runs to the end, so nothing is left running for later tests.
        completed(1)
    }

    /** The page the download answer opens (earlier starts are dropped first). */
    private fun answerPage(appId: Int, name: String): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The loop body is empty because each call of nextStartedActivity consumes one started
        // activity. Stale starts from earlier tests would otherwise be read as this answer.
        while (app.nextStartedActivity != null) Unit
        tapDownload(appId, name)
        // The answer page starts only once the server has replied on its own thread.
        return waitFor { app.nextStartedActivity }
    }

    @Test
    fun routeListRestrictionAndVerificationTakeTheirPages() {
        val routes = answerPage(2, "星图阅读")
        assertEquals(RouteSelectionActivity::class.java.name, routes.component!!.className)
        // The routes travel as JSON in the extra, and the alternative route's name must be among
        // them.
        assertTrue(routes.getStringExtra(RouteSelectionActivity.EXTRA_ROUTES_JSON)!!.contains("备用线路"))

        val restricted = answerPage(3, "光影相机")
        assertEquals(DownloadRestrictedActivity.MODE_RESTRICTED, restricted.getStringExtra(DownloadRestrictedActivity.EXTRA_MODE))

        val verify = answerPage(4, "极客终端")
        assertEquals(DownloadRestrictedActivity.MODE_VERIFICATION, verify.getStringExtra(DownloadRestrictedActivity.EXTRA_MODE))
        // Only the verification mode carries a token, and it must not be blank.
        assertTrue(!verify.getStringExtra(DownloadRestrictedActivity.EXTRA_VERIFICATION_TOKEN).isNullOrBlank())
    }
}
