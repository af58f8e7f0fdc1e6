/*
 * Runs the onboarding step where the user gives a name, date of birth, gender and location, and
 * keeps the Continue button enabled only while validateFields accepts all of them. initViews must
 * run first: it restores earlier answers from dataStore, wires the controls and creates
 * locationUtils, which later calls and onDestroy depend on. Location comes either from a live fix,
 * which callGetCurrentLocationData turns into a city and locality, or from the manual city list,
 * whose TOP_CITY and TOP_CITY_LOCALITY responses arrive in onSuccessResponse and open selection
 * sheets. The fields from dob to localityName are shared by the dialogs, the network callbacks and
 * validateFields, and a successful APPLICANT_UPDATE response saves the DOB, gender and city before
 * moving to the next step.
 */
package com.miderex.hire.NewOnBoarding

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.R
import com.miderex.hire.models.CategoryResponse
import com.miderex.hire.models.OTPResponse
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.InternetCallBack
import com.miderex.hire.utility.LocationUtils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject
import unnamed.ClickHandler3

class AboutOnboardFragment : BasicOnBoardFragment() {

    /**
     * Last known coordinates. initViews restores them from dataStore, every location fix
     * overwrites them, and the city lookup sends them.
     */
    var latitude = 0.0
    var longitude = 0.0

    /**
     * The location callbacks set this true when location turns on and false on failure. Together
     * with cityLookupDone it decides whether the live-location choice asks for permissions again.
     */
    var locationEnabled = false
    /**
     * Becomes true once the coordinate lookup succeeds. After that, later fixes neither start
     * another lookup nor touch the progress dialog.
     */
    var cityLookupDone = false
    /**
     * True when the chosen city's localityFlag is Y, in which case validateFields also demands a
     * localityId. The live lookup resets it to false.
     */
    var localityRequired = false

    /**
     * Creates a fresh fragment with no arguments. Because it is an instance member, it is called
     * on an existing fragment.
     */
    fun newInstance(): AboutOnboardFragment {
        val f = AboutOnboardFragment()
        return f
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_onboard_about, container, false)
    }

    override fun onCreateInitViews() {

    }


    /**
     * Created in initViews. onDestroy, the permission and activity-result forwards, and the
     * live-location callback all use it, so they need initViews to have run.
     */
    lateinit var locationUtils: LocationUtils


    /**
     * Routes replies to posts made through the onboarding activity, using the URL key. Each branch
     * parses the reply with Gson and acts only when success matches Constants.RESPONSE.SUCCESS,
     * ignoring case.
     */
    override fun onSuccessResponse(key: String, responseData: String) {
        if (key == Constants.URLS.TOP_CITY) {
            val categoryResponse =
                Gson().fromJson(NativeUtils.getJsonReader(responseData), CategoryResponse::class.java)
            // A null parse or a non-success answer leaves the screen unchanged, and no sheet
            // opens.
            if (categoryResponse != null && categoryResponse.success.equals(
                    Constants.RESPONSE.SUCCESS,
                    true
                )
            ) {
                val cityList = categoryResponse.catList
                val total = categoryResponse.total

                // The sheet receives the whole city list plus the total, and its callback runs
                // once the user picks a city.
                val onboardRoleSelectionBottomDialog = OnboardingLocationSelectionBottomDialog(
                    getOnBoardingActivity(), OnboardingLocationSelectionBottomDialog.LocationSelectionType.CITY, "",
                    total,
                    cityList, OnboardingLocationSelectionBottomDialog.LocationSelection { category ->
                        val localityFlag: String = category.localityFlag.uppercase(Locale.getDefault())
                        // The flag is upper-cased first, so both y and Y demand a locality.
                        localityRequired = localityFlag.equals("Y")

                        cityName = category.catName
                        cityId = category.catId

                        // The city's coordinates from the list replace any earlier live fix in
                        // dataStore. The fragment's latitude and longitude fields are not touched
                        // here.
                        dataStore.saveData(Constants.Location.LATITUDE, category.latitude)
                        dataStore.saveData(Constants.Location.LONGITUDE, category.longitude)
                        dataStore.saveData(Constants.Location.CITYNAME, cityName)
                        dataStore.saveData(Constants.Location.CITYID, cityId)

                        // Any locality from a previous city is cleared in memory and in dataStore,
                        // so it cannot be paired with the new city.
                        localityName = ""
                        localityId = ""
                        dataStore.saveData(Constants.Location.LOCALITY_ID, "")
                        dataStore.saveData(Constants.Location.LOCALITY_NAME, "")
                        // When a locality is required, the label waits until one is picked, and
                        // the list reply comes back through the TOP_CITY_LOCALITY branch below.
                        if (localityRequired) {
                            val jsonObject = JSONObject()
                            jsonObject.put("Page", "1")
                            jsonObject.put("CityId", cityId)
                            getOnBoardingActivity().callPostEnData(
                                Constants.URLS.TOP_CITY_LOCALITY,
                                "",
                                jsonObject,
                                true,
                                true
                            )
                        } else {
                            // No locality is needed, so the label shows only the city and Continue
                            // can become enabled.
                            requireView().findViewById<TextView>(R.id.tv_location).setText(cityName)
                            validateFields()
                        }
                    })
                // Expands the sheet as soon as it shows, so the list opens at full height instead
                // of at the collapsed peek height.
                onboardRoleSelectionBottomDialog.setOnShowListener(DialogInterface.OnShowListener { dialog ->
                    val d = dialog as BottomSheetDialog?
                    val bottomSheet: FrameLayout? =
                        d!!.findViewById(R.id.design_bottom_sheet)
                    BottomSheetBehavior.from(bottomSheet!!).setState(
                        BottomSheetBehavior.STATE_EXPANDED
                    )
                })
                onboardRoleSelectionBottomDialog.show()
            }

        } else if (key == Constants.URLS.TOP_CITY_LOCALITY) {
            val categoryResponse =
                Gson().fromJson(NativeUtils.getJsonReader(responseData), CategoryResponse::class.java)
            if (categoryResponse != null && categoryResponse.success.equals(
                    Constants.RESPONSE.SUCCESS,
                    true
                )
            ) {
                val localityList = categoryResponse.catList
                val total = categoryResponse.total

                // The current cityId is handed to the locality sheet along with the list and
                // total.
                val onboardRoleSelectionBottomDialog = OnboardingLocationSelectionBottomDialog(
                    getOnBoardingActivity(), OnboardingLocationSelectionBottomDialog.LocationSelectionType.LOCALITY, cityId, total,
                    localityList, OnboardingLocationSelectionBottomDialog.LocationSelection { category ->
                        localityId = category.catId
                        localityName = category.catName
                        // The label becomes the city and locality joined by a comma, e.g. city A
                        // with locality B shows "A, B".
                        requireView().findViewById<TextView>(R.id.tv_location).setText(cityName + ", " + category.catName)
                        // The locality's coordinates overwrite the ones saved for the city.
                        dataStore.saveData(Constants.Location.LATITUDE, category.latitude)
                        dataStore.saveData(Constants.Location.LONGITUDE, category.longitude)
                        dataStore.saveData(Constants.Location.LOCALITY_ID, localityId)
                        dataStore.saveData(Constants.Location.LOCALITY_NAME, localityName)
                        validateFields()
                    })
                onboardRoleSelectionBottomDialog.setOnShowListener(DialogInterface.OnShowListener { dialog ->
                    val d = dialog as BottomSheetDialog?
                    val bottomSheet: FrameLayout? =
                        d!!.findViewById(R.id.design_bottom_sheet)
                    BottomSheetBehavior.from(bottomSheet!!).setState(
                        BottomSheetBehavior.STATE_EXPANDED
                    )
                })
                onboardRoleSelectionBottomDialog.show()
            }
        } else if (key == Constants.URLS.APPLICANT_UPDATE) {
            val otpResponse =
                Gson().fromJson(
                    NativeUtils.getJsonReader(
                        responseData
                    ), OTPResponse::class.java
                )
            // On success the answers are saved for later steps and the activity moves on.
            // Otherwise the server's reason is shown and the user stays on this step.
            if (otpResponse.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                // dob is in yyyy-MM-dd form, either from the date picker or as restored from
                // dataStore.
                dataStore.saveData("DOB", dob)
                dataStore.saveData(Constants.USER_GENDER, gender)

                // PREF_CITY is saved as a JSON array holding one object with CityId and CityName.
                val pref_cityArray = JSONArray()
                val pref_cityJsonObject = JSONObject()
                pref_cityJsonObject.put("CityId", cityId)
                pref_cityJsonObject.put("CityName", cityName)
                pref_cityArray.put(pref_cityJsonObject)
                dataStore.saveData("PREF_CITY", pref_cityArray.toString())
                getOnBoardingActivity().setNextStep()
            } else {
                NativeUtils.showFailureToast(otpResponse.reason, getOnBoardingActivity())
            }
        }

    }

    override fun onFailureResponse(key: String, error: String) {
    }

    /**
     * dob is kept in yyyy-MM-dd form. The English locale keeps the digits Western whatever the
     * device language is.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    val displayDateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
    /**
     * Restores saved answers, wires the listeners and location handling, then runs validateFields
     * once so the button state matches the restored data.
     */
    public override fun initViews() {
        (requireView().findViewById(R.id.et_name) as EditText).setText(
            dataStore.getData(
                Constants.USER_NAME
            )
        )
        // The stored gender is lower-cased, so a saved MALE is styled like male. An empty or
        // unknown value only sets the gender field.
        updateGenderSelection(dataStore.getData(Constants.USER_GENDER).lowercase(Locale.getDefault()))

        // Each stored value is applied only when it is non-empty, so with nothing saved the
        // defaults stay: coordinates of 0.0 and empty strings.
        if (dataStore.getData(Constants.Location.LATITUDE)
                .length > DEFAULT_VALUE
        ) {
            latitude = dataStore.getData(Constants.Location.LATITUDE).toDouble()
        }

        if (dataStore.getData(Constants.Location.LONGITUDE)
                .length > DEFAULT_VALUE
        ) {
            longitude = dataStore.getData(Constants.Location.LONGITUDE).toDouble()
        }

        // The city is read before the locality because the locality label is built from cityName.
        if (dataStore.getData(Constants.Location.CITYNAME).length > DEFAULT_VALUE) {
            cityName = dataStore.getData(Constants.Location.CITYNAME)
            requireView().findViewById<TextView>(R.id.tv_location).setText(cityName)
        }

        if (dataStore.getData(Constants.Location.CITYID).length > DEFAULT_VALUE) {
            cityId = dataStore.getData(Constants.Location.CITYID)
        }

        if (dataStore.getData(Constants.Location.LOCALITY_NAME).length > DEFAULT_VALUE) {
            requireView().findViewById<TextView>(R.id.tv_location).setText(
                cityName
                        + ", " + dataStore.getData(Constants.Location.LOCALITY_NAME)
            )
        }

        if (dataStore.getData(Constants.Location.LOCALITY_ID).length > DEFAULT_VALUE) {
            localityId = dataStore.getData(Constants.Location.LOCALITY_ID)
        }


        if (dataStore.getData("DOB").length > DEFAULT_VALUE) {
            dob = dataStore.getData("DOB")
            requireView().findViewById<TextView>(R.id.tv_dob).setText(NativeUtils.setDob(dob))
        }

        requireView().findViewById<TextView>(R.id.tv_male).setOnClickListener {
            updateGenderSelection("male")
        }

        requireView().findViewById<TextView>(R.id.tv_female).setOnClickListener {
            updateGenderSelection("female")
        }

        // The picker opens on today's date, not on a stored dob. The chosen day replaces dob and
        // rechecks the form.
        requireView().findViewById<RelativeLayout>(R.id.rl_dob).setOnClickListener {
            val calendar = Calendar.getInstance()
            DatePickerDialog(
                getOnBoardingActivity(),
                { _, year, month, dayOfMonth ->
                    calendar.set(year, month, dayOfMonth)
                    dob = dateFormat.format(calendar.time)
                    requireView().findViewById<TextView>(R.id.tv_dob).setText(NativeUtils.setDob(dob))
                    validateFields()
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            ).show()
        }

        // Opens the location sheet, whose answers come back through AboutOnboardLocationCallback.
        requireView().findViewById<RelativeLayout>(R.id.rl_location).setOnClickListener {
            CommonActivity.logLocationEvent(getOnBoardingActivity(), "OnBoarding")
            val dialog =
                OnBoardingLocationBottomDialog(getOnBoardingActivity(), AboutOnboardLocationCallback(this))
            dialog.show()
        }

        requireView().findViewById<EditText>(R.id.et_name).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Every edit rechecks the name-length rule in validateFields.
            override fun afterTextChanged(s: Editable?) {
                validateFields()
            }
        })

        // Ask for location permissions again once the launched screen returns
        val startForResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { locationUtils.requestPermissions() }
        locationUtils = LocationUtils(this.getOnBoardingActivity())

        locationUtils.setLocationReceiverCallback(object :
            LocationUtils.LocationDataReceiver {
            // With no location available, falls back to the manual city list from TOP_CITY.
            override fun onFailed() {
                locationEnabled = false
                callManualLocationList()
            }

            // Shows a progress dialog while waiting for a fix and assigns heptagonProgressDialog
            // here. callGetCurrentLocationData reads its isShowing before assigning it again.
            override fun onLocationEnabled() {
                locationEnabled = true
                if (!cityLookupDone) heptagonProgressDialog = HeptagonProgressDialog.showHelpr(
                    getOnBoardingActivity(), false
                )
            }

            // Both coordinates must be above 0 to start a lookup. For example, 18.5 and 73.8 start
            // one, while 0.0 or any negative value instead closes a showing progress dialog.
            override fun onLocationReceived(lat: Double, lon: Double) {
                latitude = lat
                longitude = lon
                if (lat > DEFAULT_VALUE && lon > DEFAULT_VALUE && !cityLookupDone) {
                    callGetCurrentLocationData()
                } else if (!cityLookupDone && ::heptagonProgressDialog.isInitialized && heptagonProgressDialog.isShowing) {
                    heptagonProgressDialog.dismiss()
                }
            }
        })

        // The request carries the checked name (saved as USER_NAME), gender, DOB, city and
        // coordinates. The city is saved locally as PREF_CITY when the response succeeds.
        requireView().findViewById<TextView>(R.id.tv_continue).setOnClickListener(ClickHandler3(2, this))
        validateFields()
    }


    /**
     * Progress dialog shared by the location callbacks and the lookup. onLocationReceived checks
     * isInitialized before dismissing it.
     */
    lateinit var heptagonProgressDialog: Dialog

    /**
     * Posts the current coordinates so the server returns the matching city and locality. On
     * success the result replaces any manual choice, is saved to dataStore, and live updates stop.
     */
    private fun callGetCurrentLocationData() {

        // When offline, a no-internet dialog is shown, and its retry calls this method again.
        if (NetworkConnectivity.checkNow(getOnBoardingActivity())) {
            try {
                // Reuses a dialog that is already showing instead of stacking a second one.
                if (!heptagonProgressDialog.isShowing) heptagonProgressDialog =
                    HeptagonProgressDialog.showHelpr(
                        getOnBoardingActivity(), false
                    )
                val jsonObject = JSONObject()
                jsonObject.put("latitude", latitude)
                jsonObject.put("longitude", longitude)
                // Posted through HeptagonDataHelper to the dashMssAppDomain base rather than
                // through the activity's callPostEnData, so the reply arrives in this callback and
                // not in onSuccessResponse.
                HeptagonDataHelper(getOnBoardingActivity()).postDataForEncryption(
                    NativeUtils.dashMssAppDomain,
                    Constants.URLS.URL_LOCATION_CITY_LOCALITY,
                    jsonObject,
                    object : HeptagonCallBack {
                        override fun onSuccess(data: String) {
                            heptagonProgressDialog.dismiss()
                            val categoryResponse: CategoryResponse =
                                Gson().fromJson(
                                    NativeUtils.getJsonReader(
                                        data
                                    ), CategoryResponse::class.java
                                )
                            val cityLocalityList = categoryResponse.cityLocalityList
                            // Marking the lookup done stops later fixes from posting again. A city
                            // found this way never requires a locality.
                            cityLookupDone = true
                            localityRequired = false
                            cityName = cityLocalityList.cityName
                            cityId = cityLocalityList.cityId
                            requireView().findViewById<TextView>(R.id.tv_location).setText(cityName)

                            // The locality is kept only when both its id and its name are
                            // non-empty. Otherwise the old values are cleared so they cannot
                            // outlive the city.
                            if (cityLocalityList.localityId.length > DEFAULT_VALUE && cityLocalityList.localityName.length > DEFAULT_VALUE) {
                                requireView().findViewById<TextView>(R.id.tv_location).setText(cityName + ", " + cityLocalityList.localityName)
                                localityName = cityLocalityList.localityName
                                localityId = cityLocalityList.localityId

                                dataStore.saveData(Constants.Location.LOCALITY_ID, cityLocalityList.localityId)
                                dataStore.saveData(
                                    Constants.Location.LOCALITY_NAME,
                                    cityLocalityList.localityName
                                )

                            } else {
                                localityName = ""
                                localityId = ""

                                dataStore.saveData(Constants.Location.LOCALITY_ID, "")
                                dataStore.saveData(Constants.Location.LOCALITY_NAME, "")
                            }

                            dataStore.saveData(Constants.Location.LATITUDE, latitude.toString())
                            dataStore.saveData(Constants.Location.LONGITUDE, longitude.toString())
                            dataStore.saveData(Constants.Location.CITYNAME, cityName)
                            dataStore.saveData(Constants.Location.CITYID, cityId)

                            validateFields()

                            locationUtils.stopLocationUpdates()
                        }

                        // cityLookupDone stays false here, so a later fix with positive
                        // coordinates tries the lookup again.
                        override fun onFailure(error: String) {
                            heptagonProgressDialog.dismiss()
                            NativeUtils.errorAlert(
                                getOnBoardingActivity(), error
                            )
                        }
                    })
            } catch (e: java.lang.Exception) {
                // Any exception while building or posting the request is only printed.
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(getOnBoardingActivity(),
                object : InternetCallBack {
                    override fun onRetry() {
                        callGetCurrentLocationData()
                    }
                })
        }
    }


    /**
     * Asks for the first page of top cities. The reply opens the city sheet in onSuccessResponse.
     */
    private fun callManualLocationList() {
        val jsonObject = JSONObject()
        jsonObject.put("Page", "1")
        getOnBoardingActivity().callPostEnData(
            Constants.URLS.TOP_CITY,
            "", jsonObject, true, true
        )
    }

    /**
     * Only the location permission request is forwarded; other request codes are ignored here.
     */
    override fun onRequestPermissionsResults(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == LocationUtils.INTENT_PERMISSION_LOCATION) {
            locationUtils.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Every activity result goes to locationUtils, but the intent data is not passed on.
     */
    override fun onActivityResults(requestCode: Int, resultCode: Int, data: Intent?) {
        locationUtils.onActivityResult(requestCode, resultCode)
    }


    /**
     * Answers gathered by this screen. validateFields checks dob, gender, cityId and localityId,
     * while cityName feeds the labels and PREF_CITY.
     */
    var dob: String = ""
    var gender: String = ""
    var cityName: String = ""
    var cityId: String = ""
    var localityId: String = ""
    var localityName: String = ""
    /**
     * Enables Continue with the green drawable only when all of these hold: the trimmed name has
     * at least 4 characters, dob, gender and cityId are non-empty, and localityId is set whenever
     * localityRequired is true. For example, a name of "  Ann " trims to 3 characters and keeps
     * the button disabled, while "Anna" passes.
     */
    fun validateFields() {
        var valid = !(((view?.findViewById(R.id.et_name) as EditText).text.length == 0)
                || (view?.findViewById(R.id.et_name) as EditText).text.trim().length < 4)
        valid = valid && dob.length != DEFAULT_VALUE
        valid = valid && gender.length != DEFAULT_VALUE
        valid = valid && cityId.length != DEFAULT_VALUE
        valid = valid && !(localityRequired && localityId.length == DEFAULT_VALUE)

        // Disabling also makes the button unclickable and swaps in the disabled drawable, so its
        // click listener is not reached while the form is incomplete.
        if (valid) {
            (view?.findViewById(R.id.tv_continue) as TextView).isEnabled = true
            (view?.findViewById(R.id.tv_continue) as TextView).isClickable = true
            (view?.findViewById(R.id.tv_continue) as TextView).background = ContextCompat.getDrawable(
                getOnBoardingActivity(),
                R.drawable.rect_solid_green_landing
            )
        } else {
            (view?.findViewById(R.id.tv_continue) as TextView).isEnabled = false
            (view?.findViewById(R.id.tv_continue) as TextView).isClickable = false
            (view?.findViewById(R.id.tv_continue) as TextView).background = ContextCompat.getDrawable(
                getOnBoardingActivity(),
                R.drawable.button_disable
            )
        }

    }

    /**
     * Stores the choice and restyles both buttons. The chosen one gets white text, a dark blue
     * background and the medium font; the other gets grey text, a grey outline and the regular
     * font. Values other than male and female are stored without any restyling.
     */
    fun updateGenderSelection(selectedGender: String) {

        gender = selectedGender

        if (gender == "male") {
            requireView().findViewById<TextView>(R.id.tv_male).setTextColor(
                ContextCompat.getColor(
                    getOnBoardingActivity(),
                    R.color.white
                )
            )
            requireView().findViewById<TextView>(R.id.tv_female).setTextColor(
                Color.parseColor(
                    "#455468"
                )
            )
            requireView().findViewById<TextView>(R.id.tv_male).background = ContextCompat.getDrawable(
                getOnBoardingActivity(),
                R.drawable.rectangle_dark_blue_solid_blue_stroke
            )
            requireView().findViewById<TextView>(R.id.tv_female).background =
                ContextCompat.getDrawable(
                    getOnBoardingActivity(),
                    R.drawable.rectangle_grey_stroke_afbaca
                )
            requireView().findViewById<TextView>(R.id.tv_male).typeface =
                CommonActivity.getMediumFont(getOnBoardingActivity())
            requireView().findViewById<TextView>(R.id.tv_female).typeface =
                CommonActivity.getRegularFont(getOnBoardingActivity())
        } else if (gender == "female") {
            requireView().findViewById<TextView>(R.id.tv_female).setTextColor(
                ContextCompat.getColor(
                    getOnBoardingActivity(),
                    R.color.white
                )
            )
            requireView().findViewById<TextView>(R.id.tv_male).setTextColor(
                Color.parseColor(
                    "#455468"
                )
            )
            requireView().findViewById<TextView>(R.id.tv_female).background =
                ContextCompat.getDrawable(
                    getOnBoardingActivity(),
                    R.drawable.rectangle_dark_blue_solid_blue_stroke
                )
            requireView().findViewById<TextView>(R.id.tv_male).background =
                ContextCompat.getDrawable(
                    getOnBoardingActivity(),
                    R.drawable.rectangle_grey_stroke_afbaca
                )
            requireView().findViewById<TextView>(R.id.tv_female).typeface =
                CommonActivity.getMediumFont(getOnBoardingActivity())
            requireView().findViewById<TextView>(R.id.tv_male).typeface =
                CommonActivity.getRegularFont(getOnBoardingActivity())
        }

        // Runs for every value, including the restore call in initViews.
        validateFields()
    }

    /**
     * Stops live location updates so no fix arrives after the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        locationUtils.stopLocationUpdates()
    }

    /**
     * Each getLanguageData call pairs a language key with a fallback string resource and the view
     * to fill.
     */
    public override fun setLanguages() {


        getLanguageData(
            "about_you", R.string.act_about_you,
            requireView().findViewById<TextView>(R.id.tv_about_label)
        )
        getLanguageData(
            "full_name", R.string.act_onboard_your_full_name,
            requireView().findViewById<TextView>(R.id.tv_name_label)
        )
        getLanguageData(
            "dob", R.string.act_onboard_your_date_of_birth,
            requireView().findViewById<TextView>(R.id.tv_dob_label)
        )
        getLanguageData(
            "gender", R.string.act_onboard_identify_your_gender,
            requireView().findViewById<TextView>(R.id.tv_gender_label)
        )
        getLanguageData(
            "current_location", R.string.act_onboard_where_are_you_currently_located,
            requireView().findViewById<TextView>(R.id.tv_current_location_label)
        )

        getLanguageData(
            "continue", R.string.continues,
            requireView().findViewById<TextView>(R.id.tv_continue)
        )

        // The location row gets a hint rather than text, so the prompt shows until a city label is
        // set.
        requireView().findViewById<TextView>(R.id.tv_location).run {
            hint = getOnBoardingActivity()
                .getLanguageText(
                    "select_location",
                    (getString(R.string.act_onboard_select_location))
                )
        }
    }

    companion object {
        /**
         * Zero, used both as the length of an empty string and as the lower bound for coordinates.
         */
        const val DEFAULT_VALUE = 0
    }

    /**
     * The location sheet's answers: the live location, or the manual city list.
     */
    class AboutOnboardLocationCallback(private val fragment: AboutOnboardFragment) :
        OnBoardingLocationBottomDialog.LocationCallback {
        override fun onLiveLocation() {
            CommonActivity.logLocationEvent(fragment.getOnBoardingActivity(), "OnBoarding")
            // Permissions are requested only while no city has been found and location has not
            // been enabled. Otherwise this choice only logs the event.
            if (!fragment.cityLookupDone && !fragment.locationEnabled) fragment.locationUtils.requestPermissions()
        }

        override fun onManualLocation() {
            // Shows the same top-city sheet that a location failure falls back to.
            fragment.callManualLocationList()
        }
    }
}

/**
 * The location sheet's answers, under the name the location row's listener uses.
 */
typealias AboutOnboardLocationCallback = AboutOnboardFragment.AboutOnboardLocationCallback
