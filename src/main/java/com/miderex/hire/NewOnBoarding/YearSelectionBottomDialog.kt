package com.miderex.hire.NewOnBoarding

import com.miderex.hire.models.ListResponse

/**
 * A bottom sheet that picks one entry of a given list of years, such as the year of passing. The
 * current value is marked; the flag says whether the list comes newest first, as the callers
 * build it.
 */
class YearSelectionBottomDialog(
    selectedValue: String,
    type: String,
    newestFirst: Boolean,
    years: ArrayList<ListResponse>,
    callback: MonthYearSelectionCallback
) : OnboardRoleSelectionBottomDialog(
    selectedValue,
    if (type == "PASSING_YEAR") "Year of passing" else "Year",
    if (newestFirst) years else ArrayList(years.reversed()),
    callback
) {
    /** The fragment manager's form for restoring the sheet, which then closes (see the parent's). */
    constructor() : this("", "", true, ArrayList(), object : MonthYearSelectionCallback {
        override fun onSelection(selectedData: ListResponse) {}
    })

    interface MonthYearSelectionCallback : OnboardRoleSelectionBottomDialog.MonthYearSelectionCallback
}
