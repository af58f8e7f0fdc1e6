package unnamed

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import com.miderex.hire.NewOnBoarding.ExperienceOnBoardFragment
import com.miderex.hire.R

/**
 * Company "from" date of the experience onboarding step: keeps the picked date in fromCalendar,
 * shows it and stores the yyyy-MM-dd text that the submit sends.
 */
class FromDateSelectListener(private val target: ExperienceOnBoardFragment) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(picker: DatePicker, year: Int, month: Int, day: Int) {
        val f: ExperienceOnBoardFragment = target
        // month arrives zero-based from DatePicker, matching Calendar.MONTH.
        f.fromCalendar.set(java.util.Calendar.YEAR, year)
        f.fromCalendar.set(java.util.Calendar.MONTH, month)
        f.fromCalendar.set(java.util.Calendar.DAY_OF_MONTH, day)
        f.companyFromDate = f.formatDateToView(f.fromCalendar, f.requireView().findViewById<TextView>(R.id.tv_from_year))
        // Validation runs only after companyFromDate is updated.
        f.validateFields()
    }
}
