/*
 * Receives a year picked in the bottom dialog, shows it in tv_year, stores it as
 * totalExperienceYear, relabels the month field and re-runs validateFields.
 */
package com.miderex.hire.profile.wizard

import android.widget.TextView

import com.miderex.hire.NewOnBoarding.OnboardRoleSelectionBottomDialog
import com.miderex.hire.R
import com.miderex.hire.models.ListResponse

class ExperienceYearSelectionCallback(private val fragment: WizardExperienceDetailsFragment) : OnboardRoleSelectionBottomDialog.MonthYearSelectionCallback {
    override fun onSelection(selectedData: ListResponse) {
        fragment.view!!.findViewById<TextView>(R.id.tv_year)
            .text = selectedData.name
        fragment.totalExperienceYear = selectedData.name.toInt()
        fragment.view!!.findViewById<TextView>(R.id.tv_months_label)
            .text = if (fragment.totalExperienceYear == 0) "Months" else "Months (optional)"
        fragment.validateFields()
    }
}
