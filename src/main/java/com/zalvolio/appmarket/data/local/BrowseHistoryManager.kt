/*
 * Keeps a newest-first list of viewed apps in memory and mirrors it in AppDatabase, capped at 300
 * entries. Every public method except clearHistory first calls ensureLoaded, which fills the list
 * from the database once, using double-checked locking on the instance and the volatile flag.
 * Changes to the list happen under historyList's monitor, and the matching database write follows.
 * Readers get a copy rather than the live list.
 */
package com.zalvolio.appmarket.data.local

import android.content.Context

/**
 * 浏览历史管理器
 * 记录用户浏览过的应用详情，最多保存 300 条
 * 数据持久化到数据库，内存中的列表访问是线程安全的
 */
class BrowseHistoryManager(context: Context) {

    private val database: AppDatabase = AppDatabase(context.applicationContext)
    /**
     * Index 0 is the most recent view; every access locks this list's own monitor.
     */
    private val historyList = mutableListOf<BrowseHistoryItem>()
    
    @Volatile
    private var isLoaded = false

    companion object {
        private const val MAX_HISTORY_COUNT = 300
    }

    /**
     * 确保数据已加载到内存（懒加载 + 线程安全）
     */
    private fun ensureLoaded() {
        if (isLoaded) return
        synchronized(this) {
            if (!isLoaded) {
                val loadedHistory = database.getAllBrowseHistory(MAX_HISTORY_COUNT)
                synchronized(historyList) {
                    historyList.clear()
                    historyList.addAll(loadedHistory)
                }
                // Set only after the list is filled, so a thread passing the unlocked check sees
                // complete data.
                isLoaded = true
            }
        }
    }

    /**
     * 添加浏览记录
     * 内存列表的修改在同步块中进行，随后写入数据库
     */
    fun addHistory(
        appId: Int,
        appName: String,
        iconUrl: String,
        version: String,
        size: String
    ) {
        ensureLoaded()

        val newItem = BrowseHistoryItem(
            appId = appId,
            appName = appName,
            iconUrl = iconUrl,
            version = version,
            size = size
        )

        // 内存操作需要同步
        synchronized(historyList) {
            // 移除相同应用的旧记录
            val iterator = historyList.iterator()
            // Removes every entry with this appId, so duplicates loaded from the database collapse
            // as well.
            while (iterator.hasNext()) {
                if (iterator.next().appId == appId) {
                    iterator.remove()
                }
            }

            // 添加到列表头部
            historyList.add(0, newItem)

            // 超过最大数量时，移除最旧的
            while (historyList.size > MAX_HISTORY_COUNT) {
                // With 300 entries, adding a new app makes 301, so the last is dropped and its row
                // deleted; re-adding an app already listed goes 300, 299, 300, with no trim.
                val removed = historyList.removeAt(historyList.size - 1)
                database.deleteBrowseHistory(removed.appId)
            }
        }

        // 持久化到数据库
        database.addBrowseHistory(newItem)
    }

    /**
     * 获取浏览历史列表（按时间倒序）
     */
    fun getHistory(): List<BrowseHistoryItem> {
        ensureLoaded()
        synchronized(historyList) {
            return ArrayList(historyList)
        }
    }

    /**
     * 获取浏览历史数量
     */
    fun getCount(): Int {
        ensureLoaded()
        synchronized(historyList) {
            return historyList.size
        }
    }

    /**
     * 清空浏览历史
     */
    fun clearHistory() {
        synchronized(historyList) {
            historyList.clear()
        }
        // Marking loaded makes later calls use this empty list instead of reading the database.
        isLoaded = true
        database.clearAllBrowseHistory()
    }

    /**
     * 删除指定应用的浏览记录
     */
    fun removeHistory(appId: Int) {
        ensureLoaded()
        synchronized(historyList) {
            val iterator = historyList.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().appId == appId) {
                    iterator.remove()
                }
            }
        }
        // Runs even when no matching entry was in memory.
        database.deleteBrowseHistory(appId)
    }
}
