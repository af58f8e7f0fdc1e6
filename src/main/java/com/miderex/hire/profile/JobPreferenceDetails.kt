/*
 * Shows and edits an applicant's job preferences: three tickable grids, an expected salary, a home
 * city and a list of preferred cities. initViews builds the grids over the activity's own lists
 * and starts a details request. Every request goes through callPostEnData with a URL key, and
 * onSuccessResponse uses that key to choose how to parse the reply. The city picker depends on
 * shared state: fetchTopCities records multiSelect, and the TOP_CITY reply reads it back to decide
 * whether the home city or the preferred cities are being picked. Saving sends what is held in
 * memory, and a successful save closes the screen with RESULT_OK.
 */
package com.miderex.hire.profile

import android.view.inputmethod.InputMethodManager
import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.miderex.hire.Heptagon.NativeUtils.Companion.getIdsArrayFromList
import com.miderex.hire.Heptagon.NativeUtils.Companion.getJsonReader
import com.miderex.hire.Heptagon.NativeUtils.Companion.getNameArrayFromList
import com.miderex.hire.Heptagon.NativeUtils.Companion.setAssetsView
import com.miderex.hire.Heptagon.NativeUtils.Companion.showSuccessToast
import com.miderex.hire.R
import com.miderex.hire.baseclass.HeptagonBaseActivity
import com.miderex.hire.models.CategoryResponse
import com.miderex.hire.models.ListResponse
import com.miderex.hire.models.profile.JobPrefResult
import com.miderex.hire.profile.adapters.ProfileAssetGridSelectAdapter
import com.miderex.hire.utility.CommonActivity.Companion.getLanguageJson
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.NativeDialogClickListener
import com.miderex.hire.utility.SalaryEditTextWatcher
import kotlinx.android.synthetic.main.activity_job_preference_details.*
import org.json.JSONArray
import org.json.JSONObject
import unnamed.BottomSheetStateListener
import unnamed.MediaHelperCallbacks

/**
 * Screen state lives in the fields below, and updateDetails reads all of it when it builds the
 * save request.
 */
class JobPreferenceDetails : HeptagonBaseActivity() {

    lateinit var workTypeAdapter: ProfileAssetGridSelectAdapter
    lateinit var shiftTypeAdapter: ProfileAssetGridSelectAdapter
    lateinit var workTimeAdapter: ProfileAssetGridSelectAdapter
    /**
     * Set by fetchTopCities and read when the TOP_CITY reply arrives. If a second city request is
     * started before the first reply comes back, both replies use the later value.
     */
    var multiSelect = false
    /**
     * Set only by grid clicks and city selections. onBackPressed uses it to decide whether to ask
     * before leaving.
     */
    var hasChanges = false
    lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

    /**
     * These lists are the same objects handed to the grid adapters, so the replies clear and
     * refill them in place instead of assigning new lists.
     */
    var workPlaceList: ArrayList<ListResponse> = arrayListOf()
    var shiftList: ArrayList<ListResponse> = arrayListOf()
    var workTimeList: ArrayList<ListResponse> = arrayListOf()
    var jobPreferenceInfoList: ArrayList<ListResponse> = arrayListOf()
    var preferredCityList: ArrayList<ListResponse> = arrayListOf()
    /**
     * A value of -1 means no home city has been loaded or picked yet. A save in that state sends
     * -1 as home_city.
     */
    var homeCityId: Int = -1
    var homeCityName: String = ""

    companion object {
        const val INITIAL_VALUE = 0
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState, R.layout.activity_job_preference_details)
    }

    override fun initViews() {

        // The string resource is the fallback header. If the language lookup fails, or lookup
        // gives null and the !! throws, the catch keeps this header.
        var headerName = getString(R.string.job_preferences)
        setPlainHeaderCustomActionBar(headerName)

        try {
            if (dataStore.getData(Constants.LANG_NAME).isNotEmpty()) {
                val languageArr = getLanguageJson("ProfileV2", dataStore)
                // Every row that has the key resets the header, so the last matching row wins.
                for (i in INITIAL_VALUE until languageArr!!.length()) {
                    val row = languageArr.optJSONObject(i)
                    if (row.has("job_preferences_title")) {
                        headerName = row.getString("job_preferences_title")
                        setPlainHeaderCustomActionBar(headerName)
                    }
                }
            }
        } catch (e: Exception) {
        }

        // Each of the three grids has two columns.
        rv_work_locations.layoutManager = GridLayoutManager(this@JobPreferenceDetails, 2)
        rv_shifts.layoutManager = GridLayoutManager(this@JobPreferenceDetails, 2)
        rv_work_types.layoutManager = GridLayoutManager(this@JobPreferenceDetails, 2)

        // workTimeList is shown in rv_work_types, shiftList in rv_shifts and workPlaceList in
        // rv_work_locations. The same pairing is used when the save request is built.
        workTimeAdapter =
            ProfileAssetGridSelectAdapter(this, workTimeList, object : ProfileAssetGridSelectAdapter.AdapterClickCallback {
                override fun onClick() {
                    hasChanges = true
                }
            })
        rv_work_types.adapter = workTimeAdapter

        shiftTypeAdapter =
            ProfileAssetGridSelectAdapter(this, shiftList, object : ProfileAssetGridSelectAdapter.AdapterClickCallback {
                override fun onClick() {
                    hasChanges = true
                }
            })
        rv_shifts.adapter = shiftTypeAdapter

        workTypeAdapter =
            ProfileAssetGridSelectAdapter(this, workPlaceList, object : ProfileAssetGridSelectAdapter.AdapterClickCallback {
                override fun onClick() {
                    hasChanges = true
                }
            })
        rv_work_locations.adapter = workTypeAdapter

        et_expect_salary.addTextChangedListener(SalaryEditTextWatcher(et_expect_salary))

        tv_save.setOnClickListener { updateDetails(true) }
        // The lambda reads activityResultLauncher only when the view is clicked. Assigning the
        // launcher later in this method is therefore enough.
        iv_pref_job_edit.setOnClickListener {
            // The job categories, with their skills, are the preferred jobs.
            val intent = Intent(this, JobCategorySelectionActivity::class.java)
            activityResultLauncher.launch(intent)
        }
        // The add and edit views for the home city both open the single-select picker. The two
        // views for preferred cities open the multi-select picker.
        tv_add_home.setOnClickListener {
            fetchTopCities(false)
        }
        iv_home_city_edit.setOnClickListener {
            fetchTopCities(false)
        }
        iv_preferred_city_edit.setOnClickListener {
            fetchTopCities(true)
        }
        tv_add_preferred_city.setOnClickListener {
            fetchTopCities(true)
        }

        tv_add_min_salary.setOnClickListener {
            // The expected salary is edited in its field on this screen and saved with the rest.
            et_expect_salary.requestFocus()
            (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(et_expect_salary, InputMethodManager.SHOW_IMPLICIT)
        }


        // When the category screen reports RESULT_OK, the whole preference set is fetched again.
        // Grid ticks not yet saved are then replaced by the server's selection.
        activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                fetchJobPrefDetails()
            }
        }
        // Nested scrolling is turned off for the grids so they scroll with the page instead of on
        // their own.
        ViewCompat.setNestedScrollingEnabled(rv_work_locations, false)
        ViewCompat.setNestedScrollingEnabled(rv_shifts, false)
        ViewCompat.setNestedScrollingEnabled(rv_work_types, false)
        // The content stays hidden until this reply succeeds, because rl_parent is made visible
        // only in that branch.
        fetchJobPrefDetails()
    }

    /**
     * Saves the current in-memory state of the preferences; showProgress shows the loader.
     */
    fun updateDetails(showProgress: Boolean) {
        // For example, if workPlaceList has ids 1, 2 and 3 and only 2 is ticked, job_pref is sent
        // as ["2"].
        val jsonObject = JSONObject()
        // The save sends the ticked rows of the three grids, the salary text, the home city id
        // and every preferred city id.
        jsonObject.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
        MediaHelperCallbacks.putUserId(Constants.Companion, dataStore, jsonObject, "user_id")
        jsonObject.put("job_pref", selectedIds(workPlaceList))
            .put("shift", selectedIds(shiftList)).put("work_type", selectedIds(workTimeList))
            .put("expected_salary", et_expect_salary.text.toString().trim()).put("home_city", homeCityId)
            .put("other_city", JSONArray().apply {
                for (item in preferredCityList) {
                    put(item.id)
                }
            })

        // The reply arrives in onSuccessResponse under URL_PROFILE_V2_JOB_PREF_UPDATE.
        callPostEnData(Constants.URLS.URL_PROFILE_V2_JOB_PREF_UPDATE, "DASH", jsonObject, showProgress, true)
    }

    /** The ids of the rows ticked in a grid. */
    private fun selectedIds(list: ArrayList<ListResponse>) = JSONArray(list.filter { it.isSelected == 1 }.map { it.id })

    /**
     * With unsaved changes a confirmation dialog is shown: the positive choice closes the screen
     * and the negative choice leaves the user on it.
     */
    override fun onBackPressed() {
        if (hasChanges) {
            backConfirmationDialog(object : NativeDialogClickListener {
                override fun onPositive(dialog: DialogInterface?) {
                    finish()
                }

                override fun onNegative(dialog: DialogInterface?) {
                }
            })
        } else {
            finish()
        }
    }

    /**
     * Only the first page of cities is requested. The reply's total is passed on to the picker
     * dialog.
     */
    fun fetchTopCities(multiSelect: Boolean) {
        this.multiSelect = multiSelect
        val jsonObject = JSONObject()
        jsonObject.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
        MediaHelperCallbacks.putUserId(Constants.Companion, dataStore, jsonObject, "user_id")
        jsonObject.put("Page", "1")

        callPostEnData(Constants.URLS.TOP_CITY, "", jsonObject, true, true)
    }

    /**
     * City names are joined with ", ". For example, Pune and Delhi become "Pune, Delhi". With an
     * empty list the add link replaces the row.
     */
    fun showPreferredCities() {
        if (preferredCityList.size > 0) {
            rl_pref_city.visibility = View.VISIBLE
            tv_add_preferred_city.visibility = View.GONE

            val listOfNames = getNameArrayFromList(preferredCityList)
            tv_preferred_city.text = listOfNames.joinToString(", ")
        } else {
            rl_pref_city.visibility = View.GONE
            tv_add_preferred_city.visibility = View.VISIBLE
        }
    }

    /**
     * The reply is handled in the URL_PROFILE_V2_JOB_PREF_DETAILS branch of onSuccessResponse.
     */
    fun fetchJobPrefDetails() {
        val jsonObject = JSONObject()
        jsonObject.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
        MediaHelperCallbacks.putUserId(Constants.Companion, dataStore, jsonObject, "user_id")

        callPostEnData(Constants.URLS.URL_PROFILE_V2_JOB_PREF_DETAILS, "DASH", jsonObject, true, true)
    }

    /**
     * The key is the URL the request was sent with, so each branch below matches one of the three
     * requests in this class.
     */
    override fun onSuccessResponse(key: String, responseData: String) {

        if (key == Constants.URLS.URL_PROFILE_V2_JOB_PREF_DETAILS) {
            val gson = Gson()
            val jobPrefResult = gson.fromJson<JobPrefResult>(getJsonReader(responseData), JobPrefResult::class.java)

            if (jobPrefResult != null) {

                // The comparison ignores case. A parsed reply that does not report success leaves
                // the screen unchanged.
                if (jobPrefResult.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                    val result = jobPrefResult.result

                    rl_parent.visibility = View.VISIBLE
                    // The lists are cleared first, so a refetch, for example after the category
                    // screen returns, does not duplicate rows.
                    workPlaceList.clear()
                    shiftList.clear()
                    workTimeList.clear()
                    jobPreferenceInfoList.clear()
                    preferredCityList.clear()

                    workTimeList.addAll(result.workTimeList)
                    shiftList.addAll(result.shiftList)
                    workPlaceList.addAll(result.workPlaceList)
                    jobPreferenceInfoList.addAll(result.jobPreferenceInfo)
                    preferredCityList.addAll(result.preferredCityInfo)

                    // The assets view is given a count of 3.
                    setAssetsView(this, ll_job_pref_data, jobPreferenceInfoList, 3)

                    // A row is ticked when its id appears in the matching selected-info list from
                    // the server. For example, options 1, 2 and 3 with selected info [2] give
                    // isSelected values 0, 1 and 0. selectedIds later turns the ticked rows back
                    // into ids for the save.
                    val listWorkPlaceIds = getIdsArrayFromList(result.workPlaceInfo)
                    for (i in workPlaceList.indices) {
                        if (listWorkPlaceIds.contains(workPlaceList[i].id)) {
                            workPlaceList[i].isSelected = 1
                        } else {
                            workPlaceList[i].isSelected = 0
                        }
                    }

                    val listShiftIds = getIdsArrayFromList(result.shiftInfo)
                    for (i in shiftList.indices) {
                        if (listShiftIds.contains(shiftList[i].id)) {
                            shiftList[i].isSelected = 1
                        } else {
                            shiftList[i].isSelected = 0
                        }
                    }

                    val listWorkTypeIds = getIdsArrayFromList(result.workTimeInfo)
                    for (i in workTimeList.indices) {
                        if (listWorkTypeIds.contains(workTimeList[i].id)) {
                            workTimeList[i].isSelected = 1
                        } else {
                            workTimeList[i].isSelected = 0
                        }
                    }

                    // A salary of "0" or an empty value leaves the field as it is, so it is
                    // treated as not set.
                    if (result.minExpectedSalary.minExpectedSalary.isNotEmpty()
                        && result.minExpectedSalary.minExpectedSalary != "0"
                    ) {
                        et_expect_salary.setText(result.minExpectedSalary.minExpectedSalary).toString().trim()
                    }

                    // An empty home city name shows the add link. homeCityId and homeCityName then
                    // keep their earlier values, which are -1 and empty on the first load.
                    if (result.homeCityInfo.name.isEmpty()) {
                        rl_home_city.visibility = View.GONE
                        tv_add_home.visibility = View.VISIBLE
                    } else {
                        rl_home_city.visibility = View.VISIBLE
                        tv_add_home.visibility = View.GONE
                        tv_home_city.text = result.homeCityInfo.name
                        // The server id is kept as an Int, and the TOP_CITY branch converts it
                        // back to a String to compare it with catId.
                        homeCityId = result.homeCityInfo.id.toInt()
                        homeCityName = result.homeCityInfo.name
                    }

                    showPreferredCities()

                }
            }

        } else if (key == Constants.URLS.URL_PROFILE_V2_JOB_PREF_UPDATE) {
            val gson = Gson()
            val result = gson.fromJson<JobPrefResult>(getJsonReader(responseData), JobPrefResult::class.java)

            if (result != null) {

                if (result.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                    // After a successful save the screen reports RESULT_OK and closes. A failed
                    // save leaves the screen open.
                    showSuccessToast(result.message, this)

                    setResult(Activity.RESULT_OK, Intent())
                    finish()

                }
            }

        } else if (key == Constants.URLS.TOP_CITY) {
            val gson = Gson()
            val result = gson.fromJson<CategoryResponse>(getJsonReader(responseData), CategoryResponse::class.java)

            if (result != null) {
                if (result.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                    // selectedList holds the ids used to tick rows in the fetched list.
                    // selectedRowList holds the current choice as Category rows for the dialog.
                    val selectedList = arrayListOf<String>()
                    val selectedRowList = arrayListOf<CategoryResponse.Category>()

                    val list: ArrayList<CategoryResponse.Category> = result.catList

                    // In multi-select mode every preferred city is preselected.
                    if (multiSelect) {
                        preferredCityList.forEach {
                            selectedList.add(it.id)
                            selectedRowList.add(CategoryResponse().Category().apply {
                                catName = it.name
                                catId = it.id
                            })
                        }
                    } else {
                        // In single-select mode the current home city is preselected. If none was
                        // ever set, this adds a row with id "-1" and an empty name.
                        selectedRowList.add(CategoryResponse().Category().apply {
                            catName = homeCityName
                            catId = homeCityId.toString()
                        })
                        selectedList.add(homeCityId.toString())
                    }

                    // Only cities on this first page can be ticked. For example, with preferred
                    // ids 5 and 9 and a page holding 3 and 5, the rows get 0 and 1.
                    for (i in list.indices) {
                        if (selectedList.contains(list[i].catId)) {
                            list[i].isSelected = 1
                        } else {
                            list[i].isSelected = 0
                        }
                    }

                    // The listener is called with the dialog's final selection. Either branch
                    // marks the screen as changed.
                    val dialog = CitySelectionBottomSheetDialog(this, list, selectedRowList,
                        result.total, multiSelect, object : CitySelectionBottomSheetDialog.OnCitySelectionClickListener {
                            override fun onSelection(isMultiSelect: Boolean, selectedCityList: ArrayList<CategoryResponse.Category>) {
                                hasChanges = true
                                if (!isMultiSelect) {
                                    rl_home_city.visibility = View.VISIBLE
                                    tv_add_home.visibility = View.GONE

                                    // Only the first selected entry is used, so a single-select
                                    // result is expected to hold at least one city.
                                    tv_home_city.text = selectedCityList[0].catName
                                    homeCityId = selectedCityList[0].catId.toInt()
                                    homeCityName = selectedCityList[0].catName
                                } else {
                                    // The preferred list is replaced as a whole by the dialog's
                                    // selection, converted from Category rows to ListResponse
                                    // rows.
                                    preferredCityList.clear()
                                    selectedCityList.forEach {
                                        val row = ListResponse().apply {
                                            id = it.catId
                                            name = it.catName
                                        }
                                        preferredCityList.add(row)
                                    }
                                    showPreferredCities()
                                }
                            }
                        })
                    // The dialog gets a BottomSheetStateListener with 1 as its argument before it
                    // is shown.
                    dialog.setOnShowListener(BottomSheetStateListener(1))
                    dialog.show()
                }
            }
        }
    }

    override fun onFailureResponse(key: String, error: String) {

    }
}
