package unnamed

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import com.miderex.hire.R
import com.miderex.hire.profile.wizard.WizardAddExperienceFragment
import java.util.Calendar

/**
 * Company "from" date of the wizard's add-experience step: keeps the picked date in fromCalendar
 * and shows it; fromDate holds the text that is saved.
 */
class FromDateSetListener(val fragment: WizardAddExperienceFragment) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        fragment.fromCalendar.set(Calendar.YEAR, year)
        fragment.fromCalendar.set(Calendar.MONTH, month)
        fragment.fromCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        fragment.fromDate = fragment.updateDateField(
            fragment.fromCalendar,
            fragment.requireView().findViewById<TextView>(R.id.tv_from_year)
        )
        // Validation runs after fromDate is updated, so it checks the newly picked date.
        fragment.validateFields()
    }
}
