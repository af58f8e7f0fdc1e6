/*
 * Reacts to a long-tail check for the new home. Success opens the city picker popup over the given
 * cities, and failure opens the no-jobs popup, whose own outcomes do nothing. Both paths need
 * fragment and popUps to be set, which the no-argument constructor never does. After the user
 * picks cities, the trend label shows the first name and a count of the rest, and the choice is
 * sent to saveSelectedCitiesApiCall. A successful save sets USER_LOCATION to "Y", hides the
 * locality label, copies the current city into the chosen-city keys and refetches the job
 * configuration.
 */
package com.miderex.hire.dashboard

import android.view.View
import android.widget.TextView
import com.miderex.hire.LongTail.ApiCityCallBack
import com.miderex.hire.LongTail.LongTailApis
import com.miderex.hire.LongTail.LongTailCityMethods
import com.miderex.hire.LongTail.LongTailMethods
import com.miderex.hire.LongTail.LongTailPopUps
import com.miderex.hire.R
import com.miderex.hire.models.CityModal
import com.miderex.hire.utility.Constants
import kotlin.jvm.internal.Ref

/**
 * Made with no arguments, both outcomes are ignored, so nothing follows success or failure.
 * Made for the new home, popUps is read through its ref on each call, so a reassigned
 * LongTailPopUps is the one used.
 */
class LongTailCallback(
    private val fragment: HomeNewFragment?,
    private val popUps: Ref.ObjectRef<LongTailPopUps>?,
    private val cities: ArrayList<CityModal.City>
) : LongTailMethods {

    constructor() : this(null, null, ArrayList())

    override fun onSuccess() {
        if (fragment != null && popUps != null) {
            onNewHomeSuccess(fragment, popUps)
        }
    }

    override fun onFailure() {
        if (fragment != null && popUps != null) {
            onNewHomeFailure(fragment, popUps)
        }
    }

    private fun onNewHomeFailure(fragment: HomeNewFragment, popUps: Ref.ObjectRef<LongTailPopUps>) {
        popUps.element.showLongTailNoJobsPopUp(
            fragment.dashboardActivity, object : LongTailMethods {
                override fun onSuccess() {
                }
                override fun onFailure() {
                }
            })
    }

    private fun onNewHomeSuccess(fragment: HomeNewFragment, popUps: Ref.ObjectRef<LongTailPopUps>) {
        val mLongTailApis = LongTailApis(fragment.dashboardActivity, fragment.dataStore)
        popUps.element.showLongTailSelectCityPopUp(
            fragment.dashboardActivity, cities, object :
                LongTailCityMethods {
                override fun onFindJobsClick(cityNames: ArrayList<String>, cityIds: ArrayList<String>) {
                    // The try catches requireView throwing when the fragment has no view, so the
                    // save call below still runs.
                    try {
                        // Label example: names [A, B, C] give "A+2", a single name shows alone,
                        // and an empty list leaves the label unchanged.
                        if (cityNames.size > 0) {
                            if (cityNames.size == 1) {
                                fragment.requireView().findViewById<TextView>(R.id.tv_trend_city).text = cityNames[0]
                            } else {
                                fragment.requireView().findViewById<TextView>(R.id.tv_trend_city).text = cityNames[0]+"+"+(cityNames.size-1)
                            }
                        }
                    }catch (e: java.lang.Exception){
                        e.printStackTrace()
                    }
                    // The ids are sent joined by commas, for example "12,45", whatever happened to
                    // the label.
                    LongTailApis(fragment.dashboardActivity, fragment.dataStore).saveSelectedCitiesApiCall(cityIds.joinToString(","),object : ApiCityCallBack {
                        override fun onResponse(success: String) {
                            // Any response other than a case-insensitive success leaves the
                            // fragment and the stored location untouched.
                            if (success.equals(Constants.RESPONSE.SUCCESS, true)) {
                                HomeFragment.USER_LOCATION = "Y"
                                fragment.requireView().findViewById<TextView>(R.id.tv_locality).visibility = View.GONE
                                // The chosen-city keys are set from the values stored under
                                // CURR_CITY_ID and CURR_CITY.
                                fragment.dataStore.saveData(Constants.Location.CITYID,fragment.dataStore.getData(Constants.Location.CURR_CITY_ID))
                                fragment.dataStore.saveData(Constants.Location.CITYNAME, fragment.dataStore.getData(Constants.Location.CURR_CITY))
                                fragment.dataStore.saveData(Constants.Location.LATITUDE, fragment.dataStore.getData(Constants.Location.LATITUDE))
                                fragment.dataStore.saveData(Constants.Location.LONGITUDE, fragment.dataStore.getData(Constants.Location.LONGITUDE))
                                fragment.fetchJobConfiguration(true,false)
                            }
                        }
                    })

                  }
              }, "1")
    }
}
