/*
 * Click listener whose type picks the action, with id and payload cast to what that branch needs.
 * Type 0 logs the job-list blocker event and dismisses the dialog; any other type opens a date
 * picker for adding experience.
 */
package unnamed

import java.util.Calendar
import android.app.DatePickerDialog
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.miderex.hire.dashboard.ViewAllJobsActivity
import com.miderex.hire.profile.wizard.WizardAddExperienceFragment
import com.miderex.hire.utility.CommonActivity

class ViewClickDispatcher2(
  val type: Int,
  val id: Any,
  val payload: Any
) : View.OnClickListener {

  override fun onClick(view: View) {
    when (type) {
      0 -> {
        val activity = id as ViewAllJobsActivity
        val dialog = payload as AlertDialog
        CommonActivity.logAnalyticsEvent(
          "JobList_Blocker_FindMore", "button", "clicks",
          activity
        )
        dialog.dismiss()
      }
      else -> {
        val fragment = id as WizardAddExperienceFragment
        // The listener receives the picked date; Calendar.MONTH is zero-based, which is what
        // DatePickerDialog expects.
        val listener = payload as DatePickerDialog.OnDateSetListener
        // The picker opens on fromCalendar and allows no future date.
        val dp = DatePickerDialog(
          fragment.getWizardActivity(), listener,
          fragment.fromCalendar.get(Calendar.YEAR), fragment.fromCalendar.get(Calendar.MONTH),
          fragment.fromCalendar.get(Calendar.DAY_OF_MONTH)
        )
        dp.getDatePicker().setMaxDate(System.currentTimeMillis())
        dp.show()
      }
    }
  }
}
