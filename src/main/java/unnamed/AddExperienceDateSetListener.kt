/*
 * Takes the date chosen in a date picker for an experience entry and writes its year, month and
 * day into the activity's toCalendar. It then refreshes the to-year text, stores the result in
 * toDate and re-checks the save button.
 */
package unnamed

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView

import com.miderex.hire.R
import com.miderex.hire.profile.AddExperienceActivity

import java.util.Calendar

class AddExperienceDateSetListener(val activity: AddExperienceActivity) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        activity.toCalendar.set(Calendar.YEAR, year)
        // The month arrives zero-based, which is what Calendar.MONTH expects, so it is passed
        // through unchanged.
        activity.toCalendar.set(Calendar.MONTH, month)
        activity.toCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        activity.toDate = activity.setDateText(activity.toCalendar, activity.findViewById<TextView>(R.id.tv_to_year))
        activity.updateSaveButton()
    }
}
