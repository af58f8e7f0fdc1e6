/*
 * Handles the reply to saving long-tail cities. Only a response equal to the success constant,
 * ignoring case, sets USER_LOCATION to "Y", hides the locality label, copies the current-location
 * city id and name into the CITYID and CITYNAME entries, and refetches jobs.
 */
package com.miderex.hire.dashboard

import android.view.View
import com.miderex.hire.LongTail.ApiCityCallBack
import com.miderex.hire.utility.Constants

class FindJobsClickCallback(private val homeFragment: HomeFragment) : ApiCityCallBack {
    override fun onResponse(success: String) {
        // Any other string is ignored, and no message is shown to the user.
        if (success.equals(Constants.RESPONSE.SUCCESS, ignoreCase = true)) {
            HomeFragment.USER_LOCATION = "Y"
            homeFragment.tv_locality.visibility = View.GONE
            homeFragment.dataStore.saveData(
                Constants.Location.CITYID,
                homeFragment.dataStore.getData(Constants.Location.CURR_CITY_ID)
            )
            homeFragment.dataStore.saveData(
                Constants.Location.CITYNAME,
                homeFragment.dataStore.getData(Constants.Location.CURR_CITY)
            )
            homeFragment.dataStore.saveData(
                Constants.Location.LATITUDE,
                homeFragment.dataStore.getData(Constants.Location.LATITUDE)
            )
            homeFragment.dataStore.saveData(
                Constants.Location.LONGITUDE,
                homeFragment.dataStore.getData(Constants.Location.LONGITUDE)
            )
            homeFragment.fetchJobConfiguration(isFetchSavedJob = true, isApply = false)
        }
    }
}
