/*
 * Opens a date picker that starts at the fragment's toCalendar and hands the chosen date to the
 * given ToDateSetListener. The picker is bounded below by NativeUtils.getMinimumDate and above by
 * the moment of the click, so no future date can be picked.
 */
package unnamed

import android.app.DatePickerDialog
import android.view.View
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.NewOnBoarding.ExperienceOnBoardFragment
import java.util.Calendar

class ExperienceOnBoardToDatePickerClickListener(
        private val fragment: ExperienceOnBoardFragment,
        private val dateSetListener: ToDateSetListener
) : View.OnClickListener {
    override fun onClick(view: View) {
        var datePickerDialog = DatePickerDialog(
                fragment.onBoardingActivity,
                dateSetListener,
                fragment.toCalendar[Calendar.YEAR],
                fragment.toCalendar[Calendar.MONTH],
                fragment.toCalendar[Calendar.DATE]
        )
        // Both bounds are epoch milliseconds. Because maxDate is read at click time, today is the
        // latest day that can be selected.
        datePickerDialog.datePicker.minDate = NativeUtils.getMinimumDate(fragment.onBoardingActivity)
        datePickerDialog.datePicker.maxDate = System.currentTimeMillis()

        datePickerDialog.show()
    }
}
