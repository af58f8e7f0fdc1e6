/*
 * Collects the employment step of onboarding: whether the applicant is currently employed, their
 * role, salary, company and job dates, plus the skills and experience chosen for the role.
 * initViews restores earlier answers from dataStore and then attaches watchers and listeners, so
 * restored text does not start suggestion lookups. Every edit ends in validateFields, which
 * enables the continue button only when all required fields pass. Continue runs
 * submitApplicantUpdate, and the activity reports the result through onSuccessResponse, which
 * saves the values back under the same dataStore keys and moves to the next step. A profile
 * picture flow crops, size-checks and uploads an image, then shows a sheet whose
 * ProfileDialogCallback submits or skips.
 */
package com.miderex.hire.NewOnBoarding

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.net.toFile

import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.R
import com.miderex.hire.adapters.CustomAutoAdapter
import com.miderex.hire.libraries.cropper.CropImage
import com.miderex.hire.models.ImageUploadResponse
import com.miderex.hire.models.OTPResponse
import com.miderex.hire.models.profile.ProfileResult
import com.miderex.hire.models.skillcourses.OnboardSkillResult
import com.miderex.hire.profile.ProfilePicUploadBottomDialog
import com.miderex.hire.utility.CaptureImageActivity
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.FileUtils
import com.miderex.hire.utility.PermissionUtils
import com.miderex.hire.utility.SalaryEditTextWatcher

import java.io.File
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

import kotlinx.android.synthetic.main.fragment_onboard_experience.*

import org.json.JSONArray
import org.json.JSONObject

import unnamed.ExperienceOnBoardProfilePicSheetShowListener
import unnamed.CallbackDispatcher
import unnamed.CallbackDispatcher3
import unnamed.DateAndChipClickListener
import unnamed.ExperienceOnBoardToDatePickerClickListener
import unnamed.ExperienceItemClickListener
import unnamed.FromDateSelectListener
import unnamed.MultiCallbackHandler2
import unnamed.OnboardItemClickListener
import unnamed.ToDateSetListener

/**
 * Holds the step's answers in plain fields. Listener objects and SkillsBottomDialogCallback read
 * and write these fields directly, which is why most of them are public and mutable.
 */
class ExperienceOnBoardFragment : BasicOnBoardFragment() {
    /**
     * Stays at defaultValue (0) unless it is restored from ONBOARD_CURRENT_EXP_YEAR or set by the
     * skills sheet. It is sent as the first half of "year~~month" only when
     * ROLE_EXPERIENCE_SHOW_FLAG is "Y".
     */
    var experienceYear = defaultValue // User selected experience year
    var experienceMonth = defaultValue // User selected experience month
    /**
     * Holds "YES", "NO" or empty. It is empty until the applicant picks an option, and while empty
     * validateFields keeps continue disabled. Only setCurrentlyEmployed writes it, and submit maps
     * every value other than "YES" to "0".
     */
    var currentlyEmployed: String = "" // Yes / No
        private set
    /**
     * An empty roleId blocks continue even when the role text is filled. The role watcher clears
     * it once fewer than two characters remain. It is also the key of the RoleSkillId and
     * RoleSkillExperience entries.
     */
    var roleId: String = "" // ID of selected job role
    var roleName: String = "" // Name of selected job role
    /**
     * profilePicUrl is the server file URL sent as profile_img_url. displayProfilePicUrl is what
     * the picture sheet displays. Both come from the upload response and are blanked on delete or
     * skip.
     */
    var profilePicUrl: String = ""
    var displayProfilePicUrl: String = ""
    /**
     * Set by the sheet's onSelect. launchProfilePicPicker starts nothing unless it equals the
     * camera or gallery type, and it is also sent as the upload_type analytics property.
     */
    var profilePicUploadType: String = ""
    /**
     * Restored values are in commonDateFormat's yyyy-MM-dd form and are sent unchanged as
     * from_date and to_date. An empty string means no date was chosen.
     */
    var companyFromDate: String = ""
    var companyToDate: String = ""
    /**
     * If nothing is restored or the stored text fails to parse, these stay at the current time.
     */
    var fromCalendar = Calendar.getInstance()// As per company from date selection
    var toCalendar = Calendar.getInstance()// As per company to date selection
    /**
     * commonDateFormat is the stored and sent form, and displayFormat is what the date rows show.
     * Restoring parses with the first and formats with the second.
     */
    val commonDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    val displayFormat = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
    /**
     * The skill names for the current role. Submit joins them with commas, and a successful update
     * saves them as a JSON array string under CURRENT_SKILLS.
     */
    val skills = ArrayList<String>()
    /**
     * Assigned on the first line of initViews. SkillsBottomDialogCallback and the suggestion
     * callbacks use its cancel flag, so they work only after initViews has run.
     */
    lateinit var heptagonDataHelper: HeptagonDataHelper
    lateinit var profileCamPickLauncher: ActivityResultLauncher<Intent>
    lateinit var profileGalleryPickLauncher: ActivityResultLauncher<Intent>
    /**
     * Passed to PermissionUtils when the sheet asks for a picker. onRequestPermissionsResults
     * reacts only to this code.
     */
    val cameraPermissionRequestCode: Int = 234
    override fun onCreateInitViews() {}
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_onboard_experience, container, false)
    }

    fun isCompanyRequired(): Boolean {
        return dataStore.getData("COMPANY_REQUIRED_FLAG").equals("Y")
    }
    fun isJobDateRequired(): Boolean {
        return dataStore.getData("JOB_DATE_REQUIRED_FLAG").equals("Y")
    }

    /**
     * Restores the saved answers, then wires listeners, then registers the picker launchers, then
     * validates once. Text set while restoring fires no watcher because the watchers are added
     * afterwards.
     */
    override fun initViews() {
        heptagonDataHelper = HeptagonDataHelper(onBoardingActivity)
        // The role name and id are restored separately, so saved data with a name but no id shows
        // the text while validateFields still fails on the empty roleId.
        if (dataStore.getData("ROLENAME").isNotEmpty()) {
            roleName = dataStore.getData("ROLENAME")
            et_role.setText(roleName)
            heptagonDataHelper.setCancel()
        }
        if (dataStore.getData("ROLEID").isNotEmpty())
            roleId = dataStore.getData("ROLEID")
        if (dataStore.getData("SALARY").isNotEmpty())
            et_current_salary.setText(dataStore.getData("SALARY"))
        if (dataStore.getData("PROFILE_DISP_URL").isNotEmpty())
            displayProfilePicUrl = dataStore.getData("PROFILE_DISP_URL")
        if (dataStore.getData(Constants.USER_IMAGE).isNotEmpty())
            profilePicUrl = dataStore.getData(Constants.USER_IMAGE)
        if (dataStore.getData("COMPANY_NAME").isNotEmpty())
            et_company_name.setText(dataStore.getData("COMPANY_NAME"))

        // The literal text "null" counts as absent. If parsing fails, companyFromDate keeps the
        // raw string while the label and fromCalendar keep their defaults, so the date still
        // counts as filled in validateFields.
        if (dataStore.getData("COMPANY_FROM_DATE").isNotEmpty() && dataStore.getData("COMPANY_FROM_DATE") != "null") {
            companyFromDate = NativeUtils.checkNullData(dataStore.getData("COMPANY_FROM_DATE"))
            try {
                tv_from_year.text = displayFormat.format(commonDateFormat.parse(companyFromDate))
                fromCalendar.time = commonDateFormat.parse(companyFromDate)
            } catch (ignored: Exception) {
            }
        }
        if (dataStore.getData("COMPANY_TO_DATE").isNotEmpty() && dataStore.getData("COMPANY_TO_DATE") != "null") {
            companyToDate = dataStore.getData("COMPANY_TO_DATE")
            try {
                tv_to_year.text = displayFormat.format(commonDateFormat.parse(companyToDate))
                toCalendar.time = commonDateFormat.parse(companyToDate)
            } catch (ignored: Exception) {
            }
        }
        if (dataStore.getData("ONBOARD_CURRENT_EXP_YEAR").isNotEmpty())
            experienceYear = dataStore.getData("ONBOARD_CURRENT_EXP_YEAR").toInt()
        if (dataStore.getData("ONBOARD_CURRENT_EXP_MONTH").isNotEmpty())
            experienceMonth = dataStore.getData("ONBOARD_CURRENT_EXP_MONTH").toInt()
        // Each array element is read as a string and appended to skills. A malformed string is
        // ignored, leaving whatever elements were added before the failure.
        if (dataStore.getData("CURRENT_SKILLS").isNotEmpty()) {
            try {
                val jsonArray = JSONArray(dataStore.getData("CURRENT_SKILLS"))
                if (jsonArray.length() > 0)
                    for (i in 0 until jsonArray.length())
                        skills.add(jsonArray.getString(i))
            } catch (ignored: Exception) {
            }
        }
        // "1" maps to YES and "0" maps to NO. Any other stored value leaves the choice unset, so
        // the applicant must pick again.
        if (dataStore.getData("CURRENTLY_EMPLOYED").isNotEmpty()) {
            if (dataStore.getData("CURRENTLY_EMPLOYED") == "1")
                setCurrentlyEmployed("YES")
            else if (dataStore.getData("CURRENTLY_EMPLOYED") == "0")
                setCurrentlyEmployed("NO")
        }
        //Currently employed (Yes / No)
        tv_yes.setOnClickListener { setCurrentlyEmployed("YES") }
        tv_no.setOnClickListener { setCurrentlyEmployed("NO") }
        // Role suggestion list
        et_role.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().length > 1) {
                    heptagonDataHelper.setCancel()
                    callRoleList(s.toString().trim())
                } else {
                    roleName = ""
                    roleId = ""
                    validateFields()
                }
            }
        })
        // Company suggestion list
        et_company_name.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().length > 1) {
                    heptagonDataHelper.setCancel()
                    callCompanyList(s.toString().trim())
                }
                validateFields()
            }
        })
        // Company suggestion selection
        et_company_name.onItemClickListener =
            OnboardItemClickListener(
                this@ExperienceOnBoardFragment
            )
        // Role suggestion selection
        et_role.onItemClickListener = ExperienceItemClickListener(this@ExperienceOnBoardFragment)
        // Submit continue click
        tv_continue.setOnClickListener { submitApplicantUpdate() }
        // Salary formatting
        et_current_salary.addTextChangedListener(
            SalaryEditTextWatcher(
                et_current_salary,
                MultiCallbackHandler2(
                    this
                )
            )
        )
        // Company from date selection
        var onDateSelected = FromDateSelectListener(this)
        rl_from_date.setOnClickListener(
            DateAndChipClickListener(
                this,
                onDateSelected,
                0
            )
        )
        // Company to date selection
        val onDateSetListener = ToDateSetListener(this)
        rl_to_date.setOnClickListener(
            ExperienceOnBoardToDatePickerClickListener(
                this,
                onDateSetListener
            )
        )

        // launchProfilePicPicker uses both launchers. Being lateinit, they must be assigned before
        // it runs.
        // CallbackDispatcher takes any result; this launcher's result is an ActivityResult.
        profileCamPickLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackDispatcher(2, this) as ActivityResultCallback<ActivityResult>)
        profileGalleryPickLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackDispatcher3(2, this))
        // Sets the continue button from the restored values before the applicant touches anything.
        validateFields()
    }

    /**
     * Stores the choice and styles the selected option white on the dark drawable and the other
     * one grey. It switches the role, salary and company labels between current and previous
     * wording and shows the to-date row only for "NO". Any other string is only stored, and every
     * call ends by revalidating.
     */
    fun setCurrentlyEmployed(yesOrNo: String) {
        currentlyEmployed = yesOrNo
        if (currentlyEmployed == "YES") {
            tv_yes.setTextColor(
                ContextCompat.getColor(
                    onBoardingActivity,
                    R.color.white
                )
            )
            tv_no.setTextColor(Color.parseColor("#455468"))
            tv_yes.background =
                ContextCompat.getDrawable(onBoardingActivity, R.drawable.rectangle_dark_blue_solid_blue_stroke)
            tv_no.background = ContextCompat.getDrawable(onBoardingActivity, R.drawable.rectangle_grey_stroke_afbaca)
            tv_yes.typeface = CommonActivity.getMediumFont(onBoardingActivity)
            tv_no.typeface = CommonActivity.getRegularFont(onBoardingActivity)
            getLanguageData("current_role", R.string.act_current_role, tv_role_label)
            getLanguageData("current_salary", R.string.act_current_salary, tv_salary_label)
            getLanguageData("current_company", R.string.act_current_company, tv_company_name_label)
            tv_company_name_label.setOptionalText(isCompanyRequired())
            ll_role_salary_content.visibility = View.VISIBLE
            // Hiding the to-date row does not clear companyToDate. Submit drops it anyway unless
            // the answer is "NO".
            ll_to_date.visibility = View.GONE
            tv_job_start_label.setOptionalTextWithNewLabel(isJobDateRequired(),false)
            tv_job_end_label.setOptionalTextWithNewLabel(isJobDateRequired(),false)
        } else if (currentlyEmployed == "NO") {
            tv_no.setTextColor(
                ContextCompat.getColor(
                    onBoardingActivity,
                    R.color.white
                )
            )
            tv_yes.setTextColor(Color.parseColor("#455468"))
            tv_no.background =
                ContextCompat.getDrawable(onBoardingActivity, R.drawable.rectangle_dark_blue_solid_blue_stroke)
            tv_yes.background = ContextCompat.getDrawable(onBoardingActivity, R.drawable.rectangle_grey_stroke_afbaca)
            tv_no.typeface = CommonActivity.getMediumFont(onBoardingActivity)
            tv_yes.typeface = CommonActivity.getRegularFont(onBoardingActivity)
            getLanguageData("previous_role", R.string.act_previous_role, tv_role_label)
            getLanguageData("previous_salary", R.string.act_previous_salary, tv_salary_label)
            getLanguageData(
                "previous_company",
                R.string.act_previous_company,
                tv_company_name_label
            )
            tv_company_name_label.setOptionalText(isCompanyRequired())
            ll_role_salary_content.visibility = View.VISIBLE
            ll_to_date.visibility = View.VISIBLE
            tv_job_end_label.setOptionalTextWithNewLabel(isJobDateRequired(),true)
            tv_job_start_label.setOptionalTextWithNewLabel(isJobDateRequired(),true)
        }
        validateFields()
    }

    /**
     * Does nothing when offline. On success it replaces et_role's adapter with the returned
     * roleList and opens the dropdown. Failure responses are ignored and thrown exceptions are
     * only printed.
     */
    private fun callRoleList(keyword: String) {
        if (NetworkConnectivity.checkNow(onBoardingActivity)) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
                jsonObject.put("user_id", dataStore.getData(Constants.USER_ID))
                jsonObject.put("q", keyword)
                heptagonDataHelper.postDataForEncryption(
                    NativeUtils.getDashMssAppDomain(),
                    Constants.URLS.URL_PROFILE_V2_EMPLOYMENT_ROLE_LIST,
                    jsonObject,
                    object : HeptagonCallBack {
                        override fun onSuccess(data: String) {
                            // While the helper reports its cancel status, the response is dropped,
                            // so the dropdown is not refreshed.
                            if (heptagonDataHelper.getCancelStatus())
                                return
                            val successResponse = Gson().fromJson(
                                NativeUtils.getJsonReader(data),
                                ProfileResult::class.java
                            )
                            // The success value is compared without regard to case, and a null
                            // parse result shows nothing.
                            if (successResponse != null && successResponse.success.equals(Constants.RESPONSE.SUCCESS, true)
                            ) {
                                val adapter = CustomAutoAdapter(
                                    onBoardingActivity, R.layout.custom_row,
                                    successResponse.result.roleList
                                )
                                et_role.setAdapter(adapter)
                                adapter.notifyDataSetChanged()
                                et_role.showDropDown()
                            }
                        }

                        override fun onFailure(error: String) {

                        }
                    }
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Follows the same pattern as callRoleList but posts to a different domain and sends the
     * applicant id under two keys. The response is parsed as OnboardSkillResult and its
     * collegeList fills the suggestions.
     */
    private fun callCompanyList(keyword: String) {
        if (NetworkConnectivity.checkNow(onBoardingActivity)) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
                jsonObject.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
                jsonObject.put("user_id", dataStore.getData(Constants.USER_ID))
                jsonObject.put("Keyword", keyword)
                heptagonDataHelper.postDataForEncryption(
                    NativeUtils.getAppDomain(),
                    Constants.URLS.URL_PROFILE_V2_COMPANY_LIST,
                    jsonObject,
                    object : HeptagonCallBack {
                        override fun onSuccess(data: String) {
                            if (heptagonDataHelper.getCancelStatus())
                                return
                            val successResponse = Gson().fromJson(
                                NativeUtils.getJsonReader(data),
                                OnboardSkillResult::class.java
                            )
                            if (successResponse != null && successResponse.success.equals(Constants.RESPONSE.SUCCESS, true)
                            ) {
                                val adapter = CustomAutoAdapter(
                                    onBoardingActivity, R.layout.custom_row,
                                    successResponse.collegeList
                                )
                                et_company_name.setAdapter(adapter)
                                adapter.notifyDataSetChanged()
                                et_company_name.showDropDown()
                            }
                        }

                        override fun onFailure(error: String) {}
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * All checks must pass. The role needs both a roleId and non-blank text. The salary must be at
     * least 4 characters after trimCommaOfString, so a result of "950" keeps continue disabled.
     * The untrimmed company name must be at least 4 characters unless the company is optional. A
     * from date is needed only when job dates are required, and a to date only when the answer is
     * also "NO".
     */
    fun validateFields() {
        var canEnable = false
        if (currentlyEmployed.isNotEmpty() && roleId.isNotEmpty() && et_role.text.toString().trim().isNotEmpty()
            && SalaryEditTextWatcher.trimCommaOfString(et_current_salary.text.toString().trim()).length >= 4
            && (et_company_name.text.toString().length >= 4 || !isCompanyRequired())
            && (companyFromDate.isNotEmpty() || !isJobDateRequired())
            && (currentlyEmployed != "NO" || companyToDate.isNotEmpty() ||!isJobDateRequired())
        ) {
            canEnable = true
        }
        // Enabled state, clickability and background are always switched together, so the button's
        // look matches whether it responds.
        if (canEnable) {
            tv_continue.isEnabled = true
            tv_continue.isClickable = true
            tv_continue.background =
                ContextCompat.getDrawable(onBoardingActivity, R.drawable.rect_solid_green_landing)

        } else {
            tv_continue.isEnabled = false
            tv_continue.isClickable = false
            tv_continue.background =
                ContextCompat.getDrawable(onBoardingActivity, R.drawable.button_disable)

        }
    }

    /**
     * Builds Personalize with its applicant, applicant_info and applicant_employement_detail
     * arrays, each holding one object, plus RoleSkillId, an optional RoleSkillExperience,
     * ApplicantId and PhoneNumber. It checks nothing itself. Continue reaches it only while
     * enabled, but the profile sheet's submit and skip call it directly. The reply arrives in
     * onSuccessResponse under the APPLICANT_UPDATE key.
     */
    fun submitApplicantUpdate() {
        val parentObject = JSONObject()
        val personalize = JSONObject()
        val applicants = JSONObject()
        val roleSkillExp: JSONArray
        val applicant = JSONArray()
        val applicantInfo: JSONArray
        val applicantRole = JSONObject()
        val applicantEmploy: JSONArray
        val applicantFrom = JSONObject()
        applicants.put("profile_img_url", profilePicUrl)
        applicants.put(
            "salary_range",
            SalaryEditTextWatcher.trimCommaOfString(et_current_salary.text.toString().trim())
        )
        applicants.put("currently_employed", if (currentlyEmployed == "YES") "1" else "0")
        applicant.put(applicants)
        personalize.put("applicant", applicant)
        applicantInfo = JSONArray()
        // With no roleId, applicant_info still holds one empty object.
        applicantRole.apply { if (roleId != "") put("role_id",roleId) }
        applicantInfo.put(applicantRole)
        personalize.put("applicant_info", applicantInfo)
        applicantEmploy = JSONArray()
        applicantFrom.put("company_name", et_company_name.text.toString())
        applicantFrom.put("from_date", companyFromDate)
        // to_date is sent only for a previous job. For a current job, from_date alone describes
        // the employment.
        if (currentlyEmployed == "NO") applicantFrom.put("to_date", companyToDate)
        applicantEmploy.put(applicantFrom)
        personalize.put("applicant_employement_detail", applicantEmploy)
        parentObject.put("Personalize", personalize)
        val roleSkillsId = JSONArray()
        val roleSkill = JSONObject()
        // The entry is keyed by roleId with the skills joined by commas. For example, skills x and
        // y give {roleId: "x,y"}, and no skills give an empty string.
        roleSkill.put(roleId, skills.joinToString(","))
        roleSkillsId.put(roleSkill)
        parentObject.put("RoleSkillId", roleSkillsId)
        if(dataStore.getData("ROLE_EXPERIENCE_SHOW_FLAG").equals("Y")) {
            roleSkillExp = JSONArray()
            var oneRoleSkill = JSONObject()
            // For example, 2 years and 5 months are sent as "2~~5".
            oneRoleSkill.put(roleId, "$experienceYear~~$experienceMonth")
            roleSkillExp.put(oneRoleSkill)
            parentObject.put("RoleSkillExperience", roleSkillExp)
        }
        parentObject.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
        parentObject.put("PhoneNumber", dataStore.getData(Constants.USER_MOBILE))
        onBoardingActivity.callPostEnData(
            Constants.URLS.APPLICANT_UPDATE,
            "",
            parentObject, true, true
        )
    }

    /**
     * Formats the calendar as yyyy-MM-dd, parses that back with commonDateFormat and shows the
     * result in dd/MM/yyyy on textView. It returns the yyyy-MM-dd text, which is the form the date
     * fields hold. The round trip drops the time of day before display.
     */
    fun formatDateToView(calendar: Calendar, textView: TextView): String {
        val mFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        var toDate: Date? = null
        try {
            toDate = commonDateFormat.parse(mFormat.format(calendar.time))
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        val date2 = displayFormat.format(toDate)
        textView.text = date2
        return mFormat.format(calendar.time)
    }

    /**
     * Only a successful crop result is handled. A file up to 2048 KB is uploaded, a larger one
     * shows the 2 MB alert, and a missing file does nothing. Any exception is printed.
     */
    override fun onActivityResults(requestCode: Int, resultCode: Int, data: Intent?) {
        // 203: crop result request code
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            try {
                val resultUri = CropImage.getActivityResult(data).uri
                val image: File = resultUri.toFile()
                if (image.exists()) {
                    if (FileUtils.getFileLengthInKb(image) <= 2048L)
                        uploadProfilePic(image.path)
                    else
                        NativeUtils.showFailureToast(
                            getString(R.string.file_size_alert_2mb),
                            onBoardingActivity
                        )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Only the first grant result is checked. On grant the picker is relaunched using the
     * profilePicUploadType already stored by onSelect.
     */
    override fun onRequestPermissionsResults(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == cameraPermissionRequestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchProfilePicPicker()
            } else {
                NativeUtils.showFailureToast(getString(R.string.permission_msg), onBoardingActivity)
            }
        }
    }

    /**
     * Camera opens CaptureImageActivity and gallery opens a chooser for any image type, each
     * through its own launcher registered in initViews. Calling this before initViews would hit an
     * uninitialized lateinit.
     */
    fun launchProfilePicPicker() {
        if (profilePicUploadType == ProfilePicUploadBottomDialog.TYPE_CAMERA) {
            val intent = Intent(onBoardingActivity, CaptureImageActivity::class.java)
            profileCamPickLauncher.launch(intent)
        } else if (profilePicUploadType == ProfilePicUploadBottomDialog.TYPE_GALLERY) {
            val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                type = "image/*"
            }
            profileGalleryPickLauncher.launch(Intent.createChooser(intent, "Select Source"))
        }
    }

    /**
     * The local path goes both into the JSON body and into the upload call under the field name
     * "file". The server's answer comes back through onSuccessResponse with the
     * URL_PROFILE_V2_UPLOAD key.
     */
    fun uploadProfilePic(pathToReturn: String) {
        val parentObj = JSONObject()
        parentObj.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
        parentObj.put("user_id", dataStore.getData(Constants.USER_ID))
        parentObj.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
        parentObj.put("file", pathToReturn)
        parentObj.put("path", "profile_pic")
        parentObj.put("page_source", "onboarding")
        onBoardingActivity.callPostEnUpload(
            Constants.URLS.URL_PROFILE_V2_UPLOAD, "DASH",
            parentObj, pathToReturn, "file", true, true
        )
    }

    /**
     * Responses are told apart only by key. Other keys, and all failures through
     * onFailureResponse, are ignored.
     */
    override fun onSuccessResponse(key: String, responseData: String) {
        if (key == Constants.URLS.URL_PROFILE_V2_UPLOAD) {
            val successResponse = Gson().fromJson(
                NativeUtils.getJsonReader(responseData),
                ImageUploadResponse::class.java
            )
            if (successResponse != null && successResponse.success.equals(Constants.RESPONSE.SUCCESS, true)
            ) {
                // Both URLs are stored before the sheet opens, so a later submit from the sheet
                // sends the new picture.
                profilePicUrl = successResponse.fileUrl
                displayProfilePicUrl = successResponse.displayUrl
                val bottomDialogFragment: Dialog = UploadProfileBottomDialog(
                    onBoardingActivity, displayProfilePicUrl,
                    ProfileDialogCallback(this))
                bottomDialogFragment.setOnShowListener(ExperienceOnBoardProfilePicSheetShowListener())
                bottomDialogFragment.show()
                // Analytics errors are ignored so they cannot hide the sheet that is already
                // shown.
                try {
                    val eventProperties: HashMap<String, String> = HashMap()
                    eventProperties["upload_type"] = profilePicUploadType
                    eventProperties["source"] = ("Onboarding")
                    CommonActivity.cleverTapEventTracking(
                        "Profile_Picture_Update",
                        eventProperties, onBoardingActivity
                    )
                } catch (ignored: Exception) {
                }
            }
        } else if (key == Constants.URLS.APPLICANT_UPDATE) {
            val successResponse = Gson().fromJson(
                NativeUtils.getJsonReader(responseData),
                OTPResponse::class.java
            )
            if (successResponse.success.equals(Constants.RESPONSE.SUCCESS, true)
            ) {
                // Saves under the same keys initViews reads, so reopening the step shows these
                // values. The finally block advances to the next step even if saving or tracking
                // throws. A rejected update shows the server's reason and stays on this step.
                try {
                    dataStore.saveData(
                        "SALARY",
                        SalaryEditTextWatcher.trimCommaOfString(et_current_salary.text.toString().trim())
                    )
                    dataStore.saveData(
                        "CURRENTLY_EMPLOYED",
                        if (currentlyEmployed == "YES") {
                            "1"
                        } else {
                            "0"
                        }
                    )
                    dataStore.saveData("ROLEID", roleId)
                    dataStore.saveData("ROLENAME", roleName)
                    dataStore.saveData(Constants.USER_IMAGE, profilePicUrl)
                    dataStore.saveData("PROFILE_DISP_URL", displayProfilePicUrl)
                    dataStore.saveData("COMPANY_NAME", et_company_name.text.toString().trim())
                    dataStore.saveData("COMPANY_FROM_DATE", companyFromDate)
                    dataStore.saveData("COMPANY_TO_DATE", companyToDate)
                    dataStore.saveData("ONBOARD_CURRENT_EXP_YEAR", experienceYear.toString())
                    dataStore.saveData("ONBOARD_CURRENT_EXP_MONTH", experienceMonth.toString())
                    val jsonArray = JSONArray()
                    // An empty list is saved as "[]", which initViews parses back into no skills.
                    if (skills.size > 0) {
                        for (skill in skills)
                            jsonArray.put(skill)
                        dataStore.saveData("CURRENT_SKILLS", jsonArray.toString())
                    } else {
                        dataStore.saveData("CURRENT_SKILLS", "[]")
                    }
                    trackRoleSelection(roleName)
                } catch (ignored: java.lang.Exception) {
                } finally {
                    onBoardingActivity.setNextStep()
                }
            } else {
                NativeUtils.showFailureToast(
                    successResponse.reason,
                    onBoardingActivity
                )
            }
        }
    }

    override fun onFailureResponse(key: String, error: String) {}

    fun trackRoleSelection(roleName: String) {
        try {
            val eventProperties: HashMap<String, String> = HashMap()
            eventProperties["RoleName"] = roleName
            eventProperties["Source"] = ("OnBoarding")
            CommonActivity.cleverTapEventTracking(
                "Role_Selection",
                eventProperties, onBoardingActivity
            )
        } catch (ignored: Exception) {
        }
    }

    /**
     * Applies the "current" wording and the optional markers for the job dates.
     * setCurrentlyEmployed rewrites the role, salary and company labels whenever the choice
     * changes.
     */
    override fun setLanguages() {
        getLanguageData("exp_details", R.string.act_experience_details, tv_experience_label)
        getLanguageData(
            "currently_employed",
            R.string.act_currently_employed,
            tv_currently_employed_label
        )
        getLanguageData("current_role", R.string.act_current_role, tv_role_label)
        getLanguageData("current_salary", R.string.act_current_salary, tv_salary_label)
        getLanguageData("salary_info", R.string.act_salary_info, tv_salary_info)
        getLanguageData("current_company", R.string.act_current_company, tv_company_name_label)
        getLanguageData("continue", R.string.continues, tv_continue)
        getLanguageData("job_start_date", R.string.act_job_start_date, tv_job_start_label)
        getLanguageData("job_end_date", R.string.act_job_end_date, tv_job_end_label)
        et_role.hint = onBoardingActivity.getLanguageText(
            "search_select_role",
            getString(R.string.act_search_and_select_role)
        )
        tv_job_start_label.setOptionalText(isJobDateRequired())
        tv_job_end_label.setOptionalText(isJobDateRequired())
    }

    /**
     * Records whether the picture was uploaded or skipped. Analytics errors are ignored.
     */
    private fun logProfileEvent(isUploaded: Boolean) {
        try {
            val eventProperties: HashMap<String, String> = HashMap()
            eventProperties["Action"] = (if (isUploaded) "UPLOADED" else "SKIPPED")
            CommonActivity.cleverTapEventTracking(
                "OnBoard_Profile_Upload",
                eventProperties, onBoardingActivity
            )
        } catch (ignored: Exception) {
        }
    }
    companion object {
        fun newInstance(): ExperienceOnBoardFragment {
            return ExperienceOnBoardFragment()
        }

        /**
         * The starting value for experienceYear and experienceMonth when nothing was chosen.
         */
        const val defaultValue = 0
    }

    /**
     * The profile picture sheet's answers during onboarding.
     */
    class ProfileDialogCallback(private val fragment: ExperienceOnBoardFragment) :
        UploadProfileBottomDialog.ProfileUploadCallback {
        /**
         * Only clears the URLs and submits nothing, so the next submit sends an empty
         * profile_img_url.
         */
        override fun onDelete() {
            fragment.profilePicUrl = ""
            fragment.displayProfilePicUrl = ""
        }

        /**
         * The type is stored first because launchProfilePicPicker reads it, both now and after a
         * later permission grant in onRequestPermissionsResults. When PermissionUtils returns
         * false, nothing launches here.
         */
        override fun onSelect(type: String) {
            fragment.profilePicUploadType = type
            when {
                PermissionUtils.getCameraAndUploadPermission(
                    fragment.onBoardingActivity, fragment.cameraPermissionRequestCode
                ) -> fragment.launchProfilePicPicker()
            }
        }

        /**
         * The profilePicUrl argument is not used. Submit sends the URL the fragment already stored
         * from the upload response.
         */
        override fun onSubmit(profilePicUrl: String) {
            fragment.submitApplicantUpdate()
            fragment.logProfileEvent(true)
        }

        /**
         * The URLs are cleared before submitting so the update carries an empty profile_img_url.
         */
        override fun onSkip() {
            fragment.profilePicUrl = ""
            fragment.displayProfilePicUrl = ""
            fragment.submitApplicantUpdate()
            fragment.logProfileEvent(false)
        }
    }
}

/**
 * The profile picture sheet's answers, under the name the submit button's listener uses.
 */
typealias ProfileDialogCallback = ExperienceOnBoardFragment.ProfileDialogCallback
