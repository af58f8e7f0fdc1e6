/*
 * Runs the wizard step where the applicant picks a highest education level from a grid, then fills
 * in a school, or a college and degree, and a year of passing. initViews wires the grid, text
 * watchers, suggestion drop-downs and year picker, then calls fetchEducationInfo, whose reply in
 * onSuccessResponse fills the grid and preselects the saved level and its details. Every input
 * change runs validateFields, which enables tv_save only when the fields the current level needs
 * are present, while updateFieldVisibility decides which of those fields show. The picked level's
 * id, its institute and below-10th flags, degree, educationId and yearPassing are shared by the
 * picker, validation and submitEducationInfo. A successful submit reply moves the wizard to its
 * next fragment.
 */
package com.miderex.hire.profile.wizard

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.NewOnBoarding.GridViewSelectionAdapter
import com.miderex.hire.R
import com.miderex.hire.adapters.CustomAutoAdapter
import com.miderex.hire.models.ListResponse
import com.miderex.hire.models.profile.ProfileResult
import com.miderex.hire.models.skillcourses.OnboardSkillResult
import com.miderex.hire.utility.Constants

import com.whiteelephant.monthpicker.MonthPickerDialog
import kotlinx.android.synthetic.main.fragment_wizard_education_details.*

import org.json.JSONObject
import java.util.Calendar

/**
 * Relies on wizardActivity and dataStore from BasicWizardFragment for posting requests, moving
 * between steps and reading stored ids.
 */
class WizardEducationDetailsFragment : BasicWizardFragment() {
    //region ::::: Variables :::::
    var highestEducationPriority = 0
    /**
     * Id of the level currently picked; it stays 0 until the load or a grid tap sets it, and
     * validateFields keeps save disabled while it is 0 or less.
     */
    private var highestEducationId = 0
    var selectedPriorityFlag = 0

    /**
     * [instituteSelected] is true when the selected education level has institute flag "Y".
     */
    private var instituteSelected: Boolean = false
    /**
     * True when the picked level's id text equals the stored BELOW_10TH_ID; it hides every detail
     * field and waives every check except that a level is picked.
     */
    private var below10thSelected: Boolean = false

    /**
     * Set true by each validateFields call, including calls fired by text loaded from the server,
     * and set false only when skip is tapped.
     */
    var showBackDialog: Boolean = false
    var showSkipButton: Boolean = false
    //endRegion

    private lateinit var gridAdapter: GridViewSelectionAdapter

    //region ::::: Data Models :::::
    private var educationList: ArrayList<ListResponse> = arrayListOf()
    //endRegion

    //region ::::: Required Declarations :::::
    var highestEducationName: String = ""
    /**
     * Name of the level currently picked; highestEducationName keeps the name of the level saved
     * on the server.
     */
    var selectedEducationName: String = ""
    /**
     * yearPassing, degree and educationId are sent as they stand by submitEducationInfo; degree
     * and educationId come only from a picked degree suggestion or the loaded record, never from
     * typed text.
     */
    var yearPassing: String = ""
    var degree: String = ""
    var educationId: String = ""

    lateinit var heptagonDataHelper: HeptagonDataHelper
    //endRegion

    //region ::::: Override Functions :::::
    override fun onRequestPermissionsResults(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        //no-code
    }

    override fun onActivityResults(requestCode: Int, resultCode: Int, data: Intent?) {
        //no-code
    }

    override fun initViews() {
        heptagonDataHelper = HeptagonDataHelper(wizardActivity)

        ViewCompat.setNestedScrollingEnabled(rv_high_education, false)
        // The education levels are laid out three to a row.
        val layoutManager = GridLayoutManager(wizardActivity, 3)
        rv_high_education.layoutManager = layoutManager

        gridAdapter = GridViewSelectionAdapter(wizardActivity, educationList, object :
            GridViewSelectionAdapter.OnRecycleViewItemClickListener {
            // A tap stores the level's id, name and priority and works out the below-10th and
            // institute flags before updateFieldVisibility reads them. It then wipes every detail
            // entry, so nothing typed for another level is submitted, and validateFields disables
            // save until the new level's fields are filled.
            override fun onItemClick(position: Int) {
                highestEducationId = educationList[position].id.toInt()
                selectedEducationName = educationList[position].name
                selectedPriorityFlag = educationList[position].priorityFlag
                below10thSelected = highestEducationId.toString() == dataStore.getData("BELOW_10TH_ID")
                instituteSelected = educationList[position].instituteFlag.equals("Y")

                updateFieldVisibility(instituteSelected)
                et_college.setText("")
                et_school.setText("")
                et_degree.setText("")
                educationId = ""
                degree = ""
                tv_year_passing.text = ""
                yearPassing = ""
                validateFields()
            }
        })
        rv_high_education.adapter = gridAdapter
        tv_save.setOnClickListener { submitEducationInfo() }
        ll_year_pass.setOnClickListener {
            // The picker opens on the current year and month; onDateSet keeps only the year, and
            // the month is ignored.
            val selectedDate = Calendar.getInstance()
            // Only the year of passing is picked, as on the add-education step.
            MonthPickerDialog.Builder(
                requireActivity(),
                object : MonthPickerDialog.OnDateSetListener {
                    override fun onDateSet(selectedMonth: Int, selectedYear: Int) {
                        yearPassing = selectedYear.toString()
                        tv_year_passing.text = yearPassing
                        validateFields()
                    }
                },
                selectedDate[Calendar.YEAR],
                selectedDate[Calendar.MONTH]
            ).showYearOnly().build().show()
        }

        et_degree.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Two or more characters, spaces included, start a degree suggestion search with
                // the trimmed text; fewer clear any picked degree, so deleting back to "B" drops
                // an earlier pick and its educationId.
                if (s.toString().length > 1) {
                    // setCancel runs before each new search, and the search callbacks show
                    // suggestions only while cancelStatus is false.
                    heptagonDataHelper.setCancel()
                    callEducationList(s.toString().trim())
                } else {
                    educationId = ""
                    degree = ""
                    validateFields()
                }
            }
        })

        et_college.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // College search also starts at two characters, but validation runs on every
                // change because the typed college text itself is what gets checked and submitted.
                if (s.toString().length > 1) {
                    heptagonDataHelper.setCancel()
                    callCollegeList(s.toString().trim())
                }
                validateFields()
            }
        })

        et_school.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The school field has no suggestions; its text is only validated here and read at
                // submit.
                validateFields()
            }
        })

        // Apart from the loaded record, picking a suggestion is the only way degree and
        // educationId get set.
        et_degree.onItemClickListener =
            AdapterView.OnItemClickListener { adapterView, view, i, id ->
                val educationInfo = adapterView.adapter.getItem(i) as ListResponse
                educationId = educationInfo.id
                degree = educationInfo.name
                NativeUtils.hideKeyboard(view)
                validateFields()
            }

        // A picked college only hides the keyboard and revalidates; the chosen text is already in
        // et_college, where submit reads it.
        et_college.onItemClickListener =
            AdapterView.OnItemClickListener { adapterView, view, i, id ->
                NativeUtils.hideKeyboard(view)
                validateFields()
            }

        // Save starts disabled and becomes usable only when validateFields passes, after
        // fetchEducationInfo's reply or the user's input.
        tv_save.isClickable = false
        tv_save.isEnabled = false
        tv_save.background =
            ResourcesCompat.getDrawable(resources, R.drawable.rect_solid_grey_green_bg, null)

        fetchEducationInfo()

        // Skipping clears showBackDialog and moves on without submitting anything.
        tv_skip.setOnClickListener {
            showBackDialog = false
            wizardActivity.setNextFragment(false)
        }
        // The skip button shows, and the save label reads save_next, only when SKIP_ENABLE was
        // true.
        tv_skip.visibility = (if (!showSkipButton) View.GONE else View.VISIBLE)
        tv_save.text = wizardActivity.getString(
            if (showSkipButton) R.string.save_next
            else R.string.save
        )
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_wizard_education_details, container, false)
    }

    override fun onCreateInitViews() {
        if (arguments != null) {
            // showSkipButton is what initViews uses for the skip button and the save label;
            // without arguments it stays false.
            showSkipButton = requireArguments().getBoolean("SKIP_ENABLE")
        }
    }

    override fun onSuccessResponse(key: String, responseData: String) {
        when {
            // Replies are matched by the URL constant used when posting: the info reply fills the
            // form and the add reply decides whether to advance.
            key.equals(Constants.URLS.URL_PROFILE_V2_EDUCATION_INFO) -> {
                val result = Gson().fromJson<ProfileResult>(
                    NativeUtils.getJsonReader(responseData),
                    ProfileResult::class.java
                )
                // Success is compared ignoring case; a null or unsuccessful reply leaves rl_parent
                // untouched and the grid empty.
                if (result != null && result.success.equals(
                        Constants.RESPONSE.SUCCESS,
                        true
                    )
                ) {
                    val educationInfoResult = result.result
                    requireView().findViewById<RelativeLayout>(R.id.rl_parent).visibility =
                        View.VISIBLE
                    highestEducationId = educationInfoResult.highestEducationId
                    val highestEducationId = educationInfoResult.highestEducationId
                    educationList.clear()
                    // The list given to gridAdapter in initViews is cleared and refilled in place,
                    // and notifyDataSetChanged below redraws the grid.
                    educationList.addAll(educationInfoResult.highestEducationList)
                    val educationListSize: Int = educationList.size
                    // Finds the entry whose id text equals the saved highestEducationId, so a
                    // saved 4 matches id "4", and records it both as the saved level and as the
                    // current pick. If none matches, no cell is marked and updateFieldVisibility
                    // is not called.
                    for (i in 0 until educationListSize) {
                        if (educationList[i].id == educationInfoResult.highestEducationId.toString()) {
                            highestEducationName = educationList[i].name
                            highestEducationPriority = educationList[i].priorityFlag
                            this.highestEducationId = educationList[i].id.toInt()
                            selectedEducationName = educationList[i].name
                            selectedPriorityFlag = educationList[i].priorityFlag
                            below10thSelected =
                                educationList[i].id == dataStore.getData("BELOW_10TH_ID")
                            instituteSelected = educationList[i].instituteFlag.equals("Y")

                            updateFieldVisibility(instituteSelected)
                            gridAdapter.setSelectedPos(i)
                            break
                        }
                    }
                    gridAdapter.notifyDataSetChanged()
                    val educationInfoList = educationInfoResult.educationInfoList
                    // The first saved record for that level fills the form; the same
                    // school_college text goes into both et_school and et_college, so it shows in
                    // whichever one is visible.
                    for (item in educationInfoList) {
                        if (item.highest_education_id == this.highestEducationId) {
                            educationId = item.education_id.toString()
                            yearPassing = item.year_passing
                            degree = item.degree
                            tv_year_passing.text = yearPassing
                            et_degree.setText(degree)
                            et_school.setText(item.school_college)
                            et_college.setText(item.school_college)
                            // The setText calls above fire the degree and college watchers, which
                            // start suggestion searches; setCancel follows them, and those
                            // callbacks show a drop-down only while cancelStatus is false.
                            heptagonDataHelper.setCancel()
                            break
                        }

                    }
                }
            }

            key.equals(Constants.URLS.URL_PROFILE_V2_EDUCATION_ADD) -> {
                val gson = Gson()
                val result = gson.fromJson<ProfileResult>(NativeUtils.getJsonReader(responseData), ProfileResult::class.java)
                if (result != null) {
                    // Success shows the server message and advances; failure shows the message and
                    // stays on this step; a null reply does nothing.
                    if (result.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                        NativeUtils.showSuccessToast(result.message, wizardActivity)
                        wizardActivity.setNextFragment(false)
                    } else {
                        NativeUtils.showFailureToast(result.message, wizardActivity)
                    }
                }
            }
        }
    }

    override fun onFailureResponse(key: String, error: String) {
        //NO Code Required
    }


    /**
     * Builds a new fragment carrying SKIP_ENABLE, which onCreateInitViews reads back into
     * showSkipButton.
     */
    fun newInstance(showSkipButton: Boolean): WizardEducationDetailsFragment {
        val args = Bundle()
        val fragment = WizardEducationDetailsFragment()
        args.putBoolean("SKIP_ENABLE", showSkipButton)
        fragment.arguments = args
        return fragment
    }
    //endRegion

    //region ::::: Private Functions :::::

    fun validateFields() {
        // Save is blocked when no level is picked, when a non-institute level has a school under 3
        // characters, when an institute level has a college under 3 characters or no degree, or
        // when the year is empty. Below-10th waives every check except the first.
        showBackDialog = true
        val school: String =
            if (instituteSelected) et_college.text.toString().trim() else et_school.text.toString()
                .trim()
        val college: String = et_college.text.toString().trim()
        // For example, an institute level with college "IIT" and year 2019 but with degree and
        // educationId both empty is blocked; once a degree suggestion is picked, the same entries
        // enable save.
        if (highestEducationId <= 0 || (school.length < 3 && !below10thSelected && !instituteSelected)
            || (college.length < 3 && !below10thSelected && instituteSelected) || (instituteSelected && degree == ""
                    && educationId == "" && !below10thSelected) || (yearPassing == "" && !below10thSelected)
        ) {
            tv_save.isClickable = false
            tv_save.isEnabled = false
            tv_save.background =
                ResourcesCompat.getDrawable(resources, R.drawable.rect_solid_grey_green_bg, null)
        } else {
            tv_save.isClickable = true
            tv_save.isEnabled = true
            tv_save.background =
                ResourcesCompat.getDrawable(resources, R.drawable.refer_friend_green, null)
        }
        return
    }

    fun fetchEducationInfo() {
        // Sends only the applicant and user ids; the reply comes back to onSuccessResponse under
        // URL_PROFILE_V2_EDUCATION_INFO.
        val jsonObject = JSONObject()
        jsonObject.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
        jsonObject.put("user_id", dataStore.getData(Constants.USER_ID))
        wizardActivity.callPostEnData(
            Constants.URLS.URL_PROFILE_V2_EDUCATION_INFO,
            "DASH",
            jsonObject,
            true,
            true
        )
    }

    /**
     * Called from tv_save and from the dialog listener's positive button; highest_education_id
     * goes as an int, the other values as strings.
     */
    fun submitEducationInfo() {
        val jsonObject = JSONObject()
        jsonObject.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
        jsonObject.put("user_id", dataStore.getData(Constants.USER_ID))
        jsonObject.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
        jsonObject.put("user_id", dataStore.getData(Constants.USER_ID))
        jsonObject.put("education_id", educationId)
        jsonObject.put("degree", degree)
        jsonObject.put("year_passing", yearPassing)
        jsonObject.put("highest_education_id", highestEducationId)
        // The text comes, trimmed, from whichever field the institute flag shows; for a below-10th
        // level both are hidden and et_school's text is sent.
        jsonObject.put(
            "school_college",
            requireView().findViewById<AutoCompleteTextView>(if (instituteSelected) R.id.et_college else R.id.et_school).text.toString()
                .trim()
        )
        jsonObject.put("page_source", "wizard")
        wizardActivity.callPostEnData(
            Constants.URLS.URL_PROFILE_V2_EDUCATION_ADD,
            "DASH",
            jsonObject,
            true,
            true
        )
    }

    private fun callCollegeList(searchText: String) {
        // No request is made when NetworkConnectivity.checkNow fails, and exceptions raised while
        // building or posting are only printed.
        if (NetworkConnectivity.checkNow(wizardActivity)) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
                jsonObject.put("user_id", dataStore.getData(Constants.USER_ID))
                jsonObject.put("Keyword", searchText)
                // Posts the text as Keyword to the domain from getAppDomain; a successful reply's
                // collegeList becomes a new CustomAutoAdapter on et_college and the drop-down
                // opens at once.
                heptagonDataHelper.postDataForEncryption(
                    NativeUtils.getAppDomain(),
                    Constants.URLS.URL_PROFILE_V2_COLLEGE_LIST,
                    jsonObject, object : HeptagonCallBack {
                        override fun onSuccess(data: String) {
                            if (!heptagonDataHelper.cancelStatus) {
                                val gson = Gson()
                                val collegeListResult = gson.fromJson<OnboardSkillResult>(
                                    NativeUtils.getJsonReader(data),
                                    OnboardSkillResult::class.java
                                )
                                if (collegeListResult != null && collegeListResult.success.equals(
                                        Constants.RESPONSE.SUCCESS,
                                        true
                                    )
                                ) {
                                    val responseCollege = collegeListResult.collegeList
                                    val autoAdapter = CustomAutoAdapter(
                                        wizardActivity,
                                        R.layout.custom_row,
                                        responseCollege
                                    )
                                    requireView().findViewById<AutoCompleteTextView>(R.id.et_college)
                                        .setAdapter(autoAdapter)
                                    autoAdapter.notifyDataSetChanged()
                                    requireView().findViewById<AutoCompleteTextView>(R.id.et_college)
                                        .showDropDown()

                                }
                            }
                        }

                        override fun onFailure(error: String) {
                            //no-code
                        }
                    }
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun callEducationList(searchText: String) {
        if (NetworkConnectivity.checkNow(wizardActivity)) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
                jsonObject.put("user_id", dataStore.getData(Constants.USER_ID))
                // Sends the picked level's id as education_id with the text as q, to the domain
                // from getDashMssAppDomain rather than getAppDomain.
                jsonObject.put("education_id", highestEducationId)
                jsonObject.put("q", searchText)
                heptagonDataHelper.postDataForEncryption(
                    NativeUtils.getDashMssAppDomain(),
                    Constants.URLS.URL_PROFILE_V2_EDUCATION_LIST,
                    jsonObject, object : HeptagonCallBack {
                        override fun onSuccess(data: String) {
                            if (!heptagonDataHelper.cancelStatus) {
                                val gson = Gson()
                                val educationListResult = gson.fromJson<ProfileResult>(
                                    NativeUtils.getJsonReader(data),
                                    ProfileResult::class.java
                                )
                                if (educationListResult != null && educationListResult.success.equals(
                                        Constants.RESPONSE.SUCCESS,
                                        true
                                    )
                                ) {
                                    // The suggestions come from educationList inside the reply's
                                    // result and fill et_degree's drop-down the same way the
                                    // college search fills et_college.
                                    val educationListSelections = educationListResult.result
                                    val responseEducationList = educationListSelections.educationList
                                    val autoAdapter = CustomAutoAdapter(
                                        wizardActivity,
                                        R.layout.custom_row,
                                        responseEducationList
                                    )
                                    requireView().findViewById<AutoCompleteTextView>(R.id.et_degree)
                                        .setAdapter(autoAdapter)
                                    autoAdapter.notifyDataSetChanged()
                                    requireView().findViewById<AutoCompleteTextView>(R.id.et_degree)
                                        .showDropDown()
                                }
                            }
                        }

                        override fun onFailure(error: String) {
                            //no-code
                        }
                    }
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Reads below10thSelected, so callers set it first. Below-10th hides degree, college, school
     * and year; otherwise an institute level shows degree and college, any other level shows
     * school, and year shows either way.
     */
    private fun updateFieldVisibility(isInstitute: Boolean) {
        if (!below10thSelected) {
            if (isInstitute) {
                requireView().findViewById<LinearLayout>(R.id.ll_degree).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_college).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_school).visibility = View.GONE
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_degree).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_college).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_school).visibility = View.VISIBLE
            }
            requireView().findViewById<LinearLayout>(R.id.ll_year_pass).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_degree).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_school).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_college).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_year_pass).visibility = View.GONE
        }
    }
    //endRegion
}
