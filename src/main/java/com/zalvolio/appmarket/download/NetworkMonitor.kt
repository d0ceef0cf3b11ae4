/*
 * Process-wide singleton that reports connectivity and forwards changes to a single listener. init
 * must run first, because without a ConnectivityManager isNetworkAvailable reports true. On API 24
 * and up, register uses a default-network callback. Older versions use a CONNECTIVITY_ACTION
 * receiver on the application context. unregister tears down whichever mechanism was used and
 * clears the listener, so register can be called again.
 */
package com.zalvolio.appmarket.download

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build

object NetworkMonitor {
    private var connectivityManager: ConnectivityManager? = null
    private var listener: ((Boolean) -> Unit)? = null
    private var isRegistered = false
    /**
     * Stored as Any and cast back to NetworkCallback in unregister.
     */
    private var networkCallback: Any? = null
    private var receiver: NetworkChangeReceiver? = null

    fun init(context: Context) {
        connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    }

    fun isNetworkAvailable(): Boolean {
        // Null when init has not run or the service was unavailable, and that case counts as
        // connected.
        val cm = connectivityManager ?: return true
        // API 23 and up checks for an active network. Older versions use the deprecated
        // NetworkInfo connected-or-connecting state.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            cm.activeNetwork != null
        } else {
            @Suppress("DEPRECATION")
            cm.activeNetworkInfo?.isConnectedOrConnecting == true
        }
    }

    fun register(context: Context, onNetworkChanged: (Boolean) -> Unit) {
        // A second register while registered is ignored and keeps the first listener. Replacing it
        // requires unregister first.
        if (isRegistered) return
        listener = onNetworkChanged
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val cm = connectivityManager ?: return
            val callback = object : ConnectivityManager.NetworkCallback() {
                // Both callbacks follow the system default network, reporting true when one
                // becomes available and false when it is lost.
                override fun onAvailable(network: Network) {
                    listener?.invoke(true)
                }

                override fun onLost(network: Network) {
                    listener?.invoke(false)
                }
            }
            networkCallback = callback
            cm.registerDefaultNetworkCallback(callback)
        } else {
            receiver = NetworkChangeReceiver()
            val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            try {
                // Registering on the application context keeps the receiver independent of the
                // caller's lifetime. Failures are swallowed and the monitor is still marked
                // registered.
                context.applicationContext.registerReceiver(receiver, filter)
            } catch (_: Exception) {
            }
        }
        isRegistered = true
    }

    /**
     * No-op unless registered. The context is only used to remove the pre-N receiver.
     */
    fun unregister(context: Context) {
        if (!isRegistered) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val cm = connectivityManager
            val callback = networkCallback as? ConnectivityManager.NetworkCallback
            if (cm != null && callback != null) {
                try {
                    cm.unregisterNetworkCallback(callback)
                } catch (_: Exception) {
                }
            }
            // Cleared even if unregistering threw, so a later register starts fresh.
            networkCallback = null
        } else {
            if (receiver != null) {
                try {
                    context.applicationContext.unregisterReceiver(receiver)
                } catch (_: Exception) {
                }
                receiver = null
            }
        }
        // Because callbacks use listener?.invoke, any event arriving after this reaches nobody.
        listener = null
        isRegistered = false
    }

    class NetworkChangeReceiver : BroadcastReceiver() {
        /**
         * Reads the current state from the delivered context and passes connected-or-connecting to
         * the monitor's listener.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == ConnectivityManager.CONNECTIVITY_ACTION) {
                val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                @Suppress("DEPRECATION")
                val activeNetwork = cm?.activeNetworkInfo
                val isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting
                listener?.invoke(isConnected)
            }
        }
    }
}
