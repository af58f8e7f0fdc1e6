/*
 * Handles Find Jobs in the long-tail city picker. It shows the chosen cities on the trend-city
 * label, then saves the comma-joined ids through LongTailApis, and FindJobsClickCallback handles
 * the reply.
 */
package com.miderex.hire.dashboard

import com.miderex.hire.LongTail.LongTailApis
import com.miderex.hire.LongTail.LongTailCityMethods

class LongTailCityCallback(private val homeFragment: HomeFragment) :
    LongTailCityMethods {
    override fun onFindJobsClick(cityNames: ArrayList<String>, cityIds: ArrayList<String>) {
        if (cityNames.size > 0) {
            if (cityNames.size == 1){
                homeFragment.tv_trend_city.text = cityNames[0]
            } else {
                // Example: names A, B, C give the label "A+2".
                homeFragment.tv_trend_city.text = cityNames[0] + "+" + (cityNames.size - 1)
            }
        }
        LongTailApis(homeFragment.dashboardActivity, homeFragment.dataStore).saveSelectedCitiesApiCall(
            cityIds.joinToString(","),
            FindJobsClickCallback(homeFragment)
        )
    }
}
