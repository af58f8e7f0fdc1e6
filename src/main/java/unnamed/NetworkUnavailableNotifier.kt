/*
 * Tells every listener registered on the observer, in list order, that the network is unavailable.
 */
package unnamed

import com.miderex.hire.utility.player.utils.NetworkObserver

internal class NetworkUnavailableNotifier(val observer: NetworkObserver) : () -> Unit {
    override fun invoke() {
        for (listener in observer.listeners) {
            listener.onNetworkUnavailable()
        }
    }
}
