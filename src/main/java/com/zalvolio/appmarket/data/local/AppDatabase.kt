/*
 * Keeps download tasks and browse history in a local SQLite database through SQLiteOpenHelper.
 * Each table has at most one row per app, because app_id is the primary key and every write
 * replaces on conflict. Saving maps a DownloadTask or BrowseHistoryItem to ContentValues. Reading
 * walks a cursor and rebuilds the objects, turning null text into empty strings, 0/1 integers into
 * booleans and the stored status ordinal back into DownloadStatus. onCreate builds the newest
 * schema for fresh installs, while onUpgrade adds later columns step by step to existing files.
 * Every CRUD method catches its own exceptions and reports failure as false or as a shorter or
 * empty list.
 */
package com.zalvolio.appmarket.data.local

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.zalvolio.appmarket.download.DownloadStatus
import com.zalvolio.appmarket.download.DownloadTask

class AppDatabase(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    companion object {
        /**
         * Raising this number makes SQLiteOpenHelper call onUpgrade on existing databases. Each
         * new column must appear both in onCreate and in a new oldVersion block in onUpgrade, or
         * fresh and upgraded installs end up with different schemas.
         */
        private const val DATABASE_VERSION = 4

        private const val DATABASE_NAME = "app_market.db"

        // 下载任务表
        private const val TABLE_DOWNLOAD_TASKS = "download_tasks"
        /**
         * Primary key, so a second save for the same app replaces the row instead of adding
         * another.
         */
        private const val COL_DT_APP_ID = "app_id"
        private const val COL_DT_NAME = "name"
        private const val COL_DT_VERSION = "version"
        private const val COL_DT_URL = "url"
        private const val COL_DT_SHA256 = "sha256"
        private const val COL_DT_FILE_NAME = "file_name"
        private const val COL_DT_LOGO = "logo"
        private const val COL_DT_TOTAL_BYTES = "total_bytes"
        private const val COL_DT_DOWNLOADED_BYTES = "downloaded_bytes"
        /**
         * Holds DownloadStatus.ordinal, so reordering or inserting enum entries changes what
         * existing rows mean.
         */
        private const val COL_DT_STATUS = "status"
        private const val COL_DT_FILE_PATH = "file_path"
        private const val COL_DT_ERROR_MSG = "error_msg"
        private const val COL_DT_RETRY_COUNT = "retry_count"
        private const val COL_DT_ROUTES_JSON = "routes_json"
        private const val COL_DT_CURRENT_ROUTE_INDEX = "current_route_index"
        private const val COL_DT_PENDING_ROUTE_INDEXES = "pending_route_indexes"
        private const val COL_DT_AUTO_SWITCH_ROUTE_RETRY = "auto_switch_route_retry"
        private const val COL_DT_ALLOW_MULTI_THREAD = "allow_multi_thread"
        private const val COL_DT_ALLOW_ROUTE_SWITCH = "allow_route_switch"
        /**
         * Set to the current time on every save and used to list tasks newest first.
         */
        private const val COL_DT_UPDATED_AT = "updated_at"

        // 浏览历史表
        private const val TABLE_BROWSE_HISTORY = "browse_history"
        private const val COL_BH_APP_ID = "app_id"
        private const val COL_BH_APP_NAME = "app_name"
        private const val COL_BH_ICON_URL = "icon_url"
        private const val COL_BH_VERSION = "version"
        private const val COL_BH_SIZE = "size"
        /**
         * Sort key for the history list, newest first.
         */
        private const val COL_BH_TIMESTAMP = "timestamp"
    }

    /**
     * Runs only when the database file does not exist yet. It creates both tables with every
     * column up to the current version, so onUpgrade's steps never run on fresh installs. The
     * column defaults here match the ones onUpgrade gives to the columns it adds.
     */
    override fun onCreate(db: SQLiteDatabase) {
        // 创建下载任务表
        db.execSQL("""
            CREATE TABLE IF NOT EXISTS $TABLE_DOWNLOAD_TASKS (
                $COL_DT_APP_ID INTEGER PRIMARY KEY,
                $COL_DT_NAME TEXT NOT NULL,
                $COL_DT_VERSION TEXT NOT NULL,
                $COL_DT_URL TEXT NOT NULL,
                $COL_DT_SHA256 TEXT,
                $COL_DT_FILE_NAME TEXT NOT NULL,
                $COL_DT_LOGO TEXT,
                $COL_DT_TOTAL_BYTES INTEGER DEFAULT 0,
                $COL_DT_DOWNLOADED_BYTES INTEGER DEFAULT 0,
                $COL_DT_STATUS INTEGER DEFAULT 0,
                $COL_DT_FILE_PATH TEXT,
                $COL_DT_ERROR_MSG TEXT,
                $COL_DT_RETRY_COUNT INTEGER DEFAULT 0,
                $COL_DT_ROUTES_JSON TEXT,
                $COL_DT_CURRENT_ROUTE_INDEX INTEGER DEFAULT 0,
                $COL_DT_PENDING_ROUTE_INDEXES TEXT,
                $COL_DT_AUTO_SWITCH_ROUTE_RETRY INTEGER DEFAULT 0,
                $COL_DT_ALLOW_MULTI_THREAD INTEGER DEFAULT 1,
                $COL_DT_ALLOW_ROUTE_SWITCH INTEGER DEFAULT 1,
                $COL_DT_UPDATED_AT INTEGER DEFAULT 0
            )
        """)

        // 创建浏览历史表
        db.execSQL("""
            CREATE TABLE IF NOT EXISTS $TABLE_BROWSE_HISTORY (
                $COL_BH_APP_ID INTEGER PRIMARY KEY,
                $COL_BH_APP_NAME TEXT NOT NULL,
                $COL_BH_ICON_URL TEXT,
                $COL_BH_VERSION TEXT,
                $COL_BH_SIZE TEXT,
                $COL_BH_TIMESTAMP INTEGER DEFAULT 0
            )
        """)
    }

    /**
     * Applies, in ascending order, each schema step the old file lacks. A version-1 database gets
     * all three blocks, while a version-3 one gets only the last. Each step only adds columns to
     * download_tasks, and existing rows take the column defaults.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        if (oldVersion < 2) {
            db.execSQL("ALTER TABLE $TABLE_DOWNLOAD_TASKS ADD COLUMN $COL_DT_ROUTES_JSON TEXT")
            db.execSQL("ALTER TABLE $TABLE_DOWNLOAD_TASKS ADD COLUMN $COL_DT_CURRENT_ROUTE_INDEX INTEGER DEFAULT 0")
            db.execSQL("ALTER TABLE $TABLE_DOWNLOAD_TASKS ADD COLUMN $COL_DT_PENDING_ROUTE_INDEXES TEXT")
            db.execSQL("ALTER TABLE $TABLE_DOWNLOAD_TASKS ADD COLUMN $COL_DT_AUTO_SWITCH_ROUTE_RETRY INTEGER DEFAULT 0")
        }
        if (oldVersion < 3) {
            db.execSQL("ALTER TABLE $TABLE_DOWNLOAD_TASKS ADD COLUMN $COL_DT_ALLOW_MULTI_THREAD INTEGER DEFAULT 1")
        }
        if (oldVersion < 4) {
            db.execSQL("ALTER TABLE $TABLE_DOWNLOAD_TASKS ADD COLUMN $COL_DT_ALLOW_ROUTE_SWITCH INTEGER DEFAULT 1")
            // Must come after the version-3 column exists because it reads allow_multi_thread.
            // Rows with multi-thread turned off also get route switching turned off, and the rest
            // keep the default 1. Example: an old row with allow_multi_thread = 0 ends up 0/0, and
            // one with 1 ends up 1/1.
            db.execSQL("UPDATE $TABLE_DOWNLOAD_TASKS SET $COL_DT_ALLOW_ROUTE_SWITCH = 0 WHERE $COL_DT_ALLOW_MULTI_THREAD = 0")
        }
    }

    // =====================================================================
    // 下载任务 CRUD
    // =====================================================================

    fun saveDownloadTask(task: DownloadTask): Boolean {
        // Writes the whole task as one row keyed by appId. With CONFLICT_REPLACE, an existing row
        // for that app is deleted and reinserted, so every field is overwritten, not only the
        // changed ones. Returns false when insertWithOnConflict reports -1 or anything throws.
        return try {
            val values = ContentValues().apply {
                put(COL_DT_APP_ID, task.appId)
                put(COL_DT_NAME, task.name)
                put(COL_DT_VERSION, task.version)
                put(COL_DT_URL, task.url)
                put(COL_DT_SHA256, task.sha256)
                put(COL_DT_FILE_NAME, task.fileName)
                put(COL_DT_LOGO, task.logo)
                put(COL_DT_TOTAL_BYTES, task.totalBytes)
                put(COL_DT_DOWNLOADED_BYTES, task.downloadedBytes)
                // Stored by position in the enum; cursorToDownloadTask maps it back by the same
                // position.
                put(COL_DT_STATUS, task.status.ordinal)
                put(COL_DT_FILE_PATH, task.filePath)
                put(COL_DT_ERROR_MSG, task.errorMsg)
                put(COL_DT_RETRY_COUNT, task.retryCount)
                put(COL_DT_ROUTES_JSON, task.routesJson)
                put(COL_DT_CURRENT_ROUTE_INDEX, task.currentRouteIndex)
                put(COL_DT_PENDING_ROUTE_INDEXES, task.pendingRouteIndexes)
                // Booleans are stored as 1/0 and read back as true only for exactly 1.
                put(COL_DT_AUTO_SWITCH_ROUTE_RETRY, if (task.autoSwitchRouteRetry) 1 else 0)
                put(COL_DT_ALLOW_MULTI_THREAD, if (task.allowMultiThread) 1 else 0)
                put(COL_DT_ALLOW_ROUTE_SWITCH, if (task.allowRouteSwitch) 1 else 0)
                // Refreshed on every save, so the most recently saved task comes first in
                // getAllDownloadTasks.
                put(COL_DT_UPDATED_AT, System.currentTimeMillis())
            }
            val result = writableDatabase.insertWithOnConflict(
                TABLE_DOWNLOAD_TASKS,
                null,
                values,
                SQLiteDatabase.CONFLICT_REPLACE
            )
            result != -1L
        } catch (e: Exception) {
            false
        }
    }

    /**
     * A null selection reads every row, newest updated_at first.
     */
    fun getAllDownloadTasks(): List<DownloadTask> = queryDownloadTasks(null)

    /**
     * Returns true only if a row with this appId existed and was removed. An unknown id and a
     * database error both give false.
     */
    fun deleteDownloadTask(appId: Int): Boolean {
        return try {
            val result = writableDatabase.delete(
                TABLE_DOWNLOAD_TASKS,
                "$COL_DT_APP_ID = ?",
                arrayOf(appId.toString())
            )
            result > 0
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Removes every task row and returns true even when the table was already empty. It returns
     * false only on an exception.
     */
    fun clearAllDownloadTasks(): Boolean {
        return try {
            writableDatabase.delete(TABLE_DOWNLOAD_TASKS, null, null)
            true
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Shared reader for download tasks. It runs the query sorted by updated_at descending and
     * converts each row, skipping rows cursorToDownloadTask cannot read. An exception during the
     * scan is printed and the tasks read so far are returned. An empty list can therefore mean
     * either no rows or a failed query.
     */
    private fun queryDownloadTasks(
        selection: String?,
        selectionArgs: Array<String>? = null
    ): List<DownloadTask> {
        val tasks = mutableListOf<DownloadTask>()
        var cursor: Cursor? = null

        try {
            cursor = readableDatabase.query(
                TABLE_DOWNLOAD_TASKS,
                null, // columns
                selection, selectionArgs,
                null, null,
                "$COL_DT_UPDATED_AT DESC"
            )

            while (cursor.moveToNext()) {
                cursorToDownloadTask(cursor)?.let { tasks.add(it) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Closed on every path, including after an exception.
            cursor?.close()
        }
        return tasks
    }

    /**
     * Builds one task from the cursor's current row, looking up columns by name. Null text becomes
     * an empty string, so callers cannot tell a stored null from an empty value. If a column is
     * not in the result, getColumnIndexOrThrow throws and the row comes back as null.
     */
    private fun cursorToDownloadTask(cursor: Cursor): DownloadTask? {
        return try {
            // Status ordinals outside the enum's range fall back to DownloadStatus.PENDING. For
            // example, a stored -1 reads as PENDING instead of failing the row.
            DownloadTask(
                appId = cursor.getInt(cursor.getColumnIndexOrThrow(COL_DT_APP_ID)),
                name = cursor.getString(cursor.getColumnIndexOrThrow(COL_DT_NAME)) ?: "",
                version = cursor.getString(cursor.getColumnIndexOrThrow(COL_DT_VERSION)) ?: "",
                url = cursor.getString(cursor.getColumnIndexOrThrow(COL_DT_URL)) ?: "",
                sha256 = cursor.getString(cursor.getColumnIndexOrThrow(COL_DT_SHA256)) ?: "",
                fileName = cursor.getString(cursor.getColumnIndexOrThrow(COL_DT_FILE_NAME)) ?: "",
                logo = cursor.getString(cursor.getColumnIndexOrThrow(COL_DT_LOGO)) ?: "",
                totalBytes = cursor.getLong(cursor.getColumnIndexOrThrow(COL_DT_TOTAL_BYTES)),
                downloadedBytes = cursor.getLong(cursor.getColumnIndexOrThrow(COL_DT_DOWNLOADED_BYTES)),
                status = DownloadStatus.entries.getOrElse(
                    cursor.getInt(cursor.getColumnIndexOrThrow(COL_DT_STATUS))
                ) { DownloadStatus.PENDING },
                filePath = cursor.getString(cursor.getColumnIndexOrThrow(COL_DT_FILE_PATH)) ?: "",
                errorMsg = cursor.getString(cursor.getColumnIndexOrThrow(COL_DT_ERROR_MSG)) ?: "",
                retryCount = cursor.getInt(cursor.getColumnIndexOrThrow(COL_DT_RETRY_COUNT)),
                routesJson = cursor.getString(cursor.getColumnIndexOrThrow(COL_DT_ROUTES_JSON)) ?: "",
                currentRouteIndex = cursor.getInt(cursor.getColumnIndexOrThrow(COL_DT_CURRENT_ROUTE_INDEX)),
                pendingRouteIndexes = cursor.getString(cursor.getColumnIndexOrThrow(COL_DT_PENDING_ROUTE_INDEXES)) ?: "",
                autoSwitchRouteRetry = cursor.getInt(cursor.getColumnIndexOrThrow(COL_DT_AUTO_SWITCH_ROUTE_RETRY)) == 1,
                allowMultiThread = cursor.getInt(cursor.getColumnIndexOrThrow(COL_DT_ALLOW_MULTI_THREAD)) == 1,
                allowRouteSwitch = cursor.getInt(cursor.getColumnIndexOrThrow(COL_DT_ALLOW_ROUTE_SWITCH)) == 1
            )
        } catch (_: Exception) {
            // A read error drops only this row; queryDownloadTasks skips the null.
            null
        }
    }

    // =====================================================================
    // 浏览历史 CRUD
    // =====================================================================

    fun addBrowseHistory(item: BrowseHistoryItem): Boolean {
        // Upserts by appId. Visiting the same app again replaces its row, including the timestamp,
        // so it moves to the top of getAllBrowseHistory instead of appearing twice.
        return try {
            val values = ContentValues().apply {
                put(COL_BH_APP_ID, item.appId)
                put(COL_BH_APP_NAME, item.appName)
                put(COL_BH_ICON_URL, item.iconUrl)
                put(COL_BH_VERSION, item.version)
                put(COL_BH_SIZE, item.size)
                put(COL_BH_TIMESTAMP, item.timestamp)
            }
            val result = writableDatabase.insertWithOnConflict(
                TABLE_BROWSE_HISTORY,
                null,
                values,
                SQLiteDatabase.CONFLICT_REPLACE
            )
            result != -1L
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Returns at most limit items, newest timestamp first. The limit is passed to SQLite as the
     * LIMIT clause, so rows beyond it stay in the table and are simply not read. Errors are
     * printed, and the items read so far are returned.
     */
    fun getAllBrowseHistory(limit: Int = 300): List<BrowseHistoryItem> {
        val items = mutableListOf<BrowseHistoryItem>()
        var cursor: Cursor? = null

        try {
            cursor = readableDatabase.query(
                TABLE_BROWSE_HISTORY,
                null, null, null,
                null, null,
                "$COL_BH_TIMESTAMP DESC",
                limit.toString()
            )
            while (cursor.moveToNext()) {
                cursorToBrowseHistoryItem(cursor)?.let { items.add(it) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        return items
    }

    /**
     * Returns true only if an entry for this appId was removed.
     */
    fun deleteBrowseHistory(appId: Int): Boolean {
        return try {
            val result = writableDatabase.delete(
                TABLE_BROWSE_HISTORY,
                "$COL_BH_APP_ID = ?",
                arrayOf(appId.toString())
            )
            result > 0
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Returns true even when nothing was stored, and false only when the delete throws.
     */
    fun clearAllBrowseHistory(): Boolean {
        return try {
            writableDatabase.delete(TABLE_BROWSE_HISTORY, null, null)
            true
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Uses the same null-to-empty mapping as cursorToDownloadTask. A row that fails to read
     * returns null and is skipped by getAllBrowseHistory.
     */
    private fun cursorToBrowseHistoryItem(cursor: Cursor): BrowseHistoryItem? {
        return try {
            BrowseHistoryItem(
                appId = cursor.getInt(cursor.getColumnIndexOrThrow(COL_BH_APP_ID)),
                appName = cursor.getString(cursor.getColumnIndexOrThrow(COL_BH_APP_NAME)) ?: "",
                iconUrl = cursor.getString(cursor.getColumnIndexOrThrow(COL_BH_ICON_URL)) ?: "",
                version = cursor.getString(cursor.getColumnIndexOrThrow(COL_BH_VERSION)) ?: "",
                size = cursor.getString(cursor.getColumnIndexOrThrow(COL_BH_SIZE)) ?: "",
                timestamp = cursor.getLong(cursor.getColumnIndexOrThrow(COL_BH_TIMESTAMP))
            )
        } catch (_: Exception) {
            null
        }
    }
}
