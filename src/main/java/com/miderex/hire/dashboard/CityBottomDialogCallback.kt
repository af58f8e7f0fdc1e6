/*
 * Routes every bottom-sheet callback to whichever home screen was passed in. Each public override
 * checks homeFragment and otherwise uses fragment with !!, which holds because each public
 * constructor fills exactly one of the two. The private helpers come in mirrored pairs for
 * HomeFragment and HomeNewFragment, and differ mainly in how they reach the views. A plain pick
 * either hands off to getLocality or applies the city itself. A long-tail pick always applies the
 * city but stores the current-location city.
 */
package com.miderex.hire.dashboard

import android.view.View
import android.widget.TextView
import com.miderex.hire.NewOnBoarding.BottomSheetCityList
import com.miderex.hire.R
import com.miderex.hire.models.CategoryResponse
import com.miderex.hire.utility.Constants
import java.util.Locale

/**
 * Each city choice sets the fragment's city, hides the locality label, stores the location and
 * refetches jobs. It serves the older home or the new home; the constructor used tells which.
 */
class CityBottomDialogCallback private constructor(
    private val homeFragment: HomeFragment?,
    private val fragment: HomeNewFragment?
) : BottomSheetCityList.OnBottomCityClickListener {

    constructor(homeFragment: HomeFragment) : this(homeFragment, null)

    constructor(fragment: HomeNewFragment) : this(null, fragment)

    override fun onChangeCity() {
    }

    /**
     * Only asks the chosen fragment's locationUtils for permissions; no city fields or stored
     * values change here.
     */
    override fun onCurrentLocation() {
        if (homeFragment != null) {
            homeFragment.locationUtils.requestPermissions()
        } else {
            fragment!!.locationUtils.requestPermissions()
        }
    }

    override fun onLongtailCitySelection(selectedCity: CategoryResponse.Category) {
        if (homeFragment != null) {
            onHomeLongtailCitySelection(homeFragment, selectedCity)
        } else {
            onNewHomeLongtailCitySelection(fragment!!, selectedCity)
        }
    }

    override fun onCityClick(selectedCity: CategoryResponse.Category) {
        if (homeFragment != null) {
            onHomeCityClick(homeFragment, selectedCity)
        } else {
            onNewHomeCityClick(fragment!!, selectedCity)
        }
    }

    /**
     * The stored CITYID and CITYNAME are copied from the CURR_CITY_ID and CURR_CITY entries rather
     * than from selectedCity, while latitude and longitude come from selectedCity; USER_LOCATION
     * becomes "Y".
     */
    private fun onHomeLongtailCitySelection(homeFragment: HomeFragment, selectedCity: CategoryResponse.Category) {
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

    private fun onHomeCityClick(homeFragment: HomeFragment, selectedCity: CategoryResponse.Category) {
        // Cities with localities open the locality picker instead of applying the city directly
        if (selectedCity.localityFlag.uppercase(Locale.getDefault()) == "Y") {
            // In this branch the fragment's city fields, the label and the stored location stay as
            // they were; getLocality receives the id and name.
            homeFragment.getLocality(selectedCity.catId, selectedCity.catName)
        } else {
            homeFragment.cityName = selectedCity.catName
            homeFragment.cityId = selectedCity.catId
            homeFragment.tv_trend_city.text = homeFragment.cityName
            homeFragment.tv_locality.visibility = View.GONE
            homeFragment.dataStore!!.saveData(Constants.Location.LATITUDE, selectedCity.latitude)
            homeFragment.dataStore!!.saveData(Constants.Location.LONGITUDE, selectedCity.longitude)
            homeFragment.dataStore.saveData(Constants.Location.CITYNAME, selectedCity.catName)
            homeFragment.dataStore.saveData(Constants.Location.CITYID, selectedCity.catId)
            // A plain pick sets the shared flag to "N", while both long-tail helpers set it to
            // "Y".
            HomeFragment.USER_LOCATION = "N"
            // fetchJobConfiguration comes last, after the fields, label and stored values are
            // updated.
            homeFragment.fetchJobConfiguration(isFetchSavedJob = true, isApply = false)
        }
    }

    private fun onNewHomeCityClick(fragment: HomeNewFragment, selectedCity: CategoryResponse.Category) {
        // uppercase with the default locale means both "y" and "Y" open the locality picker.
        if (selectedCity.localityFlag.uppercase(Locale.getDefault()) == "Y") {
            fragment.getLocality(selectedCity.catId, selectedCity.catName)
        } else {
            fragment.cityName = selectedCity.catName
            fragment.cityId = selectedCity.catId
            // HomeNewFragment's views are looked up by id each time; requireView throws
            // IllegalStateException if the fragment has no view yet or no longer has one.
            fragment.requireView().findViewById<TextView>(R.id.tv_trend_city).text = fragment.cityName
            fragment.requireView().findViewById<TextView>(R.id.tv_locality).visibility = View.GONE

            fragment.dataStore.saveData(Constants.Location.LATITUDE, selectedCity.latitude)
            fragment.dataStore.saveData(Constants.Location.LONGITUDE, selectedCity.longitude)
            fragment.dataStore.saveData(Constants.Location.CITYNAME, selectedCity.catName)
            fragment.dataStore.saveData(Constants.Location.CITYID, selectedCity.catId)
            // The new home writes the same companion flag on HomeFragment, so both screens share
            // one USER_LOCATION value.
            HomeFragment.USER_LOCATION = "N"
            fragment.fetchJobConfiguration(true, false)
        }
    }

    private fun onNewHomeLongtailCitySelection(fragment: HomeNewFragment, selectedCity: CategoryResponse.Category) {
        fragment.cityName = selectedCity.catName
        fragment.cityId = selectedCity.catId
        fragment.requireView().findViewById<TextView>(R.id.tv_trend_city).text = fragment.cityName
        fragment.requireView().findViewById<TextView>(R.id.tv_locality).visibility = View.GONE
        HomeFragment.USER_LOCATION = "Y"

        // As in the older helper, the city id and name come from the current-location entries, not
        // from selectedCity.
        fragment.dataStore.saveData(Constants.Location.CITYID, fragment.dataStore.getData(Constants.Location.CURR_CITY_ID))
        fragment.dataStore.saveData(Constants.Location.CITYNAME, fragment.dataStore.getData(Constants.Location.CURR_CITY))
        fragment.dataStore.saveData(Constants.Location.LATITUDE, selectedCity.latitude)
        fragment.dataStore.saveData(Constants.Location.LONGITUDE, selectedCity.longitude)
        fragment.fetchJobConfiguration(true, false)
    }
}
