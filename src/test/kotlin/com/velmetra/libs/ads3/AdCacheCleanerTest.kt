package com.velmetra.libs.ads3

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdCacheCleanerTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Creates the parent folders, fills the file with `size` zero bytes and sets its modified
     * time, so tests can control which file counts as older.
     */
    private fun file(dir: File, name: String, size: Int, modified: Long = System.currentTimeMillis()) =
        File(dir, name).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(size)); setLastModified(modified) }

    @Test
    fun scheduledCleanupEmptiesTheCacheButKeepsTheImageCache() {
        val junk = file(app.cacheDir, "ad_sdk/creative.bin", 100)
        val image = file(app.cacheDir, "image_manager_disk_cache/thumb", 100)

        AdCacheCleaner.instance.scheduleCleanup(app)
        // The cleanup runs in the background, so the test waits up to 5 s for it to finish before
        // it checks the files.
        AdCacheCleaner.pendingCleanup!!.get(5, TimeUnit.SECONDS)

        assertFalse(junk.exists())
        // The image cache folder under cacheDir must survive the cleanup.
        assertTrue(image.exists())
    }

    @Test
    fun videoEvictionKeepsTheNewestWithinBudgetAndDropsStalePartials() {
        val dir = File(app.cacheDir, "com_qq_e_download/video")
        val now = System.currentTimeMillis()
        val newest = file(dir, "a", 600, now)
        file(dir, "a_complete", 0, now)
        val older = file(dir, "b", 600, now - 1000)
        file(dir, "b_complete", 0, now - 1000)
        // This partial has no _complete marker and is 7 hours old, so it is stale. The partial "d"
        // is just as small but new, so it stays.
        val stalePartial = file(dir, "c", 50, now - 7 * 3600_000L)
        val freshPartial = file(dir, "d", 50, now)

        // Completed videos a and b take 600 + 600 = 1200 bytes, which is over the 1000 byte
        // budget, so the older one (b) goes. 600 plus the 50 byte stale partial gives 650 freed.
        // The markers are empty and add nothing.
        val freed = AdCacheCleaner.instance.evictCachedVideos(dir, 1000, now)

        assertEquals(650L, freed)
        assertTrue(newest.exists())
        assertFalse(older.exists())
        assertFalse(File(dir, "b_complete").exists())
        assertFalse(stalePartial.exists())
        assertTrue(freshPartial.exists())
    }
}
