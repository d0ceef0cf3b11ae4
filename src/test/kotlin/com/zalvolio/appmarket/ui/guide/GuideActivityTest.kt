package com.zalvolio.appmarket.ui.guide

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.zalvolio.appmarket.App
import com.zalvolio.appmarket.R
import com.zalvolio.appmarket.stubs.StoreRunner
import com.zalvolio.appmarket.ui.main.AgreementActivity
import com.zalvolio.appmarket.ui.main.MainActivity
import com.zalvolio.appmarket.ui.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(StoreRunner::class)
class GuideActivityTest {

    @Test
    fun firstRunGoesThroughTheGuideIntoTheStore() {
        val prefs = App.instance.preferenceManager
        // With fresh preferences, MainActivity sends the user to the guide first.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val toGuide = shadowOf(main).nextStartedActivity
        assertEquals(GuideActivity::class.java.name, toGuide.component!!.className)

        val guide = Robolectric.buildActivity(GuideActivity::class.java, toGuide).setup().get()
        fun click(id: Int) {
            // Each step's view appears only after the previous step, so it is waited for.
            waitFor { guide.findViewById<View>(id) }.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The agreement is accepted once the server's version has been shown.
        waitFor { guide.findViewById<TextView>(R.id.agreement_first_text)?.text?.takeIf { it.contains("20260301") } }
        click(R.id.agreement_first_button)
        assertTrue(prefs.isAgreementAccepted)
        click(R.id.confirm_button)
        // The choice made here is what deviceType records as "PHONE" below.
        click(R.id.adapt_fifth_layout)
        click(R.id.adapt_button)

        assertTrue(prefs.isGuideCompleted)
        assertEquals("PHONE", prefs.deviceType)
        assertEquals(MainActivity::class.java.name, shadowOf(guide).nextStartedActivity.component!!.className)
    }

    @Test
    fun revokedPrivacyPolicyMustBeConfirmedBeforeTheStoreOpens() {
        // The guide and agreement are done but privacy consent is withdrawn, which forces the
        // confirm page.
        App.instance.preferenceManager.apply {
            isGuideCompleted = true
            isAgreementAccepted = true
            isPrivacyPolicyAccepted = false
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val confirm = shadowOf(main).nextStartedActivity
        assertEquals(AgreementActivity::class.java.name, confirm.component!!.className)
        assertTrue(confirm.getBooleanExtra("force_confirm", false))
        // The type 2 matches the one passed to newForceConfirmIntent in the rejection test.
        assertEquals(2, confirm.getIntExtra("agreement_type", 0))
        // The store closes behind the confirm page rather than staying usable.
        assertTrue(main.isFinishing)
    }

    @Test
    fun rejectingTheAgreementInTheGuideOrWhenForcedClosesTheStoreUnaccepted() {
        val prefs = App.instance.preferenceManager
        val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        // The second agreement button rejects the agreement.
        waitFor { guide.findViewById<View>(R.id.agreement_second_button) }.performClick()
        assertTrue(guide.isFinishing)
        assertFalse(prefs.isAgreementAccepted)
        // Rejecting starts no activity, so the app simply closes.
        assertNull(shadowOf(guide).nextStartedActivity)

        val forced = Robolectric.buildActivity(AgreementActivity::class.java,
            AgreementActivity.newForceConfirmIntent(App.instance, 2)).setup().get()
        forced.findViewById<View>(R.id.btn_reject).performClick()
        assertTrue(forced.isFinishing)
        assertFalse(prefs.isPrivacyPolicyAccepted)
        assertNull(shadowOf(forced).nextStartedActivity)
    }
}
