/*
 * Handles the Yes button of the long-tail dialog. It logs the LongTail_Yes click, dismisses
 * alertDialog and then calls longTailMethods.onSuccess(), so the dialog is gone before the success
 * handler runs.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.miderex.hire.LongTail.LongTailMethods
import com.miderex.hire.utility.CommonActivity

class LongTailYesClickListener(val context: Context, val alertDialog: AlertDialog, val longTailMethods: LongTailMethods) :View.OnClickListener {
    override fun onClick(view: View?) {
        CommonActivity.logAnalyticsEvent("LongTail_Yes","button","Clicks", context)
        alertDialog.dismiss()
        longTailMethods.onSuccess()
    }
}
