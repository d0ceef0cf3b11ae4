/*
 * Estimates download speed in bytes per second from cumulative byte counts. sample returns null
 * until sampleIntervalMs has passed since the last accepted sample. It then blends the new rate
 * with the previous estimate (70/30), and @Synchronized keeps this state consistent across
 * threads.
 */
package com.zalvolio.appmarket.download

class DownloadSpeedTracker(
    initialBytes: Long,
    startedAtMs: Long,
    private val sampleIntervalMs: Long
) {
    private var lastSampleBytes = initialBytes
    private var lastSampleAtMs = startedAtMs
    private var smoothedBytesPerSec = 0L

    @Synchronized
    fun sample(totalBytes: Long, nowMs: Long): Long? {
        val elapsedMs = nowMs - lastSampleAtMs
        // Rejected samples leave the baseline untouched, so the next accepted one measures the
        // whole interval since the last accepted sample.
        if (elapsedMs < sampleIntervalMs) return null
        val deltaBytes = totalBytes - lastSampleBytes
        // A negative delta (bytes going backwards) counts as zero, e.g. 500000 bytes over 1000 ms
        // gives 500000 B/s.
        val rawSpeed = (deltaBytes.coerceAtLeast(0L) * 1_000L) / elapsedMs
        // Exponential smoothing: 70% previous value, 30% new sample
        smoothedBytesPerSec = if (smoothedBytesPerSec <= 0L) {
            rawSpeed
        } else {
            (smoothedBytesPerSec * 7L + rawSpeed * 3L) / 10L
        }
        lastSampleBytes = totalBytes
        lastSampleAtMs = nowMs
        return smoothedBytesPerSec
    }
}
