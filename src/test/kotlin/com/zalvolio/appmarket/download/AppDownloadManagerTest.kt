package com.zalvolio.appmarket.download

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.zalvolio.appmarket.App
import com.zalvolio.appmarket.data.local.AppDatabase
import com.zalvolio.appmarket.data.model.DownloadRoute
import com.zalvolio.appmarket.network.security.ApiEncryptor
import kotlinx.coroutines.Job
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.TimeUnit

/**
 * AppDownloadManager downloading from a MockWebServer that answers HTTP Range requests on
 * /file.apk (and ignores them on /norange.apk).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppDownloadManagerTest {

    private val server = MockWebServer()
    /**
     * 3 MiB + 123 bytes, so the file does not split into equal power-of-two parts. The pattern
     * repeats every 251 bytes, a prime, so a chunk written at the wrong offset changes the result.
     */
    private val content = ByteArray(3 * 1024 * 1024 + 123) { (it % 251).toByte() }
    private val sha256 = MessageDigest.getInstance("SHA-256").digest(content).joinToString("") { "%02x".format(it) }
    /**
     * The dispatcher appends on server threads while the test reads, hence the copy-on-write list.
     */
    private val ranges = CopyOnWriteArrayList<String>()
    private val missingRequests = AtomicInteger()
    /**
     * Set on the test thread and read on the server's threads.
     */
    @Volatile private var throttled = false
    private lateinit var app: App

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.requestUrl!!.encodedPath) {
                "/start/" -> MockResponse().setBody("""{"code":200,"imageUrl":"","startKey":"KEY-1"}""")
                "/file.apk" -> serve(request.getHeader("Range"))
                "/norange.apk" -> serve(null)
                "/missing.apk" -> MockResponse().setResponseCode(404).also { missingRequests.incrementAndGet() }
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start()
        ApiEncryptor.setBackupUrl(server.url("/").toString())
        app = ApplicationProvider.getApplicationContext()
        // Downloads wait until startup has stored the start key from /start/.
        await { app.preferenceManager.startKey.isNotBlank() }
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Handles "bytes=a-b" and open-ended "bytes=a-" with a 206 and a Content-Range header. Without
     * a Range header the full body goes out. For example, "bytes=0-0" returns one byte with "bytes
     * 0-0/3145851".
     */
    private fun serve(range: String?): MockResponse {
        val response = if (range == null) {
            MockResponse().setBody(Buffer().write(content))
        } else {
            ranges.add(range)
            val (from, to) = range.removePrefix("bytes=").split('-')
            val start = from.toInt()
            val end = to.toIntOrNull() ?: (content.size - 1)
            MockResponse().setResponseCode(206)
                .setHeader("Content-Range", "bytes $start-$end/${content.size}")
                .setBody(Buffer().write(content.copyOfRange(start, end + 1)))
        }
        // 128 KiB every 50 ms means the 3145851 bytes take about 24 × 50 ms = 1.2 s. That leaves
        // time to act while the download is still running.
        return if (throttled) response.throttleBody(128 * 1024, 50, TimeUnit.MILLISECONDS) else response
    }

    /**
     * Polls every 20 ms and fails the test once timeoutMs has passed.
     */
    private fun await(timeoutMs: Long = 40_000, condition: () -> Boolean) {
        val until = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < until)
            Thread.sleep(20)
        }
    }

    /**
     * Throws if no task with this appId exists.
     */
    private fun task(appId: Int) = AppDownloadManager.getTaskList().first { it.appId == appId }

    private fun enqueue(appId: Int, path: String, sha: String = sha256): Boolean = AppDownloadManager.enqueue(
        DownloadTask(appId = appId, name = "App$appId", version = "1.0", url = server.url(path).toString(),
            sha256 = sha, fileName = "app$appId.apk")
    )

    @Test
    fun singleThreadDownloadIsCheckedStoredAndInstalled() {
        app.preferenceManager.multiThreadDownloadEnabled = false
        assertTrue(enqueue(11, "/file.apk"))
        // A second enqueue for an appId already queued is refused.
        assertFalse(enqueue(11, "/file.apk"))
        await { task(11).status == DownloadStatus.COMPLETED }

        assertArrayEquals(content, File(task(11).filePath).readBytes())
        // The single-thread download sends no Range header.
        assertTrue(ranges.isEmpty())
        // the install intent goes out after the task is saved
        await { shadowOf(app).peekNextStartedActivity() != null }
        // A fresh AppDatabase reads what was saved, not the in-memory task.
        assertEquals(DownloadStatus.COMPLETED, AppDatabase(app).getAllDownloadTasks().first { it.appId == 11 }.status)
        val install = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The install URI is served through the app's FileProvider authority.
        assertEquals("${app.packageName}.fileprovider", install.data!!.authority)
    }

    @Test
    fun multiThreadDownloadUsesRangesAndFallsBackWithoutThem() {
        // Turns off the install intent so only the download is tested.
        app.preferenceManager.autoInstall = false
        enqueue(21, "/file.apk")
        await { task(21).status == DownloadStatus.COMPLETED }
        assertArrayEquals(content, File(task(21).filePath).readBytes())
        // The 0-0 probe plus three more ranged requests make four.
        assertTrue(ranges.contains("bytes=0-0"))
        assertEquals(4, ranges.size)
        // No .part file may be left once the parts are joined.
        assertTrue(AppDownloadManager.getDownloadDirPublic().listFiles()!!.none { it.name.contains(".part") })

        // Without range support, the download falls back and still completes.
        enqueue(22, "/norange.apk")
        await { task(22).status == DownloadStatus.COMPLETED }
        assertArrayEquals(content, File(task(22).filePath).readBytes())
    }

    @Test
    fun sha256MismatchFailsAfterRetries() {
        app.preferenceManager.multiThreadDownloadEnabled = false
        // No download ever matches this digest, so every retry fails verification. The test allows
        // up to 30 s.
        enqueue(31, "/file.apk", sha = "0".repeat(64))
        await(30_000) { task(31).let { it.status == DownloadStatus.FAILED && it.errorMsg.isNotEmpty() } }

        assertEquals("文件校验失败", task(31).errorMsg)
        // The file that failed the check is deleted.
        assertFalse(File(task(31).filePath).exists())
    }

    @Test
    fun networkLossPausesAndItsReturnResumesFromTheSavedBytes() {
        app.preferenceManager.multiThreadDownloadEnabled = false
        app.preferenceManager.autoInstall = false
        // Slows the body so the network loss arrives mid-download.
        throttled = true
        enqueue(41, "/file.apk")
        await { task(41).downloadedBytes > 0 }

        NetworkStateListener.invoke(false)
        await { task(41).status == DownloadStatus.PAUSED }
        NetworkStateListener.invoke(true)
        await { task(41).status == DownloadStatus.COMPLETED }

        assertArrayEquals(content, File(task(41).filePath).readBytes())
        // After resuming, the one ranged request starts at the saved, non-zero byte count and runs
        // to the end.
        assertTrue(ranges.single().matches(Regex("bytes=[1-9][0-9]*-")))
    }

    @Test
    fun pausingATaskThatStillWaitsForItsEarlierJobFreesItsDownloadSlot() {
        // The count is read first so the test can tell when slots are back to where they began.
        val slots = AppDownloadManager.activeCount.get()
        // A Job that never completes, so task 61 stays waiting for it.
        AppDownloadManager.activeJobs[61] = Job()
        enqueue(61, "/file.apk")
        AppDownloadManager.pause(61)
        // Pausing the waiting task must give its slot back.
        await(5_000) { AppDownloadManager.activeCount.get() == slots }
    }

    @Test
    fun failingRouteIsRetriedThenSwitchedToTheNextRoute() {
        app.preferenceManager.multiThreadDownloadEnabled = false
        app.preferenceManager.autoInstall = false
        val routes = listOf(
            DownloadRoute("A", "", 1, server.url("/missing.apk").toString()),
            DownloadRoute("B", "", 1, server.url("/file.apk").toString())
        )
        // routes[0] is the starting URL. routesJson lists the routes to switch through.
        AppDownloadManager.enqueue(
            DownloadTask(appId = 51, name = "App51", version = "1.0", url = routes[0].url, sha256 = sha256,
                fileName = "app51.apk", routesJson = Gson().toJson(routes))
        )
        await(30_000) { task(51).status == DownloadStatus.COMPLETED }

        // Route A is requested four times, each answered 404, before route B is used.
        assertEquals(4, missingRequests.get())
        assertArrayEquals(content, File(task(51).filePath).readBytes())
    }
}
