package com.miderex.hire.utility.player.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.core.content.ContextCompat

/** True when the device has a connected network. */
@Suppress("DEPRECATION")
fun isConnectedToInternet(context: Context): Boolean {
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return manager.activeNetworkInfo?.isConnected == true
}

/**
 * Tells its listeners when the network comes and goes (part of the app's YouTube player
 * stand-in: the player view waits for a network before it reports ready).
 */
class NetworkObserver(private val context: Context) {

    interface Listener {
        fun onNetworkAvailable()
        fun onNetworkUnavailable()
    }

    val listeners = mutableListOf<Listener>()
    private var receiver: BroadcastReceiver? = null

    @Suppress("DEPRECATION")
    fun observeNetwork() {
        if (receiver != null) return
        val r = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val connected = isConnectedToInternet(context)
                listeners.toList().forEach { if (connected) it.onNetworkAvailable() else it.onNetworkUnavailable() }
            }
        }
        receiver = r
        ContextCompat.registerReceiver(context, r, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    fun destroy() {
        receiver?.let { runCatching { context.unregisterReceiver(it) } }
        receiver = null
        listeners.clear()
    }
}
