/*
 * Keeps a per-account ledger of traffic balance changes in SharedPreferences, as a Gson JSON list
 * stored beside the last balance seen for that account. recordAd and recordBalanceChangeIfAny both
 * go through record, which prepends an entry, keeps the newest 100 and saves afterMb as the new
 * baseline. Because an ad entry moves that baseline, a later server balance that already contains
 * the same gain is not counted again. load returns an empty list when nothing is stored or the
 * JSON cannot be parsed.
 */
package com.zalvolio.appmarket.data.local

import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

/**
 * 流量奖励流水（每账号独立 SharedPreferences key）
 *
 * 来源：
 *  - 广告奖励瞬间加上去的数值（客户端知道确切金额）
 *  - 跟服务器对账：recordBalanceChangeIfAny() 传入最新余额后，若比上次记录多出来的就当成服务器补发
 *  - 下载扣除：服务器余额减少时记录为 download（负值）
 *
 * 单账号保留最近 100 条（最旧丢弃）。
 */
object TrafficRewardHistory {

    data class Entry(
        val timestamp: Long,
        val gainedMb: Long,
        val beforeMb: Long,
        val afterMb: Long,
        /** "ad" = 客户端广告奖励（gainedMb > 0）；"server" = 服务器侧自动增加（gainedMb > 0）；"download" = 下载消耗（gainedMb < 0） */
        val source: String = SOURCE_AD
    )

    // Gson 反序列化流水列表所用的类型
    private val entryListType: Type = object : TypeToken<List<Entry>>() {}.type

    const val SOURCE_AD = "ad"
    const val SOURCE_SERVER = "server"
    /** 下载扣除来源：服务器余额随下载减少时记录（金额为负值） */
    const val SOURCE_DOWNLOAD = "download"

    private const val PREFS_NAME = "wys_traffic_reward"
    private fun historyKey(accountId: Int) = "reward_history_$accountId"
    private fun balanceKey(accountId: Int) = "last_known_balance_$accountId"
    private const val MAX_ENTRIES = 100

    fun load(context: Context, accountId: Int): List<Entry> {
        val json = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString(historyKey(accountId), null) ?: return emptyList()
        return try {
            // Gson returns null for a stored "null" value; that and any parse failure both give an
            // empty list.
            Gson().fromJson<List<Entry>>(json, entryListType) ?: emptyList()
        } catch (_: Throwable) { emptyList() }
    }

    /**
     * 记录一次广告奖励（客户端瞬间加上的金额）
     */
    fun recordAd(context: Context, accountId: Int, gainedMb: Long, beforeMb: Long, afterMb: Long) {
        record(context, accountId, gainedMb, beforeMb, afterMb, SOURCE_AD)
    }

    private fun record(
        context: Context,
        accountId: Int,
        gainedMb: Long,
        beforeMb: Long,
        afterMb: Long,
        source: String
    ) {
        // A zero amount writes nothing, so the stored baseline is left unchanged too.
        if (gainedMb == 0L) return
        val list = load(context, accountId).toMutableList()
        list.add(0, Entry(System.currentTimeMillis(), gainedMb, beforeMb, afterMb, source))
        // With 100 stored entries, the new one makes 101; subList(100, 101) is cleared, dropping
        // the oldest.
        if (list.size > MAX_ENTRIES) list.subList(MAX_ENTRIES, list.size).clear()
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(historyKey(accountId), Gson().toJson(list))
            .putLong(balanceKey(accountId), afterMb)
            .apply()
    }

    /**
     * 与服务器余额对账
     *
     * 策略：
     *  1) 若本地无"上次记录的余额"（新装 / 第一次运行）：只初始化基线，不补流水
     *  2) 之后：若最新余额比上次记录多 → 记一条 server 流水并返回增加量；若减少 → 记一条 download 流水
     */
    fun recordBalanceChangeIfAny(context: Context, accountId: Int, currentMb: Long): Long? {
        val sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val key = balanceKey(accountId)
        // No baseline yet: store the current balance only, so the first reading never becomes an
        // entry.
        if (!sp.contains(key)) {
            sp.edit().putLong(key, currentMb).apply()
            return null
        }
        val lastKnown = sp.getLong(key, currentMb)
        // The baseline moves before record runs; record then writes the same value again.
        sp.edit().putLong(key, currentMb).apply()
        // Last 500 and current 650 gives 150, a server entry from 500 to 650, and 150 is returned;
        // current 420 gives -80, a download entry.
        val diff = currentMb - lastKnown
        return when {
            diff > 0 -> {
                record(context, accountId, diff, lastKnown, currentMb, SOURCE_SERVER)
                diff
            }
            diff < 0 -> {
                // 服务器余额减少：下载扣除，负值金额标记为 download
                record(context, accountId, diff, lastKnown, currentMb, SOURCE_DOWNLOAD)
                // Only increases are returned to the caller; decreases are recorded but give null.
                null
            }
            else -> null
        }
    }
}
