/*
 * Runnable counterpart to click routing: caseIndex picks a branch and receiver is cast to the type
 * that branch needs. Index 0 skips a widget, index 1 removes the profile wizard view, and any
 * other index resets a scratch card.
 */
package unnamed

import android.view.KeyEvent
import android.widget.LinearLayout
import com.miderex.hire.CallApplyFlow.CallHrPreScreenResultActivity
import com.miderex.hire.R
import com.miderex.hire.jobs.JobConfirmationActivity
import com.miderex.hire.libraries.scratchcardlayout.ui.ScratchCardLayout

class RunnableRouter(
    val receiver: KeyEvent.Callback,
    val caseIndex: Int,
) : Runnable {

    override fun run() {
        when (caseIndex) {
            0 -> {
                val act = receiver as CallHrPreScreenResultActivity
                act.skipWidget()
                return
            }
            1 -> {
                val act = receiver as JobConfirmationActivity
                val dynamicLayout = act.findViewById<LinearLayout>(R.id.ll_dynamic_content)
                // The wizard view is removed from the dynamic content container, and the container
                // is then invalidated so it redraws without that view.
                dynamicLayout.removeView(act.profileWizardView)
                act.findViewById<LinearLayout>(R.id.ll_dynamic_content).invalidate()
                return
            }
            else -> {
                val scratchCardLayout = receiver as ScratchCardLayout
                // reset is called statically with the layout passed in, rather than on the
                // instance.
                ScratchCardLayout.reset(scratchCardLayout)
                return
            }
        }
    }
}
