/*
 * Receives the month and year picked in MonthPickerDialog, stores only the year as a string in
 * yearPassing and on the label, and then rechecks the save button. The month is ignored.
 */
package com.miderex.hire.profile

import android.widget.TextView
import com.miderex.hire.R
import com.whiteelephant.monthpicker.MonthPickerDialog

class YearPickerListener(private val activity: AddEducationActivity) : MonthPickerDialog.OnDateSetListener {
    override fun onDateSet(selectedMonth: Int, selectedYear: Int) {
        activity.yearPassing = selectedYear.toString()
        activity.findViewById<TextView>(R.id.tv_pass_year).text = selectedYear.toString()
        activity.updateSaveButton()
    }

}
