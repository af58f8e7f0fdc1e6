/*
 * Drives an onboarding step where the applicant picks job types, workplaces, shifts, preferred
 * cities and a minimum expected salary, then saves them to the server. initViews wires three
 * toggle grids and the salary field, asks the server to clear two profile caches, and requests the
 * saved job preferences. onSuccessResponse routes each reply by its URL key: it fills and
 * preselects the grids, opens the city picker, or saves the choices locally and advances the flow.
 * The grids, the payload builder and the local store all read the same ListResponse lists, with
 * isSelected 1 meaning chosen and 0 meaning not. validateFields runs after every change to enable
 * or disable the continue button.
 */
package com.miderex.hire.NewOnBoarding

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.models.CategoryResponse
import com.miderex.hire.models.ListResponse
import com.miderex.hire.models.OTPResponse
import com.miderex.hire.models.profile.JobPrefResult
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.SalaryEditTextWatcher

import kotlinx.android.synthetic.main.fragment_onboard_job_preference.view.*

import org.json.JSONArray
import org.json.JSONObject

class JobPreferenceOnboardFragment : BasicOnBoardFragment() {

    /**
     * Workplace options from the job-preference reply; the shift and work-time lists below follow
     * the same pattern, and each is refilled in place so the object handed to its adapter in
     * initViews stays the one shown.
     */
    var workPlaceList = arrayListOf<ListResponse>()
    var shiftList = arrayListOf<ListResponse>()
    var workTimeList = arrayListOf<ListResponse>()
    /**
     * Cities the applicant has chosen, not the full catalogue; the city dialog's listener replaces
     * this reference, which is why refreshPreferredCities builds a new adapter each time instead
     * of reusing one.
     */
    var preferredCityList = arrayListOf<ListResponse>()
    /**
     * Assigned only in initViews; onSuccessResponse calls notifyDataSetChanged on all three, which
     * works because the details request is sent at the end of initViews, after they exist.
     */
    lateinit var jobTypeGridAdapter: OnboardGridSelectionAdapter
    lateinit var workplaceGridAdapter: OnboardGridSelectionAdapter
    lateinit var jobShiftGridAdapter: OnboardGridSelectionAdapter

    fun newInstance(): JobPreferenceOnboardFragment {
        return JobPreferenceOnboardFragment()
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun initViews() {

        // Asks the server to drop the salary and home-city profile caches before anything is read,
        // so the details fetched later reflect fresh values.
        val clearCacheRequestData = JSONObject().also {
            it.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
            it.put("user_id", dataStore.getData(Constants.USER_ID))
            val cacheNames = JSONArray().also { arr ->
                arr.put("get_profile_expected_salary_info_cache")
                arr.put("get_profile_home_city_info_cache")
            }
            it.put("cache_name", cacheNames)
            it.put("type", "cache")
        }
        onBoardingActivity.callPostEnData(Constants.URLS.URL_PROFILE_V2_CLEAR_CACHE, "DASH", clearCacheRequestData, false, false)

        val layoutManager = FlexboxLayoutManager(onBoardingActivity)
        layoutManager.flexDirection = FlexDirection.ROW
        requireView().rv_job_type.layoutManager = layoutManager
        jobTypeGridAdapter = OnboardGridSelectionAdapter(onBoardingActivity, workTimeList, true)
        requireView().rv_job_type.adapter = jobTypeGridAdapter
        // Taps flip the item between 1 and 0 in the shared list rather than in the adapter, then
        // recheck the button, since validateFields reads these lists directly.
        jobTypeGridAdapter.setOnRecycleItemClickListener(object : OnboardGridSelectionAdapter.GridSelectionCallback {
            override fun onSelection(position: Int) {
                if (workTimeList[position].isSelected == 0) {
                    workTimeList[position].isSelected = 1
                } else {
                    workTimeList[position].isSelected = 0
                }
                jobTypeGridAdapter.notifyDataSetChanged()
                validateFields()
            }
        })

        val workplaceLayoutManager = FlexboxLayoutManager(onBoardingActivity)
        workplaceLayoutManager.flexDirection = FlexDirection.ROW
        requireView().rv_job_workspace.layoutManager = workplaceLayoutManager
        workplaceGridAdapter = OnboardGridSelectionAdapter(onBoardingActivity, workPlaceList, true)
        requireView().rv_job_workspace.adapter = workplaceGridAdapter
        workplaceGridAdapter.setOnRecycleItemClickListener(object : OnboardGridSelectionAdapter.GridSelectionCallback {
            override fun onSelection(position: Int) {
                if (workPlaceList[position].isSelected == 0) {
                    workPlaceList[position].isSelected = 1
                } else {
                    workPlaceList[position].isSelected = 0
                }
                workplaceGridAdapter.notifyDataSetChanged()
                validateFields()
            }
        })

        val shiftLayoutManager = FlexboxLayoutManager(onBoardingActivity)
        shiftLayoutManager.flexDirection = FlexDirection.ROW
        requireView().rv_job_shift.layoutManager = shiftLayoutManager
        jobShiftGridAdapter = OnboardGridSelectionAdapter(onBoardingActivity, shiftList, true)
        requireView().rv_job_shift.adapter = jobShiftGridAdapter
        jobShiftGridAdapter.setOnRecycleItemClickListener(object : OnboardGridSelectionAdapter.GridSelectionCallback {
            override fun onSelection(position: Int) {
                if (shiftList[position].isSelected == 0) {
                    shiftList[position].isSelected = 1
                } else {
                    shiftList[position].isSelected = 0
                }
                jobShiftGridAdapter.notifyDataSetChanged()
                validateFields()
            }
        })

        // Each salary edit reruns validation, so the button tracks the four-character minimum as
        // the user types.
        requireView().et_min_salary.addTextChangedListener(SalaryEditTextWatcher(requireView().et_min_salary) {
            validateFields()
        })

        requireView().rl_pref_city.setOnClickListener {
            // Only fetches the city catalogue; the picker itself opens in the TOP_CITY branch of
            // onSuccessResponse.
            onBoardingActivity.callGetData(Constants.URLS.TOP_CITY, Constants.ACTIVITIES.ACT_JOB_PREF, true, true)
        }

        requireView().tv_continue.setOnClickListener {
            val jsonData = JSONObject().also {
                it.put(Constants.ENCRYPTED, false)
                val params = JSONObject().also { param ->
                    param.put(Constants.APPLICANT_ID, dataStore.getData(Constants.APPLICANT_ID))
                    // Commas inserted by the salary formatter are removed here, so an entry of
                    // "25,000" is sent as "25000".
                    param.put("ExpectedSalary", requireView().et_min_salary.text.trim().toString().replace(",", ""))
                    val jsonArray = JSONArray()
                    for (i in workPlaceList) {
                        if (i.isSelected == 1) {
                            jsonArray.put(i.id)
                        }
                    }
                    // Each selection is sent as a JSON array serialised to a string, so two chosen
                    // workplaces with ids "2" and "5" become the text ["2","5"], and none gives
                    // "[]".
                    param.put("JobWorkPlaceTypeId", jsonArray.toString())

                    val shiftJsonArray = JSONArray()
                    for (i in shiftList) {
                        if (i.isSelected == 1) {
                            shiftJsonArray.put(i.id)
                        }
                    }
                    param.put("JobShiftId", shiftJsonArray.toString())

                    val timeJsonArray = JSONArray()
                    for (i in workTimeList) {
                        if (i.isSelected == 1) {
                            timeJsonArray.put(i.id)
                        }
                    }
                    param.put("JobFullPartTimeId", timeJsonArray.toString())

                    // Every chosen city is sent, whatever its isSelected value, as an object
                    // holding only CityId; the local copy saved after success also keeps CityName.
                    val prefCityArray = JSONArray()
                    for (i in preferredCityList) {
                        val cityObj = JSONObject().also { citObj ->
                            citObj.put("CityId", i.id)
                        }
                        prefCityArray.put(cityObj)
                    }
                    param.put("PrefCityId", prefCityArray.toString())


                    it.put(Constants.PAY_LOAD, param)
                }
            }
            onBoardingActivity.callPutEnData(Constants.URLS.APPLICANT_UPDATE, Constants.ACTIVITIES.ACT_JOB_PREF, jsonData, true, true)
        }

        // Turns off nested scrolling on the three grids so that none of them scrolls separately
        // from the rest of the page.
        ViewCompat.setNestedScrollingEnabled(requireView().rv_job_type, false)
        ViewCompat.setNestedScrollingEnabled(requireView().rv_job_workspace, false)
        ViewCompat.setNestedScrollingEnabled(requireView().rv_job_shift, false)

        // Loads the applicant's existing preferences; the reply reaches onSuccessResponse under
        // the URL_PROFILE_V2_JOB_PREF_DETAILS key.
        val jobPrefRequestData = JSONObject().also {
            it.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
            it.put("PhoneNumber", dataStore.getData(Constants.USER_MOBILE))
        }

        onBoardingActivity.callPostEnData(Constants.URLS.URL_PROFILE_V2_JOB_PREF_DETAILS, "DASH", jobPrefRequestData, true, true)
    }

    /**
     * Requests are told apart only by the URL constant passed as key, so a new call must add a
     * branch here or its reply is ignored.
     */
    override fun onSuccessResponse(key: String, responseData: String) {
        if (key == Constants.URLS.URL_PROFILE_V2_JOB_PREF_DETAILS) {
            val resultObj = Gson().fromJson(NativeUtils.getJsonReader(responseData), JobPrefResult::class.java)
            if (resultObj != null && resultObj.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                val responseResult = resultObj.result
                requireView().iv_loader.visibility = View.GONE
                requireView().rl_content.visibility = View.VISIBLE
                // The lists are cleared and refilled rather than reassigned, keeping the same
                // objects the adapters were built with.
                workPlaceList.clear()
                shiftList.clear()
                workTimeList.clear()
                workTimeList.addAll(responseResult.workTimeList)
                shiftList.addAll(responseResult.shiftList)
                workPlaceList.addAll(responseResult.workPlaceList)

                // Locally stored ids override whatever selection the server sent; if the key is
                // empty, the server's isSelected values are kept as they are.
                if (dataStore.getData("WORK_PLACE_IDS").isNotEmpty()) {
                    // The stored value is the JSON array text written in the APPLICANT_UPDATE
                    // branch, for example ["2","5"], so after parsing, items with ids "2" and "5"
                    // are set to 1 and all others to 0.
                    val workPlaceIdsList = Gson().fromJson<ArrayList<String>>(dataStore.getData("WORK_PLACE_IDS"), object : TypeToken<ArrayList<String>>() {

                    }.type)
                    for (i in 0 until workPlaceList.size) {
                        if (workPlaceIdsList.contains(workPlaceList[i].id)) {
                            workPlaceList[i].isSelected = 1
                        } else {
                            workPlaceList[i].isSelected = 0
                        }
                    }
                }

                if (dataStore.getData("WORK_SHIFT_IDS").isNotEmpty()) {
                    val shiftIdsList = Gson().fromJson<ArrayList<String>>(dataStore.getData("WORK_SHIFT_IDS"), object : TypeToken<ArrayList<String>>() {

                    }.type)
                    for (i in 0 until shiftList.size) {
                        if (shiftIdsList.contains(shiftList[i].id)) {
                            shiftList[i].isSelected = 1
                        } else {
                            shiftList[i].isSelected = 0
                        }
                    }
                }

                if (dataStore.getData("WORK_TIME_IDS").isNotEmpty()) {
                    val workIdsList = Gson().fromJson<ArrayList<String>>(dataStore.getData("WORK_TIME_IDS"), object : TypeToken<ArrayList<String>>() {

                    }.type)
                    for (i in 0 until workTimeList.size) {
                        if (workIdsList.contains(workTimeList[i].id)) {
                            workTimeList[i].isSelected = 1
                        } else {
                            workTimeList[i].isSelected = 0
                        }
                    }
                }

                // Rebuilds the chosen cities from the CityId and CityName pairs saved after the
                // last update; if parsing fails partway, the cities read before the error stay in
                // the list.
                if (dataStore.getData("PREF_CITY").isNotEmpty()) {
                    preferredCityList.clear()
                    try {
                        val jsonArray = JSONArray(dataStore.getData("PREF_CITY"))
                        val arrSize = jsonArray.length()
                        for (i in 0 until arrSize) {
                            val cityObj = jsonArray.getJSONObject(i)
                            val item = ListResponse().also {
                                it.name = cityObj.getString("CityName")
                                it.id = cityObj.getString("CityId")
                            }
                            preferredCityList.add(item)
                        }
                    } catch (exp: Exception) {
                        exp.printStackTrace()
                    }
                }

                // A stored "0" is treated like no value, so the field stays empty instead of
                // showing zero.
                if (dataStore.getData("MIN_EXP_SALARY").isNotEmpty() && dataStore.getData("MIN_EXP_SALARY") != "0") {
                    requireView().et_min_salary.setText(dataStore.getData("MIN_EXP_SALARY"))
                }

                // Redraws the city chips and the three grids, then rechecks the button against the
                // restored values.
                refreshPreferredCities()
                jobTypeGridAdapter.notifyDataSetChanged()
                workplaceGridAdapter.notifyDataSetChanged()
                jobShiftGridAdapter.notifyDataSetChanged()
                validateFields()
            }
        } else if (key == Constants.URLS.APPLICANT_UPDATE) {
            val updateResp = Gson().fromJson(NativeUtils.getJsonReader(responseData), OTPResponse::class.java)
            if (updateResp.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                // The server accepted the update, so the same selections are mirrored into local
                // storage, where the details branch reads them back on the next visit.
                dataStore.saveData("MIN_EXP_SALARY", SalaryEditTextWatcher.trimCommaOfString(requireView().et_min_salary.text.trim().toString()))
                val workPlaceJsonArray = JSONArray()
                for (i in workPlaceList) {
                    if (i.isSelected == 1) {
                        workPlaceJsonArray.put(i.id)
                    }
                }
                dataStore.saveData("WORK_PLACE_IDS", workPlaceJsonArray.toString())
                val shiftArray = JSONArray()
                for (i in shiftList) {
                    if (i.isSelected == 1) {
                        shiftArray.put(i.id)
                    }
                }
                dataStore.saveData("WORK_SHIFT_IDS", shiftArray.toString())
                val timeArray = JSONArray()
                for (i in workTimeList) {
                    if (i.isSelected == 1) {
                        timeArray.put(i.id)
                    }
                }
                dataStore.saveData("WORK_TIME_IDS", timeArray.toString())
                val prefCityArray = JSONArray()
                for (i in preferredCityList) {
                    val cityObj = JSONObject().also {
                        it.put("CityId", i.id)
                        it.put("CityName", i.name)
                    }
                    prefCityArray.put(cityObj)
                }
                dataStore.saveData("PREF_CITY", prefCityArray.toString())
                // Advances onboarding only after the local copies are written.
                onBoardingActivity.setNextStep()

            } else {
                NativeUtils.showFailureToast(updateResp.reason, onBoardingActivity)
            }

        } else if (key == Constants.URLS.TOP_CITY) {
            val resultObj = Gson().fromJson(NativeUtils.getJsonReader(responseData), CategoryResponse::class.java)
            if (resultObj != null && resultObj.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                val cityList = resultObj.catList
                val total = resultObj.total

                // Cities already chosen are flagged in the catalogue by matching catId against
                // their ids, so the dialog opens with them marked; map is used here only for that
                // side effect.
                val selectedCityIds = preferredCityList.map { it.id }
                cityList.map {
                    if (selectedCityIds.contains(it.catId)) {
                        it.isSelected = 1
                    }
                }

                // The dialog receives the catalogue, the current chosen list and the total count,
                // and hands its result back through PreferredCitySelectionListener.
                val bottomSheetDialog = PreferredCityBottomDialog(onBoardingActivity, cityList, preferredCityList, total, PreferredCitySelectionListener(this))
                // Expand the bottom sheet fully once it is shown
                bottomSheetDialog.setOnShowListener { dialogInterface ->
                    val bottomSheet = (dialogInterface as Dialog).findViewById<View>(com.miderex.hire.R.id.design_bottom_sheet)
                    // The lookup can return null, in which case the sheet is shown without being
                    // expanded.
                    if (bottomSheet != null) {
                        BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
                bottomSheetDialog.show()
            }
        }
    }

    /**
     * The button needs at least one job type, at least one workplace and a salary of four or more
     * characters after trimCommaOfString; shifts and cities are optional, so a trimmed salary of
     * "999" keeps it disabled whatever else is chosen.
     */
    fun validateFields() {
        if (workTimeList.any { it.isSelected == 1 } && workPlaceList.any { it.isSelected == 1 } && SalaryEditTextWatcher.trimCommaOfString(requireView().et_min_salary.text.trim().toString()).length >= 4) {
            requireView().tv_continue.isEnabled = true
            requireView().tv_continue.isClickable = true
            requireView().tv_continue.background = ContextCompat.getDrawable(onBoardingActivity, R.drawable.rect_solid_green_landing)
        } else {
            requireView().tv_continue.isEnabled = false
            requireView().tv_continue.isClickable = false
            requireView().tv_continue.background = ContextCompat.getDrawable(onBoardingActivity, R.drawable.button_disable)
        }
    }

    /**
     * Every chosen city is forced to isSelected 1 so each chip appears chosen, and the list is
     * hidden when nothing is chosen.
     */
    fun refreshPreferredCities() {
        if (preferredCityList.size > 0) {
            requireView().rv_preferred_city.visibility = View.VISIBLE
            preferredCityList.map {
                it.isSelected = 1
            }
            val layoutManager = FlexboxLayoutManager(onBoardingActivity)
            layoutManager.flexDirection = FlexDirection.ROW
            requireView().rv_preferred_city.layoutManager = layoutManager
            val prefCityGridAdapter = OnboardGridSelectionAdapter(onBoardingActivity, preferredCityList, true)
            requireView().rv_preferred_city.adapter = prefCityGridAdapter
            prefCityGridAdapter.setOnRecycleItemClickListener(object : OnboardGridSelectionAdapter.GridSelectionCallback {
                // Tapping a city chip removes it from preferredCityList instead of toggling it,
                // hiding the row once the last one goes; the button is not rechecked because
                // cities do not count toward it.
                override fun onSelection(position: Int) {
                    preferredCityList.removeAt(position)
                    prefCityGridAdapter.notifyDataSetChanged()
                    requireView().rv_preferred_city.visibility = if (preferredCityList.size > 0) View.VISIBLE else View.GONE
                }
            })
        } else {
            requireView().rv_preferred_city.visibility = View.GONE
        }
    }

    override fun onFailureResponse(key: String, error: String) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_onboard_job_preference, container, false)
    }

    override fun onRequestPermissionsResults(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {}

    companion object {
        /**
         * With this at 0, the filter below keeps items whose isSelected is 1, the same rule used
         * everywhere else for a chosen item.
         */
        const val UNSET_FLAG = 0

        @JvmStatic
        fun joinSelectedIds(list: ArrayList<ListResponse>): String {
            val ids = list.filter { it.isSelected == UNSET_FLAG + 1 }
                    .map { it.id }
            return ids.joinToString(",")
        }
    }

    @SuppressLint("SetTextI18n")
    override fun setLanguages() {
        getLanguageData("job_pref", R.string.job_preferences, requireView().tv_job_pref_label)
        getLanguageData("job_type", R.string.act_type, requireView().tv_job_type_label)
        getLanguageData("workplace", R.string.act_workplace, requireView().tv_workplace_label)
        getLanguageData("shift", R.string.act_shift, requireView().tv_shift_label)
        getLanguageData("min_exp_salary", R.string.act_min_exp_salary, requireView().tv_expect_salary_label)
        getLanguageData("city", R.string.city, requireView().tv_pref_city_label)
        getLanguageData("city_choosen", R.string.act_cities_chosen, requireView().tv_city_info)
        getLanguageData("continue", R.string.continues, requireView().tv_continue)
        requireView().tv_job_city.hint = onBoardingActivity.getLanguageText("search_job_city", getString(R.string.act_search_job_city))
    }

    override fun onCreateInitViews() {}

    override fun onActivityResults(requestCode: Int, resultCode: Int, data: Intent?) {}

}
