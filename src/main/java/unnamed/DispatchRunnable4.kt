/*
 * Runnable that acts for one of two owners, picked by kind. Kind 0 calls a() on the owner's
 * enclosing instance only while g is non-null. Any other kind tells every NetworkObserver listener
 * that the network is unavailable.
 */
package unnamed

import com.google.android.exoplayer2.scheduler.RequirementsWatcher
import com.miderex.hire.utility.player.utils.NetworkObserver

class DispatchRunnable4(
        private val kind:Int,
        private val owner:Any
) : Runnable {
    override fun run() {
        when ( kind ) {
            0 -> {
                (owner as RequirementsWatcher.b).apply {
                    if (`this$0`.g != null) {
                        `this$0`.a()
                    }
                }
               }
            else -> {
                (owner as NetworkObserver).apply {
                    for (callback in listeners) callback.onNetworkUnavailable()
                }
            }
        }
    }
}
