/*
 * Takes a month picked in the role selection sheet, stores it as the activity's total experience
 * months, shows "0" years when the year count is zero, and refreshes the save button.
 */
package com.miderex.hire.profile

import com.miderex.hire.NewOnBoarding.OnboardRoleSelectionBottomDialog
import com.miderex.hire.models.ListResponse

import kotlinx.android.synthetic.main.activity_experience_details.*

class MonthSelectionCallback(private val activity: ExperienceDetailsActivity) :
    OnboardRoleSelectionBottomDialog.MonthYearSelectionCallback {
    override fun onSelection(selectedData: ListResponse) {
        activity.tv_month.text = selectedData.name
        // The picked name must be numeric text for toInt.
        activity.totalExperienceMonth = selectedData.name.toInt()
        if (activity.totalExperienceYear == 0) {
            activity.tv_year.text = "0"
        }
        activity.updateSaveButton()
    }
}
