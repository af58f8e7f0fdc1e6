/*
 * Receives the city list chosen in the preferred-city dialog, makes it the fragment's
 * preferredCityList, then redraws the city chips and rechecks the continue button.
 */
package com.miderex.hire.NewOnBoarding

import com.miderex.hire.models.ListResponse

class PreferredCitySelectionListener(val fragment: JobPreferenceOnboardFragment) : PreferredCityBottomDialog.OnCitySelectionClickListener {
    override fun onSelection(selectedCityList: ArrayList<ListResponse>) {
        fragment.preferredCityList = selectedCityList
        fragment.refreshPreferredCities()
        fragment.validateFields()
    }
}
