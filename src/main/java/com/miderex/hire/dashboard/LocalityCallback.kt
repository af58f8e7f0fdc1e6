/*
 * Parses the locality reply into CategoryResponse and, on a case-insensitive success, opens
 * BottomSheetCityList in "LOCALITY" mode with the returned entries and total. Picking an entry
 * stores its coordinates together with the parent city, sets USER_LOCATION to "N" and refetches
 * the job configuration. The sheet's other actions hand off to the fragment's city selection or
 * its location permission request. The older and new home paths build the same sheet but fill
 * their labels differently and use different show listeners. Failures dismiss the progress dialog
 * and show an error alert.
 */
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
import unnamed.BottomSheetExpander
import unnamed.HomeNewLocalitySheetShowListener
import unnamed.GsonFactory

/**
 * Shows the locality picker for the given city. cityName and cityId reach the fragment only when a
 * locality is picked. They belong to that parent city, not to any locality entry. It serves the
 * older home or the new home; the constructor used tells which.
 */
class LocalityCallback private constructor(
    private val progressDialog: Dialog,
    private val homeFragment: HomeFragment?,
    private val fragment: HomeNewFragment?,
    private val cityName:String,
    private val cityId:String
) : HeptagonCallBack {

    constructor(progressDialog: Dialog, homeFragment: HomeFragment, cityName: String, cityId: String) :
        this(progressDialog, homeFragment, null, cityName, cityId)

    /**
     * Its localityName and localityId fill the same cityName and cityId fields as the older form.
     */
    constructor(dialog: Dialog, fragment: HomeNewFragment, localityName: String, localityId: String) :
        this(dialog, null, fragment, localityName, localityId)

    /**
     * Exactly one fragment is non-null by construction, so exactly one path runs.
     */
    override fun onSuccess(data: String) {
        if (homeFragment != null) {
            onHomeSuccess(homeFragment, data)
        } else if (fragment != null) {
            onNewHomeSuccess(fragment, data)
        }
    }

    private fun onHomeSuccess(homeFragment: HomeFragment, data: String) {
        // Neither path dismisses the progress dialog on success here; the dialog is only handed to
        // GsonFactory.create.
        val mgr = GsonFactory.create(progressDialog)
        val result: CategoryResponse? =
            mgr.fromJson(NativeUtils.getJsonReader(data), CategoryResponse::class.java)
        if (result != null && result.success.equals(Constants.RESPONSE.SUCCESS, true)) {
            BottomSheetCityList(
                homeFragment.dashboardActivity, "LOCALITY", cityName,
                result.catList, result.total,cityId,true,
                object : BottomSheetCityList.OnBottomCityClickListener {
                    override fun onCurrentLocation() {
                        homeFragment.locationUtils.requestPermissions()
                    }
                    override fun onCityClick(selectedCity: CategoryResponse.Category) {
                        // The fragment's city fields are set before the labels and the data store
                        // read them, so the parent city, not the picked entry, is what gets saved
                        // as CITYNAME and CITYID.
                        homeFragment.cityName = cityName
                        homeFragment.cityId = cityId
                        homeFragment.tv_trend_city.text = homeFragment.cityName
                        homeFragment.tv_locality.text = selectedCity.catName
                        homeFragment.tv_locality.visibility = View.VISIBLE
                        // Latitude and longitude come from the picked locality, so the stored
                        // position belongs to the locality while the stored name and id stay the
                        // city's.
                        homeFragment.dataStore
                            .saveData(Constants.Location.LATITUDE, selectedCity.latitude)
                        homeFragment.dataStore
                            .saveData(Constants.Location.LONGITUDE, selectedCity.longitude)
                        homeFragment.dataStore
                            .saveData(Constants.Location.CITYNAME, homeFragment.cityName)
                        homeFragment.dataStore
                            .saveData(Constants.Location.CITYID, homeFragment.cityId)
                        // USER_LOCATION is a static shared by both homes; "N" is written on every
                        // locality pick, before the refetch.
                        HomeFragment.USER_LOCATION = "N"
                        // This runs only after the data store writes above, with isFetchSavedJob
                        // true and isApply false.
                        homeFragment.fetchJobConfiguration(isFetchSavedJob = true, isApply = false)
                    }

                    // Long-tail selections are ignored in this picker.
                    override fun onLongtailCitySelection(selectedCity: CategoryResponse.Category) {

                    }

                    override fun onChangeCity() {
                        homeFragment.openCitySelection()
                    }
                }
            ).apply {
                // BottomSheetExpander is attached before show(), so it runs when the sheet first
                // appears.
                setOnShowListener(BottomSheetExpander())
                show()
            }
        }
    }

    override fun onFailure(error: String) {
        progressDialog.dismiss()
        // fragment!! holds because the constructors leave exactly one fragment non-null.
        NativeUtils.errorAlert(homeFragment?.dashboardActivity ?: fragment!!.dashboardActivity, error)
    }

    private fun onNewHomeSuccess(fragment: HomeNewFragment, data: String) {
        val citiesDataResponse: CategoryResponse? = GsonFactory.create(progressDialog).fromJson(
            NativeUtils.getJsonReader(data), CategoryResponse::class.java
        )
        if (citiesDataResponse != null && citiesDataResponse.success.equals(Constants.RESPONSE.SUCCESS, true)
        ) {
            val mBottomSheetDialog = BottomSheetCityList(
                fragment.dashboardActivity,
                "LOCALITY",
                cityName,
                citiesDataResponse.catList,
                citiesDataResponse.total,
                cityId,
                true,
                object : BottomSheetCityList.OnBottomCityClickListener {
                    override fun onCityClick(selectedCity: CategoryResponse.Category) {
                        fragment.cityName = cityName
                        fragment.cityId = cityId
                        // Unlike the older home, tv_trend_city shows the picked locality and
                        // tv_locality shows the parent city name. requireView throws
                        // IllegalStateException if the fragment's view is gone when the pick
                        // arrives.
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
                        HomeFragment.USER_LOCATION = "N"
                        // The positional arguments match the older home's isFetchSavedJob true and
                        // isApply false.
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
            // The new home uses its own show listener instead of BottomSheetExpander.
            mBottomSheetDialog.setOnShowListener(HomeNewLocalitySheetShowListener())
            mBottomSheetDialog.show()
        }
    }
}
