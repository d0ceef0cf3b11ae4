package com.velmetra.libs.ads3

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdsSdkManagerTest {
    @Test
    fun adsAreHiddenWhenTheServerTurnsThemOffOrInPureMode() {
        val app: Application = ApplicationProvider.getApplicationContext()
        // With false, ads are hidden whatever shouldHideAds is given.
        AdsSdkManager.instance.init(app, false)
        assertTrue(AdsSdkManager.instance.shouldHideAds(false))

        // With true, only the argument of shouldHideAds decides whether ads are hidden.
        AdsSdkManager.instance.init(app, true)
        assertFalse(AdsSdkManager.instance.shouldHideAds(false))
        assertTrue(AdsSdkManager.instance.shouldHideAds(true))
    }
}
