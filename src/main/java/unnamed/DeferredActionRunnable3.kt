/*
 * Runs one of six actions, chosen by type, against target, casting target to the type that branch
 * expects, so a mismatched type and target pairing throws ClassCastException.
 */
package unnamed

import android.widget.TextView
import com.facebook.internal.FetchedAppGateKeepersManager
import com.google.android.exoplayer2.util.Assertions
import com.google.android.material.sidesheet.SideSheetBehavior
import com.miderex.hire.jobs.JobConfirmationActivity

class DeferredActionRunnable3(val type: Int, val target: Any) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                (target as FetchedAppGateKeepersManager.Callback).onCompleted()
            }
            1 -> {
                // Runs only while L is false; checkNotNull throws if q is null, and target itself
                // is passed to q.
                if (!(target as com.google.android.exoplayer2.source.b).L) {
                    Assertions.checkNotNull(target.q).onContinueLoadingRequested(target)
                }
            }
            2 -> {
                (target as SideSheetBehavior.b).apply {
                    b = false
                    // When j exists and continueSettling(true) returns true, a(a) runs; otherwise
                    // this$0.b(a) runs only if this$0.h equals 2.
                    val viewDragger = `this$0`.j
                    if (viewDragger!= null && viewDragger.continueSettling(true)) {
                        a(a)
                    } else if (`this$0`.h == 2) {
                        `this$0`.b(a)
                    }
                }
            }
            3 -> {
                (target as com.google.firebase.messaging.e.a).apply {
                    a.action
                    b.trySetResult(null)
                }
            }
            4->{
                (target as JobConfirmationActivity).submitConfirmation()
            }
            else -> {
                (target as TextView).performClick()
            }
        }
    }
}
