/*
 * Writes a date picked in a dialog into the onboarding fragment: the shared calendar takes the
 * day, the fragment keeps it in two formats, then re-validates its fields.
 */
package unnamed

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView

import com.miderex.hire.NewOnBoarding.AboutOnboardFragment
import com.miderex.hire.R

import java.util.Calendar

class BirthDateSetListener(
    private val calendar: Calendar,
    private val fragment: AboutOnboardFragment
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // The indexed set calls Calendar.set(year, month, day); the picker's month is zero-based,
        // as Calendar's is.
        calendar[year, monthOfYear] = dayOfMonth
        fragment.dob = fragment.dateFormat.format(calendar.timeInMillis)
        fragment.view!!.findViewById<TextView>(R.id.tv_dob).text =
            fragment.displayDateFormat.format(calendar.timeInMillis)
        fragment.validateFields()
    }
}
