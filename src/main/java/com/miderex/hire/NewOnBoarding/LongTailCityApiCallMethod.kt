/*
 * Shows the long-tail city list in a popup that returns the chosen city names and IDs, then saves
 * that choice and reports it back through the bottom sheet. onResponse opens the popup, and its
 * find-jobs action joins the IDs and calls saveSelectedCitiesApiCall. That call's response handler
 * builds a Category from stored location values and a display title, passes it to
 * onLongtailCitySelection and dismisses the sheet. It reads bottomSheet.dataStore, so
 * setLongtailData must have run on that sheet first.
 */
package com.miderex.hire.NewOnBoarding

import com.miderex.hire.LongTail.ApiCallMethod
import com.miderex.hire.LongTail.ApiCityCallBack
import com.miderex.hire.LongTail.LongTailApis
import com.miderex.hire.LongTail.LongTailCityMethods
import com.miderex.hire.LongTail.LongTailPopUps
import com.miderex.hire.models.CategoryResponse
import com.miderex.hire.models.CityModal
import com.miderex.hire.utility.Constants

/**
 * cityTitle is replaced with the computed display title each time a save response arrives.
 */
class LongTailCityApiCallMethod(
    private val popUps: LongTailPopUps,
    private val bottomSheet: BottomSheetCityList,
    private var cityTitle: String?
) : ApiCallMethod {
    override fun onResponse(cities: ArrayList<CityModal.City>) {
        popUps.showLongTailSelectCityPopUp(
            bottomSheet.activity,
            cities,
            object : LongTailCityMethods {
                override fun onFindJobsClick(
                    cityNames: java.util.ArrayList<String>,
                    cityIds: java.util.ArrayList<String>
                ) {
                    val longTailApis =
                        LongTailApis(bottomSheet.activity, bottomSheet.dataStore)
                    // IDs are sent as one comma-separated string, for example ["12", "40"] becomes
                    // "12,40".
                    val ids = cityIds.joinToString(",")
                    longTailApis.saveSelectedCitiesApiCall(ids, object : ApiCityCallBack {
                        override fun onResponse(response: String) {
                            try {
                                // One name is used as is, and several collapse to the first plus a
                                // count, so three names A, B and C give "A+2". With no names, the
                                // stored current city is used.
                                cityTitle = if (cityNames.size > 0) {
                                    if (cityNames.size == 1) {
                                        cityNames[0]
                                    } else {
                                        (cityNames[0] + "+"
                                                + (cityNames.size - 1))
                                    }
                                } else {
                                    bottomSheet.dataStore.getData(Constants.Location.CURR_CITY)
                                }
                                // Latitude, longitude and catId all come from the stored current
                                // location rather than from the selected IDs, and localityFlag is
                                // fixed to "N".
                                val modal: CategoryResponse.Category =
                                    CategoryResponse().Category()
                                modal.latitude =
                                    bottomSheet.dataStore.getData(Constants.Location.CURR_LAT)
                                modal.longitude =
                                    bottomSheet.dataStore.getData(Constants.Location.CURR_LANG)
                                modal.catId = bottomSheet.dataStore.getData(Constants.Location.CITYID)
                                // A null title becomes an empty name.
                                modal.catName = cityTitle ?: ""
                                modal.localityFlag = "N"
                                bottomSheet.callback.onLongtailCitySelection(modal)
                                // Dismisses only after the callback has received the selection; an
                                // exception in this block is printed and leaves the sheet open.
                                bottomSheet.dismiss()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    })
                }
            },
            "0"
        )        }

}
