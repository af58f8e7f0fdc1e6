package unnamed

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import com.miderex.hire.R
import com.miderex.hire.profile.wizard.WizardAddExperienceFragment
import java.util.Calendar

class ExperienceDateListener(val fragment: WizardAddExperienceFragment) : DatePickerDialog.OnDateSetListener {

    /**
     * DatePickerDialog gives a zero-based month, the same as Calendar.MONTH, so it is set without
     * adjustment. Fields of toCalendar not set here keep their previous values.
     */
    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        fragment.toCalendar.set(Calendar.YEAR, year)
        fragment.toCalendar.set(Calendar.MONTH, month)
        fragment.toCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        fragment.toDate = fragment.updateDateField(
            fragment.toCalendar,
            fragment.view!!.findViewById<TextView>(R.id.tv_to_year)
        )
        // Validation runs after toDate is updated, so it checks the newly picked date.
        fragment.validateFields()
    }
}
