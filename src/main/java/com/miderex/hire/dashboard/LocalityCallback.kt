package com.miderex.hire.dashboard

import android.app.Dialog
import android.view.View
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.NewOnBoarding.BottomSheetCityList
import com.miderex.hire.models.CategoryResponse
import com.miderex.hire.utility.Constants
import unnamed.BottomSheetExpander
import unnamed.GsonFactory

/**
 * Shows the locality picker for the given city. cityName and cityId reach the fragment only when a
 * locality is picked.
 */
class LocalityCallback(
    private val progressDialog: Dialog,
    private val homeFragment: HomeFragment,
    private val cityName:String,
    private val cityId:String
) : HeptagonCallBack {

    override fun onSuccess(data: String) {
        // GsonFactory receives the progress dialog, and this method does not dismiss it itself.
        val mgr = GsonFactory.create(progressDialog)
        val result: CategoryResponse? =
            mgr.fromJson(NativeUtils.getJsonReader(data), CategoryResponse::class.java)
        // A null or unsuccessful response shows no sheet.
        if (result != null && result.success.equals(Constants.RESPONSE.SUCCESS, true)) {
            BottomSheetCityList(
                homeFragment.dashboardActivity, "LOCALITY", cityName,
                result.catList, result.total,cityId,true,
                object : BottomSheetCityList.OnBottomCityClickListener {
                    override fun onCurrentLocation() {
                        homeFragment.locationUtils.requestPermissions()
                    }
                    override fun onCityClick(selectedCity: CategoryResponse.Category) {
                        // The city is committed here rather than when the sheet opens, so closing
                        // the sheet without a pick keeps the previous city.
                        homeFragment.cityName = cityName
                        homeFragment.cityId = cityId
                        homeFragment.tv_trend_city.text = homeFragment.cityName
                        homeFragment.tv_locality.text = selectedCity.catName
                        homeFragment.tv_locality.visibility = View.VISIBLE
                        // Latitude and longitude come from the chosen locality, not from the city.
                        homeFragment.dataStore
                            .saveData(Constants.Location.LATITUDE, selectedCity.latitude)
                        homeFragment.dataStore
                            .saveData(Constants.Location.LONGITUDE, selectedCity.longitude)
                        homeFragment.dataStore
                            .saveData(Constants.Location.CITYNAME, homeFragment.cityName)
                        homeFragment.dataStore
                            .saveData(Constants.Location.CITYID, homeFragment.cityId)
                        // Set to "N" before fetchJobConfiguration runs, so the fetch sees the new
                        // value.
                        HomeFragment.USER_LOCATION = "N"
                        homeFragment.fetchJobConfiguration(isChange = true,isCalledFromPrefer = false)
                    }

                    // Long-tail city selections are ignored in this sheet.
                    override fun onLongtailCitySelection(selectedCity: CategoryResponse.Category) {

                    }

                    override fun onChangeCity() {
                        homeFragment.openCitySelection()
                    }
                }
            ).apply {
                // The listener is attached before show(), so it runs when the sheet first appears.
                setOnShowListener(BottomSheetExpander())
                show()
            }
        }
    }

    override fun onFailure(error: String) {
        progressDialog.dismiss()
        NativeUtils.errorAlert(homeFragment.dashboardActivity, error)
    }

}
