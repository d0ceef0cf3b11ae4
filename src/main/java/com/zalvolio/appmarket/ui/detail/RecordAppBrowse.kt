package com.zalvolio.appmarket.ui.detail

import com.zalvolio.appmarket.data.model.AppInfo

/**
 * Thin wrapper that keeps browse recording behind one entry point.
 */
internal fun AppDetailActivity.recordAppBrowse(info: AppInfo) {
    recordBrowseHistory(info)
}
