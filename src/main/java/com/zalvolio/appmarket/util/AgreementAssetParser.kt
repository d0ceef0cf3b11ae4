/*
 * Reads one bundled text asset that holds both the user agreement and the privacy policy, strips
 * an optional version header, and splits the text at the privacy policy title. load and
 * loadPrivacyPolicy each reopen and reparse the asset, then keep only their own half of the
 * content while sharing the same version.
 */
package com.zalvolio.appmarket.util

import android.content.Context
import java.io.BufferedReader
import java.io.InputStreamReader

object AgreementAssetParser {

    /**
     * Matches a whole trimmed first line such as "version=12" or "VERSION=12,", and captures only
     * the digits.
     */
    private val versionRegex = Regex("^version=(\\d+),?$", RegexOption.IGNORE_CASE)

    /** 隐私政策标题（用于分割拼在同一文件中的用户协议与隐私政策） */
    private const val PRIVACY_POLICY_TITLE = "《微思应用商店隐私政策》"

    /**
     * 加载合并文件（agreement.txt）。
     * 文件内容：用户协议 +（后接）隐私政策标题及正文。
     */
    private fun loadCombined(context: Context): LocalAgreement {
        return try {
            context.assets.open("agreement.txt").bufferedReader(Charsets.UTF_8).use { reader ->
                parse(reader.readText())
            }
        } catch (_: Exception) {
            // Any failure to open or read gives a blank version and a fallback message. That
            // message lacks the policy title, so both extract functions return it unchanged.
            LocalAgreement(version = "", content = "无法加载用户协议内容")
        }
    }

    private fun parse(rawText: String): LocalAgreement {
        val normalized = rawText.replace("\r\n", "\n")
        val lines = normalized.split('\n')
        val firstLine = lines.firstOrNull()?.trim().orEmpty()
        val version = versionRegex.find(firstLine)?.groupValues?.getOrNull(1).orEmpty()
        // With a header, "version=3\nA\nB\n\n" gives version "3" and content "A\nB". Without one,
        // the raw text is kept whole, including any CRLF line endings.
        val content = if (version.isNotBlank()) {
            lines.drop(1).joinToString("\n").trimEnd('\n')
        } else {
            rawText
        }
        return LocalAgreement(version = version, content = content)
    }

    /** 从合并文案中截取用户协议（隐私政策标题之前的部分，去掉结尾 ---） */
    fun extractUserAgreement(content: String): String {
        val idx = content.indexOf(PRIVACY_POLICY_TITLE)
        if (idx < 0) return content
        // Trailing whitespace is removed first, then a trailing "---" separator, then whitespace
        // again.
        return content.substring(0, idx).trimEnd().removeSuffix("---").trimEnd()
    }

    /** 从合并文案中截取隐私政策（从隐私政策标题开始） */
    fun extractPrivacyPolicy(content: String): String {
        val idx = content.indexOf(PRIVACY_POLICY_TITLE)
        if (idx < 0) return content
        return content.substring(idx).trim()
    }

    /** 加载用户协议 */
    fun load(context: Context): LocalAgreement {
        val combined = loadCombined(context)
        return combined.copy(content = extractUserAgreement(combined.content))
    }

    /** 加载隐私政策 */
    fun loadPrivacyPolicy(context: Context): LocalAgreement {
        val combined = loadCombined(context)
        return combined.copy(content = extractPrivacyPolicy(combined.content))
    }
}
