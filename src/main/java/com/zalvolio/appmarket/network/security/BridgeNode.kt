package com.zalvolio.appmarket.network.security

import android.content.Context

import com.zalvolio.appmarket.App

import java.security.MessageDigest
import java.security.SecureRandom

object BridgeNode {

    private const val LOG_TAG = "Bridge"
    private const val ENTRY_A = 0x17
    private const val ENTRY_B = 0x2D

    /**
     * A load failure is swallowed. The external calls then throw, and resolve catches that and
     * falls back to spin.
     */
    init {
        try {
            System.loadLibrary("wys-security")
        } catch (e: UnsatisfiedLinkError) {
        }
    }

    fun peek(): Context = App.instance.applicationContext

    /**
     * Native token for the given request parameters; falls back to a random
     * SHA-256 digest when the native call fails or returns a blank value.
     */
    fun tokenA(timestamp: Long, build: Int, device: String): String {
        val fallbackInputs = arrayOf<Any?>(timestamp, build, device)
        return resolve(ENTRY_A, fallbackInputs) { entryA(timestamp, build, device) }
    }

    /**
     * Native token for the given request parameters; falls back to a random
     * SHA-256 digest when the native call fails or returns a blank value.
     */
    fun tokenB(timestamp: Long, token: String, appId: Int, marketKey: String): String {
        val fallbackInputs = arrayOf<Any?>(timestamp, token, appId, marketKey)
        return resolve(ENTRY_B, fallbackInputs) { entryB(timestamp, token, appId, marketKey) }
    }

    /**
     * A blank native result and any Throwable both go to spin, so callers always get a non-blank
     * value.
     */
    private inline fun resolve(marker: Int, parts: Array<Any?>, block: () -> String): String {
        return try {
            block().takeUnless { it.isBlank() } ?: spin(marker, parts)
        } catch (e: Throwable) {
            StringBuilder().append("invoke:").append(marker.toString(16))
            spin(marker, parts)
        }
    }

    /**
     * The result is never repeatable. It mixes in 16 random bytes and System.nanoTime(). Inputs
     * count only through hashCode, and null counts as 0.
     */
    private fun spin(marker: Int, parts: Array<Any?>): String {
        val nonce = ByteArray(16)
        secureRandom.nextBytes(nonce)

        // This is only a capacity hint. The builder grows past it if needed.
        val sb = StringBuilder(parts.size * 12 + 64)
        sb.append(marker.toString(16))
        for (part in parts) {
            sb.append(':')
            sb.append(part?.hashCode() ?: 0)
        }
        sb.append(':').appendHex(nonce)
        sb.append(':').append(System.nanoTime())

        return fold(sb.toString())
    }

    /** Lowercase hex of the SHA-256 digest of [input]. */
    private fun fold(input: String): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(input.toByteArray(Charsets.UTF_8))
        // A SHA-256 digest is 32 bytes, which gives 64 lowercase hex characters.
        val out = CharArray(digest.size * 2)
        var i = 0
        for (b in digest) {
            // Byte is signed, so it is masked to 0..255 first. For example, -1 becomes 255, which
            // is "ff".
            out[i] = HEX[(b.toInt() and 0xFF) ushr 4]
            out[i + 1] = HEX[b.toInt() and 0x0F]
            i += 2
        }
        return String(out)
    }

    private fun StringBuilder.appendHex(bytes: ByteArray) {
        for (b in bytes) {
            val v = (b.toInt()) and 0xFF
            append(HEX[v ushr 4])
            append(HEX[v and 0x0F])
        }
    }

    private val HEX = "0123456789abcdef".toCharArray()
    private val secureRandom = SecureRandom()

    // --- native entry points ---
    private external fun entryA(timestamp: Long, build: Int, device: String): String
    private external fun entryB(timestamp: Long, token: String, appId: Int, marketKey: String): String
}
