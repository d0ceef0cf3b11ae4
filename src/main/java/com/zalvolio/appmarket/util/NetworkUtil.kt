/*
 * Answers connectivity questions through ConnectivityManager's NetworkInfo API, returning false
 * whenever the service or the needed network info is missing.
 */
package com.zalvolio.appmarket.util

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtil {

    fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        val netInfo = cm.activeNetworkInfo ?: return false
        // A network that is still connecting already counts as available.
        return netInfo.isConnectedOrConnecting
    }

    fun isWifiConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        @Suppress("DEPRECATION")
        val netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) ?: return false
        // Wi-Fi must be fully connected; connecting is not enough.
        return netInfo.isConnected
    }
}
