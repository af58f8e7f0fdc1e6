/*
 * Click handler for an error dialog's button. It logs one of two failure analytics events, chosen
 * by whether the title mentions PAN, then dismisses the AlertDialog held in errorDialog.
 */
package unnamed

import android.app.AlertDialog
import android.content.Context
import android.view.View
import com.miderex.hire.utility.CommonActivity
import kotlin.jvm.internal.Ref

class AnalyticsErrorClickListener(
    private val title: String,
    private val context: Context,
    private val errorDialog: Ref.ObjectRef<*>
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Both checks are case-sensitive, so only "PAN" or "pan" match; a title containing just
        // "Pan" logs the Aadhaar event.
        if (title.contains("PAN", false) || title.contains("pan", false)) {
            CommonActivity.logAnalyticsEvent(
                "Fastrack_Pan_Fail",
                "button",
                "Clicks",
                context
            )
        } else {
            CommonActivity.logAnalyticsEvent(
                "Fastrack_Aadhaar_Fail",
                "button",
                "Clicks",
                context
            )
        }
        (errorDialog.element as AlertDialog).dismiss()
    }
}
