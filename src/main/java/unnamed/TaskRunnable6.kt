/*
 * Runs one of two tasks, chosen by index. Index 1 reloads the dashboard of a HomeFragment. Any
 * other index notifies the player owner's listeners that the player is ready.
 */
package unnamed

import com.miderex.hire.dashboard.HomeFragment
import com.miderex.hire.utility.player.YouTubePlayerBridge

class TaskRunnable6(val index: Int, val target: Any) : Runnable {
    override fun run() {
        when (index) {
            1 -> {
                val homeFragment = target as HomeFragment
                homeFragment.loadDashboardInfo()
            }
            else -> {
                val youTubePlayerBridge = target as YouTubePlayerBridge
                for (youTubePlayerListener in youTubePlayerBridge.youTubePlayerOwner.listeners) {
                    // Each listener gets the same owner instance.
                    youTubePlayerListener.onReady(youTubePlayerBridge.youTubePlayerOwner.instance)
                }
            }
        }
    }
}
