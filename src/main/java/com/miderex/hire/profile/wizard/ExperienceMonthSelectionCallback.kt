/*
 * Receives a month picked in the bottom dialog, shows it in tv_month, stores it as the fragment's
 * totalExperienceMonth and re-runs validateFields so the save button follows the new value.
 */
package com.miderex.hire.profile.wizard

import android.widget.TextView

import com.miderex.hire.NewOnBoarding.OnboardRoleSelectionBottomDialog
import com.miderex.hire.R
import com.miderex.hire.models.ListResponse

class ExperienceMonthSelectionCallback(private val fragment: WizardExperienceDetailsFragment) : OnboardRoleSelectionBottomDialog.MonthYearSelectionCallback {
    override fun onSelection(selectedData: ListResponse) {
        fragment.view!!.findViewById<TextView>(R.id.tv_month)
            .text = selectedData.name
        fragment.totalExperienceMonth = selectedData.name.toInt()
        // A year of exactly 0 gets an explicit "0" label, while the unset value -1 leaves tv_year
        // untouched.
        if (fragment.totalExperienceYear == 0) {
            fragment.view!!.findViewById<TextView>(R.id.tv_year).text = "0"
        }
        fragment.validateFields()
    }
}
