/*
 * Lets the user add a new education entry, or edit one passed in by intent, and posts it to the
 * profile add or update endpoint. On start it fills the fields from the intent, adds
 * search-as-you-type listeners to the degree and school boxes, and requests the education info
 * that fills highestEducationList. onSuccessResponse handles both that info reply and the save
 * reply, telling them apart by URL key. ListBottomDialogItemListener and YearPickerListener write
 * straight into this activity's public fields and then call updateInstituteFields or
 * updateSaveButton. submitEducation builds its request from those fields, so save only makes sense
 * after updateSaveButton has enabled it.
 */
package com.miderex.hire.profile

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat

import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.R
import com.miderex.hire.baseclass.HeptagonBaseActivity
import com.miderex.hire.adapters.CustomAutoAdapter
import com.miderex.hire.models.ImageUploadResponse
import com.miderex.hire.models.ListResponse
import com.miderex.hire.models.profile.EducationInfoList
import com.miderex.hire.models.profile.ProfileResult
import com.miderex.hire.models.skillcourses.OnboardSkillResult
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.NativeDialogClickListener

import org.json.JSONObject

import unnamed.IndexedClickRouter
import unnamed.ItemClickHandler
import unnamed.ItemClickHandler2
import unnamed.MultiClickListener
import unnamed.RoutedClickListener

class AddEducationActivity : HeptagonBaseActivity() {
    lateinit var heptagonDataHelper: HeptagonDataHelper
    /**
     * True when the chosen qualification's instituteFlag is "Y". It then shows the degree box,
     * relabels the school box as College, makes the degree required in updateSaveButton and turns
     * on college suggestions.
     */
    var instituteFlag = false
    /**
     * The year chosen in the picker, or filled from the intent. While it is empty the save button
     * stays disabled.
     */
    var yearPassing: String = ""
    /**
     * Sent as an empty string when 0. Picking a new qualification resets it to 0.
     */
    var educationId = 0
    /**
     * Sent only when actionType is "UPDATE".
     */
    var applicantEducationDetailId = 0
    /**
     * Kept apart from the et_degree text, because typing does not change it. When instituteFlag is
     * true, updateSaveButton requires both to be filled.
     */
    var degree: String = ""
    /**
     * Taken from the TYPE extra. "UPDATE" posts to the update URL, and any other value posts to
     * the add URL.
     */
    var actionType: String = ""
    /**
     * The profile's current highest education as reported by the info reply, with its priority
     * flag and name copied from the matching list entry.
     */
    var profileHighestEducationId = 0
    var highestPriorityFlag = 0
    var highestEducationName: String = ""
    /**
     * A value of 0 or less means no qualification is chosen yet and keeps save disabled. A value
     * above 0 from EDUCATION_DATA is matched against the list when the info reply arrives.
     */
    var selectedEducationId = 0
    var selectedPriorityFlag = 0
    var selectedEducationName: String = ""
    /**
     * Qualification choices from the info reply, minus the entry whose id equals the stored
     * BELOW_10TH_ID. ListBottomDialogItemListener indexes it by adapter position.
     */
    var highestEducationList = ArrayList<ListResponse>()
    /**
     * Set to true by the first updateSaveButton call and never reset here, so after any edit the
     * back button asks for confirmation.
     */
    var showBackDialog = false

    /**
     * Handles replies to callPostEnData, told apart by the URL key. The add and update keys carry
     * the save result, and the info key carries the qualification list.
     */
    override fun onSuccessResponse(key: String, responseData: String) {
        if (key == Constants.URLS.URL_PROFILE_V2_EDUCATION_ADD || key == Constants.URLS.URL_PROFILE_V2_EDUCATION_UPDATE) {
            val gson = Gson()
            val response: ImageUploadResponse? = gson.fromJson(
                NativeUtils.getJsonReader(responseData),
                ImageUploadResponse::class.java
            )
            // Success is compared ignoring case. On success the caller gets RESULT_OK with an
            // empty Intent and this screen closes.
            if (response != null && response.success.equals(Constants.RESPONSE.SUCCESS, true)
            ) {
                NativeUtils.showSuccessToast(response.message, this)
                setResult(Activity.RESULT_OK, Intent())
                finish()
            } else {
                // On failure the screen stays open. A null response falls back to the fixed
                // message.
                Toast.makeText(this, response?.message ?: "Unable to save. Please try again.", Toast.LENGTH_SHORT).show()
            }
        } else if (key == Constants.URLS.URL_PROFILE_V2_EDUCATION_INFO) {
            val result: ProfileResult? = Gson().fromJson(
                NativeUtils.getJsonReader(responseData), ProfileResult::class.java
            )
            if (result != null && result.success.equals(Constants.RESPONSE.SUCCESS, true)
            ) {
                val educationInfoResponse = result.result
                // The main layout becomes visible only after a successful info reply.
                findViewById<RelativeLayout>(R.id.rl_parent).visibility = View.VISIBLE
                // Cleared first so that a repeated info reply does not duplicate entries.
                highestEducationList.clear()
                profileHighestEducationId = educationInfoResponse.highestEducationId
                for (data in educationInfoResponse.highestEducationList) {
                    // Ids are strings here. The one equal to the stored BELOW_10TH_ID is left out
                    // of the choices.
                    if (data.id != dataStore.getData("BELOW_10TH_ID")) {
                        highestEducationList.add(data)
                    }
                    // This match runs over every entry, including the excluded one, so the
                    // profile's highest education is found even when it cannot be chosen here.
                    if (profileHighestEducationId == data.id.toInt()) {
                        highestPriorityFlag = data.priorityFlag
                        highestEducationName = data.name
                    }
                }
                // Runs only when editing an entry that has a qualification. It restores the name,
                // priority and institute layout from the filtered list; for example,
                // selectedEducationId 5 matches the entry with id "5". If nothing matches, nothing
                // is restored.
                if (selectedEducationId > 0) {
                    for (data in highestEducationList) {
                        if (selectedEducationId.toString() == data.id) {
                            selectedEducationName = data.name
                            selectedPriorityFlag = data.priorityFlag
                            findViewById<TextView>(R.id.tv_qualification).text = data.name
                            instituteFlag = data.instituteFlag == "Y"
                            updateInstituteFields(instituteFlag)
                            break
                        }
                    }
                }
            }
        }
    }

    override fun onFailureResponse(key: String, error: String) {

    }

    /**
     * Order matters here. The degree and school watchers are attached after the fields are filled,
     * so the filled-in text starts no search and does not set showBackDialog.
     */
    override fun initViews() {
        val header = getString(R.string.add_education)
        setPlainHeaderCustomActionBar(header)
        heptagonDataHelper = HeptagonDataHelper(this)
        // If the extra is present but null, toString gives the text "null", which still selects
        // the add URL.
        if (intent.hasExtra("TYPE")) actionType = intent.getStringExtra("TYPE").toString()
        if (intent.hasExtra("EDUCATION_DATA")) {
            // Fills the fields for editing. The cast throws if the extra is not an
            // EducationInfoList.
            val response: EducationInfoList = intent.getSerializableExtra("EDUCATION_DATA") as EducationInfoList
            selectedEducationId = response.highest_education_id
            educationId = response.education_id
            applicantEducationDetailId = response.applicant_education_detail_id
            yearPassing = response.year_passing
            degree = response.degree
            findViewById<TextView>(R.id.tv_pass_year).text = yearPassing
            findViewById<AutoCompleteTextView>(R.id.et_degree).setText(degree)
            findViewById<AutoCompleteTextView>(R.id.et_school).setText(response.school_college)
            // With no qualification, updateInstituteFields is never called from the info reply, so
            // the content area is shown here directly.
            if (selectedEducationId <= 0) findViewById<LinearLayout>(R.id.ll_content).visibility = View.VISIBLE
        }
        findViewById<AutoCompleteTextView>(R.id.et_degree)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // A search starts when the untrimmed length is over 1. For example, "BE"
                    // searches with q "BE", while "B" only rechecks the save button. The search is
                    // skipped when offline.
                    if (s.toString().length > 1) {
                        heptagonDataHelper.setCancel()
                        updateSaveButton()
                        val keyword = s.toString().trim()
                        if (NetworkConnectivity.checkNow(this@AddEducationActivity)) {
                            try {
                                val map = JSONObject()
                                map.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
                                map.put("user_id", dataStore.getData(Constants.USER_ID))
                                // Suggestions are scoped to the chosen qualification id, which is
                                // 0 if none has been chosen.
                                map.put("education_id", selectedEducationId)
                                map.put("q", keyword)
                                // Degree suggestions go to the DASH MSS domain, while the college
                                // search below uses the app domain.
                                heptagonDataHelper.postDataForEncryption(NativeUtils.getDashMssAppDomain(), Constants.URLS.URL_PROFILE_V2_EDUCATION_LIST,
                                    map, object : HeptagonCallBack {
                                        override fun onSuccess(data: String) {
                                            // A reply is applied only while cancelStatus is false.
                                            // setCancel is called before each new search and again
                                            // when a qualification is picked.
                                            if (!heptagonDataHelper.cancelStatus!!) {
                                                val result = Gson().fromJson<ProfileResult>(
                                                    NativeUtils.getJsonReader(data),
                                                    ProfileResult::class.java
                                                )
                                                if (result != null && result.success.equals(Constants.RESPONSE.SUCCESS, true)
                                                ) {
                                                    // Every reply gets a fresh adapter that replaces the
                                                    // old one, and the dropdown opens straight away.
                                                    val educationListAdapter = CustomAutoAdapter(
                                                        this@AddEducationActivity,
                                                        R.layout.custom_row,
                                                        result.result.educationList
                                                    )
                                                    findViewById<AutoCompleteTextView>(R.id.et_degree).setAdapter(
                                                        educationListAdapter
                                                    )
                                                    educationListAdapter.notifyDataSetChanged()
                                                    findViewById<AutoCompleteTextView>(R.id.et_degree).showDropDown()
                                                }
                                            }
                                        }

                                        override fun onFailure(error: String) {
                                        }
                                    })
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        updateSaveButton()
                    }
                }
            })
        findViewById<AutoCompleteTextView>(R.id.et_school).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The college search runs only for qualifications with instituteFlag set. For
                // schools, typing just rechecks the save button.
                if (s.toString().length > 1 && instituteFlag) {
                    heptagonDataHelper.setCancel()
                    updateSaveButton()
                    val keyword = s.toString().trim()
                    if (NetworkConnectivity.checkNow(this@AddEducationActivity)) {
                        try {
                            val map = JSONObject()
                            map.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
                            map.put("user_id", dataStore.getData(Constants.USER_ID))
                            // This endpoint takes the term under Keyword, not under q as the
                            // degree search does.
                            map.put("Keyword", keyword)
                            heptagonDataHelper.postDataForEncryption(NativeUtils.getAppDomain(), Constants.URLS.URL_PROFILE_V2_COLLEGE_LIST,
                                map, object : HeptagonCallBack {
                                    override fun onSuccess(data: String) {
                                        if (!heptagonDataHelper.cancelStatus!!) {
                                            val result = Gson().fromJson<OnboardSkillResult>(NativeUtils.getJsonReader(data),
                                                OnboardSkillResult::class.java)
                                            if (result != null && result.success.equals(Constants.RESPONSE.SUCCESS, true)
                                            ) {
                                                val collegeListAdapter = CustomAutoAdapter(
                                                    this@AddEducationActivity, R.layout.custom_row,
                                                    result.collegeList
                                                )
                                                findViewById<AutoCompleteTextView>(R.id.et_school).setAdapter(
                                                    collegeListAdapter
                                                )
                                                collegeListAdapter.notifyDataSetChanged()
                                                findViewById<AutoCompleteTextView>(R.id.et_school).showDropDown()
                                            }
                                        }
                                    }

                                    override fun onFailure(error: String) {
                                    }
                                })
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    updateSaveButton()
                }
            }
        })
        // Clicks on the year row, suggestion picks, the save button and the qualification row are
        // handed to listener objects that receive this activity.
        findViewById<RelativeLayout>(R.id.rl_pass_year).setOnClickListener(
            IndexedClickRouter(
                10,
                this
            )
        )
        findViewById<AutoCompleteTextView>(R.id.et_degree).onItemClickListener =
            ItemClickHandler(0, this)
        findViewById<AutoCompleteTextView>(R.id.et_school).onItemClickListener =
            ItemClickHandler2(0, this)
        findViewById<TextView>(R.id.tv_save).setOnClickListener(
            MultiClickListener(
                9,
                this
            )
        )
        findViewById<RelativeLayout>(R.id.rl_qualification).setOnClickListener(
            RoutedClickListener(
                11,
                this
            )
        )
        // Requests the qualification list. The reply arrives in onSuccessResponse under
        // URL_PROFILE_V2_EDUCATION_INFO.
        val map = JSONObject()
        map.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
        map.put("user_id", dataStore.getData(Constants.USER_ID))
        callPostEnData(Constants.URLS.URL_PROFILE_V2_EDUCATION_INFO, "DASH", map, true, true)
        // Save starts disabled, even when editing a complete entry. It is enabled only once
        // updateSaveButton runs after an edit or a year pick.
        findViewById<TextView>(R.id.tv_save).isClickable = false
        findViewById<TextView>(R.id.tv_save).isEnabled = false
        findViewById<TextView>(R.id.tv_save).background =
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.rect_solid_grey_green_bg,
                null
            )
    }

    /**
     * When flag is true, shows the degree field and uses College wording. When false, hides the
     * degree field and uses School wording. In both cases ll_content is made visible.
     */
    fun updateInstituteFields(flag: Boolean) {
        findViewById<TextView>(R.id.tv_degree_label).visibility =
            if (flag) View.VISIBLE else View.GONE
        findViewById<AutoCompleteTextView>(R.id.et_degree).visibility =
            if (flag) View.VISIBLE else View.GONE
        if (!flag) {
            findViewById<TextView>(R.id.tv_school_college_label).text = "School"
            findViewById<AutoCompleteTextView>(R.id.et_school).hint = "Enter School Name"
        } else {
            findViewById<TextView>(R.id.tv_school_college_label).text = "College"
            findViewById<AutoCompleteTextView>(R.id.et_school).hint = "Enter College Name"
        }
        findViewById<LinearLayout>(R.id.ll_content).visibility = View.VISIBLE
    }

    // Enables the save button only when every required field is filled in
    fun updateSaveButton() {
        // Every call turns on the back confirmation, even a call that leaves save disabled.
        showBackDialog = true
        // Because && binds tighter than ||, save stays off in any of these cases: no qualification
        // is chosen; instituteFlag is set and either the degree text is under 4 trimmed characters
        // or degree is empty; the school text is under 4 trimmed characters; or no year is set.
        // For example, with instituteFlag false, a qualification and a year, school "ABC" keeps
        // save off and "ABCD" turns it on.
        if (selectedEducationId <= 0 || instituteFlag
            && findViewById<AutoCompleteTextView>(R.id.et_degree).text.toString()
                .trim().length < 4 || instituteFlag && degree.isEmpty()
            || findViewById<AutoCompleteTextView>(R.id.et_school).text.toString()
                .trim().length < 4 || yearPassing.isEmpty()
        ) {
            findViewById<TextView>(R.id.tv_save).isClickable = false
            findViewById<TextView>(R.id.tv_save).isEnabled = false
            findViewById<TextView>(R.id.tv_save).background =
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.rect_solid_grey_green_bg,
                    null
                )
        } else {
            findViewById<TextView>(R.id.tv_save).isClickable = true
            findViewById<TextView>(R.id.tv_save).isEnabled = true
            findViewById<TextView>(R.id.tv_save).background =
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.refer_friend_green,
                    null
                )
        }
    }

    /**
     * Leaves without asking until showBackDialog is set. The negative choice does nothing here, so
     * the screen stays open.
     */
    override fun onBackPressed() {
        if (showBackDialog) {
            backConfirmationDialog(object : NativeDialogClickListener {
                override fun onPositive(dialog: DialogInterface?) {
                    finish()
                }

                override fun onNegative(dialog: DialogInterface?) {
                }
            })
        } else finish()
    }

    /**
     * Reads the activity's fields rather than the text boxes, except for school. Degree and year
     * must therefore already be stored in degree and yearPassing.
     */
    fun submitEducation() {
        val map = JSONObject()
        map.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
        map.put("user_id", dataStore.getData(Constants.USER_ID))
        // 0 becomes an empty string, for example after a new qualification has been picked.
        map.put(
            "education_id",
            if (educationId == 0) "" else educationId
        )
        map.put("degree", degree)
        map.put("year_passing", yearPassing)
        map.put("highest_education_id", selectedEducationId)
        map.put("school_college", findViewById<AutoCompleteTextView>(R.id.et_school).text.toString().trim())
        map.put("page_source", "profile")
        // Only UPDATE adds applicant_education_detail_id. Either way the reply returns to
        // onSuccessResponse under the add or update URL.
        if (actionType == "UPDATE") {
            map.put("applicant_education_detail_id", applicantEducationDetailId)
            callPostEnData(
                Constants.URLS.URL_PROFILE_V2_EDUCATION_UPDATE,
                "DASH",
                map,
                true,
                true
            )
        } else callPostEnData(
            Constants.URLS.URL_PROFILE_V2_EDUCATION_ADD,
            "DASH",
            map,
            true,
            true
        )
    }

    /**
     * Calls the base activity's two-argument onCreate with the layout id. The annotation silences
     * the lint check that expects the one-argument super call.
     */
    @SuppressLint("MissingSuperCall")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState, R.layout.activity_add_education)
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
