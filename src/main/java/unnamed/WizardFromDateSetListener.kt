/*
 * Writes a date picked in the wizard into the fragment's fromDate, shows it formatted in the
 * from-year view, stores the returned text in companyName, and revalidates.
 */
package unnamed

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import com.miderex.hire.R
import com.miderex.hire.profile.wizard.WizardExperienceDetailsFragment
import java.util.Calendar

class WizardFromDateSetListener(private val target: WizardExperienceDetailsFragment) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(picker: DatePicker, year: Int, month: Int, day: Int) {
        val f: WizardExperienceDetailsFragment = target
        // Only the date fields change on the shared fromDate, so its time fields keep their
        // earlier values.
        f.fromDate.set(Calendar.YEAR, year)
        f.fromDate.set(Calendar.MONTH, month)
        f.fromDate.set(Calendar.DAY_OF_MONTH, day)

        val calendar: Calendar = f.fromDate
        // view!! throws if the fragment has no view when the picker reports.
        f.companyName = f.formatAndShowDate(calendar, f.view!!.findViewById<TextView>(R.id.tv_from_year))

        f.validateFields()
    }
}
