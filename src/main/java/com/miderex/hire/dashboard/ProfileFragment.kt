/*
 * Shows the applicant's profile page. When created, it registers three activity-result launchers,
 * gives every tap target its own listener object that holds this fragment, applies localised
 * headings and requests the profile from the server. The set methods each take one part of the
 * profile models and switch a section between showing its data with an edit icon and showing an
 * add prompt. Changing the picture runs in a fixed order: showProfilePicUploadDialog stores
 * selectedPicType, then openImagePicker launches the camera or gallery, then a cropped file
 * reaches onActivityResults, then showProfilePreviewDialog confirms it, and finally
 * callUploadImage sends it. Shared state includes refreshOnResume, which triggers one reload in
 * onResume, and striptimer, which pages the video strip until it is replaced or the fragment is
 * destroyed.
 */
package com.miderex.hire.dashboard

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.net.toFile
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.google.android.material.chip.Chip
import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.R
import com.miderex.hire.adapters.VideoStripPageAdapter
import com.miderex.hire.libraries.cropper.CropImage
import com.miderex.hire.models.ListResponse
import com.miderex.hire.models.StripListDetails
import com.miderex.hire.models.profile.BasicInfo
import com.miderex.hire.models.profile.EducationInfoList
import com.miderex.hire.models.profile.EmploymentInfoList
import com.miderex.hire.models.profile.ProfileResult
import com.miderex.hire.models.profile.SkillCategoryResult
import com.miderex.hire.profile.AssetDetailsActivity
import com.miderex.hire.profile.EditPersonalDetailsActivity
import com.miderex.hire.profile.JobPreferenceDetails
import com.miderex.hire.profile.ProfilePicUploadBottomDialog
import com.miderex.hire.profile.ProfilePreviewBottomDialog
import com.miderex.hire.profile.adapters.ExperienceListAdapter
import com.miderex.hire.profile.adapters.ProfileEducationAdapter
import com.miderex.hire.profile.adapters.ProfileGoldDashAdapter
import com.miderex.hire.profile.wizard.ProfileWizardActivity
import com.miderex.hire.utility.CaptureImageActivity
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.DataStore
import com.miderex.hire.utility.FileUtils
import com.miderex.hire.utility.InternetCallBack
import com.miderex.hire.utility.PermissionUtils
import com.miderex.hire.utility.ProjectUtils

import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.fragment_profile.*

import org.json.JSONObject

import unnamed.ProfileBottomSheetListener
import unnamed.BottomSheetExpandListener
import unnamed.ClickHandler
import unnamed.ViewActionClickListener
import unnamed.ViewClickHandler
import unnamed.ClickDispatcher
import unnamed.ClickHandler2
import unnamed.RoutedClickListener
import unnamed.SwitchClickListener
import unnamed.ArgsClickListener
import unnamed.ActionClickListener2
import unnamed.ClickHandler3
import unnamed.ClickHandler4
import unnamed.ClickDispatcher2
import unnamed.DispatchClickListener
import unnamed.ClickDispatcher3
import unnamed.ClickActionHandler
import unnamed.SwitchClickListener2
import unnamed.EventCallbackWrapper
import unnamed.ViewClickHandler2
import unnamed.ClickDispatcher4
import unnamed.ClickDispatcher5
import unnamed.CallbackDispatcher4
import unnamed.ClickDispatchListener
import unnamed.MultiActionClickListener
import unnamed.ViewClickDispatcher
import unnamed.SettingsClickListener
import unnamed.ScreenClickListener
import unnamed.ViewClickListener
import unnamed.ClickDispatcher6
import unnamed.ViewClickListener2
import unnamed.ClickDispatcher7
import unnamed.DispatchClickListener2
import unnamed.MultiClickListener3
import unnamed.DispatchingClickListener
import unnamed.SwitchClickListener3
import unnamed.ClickRouter
import unnamed.ClickActionListener2
import unnamed.DismissClickListener2
import unnamed.DocumentClickListener2
import unnamed.ClickRouter2
import unnamed.ViewClickHandler3
import unnamed.ProfileCallbacks
import unnamed.IndexedClickListener

/**
 * Profile start page screen
 */
class ProfileFragment : Fragment() {

    companion object {
       const val defaultValue = 0
    }

    /**
     * Created only by setStripList, so it may never exist; every use first checks
     * ::striptimer.isInitialized. setStripList cancels the old timer before assigning a new one,
     * so at most one timer drives the pager.
     */
    private lateinit var striptimer: Timer

    /**
     * One-shot reload flag. redirectBannerClick sets it to true, and onResume clears it before
     * calling callProfileDetails, so each setting causes exactly one reload when the screen comes
     * back.
     */
    var refreshOnResume : Boolean = false

    /**
     * Request code shared by two methods. showProfilePicUploadDialog passes it to PermissionUtils,
     * and onPermissionsResult ignores any result that carries a different code.
     */
    private val permissionRequestCode = 234



    /**
     * Built in onActivityCreated from dashboardActivity. Every method that reads ids or flags from
     * it must run after that point.
     */
    lateinit var dataStore: DataStore
    /**
     * Assigned only when the attaching context is a DashboardActivity. Under any other host it
     * stays uninitialized, and the first access throws UninitializedPropertyAccessException.
     */
    lateinit var dashboardActivity: DashboardActivity

    var profileStatusText: String = ""
    var profileStatusHint: String = ""
    var profileStatusLabel: String = ""
    var profileStatusSubtitle: String = ""

    /**
     * Score popup titles and messages in two variants. onActivityCreated fills them from the
     * language JSON and puts English defaults in any left empty, but only when a language name is
     * stored; otherwise all four stay empty strings.
     */
    var profileLessScoreTitle: String = ""
    var profileLessScoreMessage: String = ""
    var profileGreaterScoreTitle: String = ""
    var profileGreaterScoreMessage: String = ""

    /**
     * Separate launchers for camera capture and gallery pick. openImagePicker chooses between them
     * by selectedPicType, and each result goes to the callback object registered for that launcher
     * in onCreate.
     */
    private lateinit var profileCamPickIntentResult: ActivityResultLauncher<Intent>
    private lateinit var profileGalleryPickIntentResult: ActivityResultLauncher<Intent>

    var profilePicPath: String= ""
    /**
     * Shared launcher for the detail and wizard screens opened by the open methods at the end of
     * the class. All their results reach the single callback registered for it in onCreate.
     */
    lateinit var refreshIntent: ActivityResultLauncher<Intent>

    /**
     * Set from the upload dialog's choice before the permission check. This lets openImagePicker
     * read the same choice whether it is called right away or later from onPermissionsResult. A
     * value that matches neither picker type opens nothing.
     */
    var selectedPicType = ""
    /**
     * When true, the next setBasicDetails call clears it and offers the upload dialog if the
     * profile still uses the default picture.
     */
    var showPicPromptPending = false

    /**
     * Returns a new fragment carrying an empty arguments bundle. It does not read or change the
     * fields of the instance it is called on.
     */
    fun newInstance(): ProfileFragment {
        val bundle = Bundle()
        val fragment = ProfileFragment()
        fragment.arguments = bundle
        return fragment
    }

    /**
     * Runs before onCreate, so dashboardActivity is already in place for every later lifecycle
     * step that uses it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DashboardActivity) {
            dashboardActivity = context
        }
    }

    /**
     * All three launchers are registered here because the Activity Result API requires
     * registration before the fragment reaches the started state. Launching them later from click
     * handlers is then allowed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventCallbackWrapper takes any result; this launcher's result is an ActivityResult.
        refreshIntent = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            EventCallbackWrapper(2, this) as ActivityResultCallback<ActivityResult>)
        // The camera and gallery results are handled inside CallbackDispatcher4 and
        // ProfileCallbacks, each built with this fragment.
        profileCamPickIntentResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            CallbackDispatcher4(2, this))
        profileGalleryPickIntentResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            ProfileCallbacks(this))
    }

    /**
     * Inflates without attaching to the container, because the fragment manager adds the returned
     * view itself. The synthetic view references used in later methods resolve against this view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    /**
     * Runs after the view exists, so the synthetic view references are usable here. The order is
     * logging, DataStore creation, wiring the views, localisation, and then the first profile
     * request.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        CommonActivity.logScreenView("Screen", "Profile_v2", "views", dashboardActivity)
        dataStore = DataStore(dashboardActivity)
        // Content starts hidden behind the loader, and this method does not switch them back.
        ll_parent.visibility = View.GONE
        ll_loaders.visibility = View.VISIBLE

        // Each tap target gets its own listener object holding this fragment and a number. What a
        // tap does is decided inside those listener classes, so changing a button's behaviour
        // starts there.
        iv_settings.setOnClickListener(RoutedClickListener(8, this))
        rl_share_profile.setOnClickListener(ClickRouter(this, 8))
        rl_edit.setOnClickListener(ClickHandler4(4, this))
        tv_update_profile.setOnClickListener(MultiActionClickListener(this, 5))
        ll_profile_score.setOnClickListener(ViewClickHandler(4, this))
        tv_add_email.setOnClickListener(DismissClickListener2(5, this))
        iv_edit_email.setOnClickListener(ClickActionListener2(4, this))
        tv_add_dob.setOnClickListener(ViewActionClickListener(5, this))
        iv_edit_dob.setOnClickListener(ViewClickDispatcher(6, this))
        iv_assets_edit.setOnClickListener(ScreenClickListener(5, this))
        tv_add_assets.setOnClickListener(ClickHandler2(8, this))
        iv_job_pref_edit.setOnClickListener(ClickDispatcher6(7, this))
        tv_salary_add.setOnClickListener(SwitchClickListener(4, this))
        iv_salary_edit.setOnClickListener(ClickHandler3(6, this))
        tv_work_pref_add.setOnClickListener(DispatchClickListener2(8, this))
        iv_work_pref_edit.setOnClickListener(ClickActionHandler(5, this))
        tv_home_city_add.setOnClickListener(ClickDispatcher7(6, this))
        iv_home_city_edit.setOnClickListener(ClickDispatcher4(7, this))
        iv_pref_city_edit.setOnClickListener(ClickDispatcher5(7, this))
        tv_add_job_pref.setOnClickListener(SwitchClickListener3(this, 5))
        tv_pref_city_add.setOnClickListener(MultiClickListener3(7, this))
        iv_exp_edit.setOnClickListener(DispatchingClickListener(7, this))
        tv_view_all_exp.setOnClickListener(ClickRouter2(this, 5))
        tv_add_experience.setOnClickListener(IndexedClickListener(5, this))
        iv_professional_edit.setOnClickListener(ActionClickListener2(5, this))
        tv_view_all_edu.setOnClickListener(ViewClickHandler3(6, this))
        tv_add_edu.setOnClickListener(ClickDispatcher(5, this))
        ll_add_resume.setOnClickListener(ViewClickListener(4, this))
        tv_add_language.setOnClickListener(ViewClickListener2(6, this))
        iv_skills_edit.setOnClickListener(DispatchClickListener(3, this))
        iv_eng_communication_edit.setOnClickListener(ClickDispatcher3(5, this))
        tv_add_docs.setOnClickListener(SwitchClickListener2(5, this))
        ll_docs_list.setOnClickListener(ClickDispatcher2(6, this))
        ll_aadhaar_add.setOnClickListener(ViewClickHandler2(3, this))
        ll_pan_add.setOnClickListener(ClickDispatchListener(4, this))
        iv_profile_pic.setOnClickListener(SettingsClickListener(5, this))
        iv_job_pref_roles.setOnClickListener(ClickHandler(4, this))

        // These three lists do not take part in nested scrolling, which leaves scroll gestures to
        // the enclosing layout.
        ViewCompat.setNestedScrollingEnabled(rv_education, false)
        ViewCompat.setNestedScrollingEnabled(rv_experience, false)
        ViewCompat.setNestedScrollingEnabled(rv_passport, false)

        // Localised headings are applied only when a language name is stored. Any exception here
        // is swallowed so that callProfileDetails below still runs.
        try {
            if (dataStore.getData(Constants.LANG_NAME).isNotEmpty()) {
                val languageJson = CommonActivity.getLanguageJson("ProfileV2", dataStore)
                // Because of the else-if chain, each JSON object sets at most one field: the first
                // of its keys found in this order. A key missing from every object leaves the
                // layout's own text in place. A non-object entry makes optJSONObject return null
                // and the has call throw; the catch absorbs this, which skips the remaining
                // entries and the defaults below.
                for (i in 0 until languageJson.length()) {
                    val jsonObject = languageJson.optJSONObject(i)
                    if (jsonObject.has("personal_details_title")) {
                        tv_profile_details_title.text = jsonObject.getString("personal_details_title")
                    } else if (jsonObject.has("personal_details_hint")) {
                        tv_profile_hint.text = jsonObject.getString("personal_details_hint")
                    } else if (jsonObject.has("professional_details_title")) {
                        tv_professional_title.text = jsonObject.getString("professional_details_title")
                    } else if (jsonObject.has("language_details_title")) {
                        tv_language_title.text = jsonObject.getString("language_details_title")
                    } else if (jsonObject.has("resume_title")) {
                        tv_resume_title.text = jsonObject.getString("resume_title")
                    } else if (jsonObject.has("job_preferences_title")) {
                        tv_job_pref_title.text = jsonObject.getString("job_preferences_title")
                    } else if (jsonObject.has("assets_title")) {
                        tv_assets_title.text = jsonObject.getString("assets_title")
                    } else if (jsonObject.has("kycanddocuments_title")) {
                        tv_kyc_title.text = jsonObject.getString("kycanddocuments_title")
                    } else if (jsonObject.has("kycanddocuments_hint")) {
                        tv_kyc_hint.text = jsonObject.getString("kycanddocuments_hint")
                    } else if (jsonObject.has("resume_hint")) {
                        tv_resume_hint.text = jsonObject.getString("resume_hint")
                    } else if (jsonObject.has("assets_hint")) {
                        tv_asset_hint.text = jsonObject.getString("assets_hint")
                    } else if (jsonObject.has("skills_popup_title")) {
                        tv_skills_title.text = jsonObject.getString("skills_popup_title")
                    } else if (jsonObject.has("view_documents_popup_title")) {
                        tv_docs_tite.text = jsonObject.getString("view_documents_popup_title")
                    } else if (jsonObject.has("profileless90")) {
                        profileLessScoreMessage = jsonObject.getString("profileless90")
                    } else if (jsonObject.has("profilegreater90")) {
                        profileGreaterScoreMessage = jsonObject.getString("profilegreater90")
                    } else if (jsonObject.has("profileless90_title")) {
                        profileLessScoreTitle = jsonObject.getString("profileless90_title")
                    } else if (jsonObject.has("profilegreater90_title")) {
                        profileGreaterScoreTitle = jsonObject.getString("profilegreater90_title")
                    }
                }
                // Defaults apply per field. A language that supplies only some of the four score
                // strings keeps its own text for those and gets English for the rest.
                if (profileLessScoreMessage.isEmpty()) {
                    profileLessScoreMessage = "Update your profile to improve your score and more chances of getting a job"
                }
                if (profileGreaterScoreMessage.isEmpty()) {
                    profileGreaterScoreMessage = "Congratulations, you have unlocked the perfect profile score. Now share your resume with HR."
                }
                if (profileLessScoreTitle.isEmpty()) {
                    profileLessScoreTitle = "Profile Score"
                }
                if (profileGreaterScoreTitle.isEmpty()) {
                    profileGreaterScoreTitle = "Great Score!"
                }
            }
        } catch (e: Exception) {
        }
        // Called outside the try, so the profile request is made even if localisation failed.
        callProfileDetails()
    }

    override fun onResume() {
        super.onResume()
        if (refreshOnResume) {
            refreshOnResume = false
            callProfileDetails()
        }
    }

    /**
     * Stops the strip timer so that no further tasks post page changes after the fragment is gone.
     * The isInitialized check is needed because the timer exists only after setStripList has seen
     * more than one strip.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::striptimer.isInitialized) {
            striptimer.cancel()
        }
    }

    /**
     * Acts only on a successful crop result; any other request code or result code is ignored. It
     * is not an override, so it runs only when something calls it explicitly.
     */
    fun onActivityResults(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            try {
                val result = CropImage.getActivityResult(data)
                // toFile accepts only file-scheme URIs and throws for any other scheme. That
                // exception, like any from getActivityResult, is caught and printed below.
                val file = result.uri.toFile()
                if (file.exists()) {
                    // The limit is 2048 KB, that is 2 MB. A 1500 KB crop opens the preview, while
                    // a 2100 KB one shows the size toast and stops there. A file that does not
                    // exist causes nothing at all.
                    if (FileUtils.getFileLengthInKb(file) <= 2048L) {
                        showProfilePreviewDialog(file.path)
                    } else {
                        NativeUtils.showFailureToast(getString(R.string.file_size_alert_2mb), dashboardActivity)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Checks only the first grant result, so when several permissions were requested the outcome
     * depends on the first alone. An empty result array, as with a cancelled request, counts as a
     * denial.
     */
    fun onPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == permissionRequestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Opens the picker chosen earlier, since selectedPicType was stored before the
                // permission request.
                openImagePicker()
            } else {
                NativeUtils.showFailureToast(getString(R.string.permission_msg), dashboardActivity)
            }
        }
    }

    /**
     * Sends one key-value pair as the event's properties. A tracking exception is swallowed so
     * that logging does not propagate errors to the caller.
     */
    fun logEvents(eventType: String, key: String, value: String) {
        try {
            val map: MutableMap<String, String> = HashMap()
            map[key] = value
            CommonActivity.cleverTapEventTracking(eventType, map, dashboardActivity)
        } catch (e: Exception) {
        }
    }

    /**
     * Same pattern as logEvents, but with two properties (upload type and source) under a fixed
     * event name.
     */
    fun logProfilePicUpdateEvent(type: String, source: String) {
        try {
            val map: MutableMap<String, String> = HashMap()
            map["upload_type"] = type
            map["source"] = source
            CommonActivity.cleverTapEventTracking("Profile_Picture_Update", map, dashboardActivity)
        } catch (e: Exception) {
        }
    }

    /**
     * Posts applicant, language and user ids from DataStore plus fixed page markers. It hands the
     * progress dialog and this fragment to CallProfileDetailsCallback and does not dismiss the
     * dialog itself.
     */
    fun callProfileDetails() {
        if (NetworkConnectivity.checkNow(dashboardActivity)) {
            try {
                val dialog = HeptagonProgressDialog.showHelpr(dashboardActivity, false)
                val jsonObject = JSONObject()
                jsonObject.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
                jsonObject.put("LanguageId", dataStore.getData(Constants.LANG_ID))
                jsonObject.put("user_id", dataStore.getData(Constants.USER_ID))
                jsonObject.put("page_source", "profile")
                jsonObject.put("page_from", "profile")
                HeptagonDataHelper(dashboardActivity).postDataForEncryption(
                    NativeUtils.getDashMssAppDomain(),
                    Constants.URLS.URL_PROFILE_V2, jsonObject,
                    CallProfileDetailsCallback(dialog, this)
                )
            } catch (e: Exception) {
                // A failure while building or posting the request is only printed. If it happens
                // after the dialog was shown, this method leaves that dialog open.
                e.printStackTrace()
            }
        } else {
            // Offline, the dialog's retry calls this method again, which repeats the connectivity
            // check. So a retry while still offline shows the dialog once more.
            NativeUtils.showNoInternetDialog(dashboardActivity, object : InternetCallBack {
                override fun onRetry() {
                    callProfileDetails()
                }
            })
        }
    }

    /**
     * Sends the picture path twice: inside the JSON body under file, and as the file argument with
     * field name file. The applicant id goes under both applicant_id and ApplicantId.
     */
    fun callUploadImage(proPicPath: String) {
        val jsonObject = JSONObject()
        jsonObject.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
        jsonObject.put("user_id", dataStore.getData(Constants.USER_ID))
        jsonObject.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
        jsonObject.put("file", proPicPath)
        jsonObject.put("path", "profile_pic")
        // The body is built before the connectivity check. Offline, UploadImageRetry receives only
        // this fragment and the path, not the body.
        if (NetworkConnectivity.checkNow(dashboardActivity)) {
            try {
                val dialog = HeptagonProgressDialog.showHelpr(dashboardActivity, false)
                HeptagonDataHelper(dashboardActivity).postUploadEncryptionWithFileName(
                    NativeUtils.getDashMssAppDomain(),
                    Constants.URLS.URL_PROFILE_V2_UPLOAD, jsonObject, proPicPath, "file",
                    UploadImageCallback(dialog, this)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(dashboardActivity, UploadImageRetry(this, proPicPath))
        }
    }

    /**
     * Sends imageUrl under profile_img_url to the profile-picture endpoint. It follows the same
     * dialog and offline-retry pattern as callUploadImage, with UpdateImageUrlRetry holding the
     * URL.
     */
    fun callUpdateImageUrl(imageUrl: String) {
        val jsonObject = JSONObject()
        jsonObject.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
        jsonObject.put("user_id", dataStore.getData(Constants.USER_ID))
        jsonObject.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
        jsonObject.put("profile_img_url", imageUrl)
        jsonObject.put("page_source", "profile")
        if (NetworkConnectivity.checkNow(dashboardActivity)) {
            try {
                val dialog = HeptagonProgressDialog.showHelpr(dashboardActivity, false)
                HeptagonDataHelper(dashboardActivity).postDataForEncryption(
                    NativeUtils.getDashMssAppDomain(),
                    Constants.URLS.URL_PROFILE_V2_UPLOAD_PROFILE, jsonObject,
                    UpdateImageUrlCallback(dialog, this)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(dashboardActivity, UpdateImageUrlRetry(this, imageUrl))
        }
    }

    /**
     * Sets refreshOnResume before redirecting. If the redirect opens another screen, coming back
     * to this one reloads the profile once.
     */
    fun redirectBannerClick(bannerDetail: ProfileResult.Result.BannerInfo.BannerDetail) {
        refreshOnResume = true
        ProjectUtils.redirect(dashboardActivity, bannerDetail.redirection_type, bannerDetail.redirection_url,
            bannerDetail.profile_header)
    }

    fun setBasicDetails(basicInfo: BasicInfo) {
        tv_name.text = basicInfo.name
        // Capitalises only the first letter, so MALE or male becomes Male. gender must not be
        // empty, because substring(0, 1) throws on an empty string.
        tv_gender.text = basicInfo.gender.substring(0, 1).uppercase(Locale.getDefault()) +
                basicInfo.gender.substring(1).lowercase(Locale.getDefault())
        tv_high_education.text = basicInfo.education_name
        // Locality is appended after a comma only when present: city X with locality Y shows X, Y;
        // with no locality it shows just X.
        if (basicInfo.locality.isNotEmpty()) {
            tv_location.text = basicInfo.city_name + ", " + basicInfo.locality
        } else {
            tv_location.text = basicInfo.city_name
        }
        // PAN and Aadhaar text is set only for non-empty values, so an empty value leaves whatever
        // the view already shows. Both values pass through maskedFun before display.
        if (basicInfo.pan_number.isNotEmpty()) {
            tv_pan_no.text = NativeUtils.maskedFun(basicInfo.pan_number, false)
        }
        if (basicInfo.aadhaar_no.isNotEmpty()) {
            tv_aadhaar_no.text = NativeUtils.maskedFun(basicInfo.aadhaar_no, false)
        }
        Glide.with(dashboardActivity).load(basicInfo.profile_img_display_url).into(iv_profile_pic)
        // One-shot prompt: the flag is cleared before the check, so the upload dialog is offered
        // at most once each time the flag is set. It is offered only while profile_img_default is
        // 1.
        if (showPicPromptPending) {
            showPicPromptPending = false
            if (basicInfo.profile_img_default == 1) {
                showProfilePicUploadDialog()
            }
        }
    }

    /**
     * Email and date of birth each switch between a value with an edit icon and an add prompt.
     * Most set methods below use the same visible/gone pattern.
     */
    fun setPersonalDetails(basicInfo: BasicInfo) {
        if (basicInfo.email_id.isNotEmpty()) {
            tv_email.text = basicInfo.email_id
            tv_email.visibility = View.VISIBLE
            iv_edit_email.visibility = View.VISIBLE
            tv_add_email.visibility = View.GONE
        } else {
            tv_email.visibility = View.GONE
            iv_edit_email.visibility = View.GONE
            tv_add_email.visibility = View.VISIBLE
        }
        if (basicInfo.dob.isNotEmpty()) {
            tv_dob.text = NativeUtils.setDob(basicInfo.dob)
            tv_dob.visibility = View.VISIBLE
            iv_edit_dob.visibility = View.VISIBLE
            tv_add_dob.visibility = View.GONE
        } else {
            tv_dob.visibility = View.GONE
            iv_edit_dob.visibility = View.GONE
            tv_add_dob.visibility = View.VISIBLE
        }
        // DOB is stored even when empty, which replaces any earlier stored value with the empty
        // string.
        dataStore.saveData("DOB", basicInfo.dob)
        tv_phone_number.text = basicInfo.phone_number
    }

    /**
     * Three states. Disabled hides both views. Enabled with isVerified 1 shows the verified view.
     * Enabled with any other isVerified value, including 0, shows the verify prompt.
     */
    fun setEkycAadhaarVerification(isEnabled: Boolean, isVerified: Int) {
        if (isEnabled) {
            if (isVerified == 1) {
                rl_aadhaar_verify.visibility = View.GONE
                rl_ad_verified.visibility = View.VISIBLE
            } else {
                rl_aadhaar_verify.visibility = View.VISIBLE
                rl_ad_verified.visibility = View.GONE
            }
        } else {
            rl_aadhaar_verify.visibility = View.GONE
            rl_ad_verified.visibility = View.GONE
        }
    }

    /**
     * The same three states as setEkycAadhaarVerification, applied to the PAN views.
     */
    fun setEkycPanVerification(isEnabled: Boolean, isVerified: Int) {
        if (isEnabled) {
            if (isVerified == 1) {
                rl_pan_verify.visibility = View.GONE
                rl_pan_verified.visibility = View.VISIBLE
            } else {
                rl_pan_verify.visibility = View.VISIBLE
                rl_pan_verified.visibility = View.GONE
            }
        } else {
            rl_pan_verify.visibility = View.GONE
            rl_pan_verified.visibility = View.GONE
        }
    }

    /**
     * Builds a new adapter on every call. Dots and the auto-advance timer appear only for two or
     * more strips, and a single strip cancels any running timer.
     */
    fun setStripList(stripList: ArrayList<StripListDetails.StripList>) {
        if (stripList.size > 0) {
            ll_strip.visibility = View.VISIBLE
            val stripAdapter = VideoStripPageAdapter(dashboardActivity, stripList, StripItemCallback(this))
            vp_strip_list.adapter = stripAdapter
            if (stripList.size > 1) {
                strip_dots_indicator.visibility = View.VISIBLE
                strip_dots_indicator.setViewPager(vp_strip_list)
            } else {
                strip_dots_indicator.visibility = View.GONE
            }
            if (stripList.size > 1) {
                // Moves the strip to the next page every few seconds
                val timerTask = object : TimerTask() {
                    override fun run() {
                        dashboardActivity.runOnUiThread {
                            // The timer runs on its own thread, so each page change is posted to
                            // the UI thread. If the view is null by then, the tick does nothing.
                            val viewPager = vp_strip_list ?: return@runOnUiThread
                            // Advances by one and wraps around: with 3 strips the item goes 0, 1,
                            // 2, 0 and so on, one step per tick.
                            viewPager.currentItem =
                                if (viewPager.currentItem < stripList.size - 1) viewPager.currentItem + 1 else 0
                        }
                    }
                }
                // Cancelling before replacing keeps a single timer driving the pager. A cancelled
                // Timer cannot schedule new tasks, which is why a new instance is created.
                if (::striptimer.isInitialized) {
                    striptimer.cancel()
                }
                striptimer = Timer()
                // The first move comes after 5000 ms, then one every 5000 ms.
                striptimer.schedule(timerTask, 5000L, 5000L)
            } else {
                if (::striptimer.isInitialized) {
                    striptimer.cancel()
                }
            }
        } else {
            ll_strip.visibility = View.GONE
        }
    }

    /**
     * An empty list hides the banners. A non-empty list gets a new layout manager and adapter on
     * every call, and GoldProfileBannerCallback receives the same list the adapter shows.
     */
    fun setGoldProfileBanner(bannerList: ArrayList<ProfileResult.Result.BannerInfo>) {
        if (bannerList.size > 0) {
            rv_passport.layoutManager = LinearLayoutManager(dashboardActivity)
            val adapter = ProfileGoldDashAdapter(dashboardActivity, bannerList, GoldProfileBannerCallback(this, bannerList))
            rv_passport.adapter = adapter
            rv_passport.visibility = View.VISIBLE
        } else {
            rv_passport.visibility = View.GONE
        }
    }

    /**
     * Rebuilds the experience list on every call; an empty list hides the whole block.
     */
    fun setEmploymentDetails(employmentList: ArrayList<EmploymentInfoList>) {
        if (employmentList.size > 0) {
            ll_exp_list.visibility = View.VISIBLE
            rv_experience.layoutManager = LinearLayoutManager(dashboardActivity)
            val adapter = ExperienceListAdapter(dashboardActivity, employmentList, ExperienceListAdapterCallback())
            rv_experience.adapter = adapter
        } else {
            ll_exp_list.visibility = View.GONE
        }
    }

    /**
     * Whether View all or Add shows depends on educationCount, not on the list size. A count of 3
     * shows View all and hides Add; 2 or less does the reverse, even if the list holds more
     * entries.
     */
    fun setEducationDetails(educationList: ArrayList<EducationInfoList>, educationCount: Int) {
        if (educationList.size > 0) {
            ll_edu_list.visibility = View.VISIBLE
            rv_education.layoutManager = LinearLayoutManager(dashboardActivity)
            val adapter = ProfileEducationAdapter(dashboardActivity, educationList, EducationListAdapterCallback())
            rv_education.adapter = adapter
        } else {
            ll_edu_list.visibility = View.GONE
        }
        if (educationCount > 2) {
            tv_view_all_edu.visibility = View.VISIBLE
            tv_add_edu.visibility = View.GONE
        } else {
            tv_view_all_edu.visibility = View.GONE
            tv_add_edu.visibility = View.VISIBLE
        }
    }

    fun setNewSkills(
        skillCategories: ArrayList<SkillCategoryResult.Result>,
        selectedSkills: ArrayList<ListResponse>,
        otherSkills: ArrayList<ListResponse>
    ) {
        // Clearing the chip group first means repeated calls replace the chips rather than add to
        // them. Skills are flattened across categories in category order.
        chip_group_skills.removeAllViews()
        val skillList = ArrayList<ListResponse>()
        for (category in skillCategories) {
            for (skill in category.skills) {
                val response = ListResponse()
                response.id = skill.id
                response.name = skill.skill
                skillList.add(response)
            }
        }
        if (skillList.size > 0) {
            // Only the first four skills are shown, the rest are summarised
            val count = if (skillList.size > 4) 4 else skillList.size
            for (i in 0 until count) {
                addSkillChip(skillList[i].name)
            }
            // For example, 7 skills give four chips and a +3 More chip. Exactly 4 skills give four
            // chips and no summary, since the summary needs 5 or more.
            if (skillList.size >= 5) {
                addSkillChip("+" + (skillList.size - 4) + " More")
            }
            ll_chip_skills.visibility = View.VISIBLE
        } else {
            ll_chip_skills.visibility = View.GONE
        }
    }

    /**
     * Shows only the first entry's name; any later entries are ignored.
     */
    fun setEnglishProficiency(proficiencyList: ArrayList<ListResponse>) {
        if (proficiencyList.size > 0) {
            tv_eng_proficiency.visibility = View.VISIBLE
            iv_eng_communication_edit.visibility = View.VISIBLE
            tv_eng_proficiency.text = proficiencyList[0].name
        } else {
            tv_eng_proficiency.visibility = View.GONE
            iv_eng_communication_edit.visibility = View.GONE
        }
    }

    /**
     * Clears and rebuilds the chips on every call. Every chip gets the same bold styling and the
     * tag 1.
     */
    fun setLanguageDetails(languageList: ArrayList<ListResponse>) {
        chip_lang.removeAllViews()
        if (languageList.size > 0) {
            for (response in languageList) {
                val chip = Chip(chip_lang.context)
                chip.text = response.name
                chip.textSize = 12.0f
                chip.textAlignment = View.TEXT_ALIGNMENT_CENTER
                chip.typeface = CommonActivity.getBoldFont(dashboardActivity)
                chip.setTextColor(dashboardActivity.resources.getColor(R.color.col_222b45))
                chip.setChipBackgroundColorResource(R.color.col_ebeff9)
                chip.tag = "1"
                chip_lang.addView(chip)
            }
            chip_lang.visibility = View.VISIBLE
        } else {
            chip_lang.visibility = View.GONE
        }
    }

    /**
     * The listeners are bound again on each call with that call's URLs, so edit and view act on
     * the latest resume. With no URL, the earlier listeners remain but their views are hidden.
     */
    fun setResumeInfo(resumeInfo: ProfileResult.Result.ResumeInfo) {
        if (resumeInfo.resume_url.isNotEmpty()) {
            ll_add_resume.visibility = View.GONE
            rl_view_resume.visibility = View.VISIBLE
            val resumeUrl = resumeInfo.resume_url
            val resumeDisplayUrl = resumeInfo.resume_display_url
            iv_resume_edit.setOnClickListener(ArgsClickListener(this, resumeUrl, 1, resumeDisplayUrl))
            rl_view_resume.setOnClickListener(DocumentClickListener2(this, resumeUrl, resumeDisplayUrl))
        } else {
            ll_add_resume.visibility = View.VISIBLE
            rl_view_resume.visibility = View.GONE
        }
    }

    fun setJobPreferredRoles(roleList: ArrayList<String>) {
        // The roles are shown whenever IS_FRESHER is anything other than N, including empty. In
        // that case the chips are rebuilt, and an empty role list hides the section again.
        if (dataStore.getData(Constants.IS_FRESHER) == "N") {
            ll_job_pref_roles.visibility = View.GONE
        } else {
            cpg_job_pref_roles.removeAllViews()
            for (role in roleList) {
                val chip = Chip(chip_lang.context)
                chip.text = role
                chip.textSize = 13.0f
                chip.textAlignment = View.TEXT_ALIGNMENT_CENTER
                chip.typeface = CommonActivity.getRegularFont(dashboardActivity)
                chip.setTextColor(ContextCompat.getColor(dashboardActivity, R.color.col_222b45))
                chip.chipBackgroundColor = ColorStateList.valueOf(Color.parseColor("#F8F9FC"))
                chip.chipStrokeWidth = 2.0f
                chip.setEnsureMinTouchTargetSize(false)
                chip.chipStrokeColor = ColorStateList.valueOf(Color.parseColor("#AFBACA"))
                cpg_job_pref_roles.addView(chip)
            }
            ll_job_pref_roles.visibility = if (roleList.size > 0) View.VISIBLE else View.GONE
        }
    }

    /**
     * Building the rows is left to NativeUtils.setAssetsView, with a third argument of 3 whose
     * effect is defined there.
     */
    fun setJobInfoList(jobInfoList: ArrayList<ListResponse>) {
        if (jobInfoList.size > 0) {
            ll_job_pref.visibility = View.VISIBLE
            iv_job_pref_edit.visibility = View.VISIBLE
            NativeUtils.setAssetsView(dashboardActivity, ll_job_pref, jobInfoList, 3)
        } else {
            ll_job_pref.visibility = View.GONE
            iv_job_pref_edit.visibility = View.GONE
        }
    }

    fun setMinExpectedSalary(salary: String) {
        // The literal 0 counts as no salary, so both 0 and an empty string show the add prompt;
        // any other text is shown as given.
        if (salary.isNotEmpty() && salary != "0") {
            tv_min_expected_salary.text = salary
            tv_min_expected_salary.visibility = View.VISIBLE
            iv_salary_edit.visibility = View.VISIBLE
            tv_salary_add.visibility = View.GONE
        } else {
            tv_min_expected_salary.visibility = View.GONE
            iv_salary_edit.visibility = View.GONE
            tv_salary_add.visibility = View.VISIBLE
        }
    }

    /**
     * A non-empty list shows the work preference rows and hides the add prompt; an empty list does
     * the reverse.
     */
    fun setWorkInfoList(workInfoList: ArrayList<ListResponse>) {
        if (workInfoList.size > 0) {
            ll_work_pref.visibility = View.VISIBLE
            rl_work_pref.visibility = View.VISIBLE
            tv_work_pref_add.visibility = View.GONE
            NativeUtils.setAssetsView(dashboardActivity, ll_work_pref, workInfoList, 3)
        } else {
            ll_work_pref.visibility = View.GONE
            rl_work_pref.visibility = View.GONE
            tv_work_pref_add.visibility = View.VISIBLE
        }
    }

    /**
     * An empty city shows the add prompt; otherwise the city text and its edit icon are shown.
     */
    fun setHomeCity(homeCity: String) {
        if (homeCity.isEmpty()) {
            tv_home_city.visibility = View.GONE
            iv_home_city_edit.visibility = View.GONE
            tv_home_city_add.visibility = View.VISIBLE
        } else {
            tv_home_city.text = homeCity
            tv_home_city.visibility = View.VISIBLE
            iv_home_city_edit.visibility = View.VISIBLE
            tv_home_city_add.visibility = View.GONE
        }
    }

    fun setPreferredCity(cityList: ArrayList<ListResponse>) {
        if (cityList.size > 0) {
            // The names from getNameArrayFromList are joined with a comma and a space, so two
            // cities A and B show A, B.
            val nameArray = NativeUtils.getNameArrayFromList(cityList)
            tv_pref_city.text = nameArray.joinToString(", ")
            tv_pref_city.visibility = View.VISIBLE
            iv_pref_city_edit.visibility = View.VISIBLE
            tv_pref_city_add.visibility = View.GONE
        } else {
            tv_pref_city.visibility = View.GONE
            iv_pref_city_edit.visibility = View.GONE
            tv_pref_city_add.visibility = View.VISIBLE
        }
    }

    /**
     * Merges both lists into a new list, main assets first, so the inputs are left unchanged. The
     * section counts as filled if either list has entries.
     */
    fun setAssetInfoList(assetList: ArrayList<ListResponse>, otherAssetList: ArrayList<ListResponse>) {
        val allAssets = ArrayList<ListResponse>()
        allAssets.addAll(assetList)
        allAssets.addAll(otherAssetList)
        if (allAssets.size > 0) {
            rl_assets_lists.visibility = View.VISIBLE
            iv_assets_edit.visibility = View.VISIBLE
            tv_add_assets.visibility = View.GONE
            NativeUtils.setJobDetailAssetsView(dashboardActivity, ll_asset_list, allAssets)
        } else {
            rl_assets_lists.visibility = View.GONE
            iv_assets_edit.visibility = View.GONE
            tv_add_assets.visibility = View.VISIBLE
        }
    }

    /**
     * Rebuilds the document strip only for a non-empty list. An empty list just hides it, leaving
     * rows from earlier calls inside the hidden container.
     */
    fun setDocuments(documentList: ArrayList<ListResponse>) {
        if (documentList.size > 0) {
            ll_docs_list.removeAllViews()
            ll_docs_list.removeAllViewsInLayout()
            for (i in 0 until documentList.size) {
                val inflater = dashboardActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // A fresh row is inflated for each item, with a null parent, so it is attached
                // only by addView.
                val view = inflater.inflate(R.layout.row_profile_documents_items, null)
                val ivImage = view.findViewById<ImageView>(R.id.iv_image)
                val ivUploadedIcon = view.findViewById<ImageView>(R.id.iv_uploaded_icon)
                val flContent = view.findViewById<FrameLayout>(R.id.fl_content)
                val tvCount = view.findViewById<TextView>(R.id.tv_count)
                val tvTitle = view.findViewById<TextView>(R.id.tv_tile)
                val llCount = view.findViewById<LinearLayout>(R.id.ll_count)
                // The first three documents are shown, the rest as a count
                if (i < 3) {
                    Glide.with(dashboardActivity).load(documentList[i].imageUrl).into(ivImage)
                    tvTitle.text = documentList[i].name
                    flContent.visibility = View.VISIBLE
                    ivImage.visibility = View.VISIBLE
                    tvTitle.visibility = View.VISIBLE
                    llCount.visibility = View.GONE
                    // Each document's icon depends on isUploaded: 1 shows the uploaded icon, and
                    // any other value shows the edit icon.
                    ivUploadedIcon.setImageDrawable(ContextCompat.getDrawable(dashboardActivity,
                        if (documentList[i].isUploaded == 1) R.drawable.ic_docs_uploaded else R.drawable.ic_docs_edit))
                    ll_docs_list.addView(view)
                } else {
                    tvTitle.visibility = View.GONE
                    ivImage.visibility = View.GONE
                    flContent.visibility = View.GONE
                    llCount.visibility = View.VISIBLE
                    tvCount.text = "+" + (documentList.size - 3)
                    ll_docs_list.addView(view)
                    break
                }
            }
            // Requests a new layout pass and a redraw after the rows change.
            ll_docs_list.requestLayout()
            ll_docs_list.invalidate()
            ll_docs_list.visibility = View.VISIBLE
            // The action text switches between view and add depending on whether any documents
            // exist.
            tv_add_docs.text = dashboardActivity.getString(R.string.view_docs)
        } else {
            ll_docs_list.visibility = View.GONE
            tv_add_docs.text = dashboardActivity.getString(R.string.add_docs_plus)
        }
    }

    /**
     * Adds one outlined chip to the skills group. setNewSkills uses it both for names and for the
     * +N More summary, so the two look alike.
     */
    fun addSkillChip(skillName: String) {
        val chip = Chip(chip_lang.context)
        chip.text = skillName
        chip.textSize = 13.0f
        chip.textAlignment = View.TEXT_ALIGNMENT_CENTER
        chip.typeface = CommonActivity.getRegularFont(dashboardActivity)
        chip.setTextColor(ContextCompat.getColor(dashboardActivity, R.color.col_222b45))
        chip.chipBackgroundColor = ColorStateList.valueOf(Color.parseColor("#F8F9FC"))
        chip.chipStrokeWidth = 2.0f
        chip.setEnsureMinTouchTargetSize(false)
        chip.chipStrokeColor = ColorStateList.valueOf(Color.parseColor("#AFBACA"))
        chip_group_skills.addView(chip)
    }

    /**
     * Save dismisses the preview and uploads the path it passes. Use another dismisses it and
     * reopens the source chooser, so the user can loop between choosing and previewing.
     */
    fun showProfilePreviewDialog(proPicPath: String) {
        val dialog = ProfilePreviewBottomDialog(dashboardActivity, proPicPath,
            object : ProfilePreviewBottomDialog.OnPreviewSelection {
                override fun onSave(dialog: Dialog, proPicPath: String) {
                    dialog.dismiss()
                    callUploadImage(proPicPath)
                }

                override fun onUseAnother(dialog: Dialog, proPicPath: String) {
                    dialog.dismiss()
                    showProfilePicUploadDialog()
                }
            })
        dialog.setOnShowListener(ProfileBottomSheetListener())
        dialog.show()
    }

    /**
     * The chosen type is stored before the permission call. If getCameraAndUploadPermission
     * returns false, nothing opens here; onPermissionsResult opens the picker after a grant that
     * carries permissionRequestCode.
     */
    fun showProfilePicUploadDialog() {
        val dialog = ProfilePicUploadBottomDialog(dashboardActivity, false,
            object : ProfilePicUploadBottomDialog.OnTypeSelection {
                override fun onSelectData(dialog: Dialog, type: String) {
                    dialog.dismiss()
                    selectedPicType = type
                    if (PermissionUtils.getCameraAndUploadPermission(dashboardActivity, permissionRequestCode)) {
                        openImagePicker()
                    }
                }
            })
        dialog.setOnShowListener(BottomSheetExpandListener())
        dialog.show()
    }

    /**
     * Camera launches CaptureImageActivity. Gallery launches a chooser over ACTION_GET_CONTENT
     * sources limited to image types. Any other type opens nothing.
     */
    fun openImagePicker() {
        if (selectedPicType == ProfilePicUploadBottomDialog.TYPE_CAMERA) {
            val intent = Intent(dashboardActivity, CaptureImageActivity::class.java)
            profileCamPickIntentResult.launch(intent)
        } else if (selectedPicType == ProfilePicUploadBottomDialog.TYPE_GALLERY) {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "image/*"
            profileGalleryPickIntentResult.launch(Intent.createChooser(intent, "Select Source"))
        }
    }

    /**
     * Each open method launches through refreshIntent, so all their results go to the one callback
     * registered in onCreate.
     */
    fun openAssetDetails() {
        val intent = Intent(dashboardActivity, AssetDetailsActivity::class.java)
        refreshIntent.launch(intent)
    }

    fun openJobPreferences() {
        val intent = Intent(dashboardActivity, JobPreferenceDetails::class.java)
        refreshIntent.launch(intent)
    }

    fun openPersonalDetails() {
        val intent = Intent(dashboardActivity, EditPersonalDetailsActivity::class.java)
        refreshIntent.launch(intent)
    }

    /**
     * Only the wizard gets an extra: FROM, set to profile.
     */
    fun openProfileWizard() {
        val intent = Intent(dashboardActivity, ProfileWizardActivity::class.java)
        intent.putExtra("FROM", "profile")
        refreshIntent.launch(intent)
    }


}
