package unnamed

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import com.miderex.hire.R
import com.miderex.hire.profile.EditPersonalDetailsActivity
import java.util.Calendar

// Date-set callback: stores and shows the picked date of birth
class DobDateSetListener(
    val calendar: Calendar,
    val parent: EditPersonalDetailsActivity
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        // month arrives zero-based, as Calendar expects; fields not set here, such as time of day,
        // keep their old values.
        calendar.set(year, month, day)
        // dob uses serverDateFormat while the view uses displayDateFormat, so the two
        // strings can differ.
        parent.dob = parent.serverDateFormat.format(calendar.getTimeInMillis())
        val dateview = parent.findViewById<TextView>(R.id.tv_dob)
        dateview.setText(parent.displayDateFormat.format(calendar.getTimeInMillis()))
        parent.updateSaveButtonState()
    }

}
