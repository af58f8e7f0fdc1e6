/*
 * Loads the applicant's current basic details, prefills the form with them, and lets the user
 * change them and save. initViews wires the views and asks for the stored details. Every server
 * reply returns through onSuccessResponse, chosen by its request URL: it prefills the form, opens
 * a city or locality sheet, stores an uploaded photo's URL, or closes the screen after a save. The
 * photo path runs from the crop result in onActivityResult, through the size check and the preview
 * dialog, to uploadProfilePic and then the upload reply. The string fields below are shared by all
 * these paths, and each path that changes them ends in updateSaveButtonState.
 */
package com.miderex.hire.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.net.toFile
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.NewOnBoarding.BottomSheetCityList
import com.miderex.hire.R
import com.miderex.hire.baseclass.HeptagonBaseActivity
import com.miderex.hire.libraries.cropper.CropImage
import com.miderex.hire.models.CategoryResponse
import com.miderex.hire.models.ImageUploadResponse
import com.miderex.hire.models.profile.ProfileResult
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.FileUtils
import org.json.JSONObject
import unnamed.ClickDispatchListener
import unnamed.ClickDispatcher2
import unnamed.ClickDispatcher3
import unnamed.ImageCropResultCallback
import unnamed.MultiActionClickListener
import unnamed.MultiCallbackHandler
import unnamed.SwitchClickListener2
import unnamed.ViewClickHandler2

/**
 * Edits the basic details from the profile's edit button: name, gender, city, locality and
 * photo. The form is the wizard's basic-details step; the lists come from the top-city and
 * city-locality requests, and the save goes to URL_PROFILE_V2_UPDATE_BASIC_INFO. A successful
 * save returns RESULT_OK so the profile reloads.
 */
class EditBasicDetailsActivity : HeptagonBaseActivity() {

    /**
     * Form state is held as strings, where an empty string means not chosen yet;
     * updateSaveButtonState reads these fields, not the views.
     */
    var gender = ""
    var cityId = ""
    var cityName = ""
    var localityId = ""
    var localityName = ""
    var profileImageUrl = ""
    /** "CITY" or "LOCALITY": which list the pending top-city request fills. */
    var locationSource = ""
    /**
     * "Y" makes a locality required before saving and shows the locality row; it is set from the
     * chosen city, or from the loaded profile.
     */
    private var localityFlag = "N"

    /**
     * Both launchers are assigned in initViews, so reading them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cameraResult: ActivityResultLauncher<Intent>
    lateinit var galleryResult: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        // The wizard's basic-details layout is reused as this screen's content.
        super.onCreate(savedInstanceState, R.layout.fragment_wizard_basic_details)
    }

    override fun initViews() {
        cameraResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MultiCallbackHandler(0, this))
        galleryResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ImageCropResultCallback(this))
        findViewById<View>(R.id.ll_change_photo).setOnClickListener(ClickDispatcher3(10, this))
        findViewById<TextView>(R.id.tv_male).setOnClickListener(SwitchClickListener2(9, this))
        findViewById<TextView>(R.id.tv_female).setOnClickListener(ClickDispatcher2(11, this))
        findViewById<TextView>(R.id.tv_city).setOnClickListener(ViewClickHandler2(10, this))
        findViewById<TextView>(R.id.tv_locality).setOnClickListener(ClickDispatchListener(8, this))
        findViewById<TextView>(R.id.tv_save).setOnClickListener(MultiActionClickListener(this, 10))
        // The wizard's button is relabelled to save, and its skip button is hidden, since editing
        // has no skip step.
        findViewById<TextView>(R.id.tv_save).text = getString(R.string.save)
        findViewById<TextView>(R.id.tv_skip).visibility = View.GONE
        // The save state is checked again after each edit, so typing a fourth character, for
        // example going from "abc" to "abcd", can enable save at once.
        findViewById<EditText>(R.id.et_name).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                updateSaveButtonState()
            }
        })
        // Every field is still empty here, so save starts disabled until the profile reply fills
        // the form.
        updateSaveButtonState()

        // The reply arrives under URL_PROFILE_V2_BASIC_INFO; the form's parent view is made
        // visible only when that reply succeeds.
        val commonObj = JSONObject()
        commonObj.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
        commonObj.put("user_id", dataStore.getData(Constants.USER_ID))
        callPostEnData(Constants.URLS.URL_PROFILE_V2_BASIC_INFO, "DASH", commonObj, true, true)
    }

    /** Localities of the chosen city; the reply is read under TOP_CITY_LOCALITY. */
    fun fetchLocalities() {
        val commonObj = JSONObject()
        // Only the first page of localities is requested.
        commonObj.put("Page", "1")
        commonObj.put("CityId", cityId)
        callPostEnData(Constants.URLS.TOP_CITY_LOCALITY, "", commonObj, true, true)
    }

    /** Uploads the previewed photo; the reply's fileUrl becomes profileImageUrl. */
    fun uploadProfilePic(path: String) {
        val commonObj = JSONObject()
        commonObj.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
        commonObj.put("user_id", dataStore.getData(Constants.USER_ID))
        commonObj.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
        // The path goes both into the JSON body and, via callPostEnUpload, as the "file" part.
        commonObj.put("file", path)
        commonObj.put("path", "profile_pic")
        commonObj.put("page_source", "profile")
        callPostEnUpload(Constants.URLS.URL_PROFILE_V2_UPLOAD, "DASH", commonObj, path, "file", true, true)
    }

    /** Shows the cropped gallery photo for confirmation, if it is within 2 MB. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // AndroidX toFile accepts only a file: URI and throws IllegalArgumentException for any
            // other scheme.
            val file = CropImage.getActivityResult(data).getUri().toFile()
            if (!file.exists()) return
            // The limit is 2048 KB: a 2049 KB crop shows the size alert, while a 2048 KB crop goes
            // on to the preview.
            if (FileUtils.getFileLengthInKb(file) > 2048) {
                NativeUtils.showFailureToast(getString(R.string.file_size_alert_2mb), this)
            } else {
                ProfilePreviewBottomDialog(this, file.path, PreviewDialogCallback(this)).show()
            }
        }
    }

    fun selectMale() {
        gender = "male"
        markGender(R.id.tv_male, R.id.tv_female)
    }

    fun selectFemale() {
        gender = "female"
        markGender(R.id.tv_female, R.id.tv_male)
    }

    /**
     * The selected option gets the blue stroke and white text, and the other gets the grey
     * background and dark text, so exactly one option looks chosen.
     */
    private fun markGender(selectedId: Int, otherId: Int) {
        findViewById<TextView>(selectedId).background = ContextCompat.getDrawable(this, R.drawable.rectangle_stroke_blue_main)
        findViewById<TextView>(otherId).background = ContextCompat.getDrawable(this, R.drawable.rect_solid_grey_stroke_dark)
        findViewById<TextView>(selectedId).setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
        findViewById<TextView>(otherId).setTextColor(ResourcesCompat.getColor(resources, R.color.col_122140, null))
    }

    /**
     * Save is enabled with a photo, a name of at least 4 characters, a gender and a city, plus a
     * locality when the city has localities.
     */
    fun updateSaveButtonState() {
        val name = findViewById<EditText>(R.id.et_name).text.toString()
        // For example, with a photo, the name "abcd", "male" and a city whose flag is "Y" but no
        // locality, the form is invalid; it becomes valid once a locality is picked.
        val valid = profileImageUrl.isNotEmpty() && name.length >= 4 && gender.isNotEmpty() &&
            cityId.isNotEmpty() && (localityFlag != "Y" || localityId.isNotEmpty())
        val save = findViewById<TextView>(R.id.tv_save)
        // Enabled and clickable are both set, so a disabled button ignores taps as well as looking
        // disabled.
        save.isEnabled = valid
        save.isClickable = valid
        save.background = ResourcesCompat.getDrawable(
            resources, if (valid) R.drawable.refer_friend_green else R.drawable.rect_solid_grey_green_bg, null
        )
    }

    private fun showList(response: CategoryResponse, type: String) {
        // One sheet serves both lists; the type argument decides which fields a pick writes.
        BottomSheetCityList(this, type, cityName, response.catList, response.total, cityId, false,
            object : BottomSheetCityList.OnBottomCityClickListener {
                override fun onCityClick(selectedCity: CategoryResponse.Category) {
                    if (type == "CITY") {
                        cityId = selectedCity.catId
                        cityName = selectedCity.catName
                        // A new city clears any old locality, because it belonged to the previous
                        // city; if the new city has localities, save stays disabled until one is
                        // chosen.
                        localityId = ""
                        localityName = ""
                        // The server flag is compared without regard to case and stored as exactly
                        // "Y" or "N", which the checks elsewhere compare against.
                        localityFlag = if (selectedCity.localityFlag.equals("Y", true)) "Y" else "N"
                        findViewById<TextView>(R.id.tv_city).text = cityName
                        findViewById<TextView>(R.id.tv_locality).text = ""
                        findViewById<LinearLayout>(R.id.ll_locality).visibility =
                            if (localityFlag == "Y") View.VISIBLE else View.GONE
                    } else {
                        localityId = selectedCity.catId
                        localityName = selectedCity.catName
                        findViewById<TextView>(R.id.tv_locality).text = localityName
                    }
                    updateSaveButtonState()
                }

                // The sheet's other callbacks do nothing on this screen.
                override fun onCurrentLocation() {}
                override fun onChangeCity() {}
                override fun onLongtailCitySelection(selectedCity: CategoryResponse.Category) {}
            }).show()
    }

    override fun onSuccessResponse(key: String, responseData: String) {
        when (key) {
            Constants.URLS.URL_PROFILE_V2_BASIC_INFO -> {
                val response = Gson().fromJson<ProfileResult>(NativeUtils.getJsonReader(responseData), ProfileResult::class.java)
                // A null or unsuccessful reply leaves the form hidden and unchanged.
                if (response != null && response.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                    val basicInfo = response.result.basicInfo
                    findViewById<View>(R.id.rl_parent).visibility = View.VISIBLE
                    findViewById<EditText>(R.id.et_name).setText(basicInfo.name)
                    findViewById<TextView>(R.id.tv_city).text = basicInfo.city_name
                    findViewById<TextView>(R.id.tv_locality).text = basicInfo.locality
                    Glide.with(this).load(basicInfo.profile_img_display_url)
                        .into(findViewById<ImageView>(R.id.iv_profile_pic))
                    profileImageUrl = basicInfo.profile_image
                    // The numeric ids are kept as text, so the save check and the list requests
                    // can use them the same way as picked ids.
                    cityId = basicInfo.city_id.toString()
                    cityName = basicInfo.city_name
                    localityId = basicInfo.locality_id.toString()
                    localityName = basicInfo.locality
                    // A locality is needed only if the profile has both its name and a nonzero id;
                    // for example, a locality_id of 0 gives "N", which hides the row and drops the
                    // requirement.
                    localityFlag = if (basicInfo.locality.isNotEmpty() && basicInfo.locality_id != 0) "Y" else "N"
                    findViewById<LinearLayout>(R.id.ll_locality).visibility =
                        if (localityFlag == "Y") View.VISIBLE else View.GONE
                    // A verified Aadhaar name and gender can't be changed here.
                    val locked = basicInfo.ad_otp_verified == 1
                    findViewById<LinearLayout>(R.id.ll_name_tip).visibility = if (locked) View.VISIBLE else View.GONE
                    findViewById<EditText>(R.id.et_name).isEnabled = !locked
                    findViewById<TextView>(R.id.tv_male).isEnabled = !locked
                    findViewById<TextView>(R.id.tv_female).isEnabled = !locked
                    // The match ignores case, and any other value leaves gender empty with neither
                    // option highlighted, so save stays disabled until the user picks one; the
                    // select methods still work here when the options are locked.
                    when (basicInfo.gender.lowercase()) {
                        "male" -> selectMale()
                        "female" -> selectFemale()
                    }
                    // This runs after every field is filled in, so the save state matches the
                    // loaded data.
                    updateSaveButtonState()
                }
            }
            Constants.URLS.TOP_CITY, Constants.URLS.TOP_CITY_LOCALITY -> {
                val response = Gson().fromJson<CategoryResponse>(NativeUtils.getJsonReader(responseData), CategoryResponse::class.java)
                if (response != null && response.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                    // The request key decides whether the pick updates the city or the locality.
                    showList(response, if (key == Constants.URLS.TOP_CITY) "CITY" else "LOCALITY")
                }
            }
            Constants.URLS.URL_PROFILE_V2_UPLOAD -> {
                val response = Gson().fromJson<ImageUploadResponse>(NativeUtils.getJsonReader(responseData), ImageUploadResponse::class.java)
                if (response != null && response.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                    // The stored fileUrl is what the save check reads, while displayUrl is used
                    // only to show the image.
                    profileImageUrl = response.fileUrl
                    Glide.with(this).load(response.displayUrl).into(findViewById<ImageView>(R.id.iv_profile_pic))
                    updateSaveButtonState()
                }
            }
            Constants.URLS.URL_PROFILE_V2_UPDATE_BASIC_INFO -> {
                val response = Gson().fromJson<ImageUploadResponse>(NativeUtils.getJsonReader(responseData), ImageUploadResponse::class.java)
                if (response != null && response.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                    NativeUtils.showSuccessToast(response.message, this)
                    // RESULT_OK tells the caller that the details changed before this screen
                    // closes.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }

    override fun onFailureResponse(key: String, error: String) {
        // Failures for every request key end here: an alert is shown, and the form state stays as
        // it was.
        NativeUtils.errorAlert(this, error)
    }
}
