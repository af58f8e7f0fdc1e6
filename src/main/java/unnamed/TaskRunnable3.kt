/*
 * Runs one of four deferred actions chosen by kind, casting target to the type that kind expects.
 * Kind 0 passes v to i's setTransitionDuration and transitionToState, and picks state n when u is
 * below h, otherwise o. Kind 2 removes ratingView from ll_dynamic_content and invalidates that
 * layout. Kind 1 calls d(false), and any other kind calls d(true).
 */
package unnamed

import androidx.constraintlayout.helper.widget.Carousel
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.miderex.hire.CallApplyFlow.CallHrPreScreenResultActivity
import com.truecaller.android.sdk.clients.callbacks.MissedCallInstallationCallback

class TaskRunnable3(val kind: Int, val target: Any) : java.lang.Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val b = target as Carousel
                b.i.setTransitionDuration(b.v)
                if (b.u < b.h) {
                    b.i.transitionToState(b.n, b.v)
                } else {
                    b.i.transitionToState(b.o, b.v)
                }
            }

            1 -> {
                val b = target as DefaultTimeBar
                b.d(false)
            }

            2 -> {
                val b = target as CallHrPreScreenResultActivity
                b.ll_dynamic_content.removeView(b.ratingView)
                b.ll_dynamic_content.invalidate()
            }

            else -> {
                val b = target as MissedCallInstallationCallback
                b.d(true)
            }
        }
    }
}
