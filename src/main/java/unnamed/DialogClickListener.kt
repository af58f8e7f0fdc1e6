/*
 * Handles a button click on one of two dialogs, picked by kind. What target and dialog must be
 * depends on kind, and every branch casts them.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.os.CountDownTimer
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.miderex.hire.CallApplyFlow.CallHrFeedbackDialog
import com.miderex.hire.utility.CommonActivity

class DialogClickListener(val target: Any, val dialog: Dialog, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // Kind 0 stops the countdown before calling the dialog's callback. target must be a
            // CountDownTimer and dialog a CallHrFeedbackDialog.
            0 -> {
                (target as CountDownTimer).cancel()
                (dialog as CallHrFeedbackDialog).callback.cancel(dialog)
            }
            else -> {
                // Every other kind needs target to be a Context for the analytics call and dialog
                // to be an AlertDialog.
                CommonActivity.logAnalyticsEvent(
                    "SkillCoolingPeriodPopUp_TryDiffTest",
                    "button",
                    "clicks",
                    (target as Context)
                )
                (dialog as AlertDialog).dismiss()
            }
        }

    }
}
