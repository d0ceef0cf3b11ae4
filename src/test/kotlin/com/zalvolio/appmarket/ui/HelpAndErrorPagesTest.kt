package com.zalvolio.appmarket.ui

import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.os.Looper
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import com.zalvolio.appmarket.App
import com.zalvolio.appmarket.R
import com.zalvolio.appmarket.databinding.ActivityAboutBinding
import com.zalvolio.appmarket.databinding.ActivityFastRouteHelpBinding
import com.zalvolio.appmarket.databinding.ActivityFeedbackBinding
import com.zalvolio.appmarket.databinding.ActivityStartupErrorBinding
import com.zalvolio.appmarket.stubs.StoreRunner
import com.zalvolio.appmarket.ui.main.AboutActivity
import com.zalvolio.appmarket.ui.main.EasterEggActivity
import com.zalvolio.appmarket.ui.main.FastRouteHelpActivity
import com.zalvolio.appmarket.ui.main.FeedbackActivity
import com.zalvolio.appmarket.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.InputDeviceBuilder

@RunWith(StoreRunner::class)
class HelpAndErrorPagesTest {

    @Test
    fun feedbackPageDrawsTheGroupLinkAsAQrCode() {
        val page = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        // ivSubmit shows the QR bitmap. Its width must match the qr_code_size dimension.
        val qr = ActivityFeedbackBinding.bind(page.content()).ivSubmit
        val size = page.resources.getDimensionPixelSize(R.dimen.qr_code_size)
        assertEquals(View.VISIBLE, qr.visibility)
        assertEquals(size, (qr.drawable as BitmapDrawable).bitmap.width)
    }

    @Test
    fun adNotePageThatCannotBeFetchedShowsItsRetryLayout() {
        val page = Robolectric.buildActivity(FastRouteHelpActivity::class.java).setup().get()
        val binding = ActivityFastRouteHelpBinding.bind(page.content())
        // Waits for the retry layout. Progress and content must then both be hidden.
        waitFor { binding.cr.takeIf { it.visibility == View.VISIBLE } }
        assertEquals(View.GONE, binding.pb.visibility)
        assertEquals(View.GONE, binding.container.visibility)
    }

    @Test
    fun startErrorPageExplainsItsCodeAndExitGoesOnToTheStore() {
        // The page shows its own text for code 400, not the message passed in this extra.
        val intent = android.content.Intent(App.instance, StartupErrorActivity::class.java)
            .putExtra(StartupErrorActivity.EXTRA_ERROR_CODE, 400)
            .putExtra(StartupErrorActivity.EXTRA_ERROR_MESSAGE, "设备时间不准确")
        val page = Robolectric.buildActivity(StartupErrorActivity::class.java, intent).setup().get()
        val binding = ActivityStartupErrorBinding.bind(page.content())
        assertEquals("错误代码 400", binding.titleLabel.text.toString())
        assertEquals("设备时间可能不正确，请检查系统时间设置", binding.messageLabel.text.toString())
        binding.exitButton.performClick()
        // Exit starts MainActivity and finishes this page.
        assertEquals(MainActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        assertTrue(page.isFinishing)
    }

    @Test
    fun swipeFromTheLeftEdgeClosesAPageOnlyWhenTheSettingAllowsIt() {
        fun swipe(enabled: Boolean): Boolean {
            App.instance.preferenceManager.swipeBackEnabled = enabled
            val page = Robolectric.buildActivity(EasterEggActivity::class.java).setup().get()
            val t = SystemClock.uptimeMillis()
            // Starts 10 px from the left edge and moves 390 px to the right across three events 20
            // ms apart, at a fixed y.
            listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_UP to 400f)
                .forEachIndexed { i, (action, x) ->
                    page.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20L, action, x, 500f, 0))
                }
            // Whether the swipe closed the page is the result.
            return page.isFinishing
        }
        assertTrue(swipe(enabled = true))
        assertFalse(swipe(enabled = false))
    }

    @Test
    fun onATvTheFocusedButtonIsHighlightedAndTheBackKeyClosesThePage() {
        // Set before the page is built so it starts in TV mode.
        App.instance.preferenceManager.deviceType = "TV"
        val controller = Robolectric.buildActivity(AboutActivity::class.java).setup()
        val page = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        val binding = ActivityAboutBinding.bind(page.content())
        val button = binding.btnUserAgreement
        button.requestFocus()
        // Focus alone switches the button's background to the TV highlight.
        assertEquals(R.drawable.tv_focus_highlight, shadowOf(button.background).createdFromResId)
        // The back icon has no background: focused while the page resumes, it gets none back when focus moves on.
        binding.btnBack.requestFocus()
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        button.requestFocus()
        assertEquals(null, binding.btnBack.background)
        // The back key alone closes the page.
        page.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(page.isFinishing)
    }

    @Test
    fun onAWatchTheRotaryCrownScrollsThePage() {
        App.instance.preferenceManager.deviceType = "ROUND_WATCH"
        val page = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val binding = ActivityAboutBinding.bind(page.content())
        // Makes the content tall enough for the root to scroll.
        binding.tvVersion.height = 5000
        shadowOf(Looper.getMainLooper()).idle()
        // One crown step of -1 on the scroll axis.
        val coords = MotionEvent.PointerCoords().apply { setAxisValue(MotionEvent.AXIS_SCROLL, -1f) }
        val props = MotionEvent.PointerProperties().apply { id = 0 }
        // Id 7 matches the event's device id, so the event comes from a rotary encoder.
        val crownDevice = InputDeviceBuilder.newBuilder().setId(7).setSources(InputDevice.SOURCE_ROTARY_ENCODER).build()
        val t = SystemClock.uptimeMillis()
        val crown = MotionEvent.obtain(t, t, MotionEvent.ACTION_SCROLL, 1, arrayOf(props), arrayOf(coords),
            0, 0, 1f, 1f, 7, 0, InputDevice.SOURCE_ROTARY_ENCODER, 0)
        shadowOf(crown).setDevice(crownDevice)
        // The page must consume the crown event.
        assertTrue(page.onGenericMotionEvent(crown))
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // The step moves the page down by 100 px after 1 s of scroll animation.
        assertEquals(100, binding.root.scrollY)
    }
}
