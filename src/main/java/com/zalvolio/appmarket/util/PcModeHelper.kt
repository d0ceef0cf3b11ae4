/*
 * Reports PC mode when the stored device type equals "PC". It needs App.instance to be set.
 */
package com.zalvolio.appmarket.util

import com.zalvolio.appmarket.App

object PcModeHelper {

    const val DEVICE_TYPE_PC = "PC"

    fun isPcMode(): Boolean {
        return App.instance.preferenceManager.deviceType == DEVICE_TYPE_PC
    }
}
