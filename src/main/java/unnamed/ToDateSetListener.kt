/*
 * Stores a date picked for the onboarding end date in the fragment's toCalendar, shows it in the
 * to-year view, keeps the returned text in companyName, and revalidates the form.
 */
package unnamed

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import com.miderex.hire.NewOnBoarding.ExperienceOnBoardFragment
import com.miderex.hire.R
import java.util.Calendar

class ToDateSetListener(private val target: ExperienceOnBoardFragment) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(picker: DatePicker, year: Int, month: Int, day: Int) {
        val f: ExperienceOnBoardFragment = target
        // DatePicker reports the month zero-based, the same as Calendar.MONTH.
        f.toCalendar.set(java.util.Calendar.YEAR, year)
        f.toCalendar.set(java.util.Calendar.MONTH, month)
        f.toCalendar.set(java.util.Calendar.DAY_OF_MONTH, day)

        val calendar: Calendar = f.toCalendar
        // view!! throws if the fragment no longer has a view when the date is set.
        f.companyToDate = f.formatDateToView(calendar, f.view!!.findViewById<TextView>(R.id.tv_to_year))

        f.validateFields()

    }
}
