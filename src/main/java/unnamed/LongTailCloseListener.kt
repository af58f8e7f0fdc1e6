/*
 * Handles the close button of the long-tail dialog. It logs a LongTail_Close click event,
 * dismisses the dialog and then calls onFailure on the LongTailMethods object.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.miderex.hire.LongTail.LongTailMethods
import com.miderex.hire.utility.CommonActivity

/** Closes the long-tail dialog and reports failure. */
class LongTailCloseListener(
    val context: Context,
    val alertDialog: AlertDialog,
    val longTailMethods: LongTailMethods
) : View.OnClickListener {
    override fun onClick(view: View) {
        CommonActivity.logAnalyticsEvent("LongTail_Close", "button", "Clicks", context)
        alertDialog.dismiss()
        longTailMethods.onFailure()
    }
}
