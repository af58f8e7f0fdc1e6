/*
 * Calling it tells every listener on the observer that the network is available.
 */
package unnamed

import com.miderex.hire.utility.player.utils.NetworkObserver

class NetworkAvailableNotifier(val networkObserver: NetworkObserver) : () -> Unit {
    override fun invoke() = networkObserver.listeners.forEach { it.onNetworkAvailable() }

}
