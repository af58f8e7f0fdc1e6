/*
 * Runs one of several deferred UI actions, chosen by type, on a target cast to match. Type 0 hides
 * a loading bar. Type 1 runs a crash-shielded codeless step. Type 2 removes a profile view from a
 * layout. Type 3 clicks a text view. Any other type calls a method on the target.
 */
package unnamed

import android.view.View
import android.widget.TextView

import androidx.core.widget.ContentLoadingProgressBar

import com.facebook.appevents.codeless.CodelessMatcher
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.miderex.hire.CallApplyFlow.CallHrPreScreenResultActivity

import io.grpc.okhttp.h

class DeferredActionRunnable2(val type: Int, val target: Any) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val progressBar = target as ContentLoadingProgressBar
                // Clearing the posted-hide flag and resetting the start time to -1 returns the bar
                // to its not-shown state before it is hidden.
                progressBar.mPostedHide = false
                progressBar.mStartTime = -1L
                progressBar.visibility = View.GONE
            }
            1 -> {
                // The step is skipped when the class is already marked as crashing. Any throwable
                // goes to the handler instead of propagating.
                if (!CrashShieldHandler.isObjectCrashing(CodelessMatcher::class.java)) {
                    try {
                        (target as CodelessMatcher).a()
                    } catch (th: Throwable) {
                        CrashShieldHandler.handleThrowable(th, CodelessMatcher::class.java)
                    }
                }
            }
            2 -> {
                val activity = target as CallHrPreScreenResultActivity
                activity.ll_dynamic_content.removeView(activity.profileView)
                // The layout is redrawn after the view is removed.
                activity.ll_dynamic_content.invalidate()
            }
            3 -> {
                (target as TextView).performClick()
            }
            else -> {
                (target as h).h()
            }
        }
    }
}
