/*
 * Runner part (test scope), not app code: the program that runs the app. It starts the stand-in
 * store server (StoreHost, through StoreRunner), runs the app in Robolectric from App (the manifest's
 * application) through the launcher MainActivity, waits for the home list, prints the view tree and
 * writes a PNG screenshot (target/screenshots/app-main.png).
 * Start: mvn -B -o -q test-compile exec:exec@run-app
 */
package com.zalvolio.appmarket.stubs

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import kotlin.system.exitProcess

object AppMain {
    @JvmStatic
    fun main(args: Array<String>) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false")
        val result = JUnitCore().apply { addListener(org.junit.internal.TextListener(System.out)) }.run(AppSession::class.java)
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(StoreRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class AppSession {
    private fun dump(v: View, indent: String = "") {
        if (v.visibility != View.VISIBLE) return
        // generated ids (no package byte) have no resource name
        val id = if (v.id != View.NO_ID && v.id ushr 24 != 0) " #" + v.resources.getResourceEntryName(v.id) else ""
        val txt = (v as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("$indent${v.javaClass.simpleName}$id$txt")
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), "$indent  ")
    }

    @Test
    fun run() {
        println("stand-in store server: ${StoreHost.baseUrl}")
        val home = HomeScreen.open()
        // let frames run and the images from the server arrive before the picture is taken
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        val root = home.activity.window.decorView
        dump(root)
        println("home list: ${home.appNames}")
        val out = File("target/screenshots/app-main.png")
        out.parentFile?.mkdirs()
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        FileOutputStream(out).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${out.absolutePath} (${root.width}x${root.height})")
    }
}
