/*
 * Turns raw numbers and timestamp strings into short display text: byte sizes, percentages,
 * relative times in Chinese, and abbreviated counts. Every decimal output goes through one shared
 * DecimalFormat that keeps at most two fraction digits.
 */
package com.zalvolio.appmarket.util

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FormatUtil {

    private val sizeFormat = DecimalFormat("#.##")

    fun formatFileSize(bytes: Long): String {
        return when {
            // Each branch divides by the unit of the next step up, so 1536 bytes becomes 1.5KB and
            // 1048575 becomes 1024KB after rounding.
            bytes < 1024 -> "${bytes}B"
            bytes < 1024 * 1024 -> "${sizeFormat.format(bytes / 1024.0)}KB"
            bytes < 1024 * 1024 * 1024 -> "${sizeFormat.format(bytes / (1024.0 * 1024))}MB"
            else -> "${sizeFormat.format(bytes / (1024.0 * 1024 * 1024))}GB"
        }
    }

    /**
     * Progress is printed as given with no scaling, so 45.678f gives "45.68%".
     */
    fun formatProgress(progress: Float): String {
        return "${sizeFormat.format(progress)}%"
    }

    fun formatTime(timeStr: String): String {
        return try {
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            // An unparseable string is returned unchanged, either through this null check or
            // through the catch below.
            val date = format.parse(timeStr) ?: return timeStr
            
            val now = Date()
            val diff = now.time - date.time
            val minutes = diff / (60 * 1000)
            val hours = diff / (60 * 60 * 1000)
            val days = diff / (24 * 60 * 60 * 1000)
            
            when {
                // A time in the future makes diff negative, so it also reads as just now.
                minutes < 1 -> "刚刚"
                minutes < 60 -> "${minutes}分钟前"
                hours < 24 -> "${hours}小时前"
                // From 30 days on, the absolute date is shown to the minute.
                days < 30 -> "${days}天前"
                else -> SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date)
            }
        } catch (_: Exception) {
            timeStr
        }
    }

    fun formatWatchCount(count: Int): String {
        return when {
            count < 1000 -> count.toString()
            // Counts of ten thousand and up use W as the unit, so 12345 gives 1.23W, while 9999
            // rounds to 10K.
            count < 10000 -> "${sizeFormat.format(count / 1000.0)}K"
            else -> "${sizeFormat.format(count / 10000.0)}W"
        }
    }
}
