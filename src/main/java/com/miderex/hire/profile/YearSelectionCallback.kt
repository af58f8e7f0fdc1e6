/*
 * Takes a year picked in the role selection sheet and stores it as total experience years. The
 * months label is marked optional unless the year count is zero, and the save button is refreshed.
 */
package com.miderex.hire.profile

import com.miderex.hire.NewOnBoarding.OnboardRoleSelectionBottomDialog
import com.miderex.hire.models.ListResponse

import kotlinx.android.synthetic.main.activity_experience_details.*

class YearSelectionCallback(val activity: ExperienceDetailsActivity) : OnboardRoleSelectionBottomDialog.MonthYearSelectionCallback {
    override fun onSelection(selectedData: ListResponse) {
        activity.tv_year.text = selectedData.name
        activity.totalExperienceYear = selectedData.name.toInt()
        // Example: 0 years shows "Months", and 2 years shows "Months (optional)".
        activity.tv_months_label.text = if (activity.totalExperienceYear == 0) "Months" else "Months (optional)"
        activity.updateSaveButton()
    }
}
