package unnamed

import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.miderex.hire.dashboard.HomeFragment
import com.miderex.hire.utility.player.YouTubePlayerBridge

class TaskRunnable6(val index: Int, val target: Any) : Runnable {
    override fun run() {
        when (index) {
            0 -> {
                val reference = target as DefaultDrmSessionManager.c
                // Flag c makes this run once. Later runs do nothing.
                if (!reference.c) {
                    val session = reference.b
                    // With no session there is nothing to release, but the reference is still
                    // removed.
                    if (session != null) {
                        session.release(reference.a)
                    }
                    reference.`this$0`.m.remove(reference)
                    reference.c = true
                }
            }
            1 -> {
                val homeFragment = target as HomeFragment
                homeFragment.loadDashboardInfo()
            }
            else -> {
                val youTubePlayerBridge = target as YouTubePlayerBridge
                // Every registered listener gets onReady with the same player instance.
                for (youTubePlayerListener in youTubePlayerBridge.youtubePlayer.listeners) {
                    youTubePlayerListener.onReady(youTubePlayerBridge.youtubePlayer.instance)
                }
            }
        }
    }
}
