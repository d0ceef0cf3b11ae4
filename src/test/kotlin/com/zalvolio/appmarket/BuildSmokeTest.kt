package com.zalvolio.appmarket

import androidx.test.core.app.ApplicationProvider
import com.zalvolio.appmarket.util.AgreementAssetParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BuildSmokeTest {

    @Test
    fun agreementAssetSplitsIntoAgreementAndPrivacyPolicy() {
        val ctx = ApplicationProvider.getApplicationContext<android.content.Context>()
        // One asset holds both texts. load() returns the agreement part and loadPrivacyPolicy()
        // the part after it.
        val agreement = AgreementAssetParser.load(ctx)
        val privacy = AgreementAssetParser.loadPrivacyPolicy(ctx)
        assertEquals("20251231", agreement.version)
        // The split leaves neither the privacy title nor the "---" separator in the agreement
        // text.
        assertFalse(agreement.content.contains("隐私政策》"))
        assertFalse(agreement.content.endsWith("---"))
        assertTrue(privacy.content.startsWith("《微思应用商店隐私政策》"))
    }
}
