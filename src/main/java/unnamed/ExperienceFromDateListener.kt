package unnamed

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import com.miderex.hire.R
import com.miderex.hire.profile.AddExperienceActivity
import java.util.Calendar

// Date-set callback: stores and shows the picked "From" date
class ExperienceFromDateListener(
    val activity: AddExperienceActivity
) : DatePickerDialog.OnDateSetListener{
    override fun onDateSet(datePicker: DatePicker?, year: Int, month: Int, day: Int) {
        val binding          = activity
        // Only year, month and day change; the time of day already in fromCalendar stays as it was.
        binding.fromCalendar.set(Calendar.YEAR , year)
        binding.fromCalendar.set(Calendar.MONTH , month)
        binding.fromCalendar.set(Calendar.DATE , day)
        binding.fromDate = binding.setDateText(binding.fromCalendar, binding.findViewById<TextView>(R.id.tv_from_year))
        // This runs after fromDate is assigned, so the save button state reflects the new date.
        binding.updateSaveButton()
    }

}
