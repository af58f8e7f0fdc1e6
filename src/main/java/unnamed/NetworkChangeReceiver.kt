/*
 * Broadcast receiver that checks internet connectivity on every broadcast it receives and calls
 * exactly one of its two notifiers depending on the result.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.miderex.hire.utility.player.utils.isConnectedToInternet

internal class NetworkChangeReceiver(
    val onNetworkAvailable: NetworkAvailableNotifier,
    val onNetworkUnavailable: NetworkUnavailableNotifier
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // The intent is never inspected, so any broadcast this receiver is registered for triggers
        // the check.
        if (isConnectedToInternet(context)) {
            onNetworkAvailable.invoke()
        } else {
            onNetworkUnavailable.invoke()
        }
    }
}
