package com.zalvolio.appmarket.data.repository

import androidx.test.core.app.ApplicationProvider
import com.zalvolio.appmarket.App
import com.zalvolio.appmarket.network.security.ApiEncryptor
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import java.util.concurrent.ConcurrentHashMap

/**
 * The repositories through the real RetrofitClient and ApiService against a MockWebServer; the app
 * is created lazily so its API base is set before App.onCreate runs.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RepositoryTest {

    private val server = MockWebServer()
    private val answers = ConcurrentHashMap<String, MockResponse>()
    private val requests = ConcurrentHashMap<String, RecordedRequest>()
    private lateinit var app: App

    @Before
    fun setUp() {
        // Runs on the server's threads, hence the concurrent maps. Each path keeps its latest
        // request. Paths with no answer get 404.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl!!.encodedPath
                requests[path] = request
                return answers[path] ?: MockResponse().setResponseCode(404)
            }
        }
        server.start()
        // Registered before the app exists, so every /start/ call, including one during startup,
        // gets this answer.
        answers["/start/"] = json("""{"code":200,"imageUrl":"http://127.0.0.1/img/","startKey":"KEY-1","data":{"tips":"hello"}}""")
        // Must happen before getApplicationContext() below creates App, which is why the
        // application is lazy.
        ApiEncryptor.setBackupUrl(server.url("/").toString())
        app = ApplicationProvider.getApplicationContext()
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun json(body: String, status: Int = 200) = MockResponse().setResponseCode(status).setBody(body)

    @Test
    fun startSavesStartKeyImageUrlAndTips() = runBlocking {
        val prefs = app.preferenceManager
        // Cleared so the check below shows that start() wrote the key.
        prefs.startKey = ""
        UserRepository().start().getOrThrow()

        assertEquals("KEY-1", prefs.startKey)
        assertEquals("http://127.0.0.1/img/", prefs.imageUrl)
        assertEquals("hello", prefs.tipsContent)
        val sent = requests["/start/"]!!.requestUrl!!
        assertEquals("4100", sent.queryParameter("build"))
        // Only checks that this parameter is sent and not blank.
        assertTrue(sent.queryParameter("|")!!.isNotBlank())
    }

    @Test
    fun errorAnswersMapToTheirExceptions() = runBlocking {
        // A code of 400 in the body maps to TimeErrorException.
        answers["/start/"] = json("""{"code":400,"msg":"bad time"}""")
        assertTrue(UserRepository().start().exceptionOrNull() is TimeErrorException)

        val appRepo = AppRepository()
        answers["/app/down/"] = json("""{"code":203,"msg":"expired"}""")
        // Other error codes keep their number in the ApiException.
        assertEquals(203, (appRepo.getDownloadInfo(1, null, "KEY-1").exceptionOrNull() as ApiException).code)

        // For 407, the token from the body becomes the verificationKey.
        answers["/app/down/"] = json("""{"code":407,"msg":"verify","url":"http://127.0.0.1/v","token":"T"}""")
        val verification = appRepo.getDownloadInfo(1, null, "KEY-1").exceptionOrNull() as DownloadVerificationRequiredException
        assertEquals("T", verification.verificationKey)

        // Here the code comes as a string and the HTTP status is 403 too. The body is still read
        // and mapped.
        answers["/app/down/"] = json("""{"code":"403","msg":"limited","url":"http://127.0.0.1/r"}""", 403)
        assertTrue(appRepo.getDownloadInfo(1, null, "KEY-1").exceptionOrNull() is DownloadRestrictedException)

        answers["/collection/info/"] = json("""{"code":404,"msg":"none"}""")
        // A 404 inside a 200 answer is a plain ApiException.
        assertTrue(CollectionRepository().getCollectionInfoByToken("1abC").exceptionOrNull() is ApiException)
    }

    @Test
    fun accessTokenGoesAsCookieToTheApiHost() = runBlocking {
        val prefs = app.preferenceManager
        prefs.saveUserInfo(7, "u", "u@example.invalid", null)
        prefs.saveTokens("ACCESS", "REFRESH")
        // A padded " 200 " code is accepted, and negative traffic comes back as 0.
        answers["/user/traffic/"] = json("""{"code":" 200 ","traffic":-5}""")

        assertEquals(0L, UserRepository().getTraffic().getOrThrow())
        // The access token is sent as a cookie, not as a header of its own.
        assertEquals("token=ACCESS", requests["/user/traffic/"]!!.getHeader("Cookie"))
    }
}
