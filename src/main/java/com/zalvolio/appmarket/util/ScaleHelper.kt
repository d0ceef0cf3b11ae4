/*
 * Rescales the app's DisplayMetrics using font_scale and layout_scale from the app preferences.
 * Each new value is computed from density values captured once at init, not from the current ones.
 * init must run first: before it, applyScale does nothing. Afterward the scale is applied to the
 * application at once and to each activity as it is created.
 */
package com.zalvolio.appmarket.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics

object ScaleHelper {

    private var initialized = false
    private var originalDensity: Float = 0f
    private var originalDensityDpi: Int = 0
    private var originalScaledDensity: Float = 0f

    fun init(application: Application) {
        // Repeated calls are ignored, so the captured originals are never overwritten by values
        // that are already scaled.
        if (initialized) return
        val dm = application.resources.displayMetrics
        originalDensity = dm.density
        originalDensityDpi = dm.densityDpi
        originalScaledDensity = dm.scaledDensity
        initialized = true

        applyScale(application)

        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Each activity's own resources are scaled at creation, so its layouts inflate
                // with the adjusted density.
                applyScale(activity)
            }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    fun applyScale(context: Context) {
        if (!initialized) return
        try {
            val prefs = context.getSharedPreferences("wys_appmarket_prefs", Context.MODE_PRIVATE)
            val fontScale = prefs.getFloat("font_scale", 1.0f)
            val layoutScale = prefs.getFloat("layout_scale", 1.0f)

            // When both scales are 1.0, the metrics are left exactly as they stand.
            if (fontScale == 1.0f && layoutScale == 1.0f) {
                return
            }

            val dm = context.resources.displayMetrics
            applyToMetrics(dm, fontScale, layoutScale)

            val appCtx = context.applicationContext
            // The application context's metrics are updated too, so lookups made through it agree
            // with the activity.
            if (appCtx != context) {
                val appDm = appCtx.resources.displayMetrics
                applyToMetrics(appDm, fontScale, layoutScale)
            }
        } catch (_: Exception) {
        }
    }

    private fun applyToMetrics(dm: DisplayMetrics, fontScale: Float, layoutScale: Float) {
        // Scaling starts from the originals, so repeated calls never compound. For example,
        // density 2.75 with layoutScale 1.2 gives 3.3, and densityDpi 440 gives 528.
        dm.density = originalDensity * layoutScale
        dm.densityDpi = (originalDensityDpi * layoutScale).toInt()
        // Only text size follows fontScale; layout density follows layoutScale alone.
        dm.scaledDensity = originalScaledDensity * fontScale
    }
}
