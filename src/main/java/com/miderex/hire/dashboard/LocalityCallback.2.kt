package com.miderex.hire.dashboard

import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.NewOnBoarding.BottomSheetCityList
import com.miderex.hire.R
import com.miderex.hire.models.CategoryResponse
import com.miderex.hire.utility.Constants
import unnamed.BottomSheetShowListener6
import unnamed.GsonFactory
import unnamed.StringUtils

/**
 * Shows the locality sheet for one city. localityName and localityId belong to that parent city,
 * not to any locality entry.
 */
internal class LocalityCallback(
    private val dialog: Dialog,
    private val fragment: HomeNewFragment,
    private val localityName: String,
    private val localityId: String
) : HeptagonCallBack {
    override fun onFailure(error: String) {
        // The dialog is dismissed before the alert so it does not stay open after a failed
        // request.
        dialog.dismiss()
        NativeUtils.errorAlert(fragment.dashboardActivity, error)
    }

    override fun onSuccess(data: String) {
        val citiesDataResponse: CategoryResponse? = GsonFactory.create(dialog).fromJson(
            NativeUtils.getJsonReader(data), CategoryResponse::class.java
        )
        // A null or non-success response shows no sheet and leaves the stored city unchanged.
        if (citiesDataResponse != null && StringUtils.equals(
                citiesDataResponse.success, Constants.RESPONSE.SUCCESS, true
            )
        ) {
            val mBottomSheetDialog = BottomSheetCityList(
                fragment.dashboardActivity,
                "LOCALITY",
                localityName,
                citiesDataResponse.catList,
                citiesDataResponse.total,
                localityId,
                true,
                object : BottomSheetCityList.OnBottomCityClickListener {
                    override fun onCityClick(selectedCity: CategoryResponse.Category) {
                        // The stored city stays the parent city. The picked locality only supplies
                        // the trend label and the coordinates. These fields are set first because
                        // tv_locality reads fragment.cityName below.
                        fragment.cityName = localityName
                        fragment.cityId = localityId
                        fragment.requireView().findViewById<TextView>(R.id.tv_trend_city).text =
                            selectedCity.catName
                        fragment.requireView().findViewById<TextView>(R.id.tv_locality).text =
                            fragment.cityName
                        fragment.requireView().findViewById<TextView>(R.id.tv_locality).visibility =
                            View.VISIBLE

                        fragment.dataStore.saveData(Constants.Location.LATITUDE, selectedCity.latitude)
                        fragment.dataStore.saveData(Constants.Location.LONGITUDE, selectedCity.longitude)
                        fragment.dataStore.saveData(Constants.Location.CITYNAME, fragment.cityName)
                        fragment.dataStore.saveData(Constants.Location.CITYID, fragment.cityId)
                        // Set to "N" as for a plain city pick. The long-tail paths set "Y".
                        HomeFragment.USER_LOCATION = "N"
                        fragment.fetchJobConfiguration(true, false)
                    }

                    override fun onLongtailCitySelection(selectedCity: CategoryResponse.Category) {
                            /*do nothing*/}

                    override fun onChangeCity() {
                        fragment.openCitySelection()
                    }

                    override fun onCurrentLocation() {
                        fragment.locationUtils.requestPermissions()
                    }

                })
            mBottomSheetDialog.setOnShowListener(BottomSheetShowListener6())
            mBottomSheetDialog.show()
        }
    }
}
