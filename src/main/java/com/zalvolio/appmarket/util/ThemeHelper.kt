/*
 * Sets AppCompat's default night mode from the stored device type: MODE_NIGHT_NO (1) on EINK
 * devices and MODE_NIGHT_YES (2) otherwise.
 */
package com.zalvolio.appmarket.util

import androidx.appcompat.app.AppCompatDelegate
import com.zalvolio.appmarket.App

object ThemeHelper {

    private const val DEVICE_EINK = "EINK"

    fun applyCurrentTheme() {
        val themeId = if (isEinkMode()) {
            1
        } else {
            2
        }
        // The mode is set only when it differs, because changing it can recreate running
        // activities.
        if (AppCompatDelegate.getDefaultNightMode() != themeId) {
            AppCompatDelegate.setDefaultNightMode(themeId)
        }
    }

    fun isEinkMode(): Boolean {
        return App.instance.preferenceManager.deviceType == DEVICE_EINK
    }
}
