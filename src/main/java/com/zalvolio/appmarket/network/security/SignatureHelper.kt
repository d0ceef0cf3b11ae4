/*
 * Builds request signatures by SHA-256 hashing strings from a native library, and checks files
 * against an expected SHA-256. The library loads once when the object initializes, and any failed
 * native call yields an empty signature instead of an exception. The nonce variant hashes the
 * native string with a random nonce appended and returns that nonce with the signature. Hex output
 * is lowercase, two characters per byte.
 */
package com.zalvolio.appmarket.network.security

import android.content.Context
import com.zalvolio.appmarket.App
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest
import java.security.SecureRandom

object SignatureHelper {

    private val secureRandom = SecureRandom()

    init {
        try {
            System.loadLibrary("wys-security")
        } catch (e: UnsatisfiedLinkError) {
            // 库不可用时，签名方法返回空结果
        }
    }

    // === Native 方法 ===
    private external fun getStartSignNative(timestamp: Long, build: Int, device: String): String
    private external fun getDownloadSignNative(timestamp: Long, token: String, appId: Int, marketKey: String): String

    fun generateStartSign(timestamp: Long, build: Int, device: String): String {
        return try { sha256(getStartSignNative(timestamp, build, device)) } catch (e: Throwable) { "" }
    }

    fun generateDownloadSign(timestamp: Long, token: String, appId: Int, marketKey: String): String {
        return try { sha256(getDownloadSignNative(timestamp, token, appId, marketKey)) } catch (e: Throwable) { "" }
    }

    // 返回 (签名, nonce)，签名基于 native 签名串拼接 nonce 后的 SHA-256
    fun generateDownloadSignWithNonce(timestamp: Long, token: String, appId: Int, marketKey: String): Pair<String, String> {
        val nonce = generateNonce()
        // The nonce is created before the try, so it is returned even when signing fails.
        return try { Pair(sha256(getDownloadSignNative(timestamp, token, appId, marketKey) + nonce), nonce) } catch (e: Throwable) { Pair("", nonce) }
    }

    /**
     * Eight random bytes give 16 hex characters; "%02x" on a Byte prints two digits even for
     * negatives, e.g. -1 gives ff.
     */
    fun generateNonce() = ByteArray(8).apply { secureRandom.nextBytes(this) }.joinToString("") { "%02x".format(it) }
    
    fun sha256(input: String) = MessageDigest.getInstance("SHA-256").digest(input.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }

    fun getContext(): Context = App.instance.applicationContext

    fun verifySha256(filePath: String, expectedHash: String): Boolean {
        // A blank expected hash counts as a match without opening the file.
        if (expectedHash.isBlank()) return true
        return try {
            val digest = MessageDigest.getInstance("SHA-256")
            FileInputStream(File(filePath)).use { fis ->
                var count: Int
                val buffer = ByteArray(8192)
                while (fis.read(buffer).also { count = it } != -1) digest.update(buffer, 0, count)
            }
            val actualHash = digest.digest().joinToString("") { "%02x".format(it) }
            // The comparison ignores case, so an uppercase expected hash also matches.
            actualHash.equals(expectedHash, true)
        } catch (e: Exception) {
            false
        }
    }
}
