/*
 * Receives the end date picked in a date dialog and writes its year, month and day into the
 * fragment's toDate calendar. It then shows the date in the to-year text view and revalidates the
 * form.
 */
package unnamed

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import com.miderex.hire.R
import com.miderex.hire.profile.wizard.WizardExperienceDetailsFragment
import java.util.Calendar

class ExperienceToDateListener(val fragment: WizardExperienceDetailsFragment) :
    DatePickerDialog.OnDateSetListener {
    override fun onDateSet(datePicker: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        fragment.toDate.set(Calendar.YEAR, year)
        fragment.toDate.set(Calendar.MONTH, month)
        fragment.toDate.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        // All three fields are set before formatting, so the text shows the new date.
        fragment.previousCompanyName = fragment.formatAndShowDate(
            fragment.toDate,
            fragment.requireView().findViewById<TextView>(R.id.tv_to_year)
        )
        fragment.validateFields()
    }
}
