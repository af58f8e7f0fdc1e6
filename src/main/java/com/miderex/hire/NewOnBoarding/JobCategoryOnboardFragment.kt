/*
 * Runs the onboarding step where an applicant picks job categories, optionally attaches a PDF
 * resume, and submits both to the server. initViews loads any stored resume URLs, wires the
 * searchable list, registers the file picker and requests the category list. onSuccessResponse
 * routes each server reply by its URL key: the category reply fills the list and preselects
 * premium entries, the upload reply stores the resume URL, and the applicant-update reply moves on
 * to the loading screen. The resume bottom sheet joins these steps: picking a file validates it as
 * a PDF, and submitting uploads it before submitCategoryData sends the selection.
 */
package com.miderex.hire.NewOnBoarding

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.models.CategoryResponse
import com.miderex.hire.models.ImageUploadResponse
import com.miderex.hire.models.ListResponse
import com.miderex.hire.models.OTPResponse
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.FileUtils
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.PermissionUtils
import com.miderex.hire.utility.ProjectUtils
import com.miderex.hire.utility.setReportPageSize

import kotlinx.android.synthetic.main.fragment_onboard_job_category.*

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

import unnamed.MediaHelperCallbacks

/**
 * Relies on the hosting activity for network calls and data access, and on synthetic view
 * references that only resolve after onCreateView has inflated the layout.
 */
class JobCategoryOnboardFragment : BasicOnBoardFragment() {


    /**
     * Shared by reference with the adapter, so changes here appear after notifyDataSetChanged.
     * After loading it holds TOP rows, one TITLE row with no id, then OTHER rows, in server order.
     */
    private var categories:ArrayList<CategoryResponse.Category>  = ArrayList()
    private lateinit var jobCategoryListAdapter: JobCategoryListAdapter
    lateinit var pdfPickerResult: ActivityResultLauncher<Intent>
    /**
     * Matched in onRequestPermissionsResults so a granted permission can reopen the picker.
     */
    val downloadPermissionRequestCode = 1030
    /**
     * Kept in step with each category's isSelected flag. Its size drives the Complete button and
     * the eight-item cap, and it is joined with commas on submit.
     */
    private var selectedCategoryIds:ArrayList<String> = ArrayList()
    /**
     * URI string of the local resume, either a picked content URI or a file URI from
     * downloadResume; set to empty by the dialog's delete action.
     */
    var resumeFilePath = ""
    /**
     * Server URL of the resume; when non-empty, submitCategoryData adds it under Personalize.
     */
    var resumeUrl = ""
    var resumeDisplayUrl = ""
    /**
     * True when a display URL was stored, which lets submit skip the upload; set back to false
     * once a new file is picked.
     */
    var hasResumeDisplayUrl:Boolean = false

    /**
     * Index in categories of the last clicked row, or -1 when no match is found; kept as a field
     * because the skills dialog callbacks read it later.
     */
    var selectedItemPos = -1


    /**
     * Only launches the picker; the result arrives in the launcher registered in initViews, and
     * calling this before initViews throws because pdfPickerResult is lateinit.
     */
    fun pickResumeFile() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.setType("application/*")
        Intent.createChooser(intent, "Select Source")
        pdfPickerResult.launch(intent)
    }

    /**
     * Checks the file by opening it and constructing a PdfRenderer; any exception shows the PDF
     * alert toast and the dialog stays closed. A null descriptor returns without any message.
     */
    fun checkResumePdf(path:String){
        try {
            val parcelFileDescriptor: ParcelFileDescriptor? = getOnBoardingActivity().contentResolver.openFileDescriptor(Uri.parse(path), "r")
            if(parcelFileDescriptor == null) return
            // opening a renderer fails for files that are not PDFs
            parcelFileDescriptor.use {
                val pdfRenderer = PdfRenderer(it)
                pdfRenderer.close()
            }
            // Reached only when the renderer opened, so the dialog reopens showing the validated
            // file.
            showUploadResumeDialog()
        }catch (e:Exception){
            NativeUtils.showFailureToast(getString(R.string.pdf_file_alert),getOnBoardingActivity())
        }
    }

    /**
     * Saves the uploaded resume at resumeUrl as a local PDF. The loader is then closed on the main
     * thread and the resume dialog opens with that file.
     */
    suspend fun downloadResume(dialog: Dialog) {
        val file = FileUtils.downloadSavePdfFile(getOnBoardingActivity(), resumeUrl)
        withContext(Dispatchers.Main) {
            HeptagonProgressDialog.dismissLoader(dialog)
            resumeFilePath = Uri.fromFile(file).toString()
            showUploadResumeDialog()
        }
    }

    /**
     * Builds a fresh bottom sheet around the current resumeFilePath each time it is called. Upload
     * picks a new file, submit uploads or submits directly, delete clears the resume, and skip
     * submits the categories without a resume.
     */
    fun showUploadResumeDialog() {
        val dialog =
            UploadResumeBottomDialog(getOnBoardingActivity(), resumeFilePath, object : UploadResumeBottomDialog.ResumeUploadCallback {
                override fun onUpload() {
                    // When this returns false, the picker opens later from
                    // onRequestPermissionsResults if the matching request code comes back granted.
                    if(PermissionUtils.getDownloadPermission(
                            getOnBoardingActivity(),
                            downloadPermissionRequestCode
                        )){
                        pickResumeFile()
                    }
                }

                override fun submit() {
                    // A stored display URL means the resume is already on the server, so the
                    // categories are sent with the resumeUrl loaded in initViews.
                    if(hasResumeDisplayUrl){
                        submitCategoryData()
                    }
                    else {
                        val jsonObject = JSONObject()
                        jsonObject.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
                        MediaHelperCallbacks.putUserId(Constants, dataStore, jsonObject, "user_id")
                        jsonObject.put("file", resumeFilePath)
                        jsonObject.put("path", "resume")
                        jsonObject.put("page_source", "onboarding")
                        // The reply comes back to onSuccessResponse under URL_PROFILE_V2_UPLOAD,
                        // which stores fileUrl and then calls submitCategoryData, so an upload
                        // submit takes two requests in a row.
                        getOnBoardingActivity().callPostEnUpload(
                            Constants.URLS.URL_PROFILE_V2_UPLOAD,
                            "DASH",
                            jsonObject,
                            resumeFilePath,
                            "file",
                            true,
                            true
                        )
                    }

                    // Exceptions from event tracking are caught and ignored so they cannot
                    // interrupt the submit that was already started above.
                    try {
                        val eventData = HashMap<String, String>()
                        val afterEventAction = "UPLOADED"
                        eventData["Action"] = afterEventAction
                        CommonActivity.cleverTapEventTracking("OnBoard_Resume_Upload", eventData, getOnBoardingActivity())
                    } catch (e: Exception) {
                    }
                }
                override fun onDelete() {
                    // Clearing both values means a later submit sends no resume_url, unless a
                    // stored display URL still routes submit past the upload.
                    resumeFilePath = ""
                    resumeUrl = ""
                }

                override fun onSkip() {
                    // Clearing resumeUrl makes submitCategoryData leave out Personalize even when
                    // a stored URL was loaded.
                    resumeUrl = ""
                    submitCategoryData()
                    try {
                        val eventData = HashMap<String, String>()
                        val afterEventAction = "SKIPPED"
                        eventData["Action"] = afterEventAction
                        CommonActivity.cleverTapEventTracking("OnBoard_Resume_Upload", eventData, getOnBoardingActivity())
                    } catch (e: Exception) {
                    }
                }
            })
        // The listener forces the sheet fully open; if the design_bottom_sheet view is missing,
        // the sheet keeps its default state.
        dialog.setOnShowListener { dialogInterface ->
            // show the sheet fully expanded
            val bottomSheet = (dialogInterface as Dialog).findViewById<View>(com.miderex.hire.R.id.design_bottom_sheet)
            if (bottomSheet != null) BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
        }
        dialog.show()
    }

    /**
     * Order matters here: stored resume values are read first, then the adapter is attached before
     * listeners use it, the picker is registered, and finally categories are requested.
     */
    override fun initViews() {
        if (dataStore.getData("RESUME_URL").isNotEmpty()) resumeUrl =
            dataStore.getData("RESUME_URL")
        if (dataStore.getData("RESUME_DISP_URL").isNotEmpty()){
            hasResumeDisplayUrl = true
            resumeDisplayUrl =
                dataStore.getData("RESUME_DISP_URL")
        }

        rv_job_category.layoutManager = LinearLayoutManager(getOnBoardingActivity())
        jobCategoryListAdapter = JobCategoryListAdapter(getOnBoardingActivity(), categories)
        rv_job_category.adapter = jobCategoryListAdapter
        et_job_category_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Filtering takes place in the adapter; categories itself is left unchanged, which
                // is why clicks are matched by id below.
                jobCategoryListAdapter.filter.filter(s.toString())
            }
        })
        jobCategoryListAdapter.setRecycleItemClickListener(object : JobCategoryListAdapter.oRecycleItemClickListener {
            override fun onItemClick(selectedItem: CategoryResponse.Category) {
                selectedItemPos = -1
                // Looks up the clicked item by catId rather than by adapter position, so a
                // filtered list still maps to the right entry in categories.
                for (i in 0 until categories.size) {
                    if (categories[i].catId == selectedItem.catId) {
                        selectedItemPos = i
                        break
                    }
                }
                if (selectedItemPos >= 0) {
                    // A selected row is deselected at once, with no dialog, and its id is removed
                    // from the selection.
                    if (categories[selectedItemPos].isSelected == 1) {
                        //if dark de-select
                        categories[selectedItemPos].isSelected = 0
                        if (selectedCategoryIds.contains(categories[selectedItemPos].catId))
                            selectedCategoryIds.remove(categories[selectedItemPos].catId)
                        jobCategoryListAdapter.notifyDataSetChanged()
                        updateCompleteButton()
                    } else {
                        // With eight already selected, a ninth is refused with a toast;
                        // deselecting is always allowed.
                        if(selectedCategoryIds.size >= 8) Toast.makeText(getOnBoardingActivity(),  getString(R.string.cate_sel_limit), Toast.LENGTH_SHORT).show()
                        else {
                            val catId = categories[selectedItemPos].catId
                            val catName = categories[selectedItemPos].catName
                            // When the flag is "Y", selection is committed only in onSkillsAdded
                            // or onSkip. Cancelling leaves the row unselected.
                            if (dataStore.getData("CATEGORY_SKILL_POPUP") == "Y"){
                            val dialog =
                                OnboardSkillsBottomDialog(getOnBoardingActivity(), "CATEGORY", catId, catName, object : OnboardSkillsBottomDialog.OnBoardSkillsCallback{
                                    override fun onSkillsAdded(
                                        skills: ArrayList<String>,
                                        experienceYear: Int,
                                        experienceMonth: Int
                                    ) {
                                        if (selectedItemPos >= 0) {
                                            categories[selectedItemPos].isSelected = 1
                                            // The skills and experience saved here are read later
                                            // by submitCategoryData for CategorySkillId and
                                            // CategorySkillExperience.
                                            categories[selectedItemPos].roleSelectionLit = skills
                                            categories[selectedItemPos].roleExpYear = experienceYear
                                            categories[selectedItemPos].roleExpMonth = experienceMonth
                                            jobCategoryListAdapter.notifyDataSetChanged()
                                            if (!selectedCategoryIds.contains(categories[selectedItemPos].catId))
                                                selectedCategoryIds.add(categories[selectedItemPos].catId)
                                            updateCompleteButton()
                                        }

                                    }

                                    override fun onSkillsAddedByList(
                                        skills: ArrayList<ListResponse>,
                                        experienceYear: Int,
                                        experienceMonth: Int
                                    ) {
                                    }

                                    // Skipping selects the row without skills, so this category is
                                    // left out of CategorySkillId.
                                    override fun onSkip() {
                                        if (selectedItemPos >= 0) {
                                            categories[selectedItemPos].isSelected = 1
                                            jobCategoryListAdapter.notifyDataSetChanged()
                                            if (!selectedCategoryIds.contains(categories[selectedItemPos].catId))
                                                selectedCategoryIds.add(categories[selectedItemPos].catId)
                                            updateCompleteButton()
                                        }
                                    }

                                    override fun onCancel() {
                                        // do nothing user canceled
                                    }
                                })
                            // Sums the months of every other selected category. For example,
                            // others at 1y6m and 0y4m give 18 + 4 = 22. The clicked category is
                            // excluded so that its own earlier values are not counted.
                            var totalExperience = 0
                            for (i in categories) {
                                if (i.isSelected == 1 && i.catId != catId) {
                                    totalExperience +=
                                        (i.roleExpYear * 12) + i.roleExpMonth
                                }
                            }
                            dialog.setTotalExperience(totalExperience)
                            dialog.setReportPageSize()
                            dialog.show()
                        } else {
                                // Without the popup flag the row is selected at once, with no
                                // skills or experience recorded.
                                if (selectedItemPos >= 0) {
                                    categories[selectedItemPos].isSelected = 1
                                    jobCategoryListAdapter.notifyDataSetChanged()
                                    if (!selectedCategoryIds.contains(categories[selectedItemPos].catId))
                                        selectedCategoryIds.add(categories[selectedItemPos].catId)
                                    updateCompleteButton()
                                }                            }
                        }
                    }
                }
            }
        })

        // Only RESULT_OK with a non-null URI is handled. A newly picked file clears
        // hasResumeDisplayUrl so that submit uploads it.
        pdfPickerResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val uri = result.data?.data
                if (uri != null) {
                    resumeFilePath = uri.toString()
                    hasResumeDisplayUrl = false
                    checkResumePdf(resumeFilePath)
                }
            }
        }

        // Complete only opens the resume sheet; the categories are submitted from the sheet's
        // submit or skip actions.
        tv_complete.setOnClickListener { showUploadResumeDialog() }
        // Request body for the category list; RoleId is added only when a non-empty value is
        // stored. The reply is handled in onSuccessResponse.
        val categoryJsonData = JSONObject()
        categoryJsonData.put("LanguageId", dataStore.getData(Constants.LANG_ID))
        categoryJsonData.put("EducationId", dataStore.getData(Constants.educationId))
        categoryJsonData.put("Fresher", dataStore.getData(Constants.IS_FRESHER))
        if(dataStore.getData("ROLEID") != "") categoryJsonData.put("RoleId", dataStore.getData("ROLEID"))
        getOnBoardingActivity().callPostEnData(
            Constants.URLS.EDUCATION_BASED_CATEGORY_FILTER,
            "",
            categoryJsonData,
            true,
            true
        )
    }

    override fun onRequestPermissionsResults(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Empty grantResults, as when the request is interrupted, counts as a denial and shows the
        // permission toast.
        if (requestCode == downloadPermissionRequestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickResumeFile()
            } else {
                NativeUtils.showFailureToast(getString(R.string.permission_msg),getOnBoardingActivity())
            }
        }
    }

    /**
     * Each label is set through getLanguageData with a text key and a string resource; the search
     * hint uses the activity's getLanguageText with a literal string.
     */
    override fun setLanguages() {
        getLanguageData(
            "job_pref",
            R.string.job_preferences,
            tv_job_category_label
        )
        getLanguageData(
            "category_looking",
            R.string.act_category_looking_for,
            tv_job_heading
        )

        getLanguageData(
            "selected_category",
            R.string.act_job_pref_text,
            tv_recommended_role_label
        )

        getLanguageData("recommed_you",R.string.act_some_recommendations_for_you,tv_recommended_label)

        getLanguageData("change_later",R.string.act_change_later,tv_change_later)
        getLanguageData("onboard_complete",R.string.complete,tv_complete)

        et_job_category_search.hint= getOnBoardingActivity().getLanguageText("job_category","Search Job category")

    }

    /**
     * Handles only three keys; any other key is ignored.
     */
    override fun onSuccessResponse(key: String, responseData: String) {

        if (key == Constants.URLS.EDUCATION_BASED_CATEGORY_FILTER){
            val gson = Gson()
            val educationResponse =
                gson.fromJson(NativeUtils.getJsonReader(responseData), CategoryResponse::class.java)
            if (educationResponse != null && educationResponse.success.equals(
                    Constants.RESPONSE.SUCCESS,
                    true
                )
            ) {
                // The ids are rebuilt below from the premium flags, so earlier selections do not
                // carry over.
                selectedCategoryIds.clear()
                for(i in educationResponse.topCategory){
                    val category = CategoryResponse().Category()
                    category.catName = i.catName
                    category.catId = i.catId
                    category.icon = i.icon
                    category.isPremium = i.isPremium
                    category.categoryType = "TOP"
                    categories.add(category)
                }
                // Separator row between the two groups; it carries only its type and no id or
                // name.
                val category = CategoryResponse().Category()
                category.categoryType = "TITLE"
                categories.add(category)
                for(i in educationResponse.otherCategory){
                    val category = CategoryResponse().Category()
                    category.catName = i.catName
                    category.catId = i.catId
                    category.icon = i.icon
                    category.isPremium = i.isPremium
                    category.categoryType = "OTHER"
                    categories.add(category)
                }
                // Premium categories start out selected. For example, three premium entries enable
                // Complete as soon as the list loads.
                for(i in 0 until categories.size){
                    if (categories[i].isPremium == "Y"){
                        categories[i].isSelected = 1
                        selectedCategoryIds.add(categories[i].catId)
                    }
                }
                jobCategoryListAdapter.notifyDataSetChanged()
                updateCompleteButton()
            }
        }
        else if (key == Constants.URLS.APPLICANT_UPDATE) {
            val gson = Gson()
            val otpResponse =
                gson.fromJson(NativeUtils.getJsonReader(responseData), OTPResponse::class.java)
            if (otpResponse.success.equals(
                    Constants.RESPONSE.SUCCESS,
                    true
                )
            ) {
                // On success the landing page is stored, and the clear-task flags remove the
                // onboarding activity from the back stack before it finishes.
                NativeUtils.setLandingPageRedirection(otpResponse.landingPage, dataStore)
                CommonActivity.cleverTapEventTracking("OnBoard_Completed", HashMap<String, String>(), getOnBoardingActivity())
                ProjectUtils.setCleverTapUserProperties(dataStore)

                val intent = Intent(getOnBoardingActivity(), OnboardLoadingActivity::class.java)
                intent.putExtra("FINAL_RESPONSE", responseData)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                getOnBoardingActivity().finish()
            }
            else{
                // A non-success reply shows the server's reason and leaves the user on this
                // screen.
                NativeUtils.showFailureToast(otpResponse.reason,getOnBoardingActivity())

            }


        }
        else if (key == Constants.URLS.URL_PROFILE_V2_UPLOAD) {
            val gson = Gson()
            val profileUploadResponse =
                gson.fromJson(
                    NativeUtils.getJsonReader(responseData),
                    ImageUploadResponse::class.java
                )
            // A null or non-success reply leaves resumeUrl unchanged and sends nothing further.
            if (profileUploadResponse != null && profileUploadResponse.success.equals(
                    Constants.RESPONSE.SUCCESS,
                    true
                )
            ) {
                resumeUrl = profileUploadResponse.fileUrl
                submitCategoryData()
            }
        }
    }

    /**
     * Builds the applicant update. For example, selected ids ["12","7"] where 12 has skills a and
     * b at 2y5m give CategoryId "12,7", CategorySkillId [{"12":"a,b"}], and, when the flag is "Y",
     * experience [{"12":"2~~5"}].
     */
    fun submitCategoryData() {
        val applicantUpdateJsonData = JSONObject()
        if(resumeUrl.isNotEmpty()) {
            val personalizeObj = JSONObject()
            val applicantJson = JSONArray()
            val ja = JSONObject()
            if (resumeUrl.isNotEmpty()) ja.put("resume_url", resumeUrl)
            applicantJson.put(ja)
            personalizeObj.put("applicant", applicantJson)
            applicantUpdateJsonData.put("Personalize", personalizeObj)
        }

        applicantUpdateJsonData.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
        applicantUpdateJsonData.put("PhoneNumber", dataStore.getData(Constants.USER_MOBILE))
        applicantUpdateJsonData.put("CategoryId", selectedCategoryIds.joinToString(","))
        val skillsJson = JSONArray()
        val skillExpJson = JSONArray()
        for (j in categories){
            // Categories selected without skills are left out of both arrays.
            if (selectedCategoryIds.contains(j.catId) && j.roleSelectionLit.isNotEmpty()){
                val skillObj = JSONObject()
                skillObj.put(j.catId, j.roleSelectionLit.joinToString(","))
                skillsJson.put(skillObj)


                if (dataStore.getData("CATEGORY_EXPERIENCE_SHOW_FLAG") == "Y") {
                    val skillExpObj = JSONObject()
                    skillExpObj.put(j.catId, "${j.roleExpYear}~~${j.roleExpMonth}")
                    skillExpJson.put(skillExpObj)
                }
            }
        }
        applicantUpdateJsonData.put("CategorySkillId", skillsJson)
        // Experience is sent only when the flag is "Y" and the applicant is not a fresher;
        // CategorySkillId is always sent, possibly empty.
        if (dataStore.getData("CATEGORY_EXPERIENCE_SHOW_FLAG") == "Y" && dataStore.getData(Constants.IS_FRESHER) == "N") {
            applicantUpdateJsonData.put("CategorySkillExperience", skillExpJson)
        }
        getOnBoardingActivity().callPostEnData(
            Constants.URLS.APPLICANT_UPDATE,
            "",
            applicantUpdateJsonData,
            true,
            true
        )
    }

    override fun onActivityResults(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    /**
     * Failures are not handled here, so a failed request shows no message from this fragment.
     */
    override fun onFailureResponse(key: String, error: String) {

    }

    /**
     * Enabled only when more than two categories are selected, meaning three or more; otherwise
     * the button is disabled and drawn with the disabled background.
     */
    fun updateCompleteButton(){
        if (selectedCategoryIds.size > 2) {
            tv_complete.isEnabled = true
            tv_complete.isClickable = true
            tv_complete.background =
                ContextCompat.getDrawable(
                    getOnBoardingActivity(),
                    R.drawable.rect_solid_green_landing
                );
        } else {
            tv_complete.isEnabled = false
            tv_complete.isClickable = false
            tv_complete.background = ContextCompat.getDrawable(
                getOnBoardingActivity(),
                R.drawable.button_disable
            )
        }
    }

    /**
     * The synthetic view references used in initViews and setLanguages resolve against the view
     * returned here.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_onboard_job_category, container, false)
    }

    companion object {
        const val DEFAULT_CODE = 0

    }

    override fun onCreateInitViews() {

    }
    /**
     * Declared on the instance rather than in the companion, so it needs an existing fragment; it
     * returns a new one with no arguments.
     */
    fun newInstance(): JobCategoryOnboardFragment {
        val fragment = JobCategoryOnboardFragment()
        return fragment
    }
}
