/*
 * Stores a picked date of birth in the fragment in API format, shows it in display format in
 * tv_dob and revalidates the wizard fields.
 */
package unnamed

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import com.miderex.hire.R
import com.miderex.hire.profile.wizard.WizardPersonalDetailsFragment
import java.util.Calendar

class WizardDobDateSetListener(
    val calendar: Calendar,
    val fragment: WizardPersonalDetailsFragment
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(picker: DatePicker?, year: Int, month: Int, dayOfMonth: Int) = fragment.run {
        // Calendar.set takes the month zero-based, as DatePicker gives it. The time-of-day fields
        // keep whatever values the calendar already held.
        calendar.set(year, month, dayOfMonth)

        dob = apiDateFormat.format(calendar.timeInMillis)
        // view!! throws if the fragment's view no longer exists when the date is set.
        view!!.findViewById<TextView>(R.id.tv_dob).text = displayDateFormat.format(calendar.timeInMillis)
        validateFields()
    }

}
