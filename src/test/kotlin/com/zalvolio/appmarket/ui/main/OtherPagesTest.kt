package com.zalvolio.appmarket.ui.main

import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import com.zalvolio.appmarket.App
import com.zalvolio.appmarket.R
import com.zalvolio.appmarket.stubs.HomeScreen
import com.zalvolio.appmarket.stubs.StoreRunner
import com.zalvolio.appmarket.ui.CrashActivity
import com.zalvolio.appmarket.util.CrashHandler
import com.zalvolio.appmarket.ui.find
import com.zalvolio.appmarket.ui.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(StoreRunner::class)
class OtherPagesTest {

    /**
     * A getter, not a stored value: Robolectric makes a new App for each test, so every read goes
     * to the current App's preferences.
     */
    private val prefs get() = App.instance.preferenceManager

    /**
     * Runs before each test, so every page opens as for a returning user with both agreements
     * accepted.
     */
    @Before
    fun accepted() = HomeScreen.acceptFirstRun()

    @Test
    fun agreementPagesShowTheServersTextAndNewVersionsOrRevokeClearOnlyTheirAcceptance() {
        // Type 1 is the user agreement and type 2 the privacy policy, as the titles and acceptance
        // flags checked below show.
        for (type in 1..2) {
            val page = Robolectric.buildActivity(AgreementActivity::class.java,
                AgreementActivity.newIntent(App.instance, type)).setup().get()
            val content = page.findViewById<TextView>(R.id.tv_content)
            // The text comes from the server, so the test waits for it rather than reading it
            // once.
            waitFor { content.text.takeIf { it.startsWith(if (type == 1) "《微思应用商店用户协议》" else "《微思应用商店隐私政策》") } }
            waitFor { page.findViewById<TextView>(R.id.tv_version_info).text.takeIf { it.contains("20260301") } }
            // The server flags its version as new against none stored: acceptance of that type is cleared.
            assertFalse(if (type == 1) prefs.isAgreementAccepted else prefs.isPrivacyPolicyAccepted)
            if (type == 2) {
                // Both acceptances are set again, because the pass for type 1 cleared the
                // agreement. The revoke can then be shown to clear only the privacy policy.
                accepted()
                page.findViewById<View>(R.id.btn_revoke_agreement).performClick()
                (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                // Runs the work the confirm button posted before the flags are read.
                shadowOf(Looper.getMainLooper()).idle()
                assertFalse(prefs.isPrivacyPolicyAccepted)
                assertTrue(prefs.isAgreementAccepted)
                // After a revoke the page starts another activity that must ask for confirmation
                // again.
                assertTrue(shadowOf(page).nextStartedActivity.getBooleanExtra("force_confirm", false))
            }
        }
    }

    @Test
    fun settingsSwitchesChangeTheirPreferencesAndTheScaleBarsEndAtTheirTopScale() {
        prefs.deviceType = "PC"
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.switchToSettingsPage()
        shadowOf(Looper.getMainLooper()).idle()
        // Flips the switch and returns its new state. Each assert then compares that state with
        // the preference the switch wrote.
        fun toggle(id: Int) = main.findViewById<SwitchCompat>(id).apply { isChecked = !isChecked }.isChecked

        assertEquals(toggle(R.id.switch_9), prefs.showHomeTopBarInPcMode)
        assertEquals(toggle(R.id.switch_4), prefs.disableHomePullRefreshOnLargeScreen)
        // Checked gives 2 category columns, unchecked gives 1.
        assertEquals(if (toggle(R.id.switch_3)) 2 else 1, prefs.categoryColumns)
        assertEquals(toggle(R.id.switch_1), prefs.autoInstall)

        // The scale bars run 0.50x..1.60x: their right end reads 1.60x.
        for ((bar, label) in listOf(R.id.seek_bar_1 to R.id.settings_text_5, R.id.seek_bar_2 to R.id.settings_text_6)) {
            // Setting progress to max fires the bar's listener, which updates the label.
            main.findViewById<SeekBar>(bar).apply { progress = max }
            assertEquals("1.60x", main.findViewById<TextView>(label).text.toString())
        }
    }

    @Test
    fun sevenTapsOnTheAboutLogoOpenTheEasterEgg() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals("NewTechnology V4.1", about.findViewById<TextView>(R.id.tv_version).text.toString())
        // Six taps must start nothing. The seventh opens the page.
        repeat(6) { about.findViewById<View>(R.id.iv_logo).performClick() }
        assertEquals(null, shadowOf(about).nextStartedActivity)
        about.findViewById<View>(R.id.iv_logo).performClick()
        assertEquals(EasterEggActivity::class.java.name, shadowOf(about).nextStartedActivity.component!!.className)
    }

    @Test
    fun crashHandlerIsInstalledAndTheCrashPageShowsTheStoredLog() {
        // uncaughtException ends the process, so the stored log is written here as it does.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler())
        // Written straight to the file and key that the crash page reads back.
        App.instance.getSharedPreferences("wys_appmarket_prefs", Context.MODE_PRIVATE)
            .edit().putString("crash_log", "boom at line 1").commit()
        val crash = Robolectric.buildActivity(CrashActivity::class.java).setup().get()
        assertEquals("boom at line 1", crash.findViewById<TextView>(R.id.crash_message).text.toString())
    }

    @Test
    fun devToolsModesShowOnlyTheirSectionsAndEveryButtonCarriesAWord() {
        for (mode in DevToolsActivity.Mode.values()) {
            val intent = android.content.Intent(App.instance, DevToolsActivity::class.java).putExtra("extra_mode", mode.value)
            val page = Robolectric.buildActivity(DevToolsActivity::class.java, intent).setup().get()
            fun shown(id: Int) = page.findViewById<View>(id).isShown
            // Each section hides its own views: the crash log with its copy button, and the tools.
            for (id in listOf(R.id.log_text, R.id.log_button)) assertEquals(mode != DevToolsActivity.Mode.TEST, shown(id))
            for (id in listOf(R.id.clear_cache_button, R.id.crash_button)) assertEquals(mode != DevToolsActivity.Mode.UPLOAD_LOG, shown(id))
            // The debug button shows only in DEBUG mode, unlike the two sections above.
            assertEquals(mode == DevToolsActivity.Mode.DEBUG, shown(R.id.debug_button))
            // No visible button in any mode may have a blank label.
            assertEquals(null, page.window.decorView.find<Button> { it.isShown && it.text.isBlank() })
        }
    }
}
