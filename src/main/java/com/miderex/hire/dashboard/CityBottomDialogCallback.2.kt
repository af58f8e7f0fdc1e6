package com.miderex.hire.dashboard

import android.view.View
import android.widget.TextView
import com.miderex.hire.NewOnBoarding.BottomSheetCityList
import com.miderex.hire.R
import com.miderex.hire.models.CategoryResponse
import com.miderex.hire.utility.Constants
import java.util.Locale

internal class CityBottomDialogCallback(
    private val fragment: HomeNewFragment
) : BottomSheetCityList.OnBottomCityClickListener {
    override fun onCityClick(selectedCity: CategoryResponse.Category) {
        // The flag match ignores case. Cities with localities hand off to getLocality, and nothing
        // is saved or fetched here in that case.
        if (selectedCity.localityFlag.uppercase(Locale.getDefault()) == "Y") {
            fragment.getLocality(selectedCity.catId, selectedCity.catName)
        } else {
            // For a plain city, the picked entry supplies name, id and coordinates, and the
            // locality label is hidden.
            fragment.cityName = selectedCity.catName
            fragment.cityId = selectedCity.catId
            fragment.requireView().findViewById<TextView>(R.id.tv_trend_city).text = fragment.cityName
            fragment.requireView().findViewById<TextView>(R.id.tv_locality).visibility = View.GONE

            fragment.dataStore.saveData(Constants.Location.LATITUDE, selectedCity.latitude)
            fragment.dataStore.saveData(Constants.Location.LONGITUDE, selectedCity.longitude)
            fragment.dataStore.saveData(Constants.Location.CITYNAME, selectedCity.catName)
            fragment.dataStore.saveData(Constants.Location.CITYID, selectedCity.catId)
            HomeFragment.USER_LOCATION = "N"
            fragment.fetchJobConfiguration(true, false)
        }
    }

    override fun onLongtailCitySelection(selectedCity: CategoryResponse.Category) {
        fragment.cityName = selectedCity.catName
        fragment.cityId = selectedCity.catId
        fragment.requireView().findViewById<TextView>(R.id.tv_trend_city).text = fragment.cityName
        fragment.requireView().findViewById<TextView>(R.id.tv_locality).visibility = View.GONE
        // For a long-tail pick, stored CITYID and CITYNAME come from the current-city keys while
        // the coordinates come from the picked city. The fragment fields still take the picked
        // name and id.
        HomeFragment.USER_LOCATION = "Y"

        fragment.dataStore.saveData(Constants.Location.CITYID, fragment.dataStore.getData(Constants.Location.CURR_CITY_ID))
        fragment.dataStore.saveData(Constants.Location.CITYNAME, fragment.dataStore.getData(Constants.Location.CURR_CITY))
        fragment.dataStore.saveData(Constants.Location.LATITUDE, selectedCity.latitude)
        fragment.dataStore.saveData(Constants.Location.LONGITUDE, selectedCity.longitude)
        fragment.fetchJobConfiguration(true, false)
    }

    override fun onChangeCity() {
    }

    override fun onCurrentLocation() {
        fragment.locationUtils.requestPermissions()
    }
}
