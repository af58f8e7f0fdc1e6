package com.miderex.hire.dashboard

import android.view.View
import com.miderex.hire.NewOnBoarding.BottomSheetCityList
import com.miderex.hire.models.CategoryResponse
import com.miderex.hire.utility.Constants
import java.util.Locale

/**
 * Each city choice sets the fragment's city, hides the locality label, stores the location and
 * refetches jobs.
 */
class CityBottomDialogCallback(private val homeFragment: HomeFragment) : BottomSheetCityList.OnBottomCityClickListener {
    override fun onChangeCity() {
    }

    override fun onCurrentLocation() {
        homeFragment.locationUtils.requestPermissions()
    }

    /**
     * The stored city id and name come from the current-location keys, not from selectedCity. Only
     * the coordinates come from selectedCity.
     */
    override fun onLongtailCitySelection(selectedCity: CategoryResponse.Category) {
        homeFragment.cityName = selectedCity.catName
        homeFragment.cityId = selectedCity.catId
        homeFragment.tv_trend_city.text = homeFragment.cityName
        homeFragment.tv_locality.visibility = View.GONE
        HomeFragment.USER_LOCATION = "Y"
        homeFragment.dataStore.saveData(Constants.Location.CITYID,
            homeFragment.dataStore!!.getData(Constants.Location.CURR_CITY_ID)
        )
        homeFragment.dataStore.saveData(Constants.Location.CITYNAME,
            homeFragment.dataStore!!.getData(Constants.Location.CURR_CITY)
        )
        homeFragment.dataStore!!.saveData(Constants.Location.LATITUDE, selectedCity.latitude)
        homeFragment.dataStore!!.saveData(Constants.Location.LONGITUDE, selectedCity.longitude)
        homeFragment.fetchJobConfiguration(isFetchSavedJob = true, isApply = false)
    }

    override fun onCityClick(selectedCity: CategoryResponse.Category) {
        // Cities with localities open the locality picker instead of applying the city directly
        if (selectedCity.localityFlag.uppercase(Locale.getDefault()) == "Y") {
            homeFragment.getLocality(selectedCity.catId, selectedCity.catName)
        } else {
            homeFragment.cityName = selectedCity.catName
            homeFragment.cityId = selectedCity.catId
            homeFragment.tv_trend_city.text = homeFragment.cityName
            homeFragment.tv_locality.visibility = View.GONE
            // Unlike the long-tail path, both the coordinates and the city id and name come from
            // selectedCity.
            homeFragment.dataStore!!.saveData(Constants.Location.LATITUDE, selectedCity.latitude)
            homeFragment.dataStore!!.saveData(Constants.Location.LONGITUDE, selectedCity.longitude)
            homeFragment.dataStore.saveData(Constants.Location.CITYNAME, selectedCity.catName)
            homeFragment.dataStore.saveData(Constants.Location.CITYID, selectedCity.catId)
            // "N" distinguishes this picked city from the "Y" set on the long-tail paths.
            HomeFragment.USER_LOCATION = "N"
            homeFragment.fetchJobConfiguration(isFetchSavedJob = true, isApply = false)
        }
    }
}
