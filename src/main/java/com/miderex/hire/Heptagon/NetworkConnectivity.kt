package com.miderex.hire.Heptagon

import android.content.Context
import android.net.ConnectivityManager

/**
 * Asked before every request: true when the device has a connected network right now.
 */
object NetworkConnectivity {

    @JvmStatic
    fun checkNow(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected == true
    }
}
