/*
 * Collects the onboarding step's highest education, school or college, degree, passing year,
 * fresher-or-experienced choice and an optional profile picture, then posts them as one applicant
 * update. initViews restores earlier answers from dataStore and wires the pickers, the type-ahead
 * lookups and the education grid. Every change ends in validateFields, which turns the Continue
 * button on or off. submitOnboardingData builds the JSON and sends it through onBoardingActivity;
 * onSuccessResponse then saves the answers back under the keys initViews reads and moves on. The
 * picture path runs from onSelect through the permission check, launchImagePicker, the camera or
 * gallery crop, onActivityResults and uploadProfilePicture, and comes back to onSuccessResponse,
 * which opens the picture sheet.
 */
package com.miderex.hire.NewOnBoarding

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.net.toFile
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.R
import com.miderex.hire.libraries.cropper.CropImage
import com.miderex.hire.libraries.cropper.CropImageView
import com.miderex.hire.models.ImageUploadResponse
import com.miderex.hire.models.ListResponse
import com.miderex.hire.models.OTPResponse
import com.miderex.hire.models.profile.ProfileResult
import com.miderex.hire.models.skillcourses.OnboardSkillResult
import com.miderex.hire.adapters.CustomAutoAdapter
import com.miderex.hire.profile.ProfilePicUploadBottomDialog
import com.miderex.hire.utility.CaptureImageActivity
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.FileUtils
import com.miderex.hire.utility.PermissionUtils

import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

import org.json.JSONArray
import org.json.JSONObject

import unnamed.ProfessionalOnboardProfilePicSheetShowListener

/**
 * The fragment leans on members it does not declare, such as dataStore, onBoardingActivity,
 * getLanguageData and setOptionalText. The overridden hooks come from BasicOnBoardFragment or its
 * supertypes.
 */
class ProfessionalOnboardFragment : BasicOnBoardFragment() {

    /**
     * This value is passed to PermissionUtils in onSelect and matched in
     * onRequestPermissionsResults, so the two must keep the same number or a grant will never open
     * the picker.
     */
    private val permissionRequestCode = 235
    /**
     * Holds "", "FRESHER" or "EXPERIENCE" and changes only through setExperienceType, because of
     * the private setter. While it is empty, validateFields keeps Continue disabled.
     */
    var experienceType = ""
        private set
    /**
     * The id of the chosen education grid item. validateFields rejects it when it is empty or "0".
     * It scopes the degree lookup and is saved under Constants.educationId after a successful
     * update.
     */
    private var educationId = ""
    /**
     * Whole numbers parsed from the picker names or from stored strings, starting at
     * DEFAULT_VALUE. For an experienced user at least one of the two must be non-zero; for example
     * 0 years and 6 months passes.
     */
    private var experienceYears = DEFAULT_VALUE
    private var experienceMonths = DEFAULT_VALUE
    /**
     * True when the selected education's instituteFlag is "Y". It turns on the college lookup,
     * shows the degree row and makes the degree count in validation.
     */
    private var hasInstitute = false
    /**
     * Set from a degree suggestion or restored from dataStore, and cleared when the degree text
     * drops below two characters or the education changes. validateFields accepts either degreeId
     * or degreeName being non-empty.
     */
    var degreeId: String = ""
    var degreeName: String = ""
    /**
     * The year string picked in the passing-year sheet; it stays empty until a year is chosen.
     */
    var passingYear: String = ""
    /**
     * True when educationId equals the stored BELOW_10TH_ID. It hides the school, degree and year
     * rows, relaxes those checks in validateFields and leaves the education detail out of the
     * payload.
     */
    private var isBelow10th = false
    /**
     * The uploaded file URL, sent as profile_img_url. profileDisplayUrl is the URL shown in the
     * picture sheet. The sheet's skip and delete actions clear both.
     */
    private var profileImageUrl = ""
    var profileDisplayUrl = ""
    /**
     * Both launchers are registered in initViews and used in launchImagePicker, so initViews must
     * run before any picker opens, or the lateinit access throws.
     */
    private lateinit var profileCamPickIntentResult: ActivityResultLauncher<Intent>
    private lateinit var profileGalleryPickIntentResult: ActivityResultLauncher<Intent>
    /**
     * Set by onSelect to the sheet's type constant. launchImagePicker branches on it, and it is
     * reported as upload_type after a successful upload.
     */
    private var uploadType = ""
    /**
     * One helper serves both the degree and the college lookup. Each new query calls setCancel
     * first, and the success handlers skip their work while getCancelStatus is true.
     */
    lateinit var heptagonDataHelper: HeptagonDataHelper

    /**
     * Builds a new, empty fragment; it reads nothing from the instance it is called on.
     */
    fun newInstance(): ProfessionalOnboardFragment {
        return ProfessionalOnboardFragment()
    }

    /**
     * Nothing is prepared here; all view wiring happens in initViews, which needs the inflated
     * view.
     */
    override fun onCreateInitViews() {}
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_onboard_proferssional_info, container, false)
    }

    companion object {
        /**
         * The starting value for years and months, and the "no years yet" test in both picker
         * callbacks.
         */
        private const val DEFAULT_VALUE = 0
    }

    /**
     * The order matters. The helper is created first because the degree restore calls it. The
     * restore code runs before the text watchers are added, so restored text starts no lookup. The
     * launchers are registered before any picker can use them. A final validateFields sets the
     * button's first state.
     */
    override fun initViews() {
        heptagonDataHelper = HeptagonDataHelper(onBoardingActivity)
        // Both buttons go through setExperienceType, which restyles the pair, shows or hides the
        // experience row and revalidates.
        requireView().findViewById<TextView>(R.id.tv_fresher).setOnClickListener {
            setExperienceType("FRESHER")
        }

        requireView().findViewById<TextView>(R.id.tv_experienced).setOnClickListener {
            setExperienceType("EXPERIENCE")
        }

        requireView().findViewById<TextView>(R.id.tv_continue).setOnClickListener { submitOnboardingData() }

        requireView().findViewById<RelativeLayout>(R.id.rl_years).setOnClickListener {
            // The sheet receives the current year text so it can mark it, plus a callback object
            // that writes the answer back into this fragment.
            val dialogFragment = OnboardRoleSelectionBottomDialog(
                requireView().findViewById<TextView>(R.id.tv_year).text.toString(),
                Constants.TYPE_YEAR, YearSelectionCallback(this)
            )
            dialogFragment.show(onBoardingActivity.supportFragmentManager, "Year")
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_month).setOnClickListener {
            val dialogFragment = OnboardRoleSelectionBottomDialog(
                requireView().findViewById<TextView>(R.id.tv_month).text.toString(),
                Constants.TYPE_MONTH, MonthSelectionCallback(this)
            )
            dialogFragment.show(onBoardingActivity.supportFragmentManager, "Month")
        }

        // A stored "Y" restores fresher and "N" restores experienced; any other non-empty value
        // leaves experienceType empty.
        if (dataStore.getData(Constants.IS_FRESHER).isNotEmpty()) {
            if (dataStore.getData(Constants.IS_FRESHER) == "Y") {
                setExperienceType("FRESHER")
            } else if (dataStore.getData(Constants.IS_FRESHER) == "N") {
                setExperienceType("EXPERIENCE")
            }
        }

        if (dataStore.getData(Constants.educationId).isNotEmpty()) {
            educationId = dataStore.getData(Constants.educationId)
        }

        // toInt throws on non-numeric text. onSuccessResponse only writes the result of
        // experienceYears.toString(), or "" for a fresher, and the isNotEmpty check skips "".
        if (dataStore.getData("EXPYEARKEY").isNotEmpty()) {
            experienceYears = dataStore.getData("EXPYEARKEY").toInt()
            requireView().findViewById<TextView>(R.id.tv_year)
                .text = dataStore.getData("EXPYEARKEY")
        }

        if (dataStore.getData("EXPMONTHKEY").isNotEmpty()) {
            experienceMonths = dataStore.getData("EXPMONTHKEY").toInt()
            requireView().findViewById<TextView>(R.id.tv_month)
                .text = dataStore.getData("EXPMONTHKEY")
        }

        // Restores the picture URLs kept from an earlier successful update, so a resubmit sends
        // the same image.
        if (dataStore.getData("PROFILE_DISP_URL").isNotEmpty()) {
            profileDisplayUrl = dataStore.getData("PROFILE_DISP_URL")
        }

        if (dataStore.getData(Constants.USER_IMAGE).isNotEmpty()) {
            profileImageUrl = dataStore.getData(Constants.USER_IMAGE)
        }

        if (dataStore.getData("ONBOARD_DEGREE_ID").isNotEmpty()) {
            degreeId = dataStore.getData("ONBOARD_DEGREE_ID")
        }

        // The degree watcher is only added further down, so this setText starts no lookup and does
        // not clear degreeId.
        if (dataStore.getData("ONBOARD_DEGREE_NAME").isNotEmpty()) {
            degreeName = dataStore.getData("ONBOARD_DEGREE_NAME")
            requireView().findViewById<AutoCompleteTextView>(R.id.et_degree)
                .setText(degreeName.toString())
            heptagonDataHelper.setCancel()
        }

        if (dataStore.getData("ONBOARD_PASS_YEAR").isNotEmpty()) {
            passingYear = dataStore.getData("ONBOARD_PASS_YEAR")
            requireView().findViewById<TextView>(R.id.tv_year_passing)
                .text = passingYear.toString()
        }

        // The school or college text is restored before its watcher exists as well, so no lookup
        // and no validation run here.
        if (dataStore.getData("ONBOARD_SCHOOL_COLLEGE").isNotEmpty()) {
            requireView().findViewById<AutoCompleteTextView>(R.id.et_school_college)
                .setText(dataStore.getData("ONBOARD_SCHOOL_COLLEGE"))
        }

        // The camera result is handed to onActivityResults with request code 203 and the result's
        // code and data. onActivityResults acts only when the code matches the crop library's
        // request code and the result is RESULT_OK.
        profileCamPickIntentResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                onActivityResults(
                    203, result.resultCode, result.data
                )
            }

        profileGalleryPickIntentResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                // A gallery pick is cropped square first; the crop comes back through
                // OnBoardingActivity to onActivityResults under code 203.
                if (result.resultCode == Activity.RESULT_OK && result.data?.data != null) {
                    // The crop is fixed to a 1:1 aspect with a minimum window of 400 by 400, with
                    // guidelines and auto zoom turned off. A cancelled pick or a missing Uri does
                    // nothing.
                    CropImage.activity(result.data?.data)
                        .setGuidelines(CropImageView.Guidelines.OFF).setAspectRatio(1, 1)
                        .setMinCropWindowSize(400, 400).setAutoZoomEnabled(false)
                        .start(onBoardingActivity)
                }
            }

        // Builds 15 entries, for the current year and the 14 years before it; in year Y the list
        // runs from Y down to Y−14. Each entry uses the year string as both id and name.
        requireView().findViewById<RelativeLayout>(R.id.rl_year_passing).setOnClickListener {
            val yearList = ArrayList<ListResponse>()
            val calendar = Calendar.getInstance()
            for (i in 0..14) {
                val listResponse = ListResponse(
                    (calendar[Calendar.YEAR] - i).toString(),
                    (calendar[Calendar.YEAR] - i).toString()
                )
                yearList.add(listResponse)
            }
            val yearSelection = YearSelectionBottomDialog(
                requireView().findViewById<TextView>(R.id.tv_year_passing).text.toString(),
                Constants.TYPE_PASSING_YEAR, true, yearList,
                object : YearSelectionBottomDialog.MonthYearSelectionCallback {
                    // The chosen year goes both into the label and into passingYear, which
                    // validateFields and the payload read.
                    override fun onSelection(selectedData: ListResponse) {
                        requireView().findViewById<TextView>(R.id.tv_year_passing)
                            .text = selectedData.name
                        passingYear = selectedData.name
                        validateFields()
                    }
                })
            yearSelection.show(onBoardingActivity.supportFragmentManager, "Year")
        }

        // Text of two or more characters starts a lookup. Shorter text clears the degree and
        // revalidates. While the text is long enough, typing leaves degreeId and degreeName as
        // they were; only a suggestion click sets them.
        requireView().findViewById<AutoCompleteTextView>(R.id.et_degree)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // The length test counts the untrimmed text while the query is trimmed, so "a
                    // " passes the test and sends "a".
                    if (s.toString().length > 1) {
                        heptagonDataHelper.setCancel()
                        val query = s.toString().trim()
                        // When the device is offline, no request is made and the current
                        // suggestions stay as they are.
                        if (NetworkConnectivity.checkNow(onBoardingActivity)) {
                            try {
                                val data = JSONObject()
                                data.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
                                data.put("user_id", dataStore.getData(Constants.USER_ID))
                                data.put("education_id", educationId)
                                data.put("q", query)

                                // The degree search goes to dashMssAppDomain and sends
                                // education_id, so the suggestions depend on the selected grid
                                // item.
                                heptagonDataHelper.postDataForEncryption(NativeUtils.dashMssAppDomain, Constants.URLS.URL_PROFILE_V2_EDUCATION_LIST,data,
                                    object : HeptagonCallBack {
                                        override fun onSuccess(response: String) {
                                            // A response is dropped while the helper reports
                                            // cancelled, so it cannot overwrite suggestions for
                                            // newer text.
                                            if (!heptagonDataHelper.getCancelStatus()) {
                                                val profileResult = Gson().fromJson(
                                                    NativeUtils.getJsonReader(response),
                                                    ProfileResult::class.java
                                                )

                                                // The success string is compared without regard to
                                                // case, and a null parse is treated as no result.
                                                if (profileResult != null && profileResult.success.equals(
                                                        Constants.RESPONSE.SUCCESS,
                                                        true
                                                    )
                                                ) {
                                                    val educationList: ArrayList<ListResponse> =
                                                        profileResult.result.educationList
                                                    // Each response builds a new adapter, so the
                                                    // dropdown shows only the latest list.
                                                    val customDegreeAutoAdapter =
                                                        CustomAutoAdapter(
                                                            onBoardingActivity,  // Context
                                                            R.layout.custom_row,  // Layout
                                                            educationList // List
                                                        )

                                                    requireView().findViewById<AutoCompleteTextView>(R.id.et_degree).setAdapter(
                                                        customDegreeAutoAdapter
                                                    )
                                                    customDegreeAutoAdapter.notifyDataSetChanged()
                                                    requireView().findViewById<AutoCompleteTextView>(R.id.et_degree)
                                                        .showDropDown()
                                                }
                                            }
                                        }

                                        // A failed lookup is ignored, and the previous adapter and
                                        // its suggestions stay in place.
                                        override fun onFailure(response: String) {}
                                    })

                            } catch (e: Exception) {
                                // Errors while building or posting the request are only printed;
                                // typing goes on without suggestions.
                                e.printStackTrace()
                            }
                        }
                    } else {
                        degreeId = ""
                        degreeName = ""
                        validateFields()
                    }
                }
            })

        // College suggestions load only when hasInstitute is true, so school entries get none.
        // Unlike the degree watcher, this one revalidates on every change.
        requireView().findViewById<AutoCompleteTextView>(R.id.et_school_college)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    if (s.toString().length > 1 && hasInstitute) {
                        heptagonDataHelper.setCancel()
                        val query = s.toString().trim()
                        if (NetworkConnectivity.checkNow(onBoardingActivity)) {
                            try {
                                val data = JSONObject()
                                data.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
                                data.put("user_id", dataStore.getData(Constants.USER_ID))
                                // This search uses appDomain and the key "Keyword", unlike the
                                // degree search.
                                data.put("Keyword", query)

                                heptagonDataHelper.postDataForEncryption(NativeUtils.appDomain,Constants.URLS.URL_PROFILE_V2_COLLEGE_LIST,data,
                                    object : HeptagonCallBack {
                                        override fun onSuccess(response: String) {
                                            if (!heptagonDataHelper.getCancelStatus()) {
                                                // The college list is read from the top level of an
                                                // OnboardSkillResult, not from a nested result
                                                // object.
                                                val profileResult = Gson().fromJson(
                                                    NativeUtils.getJsonReader(response),
                                                    OnboardSkillResult::class.java
                                                )

                                                if (profileResult != null && profileResult.success.equals(
                                                        Constants.RESPONSE.SUCCESS,
                                                        true
                                                    )
                                                ) {
                                                    val collegeList: ArrayList<ListResponse> =
                                                        profileResult.collegeList
                                                    val customSchoolAutoAdapter =
                                                        CustomAutoAdapter(
                                                            onBoardingActivity,  // Context
                                                            R.layout.custom_row,  // Layout
                                                            collegeList // List
                                                        )

                                                    requireView().findViewById<AutoCompleteTextView>(R.id.et_school_college).setAdapter(
                                                        customSchoolAutoAdapter
                                                    )
                                                    customSchoolAutoAdapter.notifyDataSetChanged()
                                                    requireView().findViewById<AutoCompleteTextView>(R.id.et_school_college)
                                                        .showDropDown()
                                                }
                                            }
                                        }

                                        override fun onFailure(response: String) {}
                                    })

                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    validateFields()
                }
            })

        // setText fires the degree watcher first. The id and name are assigned afterwards, so a
        // name shorter than two characters cannot leave them cleared.
        requireView().findViewById<AutoCompleteTextView>(R.id.et_degree)
            .onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                val degree = requireView().findViewById<AutoCompleteTextView>(R.id.et_degree)
                    .adapter.getItem(position) as ListResponse
                requireView().findViewById<AutoCompleteTextView>(R.id.et_degree)
                    .setText(degree.name)
                degreeId = degree.id
                degreeName = degree.name

                validateFields()
            }

        // Only the college's name is kept; its id is dropped. The watcher fired by setText also
        // revalidates.
        requireView().findViewById<AutoCompleteTextView>(R.id.et_school_college)
            .onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                val degree = requireView().findViewById<AutoCompleteTextView>(R.id.et_school_college)
                    .adapter.getItem(position) as ListResponse
                requireView().findViewById<AutoCompleteTextView>(R.id.et_school_college)
                    .setText(degree.name)
                validateFields()
            }

        // The grid's items are parsed from a JSON list stored under Constants.educationList.
        val educationList: ArrayList<ListResponse> = Gson().fromJson(
            dataStore.getData(Constants.educationList),
            object : TypeToken<ArrayList<ListResponse>>() {}.type
        )

        // A row-direction flexbox layout lets the education chips wrap onto new lines.
        val flexboxLayoutManager = FlexboxLayoutManager(onBoardingActivity)
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        requireView().findViewById<RecyclerView>(R.id.rv_education).layoutManager = flexboxLayoutManager

        val onBoardSkillSelectionAdapter =
            OnboardGridSelectionAdapter(onBoardingActivity, educationList, false)
        requireView().findViewById<RecyclerView>(R.id.rv_education).adapter = onBoardSkillSelectionAdapter

        // Restores the saved choice by marking the first matching item. isBelow10th is set before
        // updateInstituteFields because that method reads it. With no match, nothing is selected
        // and the layout's own visibility stays.
        for (i in educationList.indices) {
            if (educationList[i].id == educationId) {
                educationList[i].selected = 1
                isBelow10th = educationList[i].id == dataStore.getData("BELOW_10TH_ID")
                hasInstitute = educationList[i].instituteFlag == "Y"
                updateInstituteFields(hasInstitute)

                break
            }
        }

        onBoardSkillSelectionAdapter.setOnRecycleItemClickListener(object :
            OnboardGridSelectionAdapter.GridSelectionCallback {
            // Single selection: every item is cleared and then the tapped one is marked. Degree,
            // college and passing year are reset because degree suggestions depend on education_id
            // and the kind of institute may change. The setText calls also fire both watchers.
            override fun onSelection(position: Int) {
                educationId = educationList[position].id
                for (educationResponse in educationList) {
                    educationResponse.selected = 0
                }
                educationList[position].selected = 1
                // Set before updateInstituteFields, which hides every row when this is true.
                isBelow10th =
                    educationId == dataStore.getData("BELOW_10TH_ID")
                hasInstitute = educationList[position].instituteFlag == "Y"
                updateInstituteFields(hasInstitute)

                // The full redraw refreshes the selection marks on both the old and the new item.
                onBoardSkillSelectionAdapter.notifyDataSetChanged()
                requireView().findViewById<AutoCompleteTextView>(R.id.et_school_college)
                    .setText("")
                requireView().findViewById<AutoCompleteTextView>(R.id.et_degree)
                    .setText("")
                degreeId = ""
                degreeName = ""
                requireView().findViewById<TextView>(R.id.tv_year_passing)
                    .text = ""
                passingYear = ""
                validateFields()
            }
        })

        // Sets the button state for the restored values, since none of the restore steps above
        // revalidate.
        validateFields()
    }

    // Continue is enabled only when every required education and experience field is filled
    fun validateFields() {
        // Passes only when all six parts hold. (1) An education is chosen. (2) The school or
        // college has at least 3 trimmed characters, or the level is below 10th, or neither the
        // school flag nor the college flag is "Y". (3) The degree is not needed or is set. (4) The
        // passing year is not needed or is set. (5) The experience type is chosen. (6) The user is
        // a fresher or has non-zero years or months. Example: school required and "ab" typed
        // fails, while "abc" passes.
        if (educationId.isNotEmpty() && educationId != "0" && (requireView().findViewById<AutoCompleteTextView>(
                R.id.et_school_college
            ).text.toString().trim().length >= 3 || isBelow10th || (dataStore.getData(
                "SCHOOL_REQUIRED_FLAG"
            ) != "Y" && dataStore.getData(
                "COLLEGE_REQUIRED_FLAG"
            ) != "Y")) && (!hasInstitute || (degreeId != "" || degreeName != "") || isBelow10th || dataStore.getData(
                "DEGREE_REQUIRED_FLAG"
            ) != "Y") && (passingYear != "" || isBelow10th || dataStore.getData("YEAR_PASS_REQUIRED_FLAG") != "Y") && experienceType.isNotEmpty() && (experienceType == "FRESHER" || experienceYears != 0 || experienceMonths != 0)
        ) {
            // Enabled, clickable and the background are changed together, so the look always
            // matches the state.
            requireView().findViewById<TextView>(R.id.tv_continue).isEnabled = true
            requireView().findViewById<TextView>(R.id.tv_continue).isClickable = true
            requireView().findViewById<TextView>(R.id.tv_continue).background =
                ContextCompat.getDrawable(onBoardingActivity, R.drawable.rect_solid_green_landing)
        } else {
            requireView().findViewById<TextView>(R.id.tv_continue).isEnabled = false
            requireView().findViewById<TextView>(R.id.tv_continue).isClickable = false
            requireView().findViewById<TextView>(R.id.tv_continue).background =
                ContextCompat.getDrawable(onBoardingActivity, R.drawable.button_disable)
        }
    }

    /**
     * A nested class, not an inner one, holding the fragment explicitly; it can still set the
     * fragment's private fields.
     */
    class YearSelectionCallback(private val fragment: ProfessionalOnboardFragment) :
        OnboardRoleSelectionBottomDialog.MonthYearSelectionCallback {
        override fun onSelection(selectedData: ListResponse) {
            fragment.requireView().findViewById<TextView>(R.id.tv_year).text =
                selectedData.name
            // toInt throws if a picker entry's name is not numeric.
            fragment.experienceYears =
                selectedData.name.toInt()
            // With 0 years, months are the only way to reach a non-zero experience, so the label
            // drops "(optional)".
            fragment.requireView().findViewById<TextView>(R.id.tv_months_label).text =
                if (fragment.experienceYears == DEFAULT_VALUE) "Months" else "Months (optional)"
            fragment.validateFields()
        }
    }

    /**
     * The month picker's answer, under the name its month button's listener uses.
     */
    class ProfessionalOnboardRoleListener(fragment: ProfessionalOnboardFragment) :
        OnboardRoleSelectionBottomDialog.MonthYearSelectionCallback by MonthSelectionCallback(fragment)

    /**
     * Writes the months back to the fragment. It leaves the months label alone and shows "0" in
     * the year box while no years are chosen.
     */
    class MonthSelectionCallback(private val fragment: ProfessionalOnboardFragment) :
        OnboardRoleSelectionBottomDialog.MonthYearSelectionCallback {
        override fun onSelection(selectedData: ListResponse) {
            fragment.requireView().findViewById<TextView>(R.id.tv_month).text =
                selectedData.name
            fragment.experienceMonths =
                selectedData.name.toInt()
            if (fragment.experienceYears == DEFAULT_VALUE) {
                fragment.requireView().findViewById<TextView>(R.id.tv_year).text = "0"
            }
            fragment.validateFields()
        }
    }

    /**
     * When the level is below 10th, all three rows are hidden. Otherwise the school or college and
     * year rows are shown, and the degree row appears only when hasDegree is true. The label, hint
     * and optional marker then follow either the school flag or the college flag.
     */
    fun updateInstituteFields(hasDegree: Boolean) {
        if (!isBelow10th) {
            requireView().findViewById<LinearLayout>(R.id.ll_degree_branch).visibility =
                if (hasDegree) View.VISIBLE else View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_school_college).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_year_pass).visibility = View.VISIBLE

            if (!hasDegree) {
                requireView().findViewById<TextView>(R.id.tv_school_college_label).text =
                    onBoardingActivity.getLanguageText("school", "School")
                requireView().findViewById<AutoCompleteTextView>(R.id.et_school_college).hint =
                    "Enter school"
                setOptionalText(
                    requireView().findViewById<TextView>(R.id.tv_school_college_label),
                    dataStore.getData("SCHOOL_REQUIRED_FLAG") == "Y"
                )
            } else {
                requireView().findViewById<TextView>(R.id.tv_school_college_label).text =
                    onBoardingActivity.getLanguageText("college", "College")
                requireView().findViewById<AutoCompleteTextView>(R.id.et_school_college).hint =
                    "Enter college"
                setOptionalText(
                    requireView().findViewById<TextView>(R.id.tv_school_college_label),
                    dataStore.getData("COLLEGE_REQUIRED_FLAG") == "Y"
                )
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_degree_branch).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_school_college).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_year_pass).visibility = View.GONE
        }
    }

    /**
     * The payload carries Personalize.applicant with the picture, the education and the
     * experience. It adds Personalize.applicant_education_detail unless the level is below 10th,
     * along with ApplicantId, PhoneNumber and IsFresher.
     */
    fun submitOnboardingData() {
        val data = JSONObject()
        val personalize = JSONObject()
        val applicantData = JSONObject()
        val applicant = JSONArray()
        applicantData.put("profile_img_url", profileImageUrl)
        applicantData.put("highest_education_id", educationId)
        // A fresher always sends the strings "0" and "0", whatever the pickers hold; an
        // experienced user sends the stored numbers.
        if (experienceType == "FRESHER") {
            applicantData.put("total_experience_year", "0")
            applicantData.put("total_experience_month", "0")
        } else {
            applicantData.put("total_experience_year", experienceYears)
            applicantData.put("total_experience_month", experienceMonths)
        }

        applicant.put(applicantData)
        personalize.put("applicant", applicant)

        if (!isBelow10th) {
            val applicantEducation = JSONArray()
            val educationData = JSONObject()
            // The education detail repeats highest_education_id next to the degree id, degree
            // name, trimmed school or college and passing year.
            educationData.put("highest_education_id", educationId)
            educationData.put("education_id", degreeId)
            educationData.put("degree", degreeName)
            educationData.put(
                "school_college",
                requireView().findViewById<AutoCompleteTextView>(R.id.et_school_college).text
                    .toString().trim())
            educationData.put("year_passing", passingYear)
            applicantEducation.put(educationData)
            personalize.put("applicant_education_detail", applicantEducation)
        }

        data.put("Personalize", personalize)
        data.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
        data.put("PhoneNumber", dataStore.getData(Constants.USER_MOBILE))
        data.put("IsFresher", if (experienceType == "FRESHER") "Y" else "N")
        // onSuccessResponse handles Constants.URLS.APPLICANT_UPDATE, the same key passed here.
        onBoardingActivity.callPostEnData(Constants.URLS.APPLICANT_UPDATE, "", data, true, true)
    }

    /**
     * Only "EXPERIENCE" and "FRESHER" restyle the buttons; any other value is stored without a
     * style change. The experience row is shown only for experienced users. Switching to fresher
     * keeps the years and months, but submission and validation ignore them.
     */
    fun setExperienceType(type: String) {
        experienceType = type
        if (experienceType == "EXPERIENCE") {
            requireView().findViewById<TextView>(R.id.tv_experienced).setTextColor(
                ContextCompat.getColor(onBoardingActivity, R.color.white)
            )
            // The unselected button gets a fixed text color, while the selected one uses the white
            // color resource.
            requireView().findViewById<TextView>(R.id.tv_fresher).setTextColor(Color.parseColor("#455468"))
            requireView().findViewById<TextView>(R.id.tv_experienced).background =
                ContextCompat.getDrawable(
                    onBoardingActivity,
                    R.drawable.rectangle_dark_blue_solid_blue_stroke
                )
            requireView().findViewById<TextView>(R.id.tv_fresher).background =
                ContextCompat.getDrawable(
                    onBoardingActivity,
                    R.drawable.rectangle_grey_stroke_afbaca
                )

            requireView().findViewById<TextView>(R.id.tv_experienced).typeface =
                CommonActivity.getMediumFont(onBoardingActivity)
            requireView().findViewById<TextView>(R.id.tv_fresher).typeface =
                CommonActivity.getRegularFont(onBoardingActivity)

            requireView().findViewById<LinearLayout>(R.id.ll_experience).visibility = View.VISIBLE
        } else if (experienceType == "FRESHER") {
            requireView().findViewById<TextView>(R.id.tv_fresher).setTextColor(
                ContextCompat.getColor(onBoardingActivity, R.color.white)
            )
            requireView().findViewById<TextView>(R.id.tv_experienced).setTextColor(Color.parseColor("#455468"))
            requireView().findViewById<TextView>(R.id.tv_fresher).background =
                ContextCompat.getDrawable(
                    onBoardingActivity,
                    R.drawable.rectangle_dark_blue_solid_blue_stroke
                )
            requireView().findViewById<TextView>(R.id.tv_experienced).background =
                ContextCompat.getDrawable(
                    onBoardingActivity,
                    R.drawable.rectangle_grey_stroke_afbaca
                )

            requireView().findViewById<TextView>(R.id.tv_fresher).typeface =
                CommonActivity.getMediumFont(onBoardingActivity)
            requireView().findViewById<TextView>(R.id.tv_experienced).typeface =
                CommonActivity.getRegularFont(onBoardingActivity)

            requireView().findViewById<LinearLayout>(R.id.ll_experience).visibility = View.GONE
        }

        validateFields()
    }

    /**
     * Each call passes a language key, a fallback string resource and the target view. The school
     * or college label is handled in updateInstituteFields instead, since its text depends on the
     * education type.
     */
    override fun setLanguages() {
        getLanguageData(
            "prof_info",
            R.string.act_professional_info,
            requireView().findViewById(R.id.tv_prof_info_label)
        )
        getLanguageData(
            "high_edu",
            R.string.act_choose_highest_edu,
            requireView().findViewById(R.id.tv_education_label)
        )
        getLanguageData(
            "work_exp",
            R.string.act_have_work_exp,
            requireView().findViewById(R.id.tv_fresher_label)
        )
        getLanguageData(
            "overall_work_exp",
            R.string.act_overall_work_experience,
            requireView().findViewById(R.id.tv_experience_label)
        )
        getLanguageData(
            "continue",
            R.string.continues,
            requireView().findViewById(R.id.tv_continue)
        )
        getLanguageData(
            "degree",
            R.string.degree,
            requireView().findViewById(R.id.tv_degree_label)
        )
        getLanguageData(
            "year_passing",
            R.string.year_passing_year,
            requireView().findViewById(R.id.tv_year_passing_label)
        )

        // The second argument is whether the stored flag is "Y"; validateFields uses the same
        // flags.
        setOptionalText(
            requireView().findViewById(R.id.tv_year_passing_label),
            dataStore.getData("YEAR_PASS_REQUIRED_FLAG") == "Y"
        )
        setOptionalText(
            requireView().findViewById(R.id.tv_degree_label),
            dataStore.getData("DEGREE_REQUIRED_FLAG") == "Y"
        )

    }

    /**
     * Handles responses by key: the applicant update and the profile picture upload.
     */
    override fun onSuccessResponse(key: String, response: String) {
        if (key == Constants.URLS.APPLICANT_UPDATE) {
            val otpResponse =
                Gson().fromJson(NativeUtils.getJsonReader(response), OTPResponse::class.java)
            // On success it saves exactly the keys initViews restores, so returning to this step
            // shows the submitted answers.
            if (otpResponse.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                dataStore.saveData(Constants.educationId, educationId)
                dataStore.saveData(Constants.IS_FRESHER, if (experienceType == "FRESHER") "Y" else "N")
                if (experienceType != "FRESHER") {
                    dataStore.saveData("EXPYEARKEY", experienceYears.toString())
                    dataStore.saveData("EXPMONTHKEY", experienceMonths.toString())
                } else {
                    // A fresher's years and months are stored as "", which the isNotEmpty checks
                    // in initViews skip, so toInt is never called on them.
                    dataStore.saveData("EXPYEARKEY", "")
                    dataStore.saveData("EXPMONTHKEY", "")
                }

                if (experienceType == "FRESHER") {
                    dataStore.saveData(Constants.USER_IMAGE, profileImageUrl)
                    dataStore.saveData("PROFILE_DISP_URL", profileDisplayUrl)
                }

                // Below 10th clears all four education keys, so nothing is restored into the
                // hidden rows later.
                if (!isBelow10th) {
                    // The degree is kept only for institute types; otherwise it is stored empty
                    // even if one was set earlier.
                    if (hasInstitute) {
                        dataStore.saveData("ONBOARD_DEGREE_ID", degreeId)
                        dataStore.saveData("ONBOARD_DEGREE_NAME", degreeName)
                    } else {
                        dataStore.saveData("ONBOARD_DEGREE_ID", "")
                        dataStore.saveData("ONBOARD_DEGREE_NAME", "")
                    }
                    dataStore.saveData("ONBOARD_PASS_YEAR", passingYear)
                    dataStore.saveData(
                        "ONBOARD_SCHOOL_COLLEGE",
                        requireView().findViewById<AutoCompleteTextView>(R.id.et_school_college).text
                            .toString().trim())
                } else {
                    dataStore.saveData("ONBOARD_DEGREE_ID", "")
                    dataStore.saveData("ONBOARD_DEGREE_NAME", "")
                    dataStore.saveData("ONBOARD_PASS_YEAR", "")
                    dataStore.saveData("ONBOARD_SCHOOL_COLLEGE", "")
                }

                // The next step opens only after all keys are saved.
                onBoardingActivity.setNextStep()
            } else {
                // A rejected update shows the server's reason and leaves the user on this step.
                NativeUtils.showFailureToast(otpResponse.reason, onBoardingActivity)
            }
        } else if (key == Constants.URLS.URL_PROFILE_V2_UPLOAD) {
            // profileImageUrl goes into the payload, while profileDisplayUrl is what the sheet
            // shows. The sheet's submit and skip answers then call submitOnboardingData.
            val imageUploadResponse = Gson().fromJson(
                NativeUtils.getJsonReader(response),
                ImageUploadResponse::class.java
            )
            if (imageUploadResponse != null && imageUploadResponse.success.equals(
                    Constants.RESPONSE.SUCCESS, true
                )
            ) {
                profileImageUrl = imageUploadResponse.fileUrl
                profileDisplayUrl = imageUploadResponse.displayUrl
                val dialog =
                    UploadProfileBottomDialog(onBoardingActivity, profileDisplayUrl, ProfileBottomDialogListener(this))
                dialog.setOnShowListener(ProfessionalOnboardProfilePicSheetShowListener())
                dialog.show()

                // Tracking errors are swallowed so they cannot stop the upload flow.
                try {
                    val eventAttributes: HashMap<String, String> = HashMap<String, String>()
                    eventAttributes["upload_type"] = uploadType
                    eventAttributes["source"] = "Onboarding"
                    CommonActivity.cleverTapEventTracking(
                        "Profile_Picture_Update",
                        eventAttributes,
                        onBoardingActivity
                    )
                } catch (ignored: java.lang.Exception) {
                }
            }
        }
    }

    /**
     * Failed requests are ignored here, with no message shown.
     */
    override fun onFailureResponse(key: String, response: String) {}

    /**
     * toFile accepts only file-scheme Uris and throws otherwise; like any crop error, that lands
     * in the catch below. A missing file is skipped without a message.
     */
    override fun onActivityResults(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    val resultUri: Uri =
                        CropImage.getActivityResult(data).uri
                    val file: File = resultUri.toFile()
                    if (file.exists()) {
                        // The limit is 2048 KB. For example, a 1500 KB crop is uploaded, while a
                        // 3000 KB crop shows the 2 MB message.
                        if (FileUtils.getFileLengthInKb(file) <= 2048) {
                            val filePath: String = file.getPath()
                            uploadProfilePicture(filePath)
                        } else {
                            val msg = getString(R.string.file_size_alert_2mb)
                            NativeUtils.showFailureToast(msg, onBoardingActivity)
                        }
                    }
                } catch (exception: java.lang.Exception) {
                    exception.printStackTrace()
                }
            }
        }
    }

    /**
     * Only the first result is checked. An empty array, as when the request is interrupted, counts
     * as a denial and shows the message.
     */
    override fun onRequestPermissionsResults(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == permissionRequestCode) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchImagePicker()
            } else {
                val message = getString(R.string.permission_msg)
                NativeUtils.showFailureToast(message, onBoardingActivity)
            }
        }
    }

    fun launchImagePicker() {
        if (uploadType == ProfilePicUploadBottomDialog.TYPE_CAMERA) {
            val intent = Intent(onBoardingActivity, CaptureImageActivity::class.java)
            profileCamPickIntentResult.launch(intent)
        } else if (uploadType == ProfilePicUploadBottomDialog.TYPE_GALLERY) {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "image/*"
            Intent.createChooser(intent, "Select Source")
            profileGalleryPickIntentResult.launch(intent)
        }
    }

    /**
     * The applicant id is sent under both applicant_id and ApplicantId. The local path goes both
     * in the JSON and as the file argument named "file". The response comes back to
     * onSuccessResponse under URL_PROFILE_V2_UPLOAD.
     */
    fun uploadProfilePicture(imagePath: String) {
        val data = JSONObject()
        data.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
        data.put("user_id", dataStore.getData(Constants.USER_ID))
        data.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
        data.put("file", imagePath)
        data.put("path", "profile_pic")
        data.put("page_source", "onboarding")

        onBoardingActivity.callPostEnUpload(Constants.URLS.URL_PROFILE_V2_UPLOAD,
            "DASH",
            data,
            imagePath,
            "file",
            true, true)
    }

    /**
     * The profile picture sheet's answers during onboarding.
     */
    class ProfileBottomDialogListener(private val fragment: ProfessionalOnboardFragment) :
        UploadProfileBottomDialog.ProfileUploadCallback {
        /**
         * Submits with the URLs that the upload response already stored in the fragment, then
         * reports the action as UPLOADED.
         */
        override fun onSubmit(imageUrl: String) {
            fragment.submitOnboardingData()

            try {
                val eventAttributes: HashMap<String, String> =
                    HashMap<String, String>()
                eventAttributes["Action"] = "UPLOADED"
                CommonActivity.cleverTapEventTracking(
                    "OnBoard_Profile_Upload",
                    eventAttributes,
                    fragment.onBoardingActivity
                )
            } catch (e: java.lang.Exception) {
            }
        }

        /**
         * The URLs are cleared before submitting, so profile_img_url goes out empty.
         */
        override fun onSkip() {
            fragment.profileImageUrl = ""
            fragment.profileDisplayUrl = ""
            fragment.submitOnboardingData()

            try {
                val eventAttributes = HashMap<String, String>()
                eventAttributes["Action"] = "SKIPPED"
                CommonActivity.cleverTapEventTracking(
                    "OnBoard_Profile_Upload",
                    eventAttributes,
                    fragment.onBoardingActivity
                )
            } catch (e: java.lang.Exception) {
            }
        }

        /**
         * Clears the URLs without submitting; Continue or a later sheet action is still needed.
         */
        override fun onDelete() {
            fragment.profileImageUrl = ""
            fragment.profileDisplayUrl = ""
        }

        /**
         * The type is stored first because launchImagePicker reads it. When the permission helper
         * returns false, the picker opens only from onRequestPermissionsResults after a grant
         * under permissionRequestCode.
         */
        override fun onSelect(type: String) {
            fragment.uploadType = type
            if (PermissionUtils.getCameraAndUploadPermission(
                    fragment.onBoardingActivity,
                    fragment.permissionRequestCode
                )
            ) {
                fragment.launchImagePicker()
            }
        }
    }
}

/**
 * The year picker's answer, under the name its year button's listener uses.
 */
typealias RoleSelectionCallback = ProfessionalOnboardFragment.YearSelectionCallback

/**
 * The profile picture sheet's answers, under the name the continue button's listener uses.
 */
typealias ProfileBottomDialogListener = ProfessionalOnboardFragment.ProfileBottomDialogListener
