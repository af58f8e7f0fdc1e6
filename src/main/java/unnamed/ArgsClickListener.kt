/*
 * Handles a click in one of two ways picked by kind, casting the three untyped constructor
 * arguments to the types that branch needs. Kind 0 reads them as a context, a dialog and a
 * callback; any other kind reads them as a fragment and two resume path strings. Arguments of the
 * wrong type throw ClassCastException only when the view is clicked.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.miderex.hire.LongTail.LongTailMethods
import com.miderex.hire.dashboard.ProfileFragment
import com.miderex.hire.profile.UploadResumeActivity
import com.miderex.hire.utility.CommonActivity

class ArgsClickListener(val owner: Any, val secondArg: Any, val kind: Int, val thirdArg: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val context = owner as Context
                val dialog = secondArg as AlertDialog
                val listener = thirdArg as LongTailMethods
                // The event is logged before the dialog closes and before onFailure runs, so it is
                // recorded even if the callback throws.
                CommonActivity.logAnalyticsEvent("LongTail_No", "button", "Clicks", context)
                dialog.dismiss()
                listener.onFailure()
            }
            else -> {
                val fragment = owner as ProfileFragment
                val strResumePath = secondArg as String
                val strResumePathDisplay = thirdArg as String
                // Both paths travel as extras under fixed keys, which the upload screen must read
                // under the same names.
                val intent = Intent(fragment.dashboardActivity, UploadResumeActivity::class.java)
                intent.putExtra("RESUME_URL", strResumePath)
                intent.putExtra("RESUME_DISPLAY_URL", strResumePathDisplay)
                fragment.refreshIntent.launch(intent)
            }
        }
    }
}
