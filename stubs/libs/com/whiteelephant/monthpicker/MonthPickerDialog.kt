// Stand-in for the whiteelephant month picker dialog (not served by any registry here): a dialog
// with a year wheel (and a month wheel unless year-only) that hands the chosen values back.
package com.whiteelephant.monthpicker

import android.app.AlertDialog
import android.content.Context
import android.widget.LinearLayout
import android.widget.NumberPicker
import java.text.DateFormatSymbols
import java.util.Calendar

/** A year / month picker; built by [Builder], shown with [show]. */
class MonthPickerDialog private constructor(private val dialog: AlertDialog) {

    fun show() = dialog.show()

    /** Told the chosen month (0-11) and year when the user confirms. */
    fun interface OnDateSetListener {
        fun onDateSet(selectedMonth: Int, selectedYear: Int)
    }

    /** Told each time the user turns the year wheel. */
    fun interface OnYearChangedListener {
        fun onYearChanged(year: Int)
    }

    /** Starts at [year] / [month]; the year range defaults to 1900 up to the current year. */
    class Builder(
        private val context: Context,
        private val listener: OnDateSetListener,
        private val year: Int,
        private val month: Int
    ) {
        private var yearOnly = false
        private var minYear = 1900
        private var maxYear = Calendar.getInstance().get(Calendar.YEAR)
        private var yearChangedListener: OnYearChangedListener? = null

        fun showYearOnly() = apply { yearOnly = true }

        fun setYearRange(minYear: Int, maxYear: Int) = apply {
            this.minYear = minYear
            this.maxYear = maxYear
        }

        fun setOnYearChangedListener(l: OnYearChangedListener) = apply { yearChangedListener = l }

        fun build(): MonthPickerDialog {
            val years = NumberPicker(context).apply {
                minValue = minYear
                maxValue = maxOf(minYear, maxYear)
                value = year.coerceIn(minValue, maxValue)
                wrapSelectorWheel = false
                setOnValueChangedListener { _, _, newVal -> yearChangedListener?.onYearChanged(newVal) }
            }
            val months = NumberPicker(context).apply {
                minValue = 0
                maxValue = 11
                displayedValues = DateFormatSymbols.getInstance().shortMonths.copyOf(12)
                value = month.coerceIn(0, 11)
            }
            val row = LinearLayout(context)
            if (!yearOnly) row.addView(months)
            row.addView(years)
            val dialog = AlertDialog.Builder(context)
                .setView(row)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    listener.onDateSet(if (yearOnly) month else months.value, years.value)
                }
                .setNegativeButton(android.R.string.cancel, null)
                .create()
            return MonthPickerDialog(dialog)
        }
    }
}
