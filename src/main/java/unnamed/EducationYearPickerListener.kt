/*
 * Stores the year chosen in the month picker on the education fragment, shows it in the year field
 * and then revalidates the form; the selected month is ignored.
 */
package unnamed

import androidx.appcompat.widget.AppCompatTextView
import com.miderex.hire.R
import com.miderex.hire.profile.wizard.WizardEducationDetailsFragment
import com.whiteelephant.monthpicker.MonthPickerDialog

class EducationYearPickerListener(private val fragment: WizardEducationDetailsFragment) : MonthPickerDialog.OnDateSetListener {

    override fun onDateSet(selectedMonth: Int, selectedYear: Int) {
        fragment.yearPassing = "" + selectedYear
        fragment.view!!.findViewById<AppCompatTextView>(R.id.tv_year_passing).text = selectedYear.toString()
        fragment.validateFields()
    }
}
