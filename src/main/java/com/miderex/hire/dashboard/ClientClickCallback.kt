/*
 * Defers a client card tap by 300 ms by posting a ClientCardRunnable with the client's type, id,
 * name and position.
 */
package com.miderex.hire.dashboard

import android.os.Handler
import android.os.Looper
import com.miderex.hire.adapters.ClientJobAdapter
import unnamed.ClientCardRunnable

class ClientClickCallback(private val homeFragment: HomeFragment) : ClientJobAdapter.onItemSelectedCallBack {
    override fun onClientClick(clientId: String, clientName: String, clientType: String, position: Int) {
        // myLooper() is null on a thread without a looper, and the !! then throws.
        Handler(Looper.myLooper()!!).postDelayed(
            ClientCardRunnable(
                clientType,
                homeFragment,
                position,
                clientName,
                clientId
            ), 300
        )
    }
}
