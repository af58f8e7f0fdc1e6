/*
 * Opens a date picker preset to the activity's fromCalendar and passes the chosen date to the
 * given listener. The allowed range runs from NativeUtils.getMinimumDate up to the moment of the
 * click.
 */
package unnamed

import android.app.DatePickerDialog
import android.view.View

import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.profile.AddExperienceActivity

import java.util.Calendar

class DatePickerClickListener(
    @JvmField val activity: AddExperienceActivity,
    @JvmField val dateSetListener: DatePickerDialog.OnDateSetListener
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val datePickerDialog =  DatePickerDialog(
            activity, dateSetListener,
            activity.fromCalendar[Calendar.YEAR],
            activity.fromCalendar[Calendar.MONTH],
            activity.fromCalendar[Calendar.DAY_OF_MONTH]
        )


       datePickerDialog.datePicker.minDate = NativeUtils.getMinimumDate(activity)
        // The upper bound is read at each click, so a future date can't be chosen.
        datePickerDialog.datePicker.maxDate=System.currentTimeMillis()
        datePickerDialog.show()
    }

}
