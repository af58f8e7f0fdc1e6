/*
 * Shows a date picker that starts on the fragment's toCalendar date and reports the choice through
 * the given listener.
 */
package unnamed

import android.app.DatePickerDialog
import android.view.View
import com.miderex.hire.profile.wizard.WizardAddExperienceFragment
import java.util.Calendar

// Opens a date picker for the end date that allows no future dates
class WizardDatePickerClick(
    private val fragment: WizardAddExperienceFragment,
    private val dateSetListener: DatePickerDialog.OnDateSetListener,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Calendar.MONTH is zero-based, which is the month form DatePickerDialog takes, so it is
        // passed unchanged.
        DatePickerDialog(
            fragment.wizardActivity,
            dateSetListener,
            fragment.toCalendar.get(Calendar.YEAR),
            fragment.toCalendar.get(Calendar.MONTH),
            fragment.toCalendar.get(Calendar.DAY_OF_MONTH),
        ).apply {
            // maxDate is the current instant, so today is the last day that can be picked, and it
            // is set before the dialog is shown.
            datePicker.maxDate = System.currentTimeMillis()
            show()
        }
    }
}
