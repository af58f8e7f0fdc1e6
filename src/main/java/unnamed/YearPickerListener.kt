/*
 * Stores the picked year as text on the fragment, shows it in the passing-year view, then
 * revalidates. The month is ignored, and view!! throws if the fragment has no view.
 */
package unnamed

import android.widget.TextView
import com.miderex.hire.NewOnBoarding.ProfessionalOnboardFragment
import com.miderex.hire.R
import com.whiteelephant.monthpicker.MonthPickerDialog

class YearPickerListener(val fragment: ProfessionalOnboardFragment) : MonthPickerDialog.OnDateSetListener {
    override fun onDateSet(month: Int, year: Int) {
        fragment.passingYear = year.toString()
        fragment.view!!.findViewById<TextView>(R.id.tv_year_passing).setText(year.toString())
        fragment.validateFields()
    }
}
