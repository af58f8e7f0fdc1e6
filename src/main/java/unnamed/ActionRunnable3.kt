/*
 * Runs one of four actions on an untyped source, picked by an integer type: resetting a
 * ContentLoadingProgressBar's fields and posting f, closing an okio Source quietly, switching a
 * TransportManager's two rate limiters to foreground or background values, or calling
 * setSkillFinished on a CallHrPreScreenResultActivity. Each branch casts the source to the class
 * it needs, so a type paired with the wrong source throws ClassCastException when run. Any type
 * other than 0, 1 or 2 takes the last branch.
 */
package unnamed

import androidx.core.widget.ContentLoadingProgressBar

import com.airbnb.lottie.utils.Utils
import com.google.firebase.perf.transport.TransportManager
import com.miderex.hire.CallApplyFlow.CallHrPreScreenResultActivity

import okio.Source

class ActionRunnable3(
    private val type: Int,
    private val source: Any
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val progressBar = source as ContentLoadingProgressBar
                progressBar.a = -1L
                progressBar.d = false
                progressBar.removeCallbacks(progressBar.e)
                progressBar.b = false
                // While c is true, f is not posted again, so repeated runs queue at most one
                // delayed post of f, 500 ms out.
                if (!progressBar.c) {
                    progressBar.postDelayed(progressBar.f, 500L)
                    progressBar.c = true
                }
                return
            }
            1 -> {
                // The okio source is closed through the Lottie utility.
                Utils.closeQuietly(source as Source)
                return
            }
            2 -> {
                // Switches both limiters to their foreground or background values
                val manager = source as TransportManager
                val rateLimiter = manager.l
                val currentlyForeground = manager.q
                val traceLimiter = rateLimiter.traceLimiter
                // Each limiter is locked on itself while both rate and capacity are set, so code
                // locking the same object never sees one value switched without the other; q true
                // selects the foreground pair.
                synchronized(traceLimiter) {
                    traceLimiter.rate = if (currentlyForeground) traceLimiter.foregroundRate else traceLimiter.backgroundRate
                    traceLimiter.capacity = if (currentlyForeground) traceLimiter.foregroundCapacity else traceLimiter.backgroundCapacity
                }
                val networkLimiter = rateLimiter.networkLimiter
                synchronized(networkLimiter) {
                    networkLimiter.rate = if (currentlyForeground) networkLimiter.foregroundRate else networkLimiter.backgroundRate
                    networkLimiter.capacity = if (currentlyForeground) networkLimiter.foregroundCapacity else networkLimiter.backgroundCapacity
                }
                return
            }
            else -> {
                (source as CallHrPreScreenResultActivity).setSkillFinished()
                return
            }
        }
    }
}
