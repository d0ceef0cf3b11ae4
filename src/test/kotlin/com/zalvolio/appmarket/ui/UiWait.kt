package com.zalvolio.appmarket.ui

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalvolio.appmarket.data.repository.UserRepository
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import java.net.URL

/** Test helpers: run the main looper until a condition holds (the stand-in server answers on its own threads). */
fun <T> waitFor(get: () -> T?): T {
    // 1200 rounds with a 25 ms sleep each give the condition at least 30 s of real time before the
    // test fails.
    repeat(1200) {
        // Idling first runs the main-thread callbacks that network threads posted, so the check
        // sees their effect.
        shadowOf(Looper.getMainLooper()).idle()
        get()?.let { return it }
        Thread.sleep(25)
    }
    throw AssertionError("timed out")
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** The activity's own layout, the root its binding binds. */
fun Activity.content(): View = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

/**
 * The default test accepts the first view of type V. The lambda is noinline because findIn takes
 * it as a plain value.
 */
inline fun <reified V : View> View.find(noinline test: (V) -> Boolean = { true }): V? = findIn(this, V::class.java, test)

fun <V : View> findIn(view: View, type: Class<V>, test: (V) -> Boolean): V? {
    // The type check comes first, so the test only ever sees views of type V.
    if (type.isInstance(view) && test(type.cast(view)!!)) return type.cast(view)
    // Search is depth-first in child order, and the first match wins.
    if (view is ViewGroup) for (i in 0 until view.childCount) findIn(view.getChildAt(i), type, test)?.let { return it }
    return null
}

/**
 * Texts come out in layout order, so nested TextViews appear in the order they are drawn.
 */
fun View.texts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/**
 * Starts (which switches ads on from the server's answer), logs in as the server's user 1 and
 * returns that user's traffic balance.
 */
fun startAndLogIn(repo: UserRepository = UserRepository()): Long = runBlocking {
    repo.start().getOrThrow()
    val login = repo.login().getOrThrow()
    URL(login.url).readText()
    repo.getUserStatus(login.token).getOrThrow()
    repo.getTraffic().getOrThrow()
}
