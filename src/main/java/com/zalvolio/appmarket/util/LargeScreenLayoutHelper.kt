/*
 * Picks grid column counts and banner heights from the window's logical width in dp, which is
 * widthPixels divided by density. Every method reads the current display metrics and orientation
 * on each call and keeps no state. App and category lists share one rule set, and notices use a
 * stricter one. The 600dp compact threshold also decides whether a screen counts as large and
 * landscape.
 */
package com.zalvolio.appmarket.util

import android.content.Context
import android.content.res.Configuration
import android.util.TypedValue

/**
 * 依据当前窗口逻辑宽度动态决定“首页/分类”列表列数：
 * - < 480dp：1 列
 * - 手机横屏 480dp 起：2 列
 * - 600dp 起：3 列
 * - 1200dp 起：4 列
 */
object LargeScreenLayoutHelper {

    private const val COMPACT_WINDOW_WIDTH_DP = 600f

    fun getAppListSpanCount(context: Context): Int {
        return getResponsiveSpanCount(context)
    }

    fun getCategoryListSpanCount(context: Context): Int {
        return getResponsiveSpanCount(context)
    }

    /**
     * The height is 16:9 of the given content width, or of the full screen width when none is
     * passed. On wide screens, and on landscape screens of at least 600dp, it is capped. For
     * example, a 1600px-wide landscape screen at density 2 is 800dp wide, so it is capped at
     * 200dp, which is 400px. That beats the 900px aspect height.
     */
    fun getHomeBannerHeightPx(context: Context, contentWidthPx: Int? = null): Int {
        val metrics = context.resources.displayMetrics
        val width = contentWidthPx ?: metrics.widthPixels
        val aspectRatioHeight = width * 9 / 16
        // The cap is chosen from the screen width even when a narrower content width was passed.
        val widthDp = metrics.widthPixels / metrics.density
        val isLandscape = context.resources.configuration.orientation ==
                android.content.res.Configuration.ORIENTATION_LANDSCAPE
        val maxHeightDp = when {
            widthDp >= 1200f -> 240
            widthDp >= 840f -> 220
            widthDp >= 600f && isLandscape -> 200
            else -> null
        } ?: return aspectRatioHeight

        return minOf(
            aspectRatioHeight,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                maxHeightDp.toFloat(),
                metrics
            ).toInt()
        )
    }

    /**
     * Unlike the list span rule, a portrait screen between 600 and 839dp stays at one column, and
     * landscape below 600dp never gets two.
     */
    fun getNoticeListSpanCount(context: Context): Int {
        val widthDp = context.resources.displayMetrics.widthPixels /
                context.resources.displayMetrics.density
        return when {
            widthDp >= 1200f -> 4
            widthDp >= 840f -> 3
            widthDp >= 600f && context.resources.configuration.orientation ==
                android.content.res.Configuration.ORIENTATION_LANDSCAPE -> 2
            else -> 1
        }
    }

    /**
     * A caller-supplied pixel width is still converted with the display density, so it can test a
     * container narrower than the screen.
     */
    fun isCompactWindowWidth(context: Context, widthPx: Int? = null): Boolean {
        val metrics = context.resources.displayMetrics
        val width = widthPx ?: metrics.widthPixels
        return width / metrics.density < COMPACT_WINDOW_WIDTH_DP
    }

    fun isLargeScreenLandscape(context: Context): Boolean {
        val metrics = context.resources.displayMetrics
        val widthDp = metrics.widthPixels / metrics.density
        return context.resources.configuration.orientation ==
            Configuration.ORIENTATION_LANDSCAPE &&
            widthDp >= COMPACT_WINDOW_WIDTH_DP
    }

    private fun getResponsiveSpanCount(context: Context): Int {
        val widthDp = context.resources.displayMetrics.widthPixels /
            context.resources.displayMetrics.density
        val isLandscape = context.resources.configuration.orientation ==
            android.content.res.Configuration.ORIENTATION_LANDSCAPE

        return when {
            widthDp >= 1200f -> 4
            widthDp >= 840f -> 3
            // Widths from 600 to 1199dp both map to three columns.
            widthDp >= 600f -> 3
            isLandscape && widthDp >= 480f -> 2
            else -> 1
        }
    }
}
