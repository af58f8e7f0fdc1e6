/*
 * Runs the basic-details step of a profile wizard: it loads the saved name, gender, city, locality
 * and photo, lets the user change them, and posts them back before moving to the next step. Every
 * request goes out through getWizardActivity(), and each answer returns to onSuccessResponse,
 * which chooses its branch by matching the key against the URL that was posted. Click handlers and
 * response branches write shared fields such as cityId, localityId, localityFlag, gender and
 * profileImage, and validateFields reads those fields to enable or disable Save. A city comes
 * either from a device location lookup or from a city list followed by a locality list. A photo
 * goes from camera or gallery, through the cropper, into onActivityResults, then to a preview, and
 * finally into the upload request.
 */
package com.miderex.hire.profile.wizard

import unnamed.CallbackDispatcher
import com.miderex.hire.libraries.cropper.CropImageView
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.net.toFile

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.NewOnBoarding.BottomSheetCityList
import com.miderex.hire.R
import com.miderex.hire.libraries.cropper.CropImage
import com.miderex.hire.models.CategoryResponse
import com.miderex.hire.models.ImageUploadResponse
import com.miderex.hire.models.profile.ProfileResult
import com.miderex.hire.profile.ProfilePicUploadBottomDialog
import com.miderex.hire.profile.ProfilePreviewBottomDialog
import com.miderex.hire.utility.CaptureImageActivity
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.FileUtils
import com.miderex.hire.utility.LocationUtils

import java.util.Locale

import org.json.JSONObject

/**
 * Every lifecycle entry point here overrides a hook of BasicWizardFragment: initViews,
 * onCreateInitViews, onActivityResults, onSuccessResponse, onFailureResponse and
 * onRequestPermissionsResults.
 */
class WizardBasicDetailsFragment : BasicWizardFragment() {
    /**
     * Created in initViews. Because it is lateinit, onDestroy and every tap that requests location
     * assume initViews has already run; otherwise Kotlin throws on access.
     */
    lateinit var locationUtils: LocationUtils;
    /**
     * validateFields sets this to true on every call, including calls made while server data is
     * loading. The basic-info branch sets it back to false after its own validateFields, so a form
     * that has just loaded starts unchanged.
     */
    var showBackDialog: Boolean = false;
    /**
     * Read from the "SKIP_ENABLE" argument in onCreateInitViews. initViews uses it to show or hide
     * tv_skip and to choose the Save label, so it must be set before initViews runs.
     */
    var showSkipButton: Boolean = false;
    /**
     * onRequestPermissionsResults routes this code to the photo chooser. Location permission
     * results arrive under LocationUtils.INTENT_PERMISSION_LOCATION instead.
     */
    val PERMISSION_REQUEST_CODE = 234
    /**
     * Both coordinates stay at 0.0 until onLocationReceived stores a fix. getCurrentLocationData
     * sends them as they are, and the location branch saves them to dataStore.
     */
    private var latitude = 0.0;
    private var longitude = 0.0;

    /**
     * Holds "male", "female" or an empty string. Only setMaleSelected and setFemaleSelected assign
     * it, and while it is empty validateFields keeps Save disabled.
     */
    var gender = ""
    /**
     * Holds "CITY" or "LOCALITY", depending on which field was tapped last. When the location
     * lookup fails, onFailed uses it to decide which list to open.
     */
    var pickerType = ""
    /**
     * This is the committed city, the one callUpdateBasicInfo sends. It changes only when a city
     * with no localities is picked, when a locality is picked, when the location lookup answers,
     * or when the saved profile loads.
     */
    var cityId = "";
    /**
     * This is a city picked in the list whose locality has not been chosen yet.
     * requestTopCityLocalities sends it, and the locality pick copies it into cityId.
     */
    private var selectedCityId = "";
    private var cityName = "";
    private var selectedCityName = "";
    private var localityName = "";
    var localityId = "";
    /**
     * Holds the server-side file URL returned by the upload or by the saved profile, and is sent
     * as profile_image. While it is empty, Save stays disabled.
     */
    var profileImage = "";
    /**
     * Records which chooser option was used, camera or gallery. Only the analytics event after a
     * successful upload reads it.
     */
    private var uploadType = "";

    /**
     * Both launchers are registered in initViews. showProfilePicChooser launches them, so the
     * chooser must not open before initViews has run.
     */
    private lateinit var profileCamPickIntentResult: ActivityResultLauncher<Intent?>;
    private lateinit var profileGalleryPickIntentResult: ActivityResultLauncher<Intent?>;
    /**
     * This spinner covers the location lookup. onLocationEnabled and getCurrentLocationData create
     * it, and the location success branch or onFailureResponse dismisses it.
     */
    private lateinit var progressDialog: Dialog;
    /**
     * "Y" means the chosen city has localities, so validateFields then also requires localityId.
     * "N" hides the locality row and drops that requirement.
     */
    private var localityFlag = "N";
    /**
     * Set to true once a location lookup has answered, and set back to false by onLocationEnabled.
     * While it is true, further location fixes do not trigger another lookup. After a city has
     * been resolved, the city tap uses it to open the list instead.
     */
    private var localityLoaded = false;

    /**
     * Sends the cropped photo path in the JSON body and also passes it, together with the field
     * name "file", to callPostEnUpload. The answer arrives under URL_PROFILE_V2_UPLOAD, where its
     * fileUrl becomes profileImage.
     */
    fun callUploadImage(selectedPath: String) {
        val commonObj = JSONObject()
        commonObj.put(
            "applicant_id", dataStore.getData(
                Constants.APPLICANT_ID
            )
        )
        commonObj.put(
            "user_id", dataStore.getData(
                Constants.USER_ID
            )
        )
        // The applicant id is sent under two keys, "applicant_id" and "ApplicantId".
        commonObj.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
        commonObj.put("file", selectedPath)
        commonObj.put("path", "profile_pic")
        commonObj.put("page_source", "wizard")
        getWizardActivity().callPostEnUpload(
            Constants.URLS.URL_PROFILE_V2_UPLOAD,
            "DASH",
            commonObj,
            selectedPath,
            "file",
            true,
            true
        )
    }

    /**
     * Asks the server which city and locality contain the stored coordinates. The answer is
     * handled in the URL_LOCATION_CITY_LOCALITY branch of onSuccessResponse.
     */
    private fun getCurrentLocationData() {
        // Logs the location analytics event each time a lookup is sent, labelled "Profile".
        CommonActivity.logLocationEvent(getWizardActivity(), "Profile");
        val commonObj = JSONObject()
        commonObj.put("latitude", latitude);
        commonObj.put("longitude", longitude);
        // onLocationEnabled may already be showing a spinner. A new one is created only when none
        // exists or the current one has closed, so spinners do not stack up.
        if (!::progressDialog.isInitialized || !progressDialog.isShowing) {
            progressDialog = HeptagonProgressDialog.showHelpr(getWizardActivity(), false);
        }
        getWizardActivity().callPostEnData(
            Constants.URLS.URL_LOCATION_CITY_LOCALITY,
            "DASH",
            commonObj,
            false,
            true
        );
    }

    /**
     * Wires every control, registers both photo launchers, starts Save in its disabled state, and
     * finally requests the saved basic info that fills the form.
     */
    override fun initViews() {
        locationUtils = LocationUtils(getWizardActivity())
        locationUtils.setLocationReceiverCallback(object : LocationUtils.LocationDataReceiver {
            // When location cannot be obtained, the user falls back to the manual list that
            // matches the tapped field: the top cities for "CITY", or the localities of
            // selectedCityId otherwise.
            override fun onFailed() {
                if (pickerType == "CITY") {
                    requestTopCities()
                } else {
                    requestTopCityLocalities();
                }
            }

            // Clears localityLoaded so the next fix starts a fresh lookup, and shows the spinner
            // that the lookup answer will dismiss.
            override fun onLocationEnabled() {
                localityLoaded = false;
                progressDialog = HeptagonProgressDialog.showHelpr(getWizardActivity(), false);
            }

            override fun onLocationReceived(lat: Double, long: Double) {
                latitude = lat;
                longitude = long;
                // Only a fix with both coordinates above zero triggers the lookup. For example,
                // 12.9 and 77.6 qualify, while the initial 0.0 does not. Once localityLoaded is
                // true, later fixes are ignored.
                if (latitude > 0 && longitude > 0 && !localityLoaded) {
                    getCurrentLocationData();
                }
            }

        });

        requireView().findViewById<LinearLayout>(R.id.ll_change_photo)
            .setOnClickListener(View.OnClickListener {
                showProfilePicChooser();
            });

        requireView().findViewById<TextView>(R.id.tv_male).setOnClickListener {
            setMaleSelected()
        }

        requireView().findViewById<TextView>(R.id.tv_female).setOnClickListener {
            setFemaleSelected()
        }

        requireView().findViewById<TextView>(R.id.tv_city).setOnClickListener {
            // pickerType is set before the permission request so that, if location fails, onFailed
            // opens the city list rather than the locality list.
            pickerType = "CITY";
            // Once the location has resolved a city, the tap opens the list to pick another.
            if (localityLoaded) requestTopCities() else locationUtils.requestPermissions();
        }

        // Unlike the city tap, this always goes through the location request. The lookup it can
        // lead to runs only while localityLoaded is false.
        requireView().findViewById<TextView>(R.id.tv_locality).setOnClickListener {
            pickerType = "LOCALITY";
            locationUtils.requestPermissions();
        }

        // The in-app camera returns the photo's PATH, which goes straight to the preview.
        val cameraResult = CallbackDispatcher(0, this)
        profileCamPickIntentResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                cameraResult.onActivityResult(it)
            }

        // A gallery pick is cropped square first; the crop comes back to onActivityResults under
        // code 203.
        profileGalleryPickIntentResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // A cancelled pick, or a result with no content Uri, does nothing. The crop is
                // square, at least 400 by 400, and starts from requireActivity(), so its result
                // comes back through the host activity rather than through this launcher.
                if (it.resultCode == Activity.RESULT_OK && it.data?.data != null) {
                    CropImage.activity(it.data?.data)
                        .setGuidelines(CropImageView.Guidelines.OFF)
                        .setAspectRatio(1, 1)
                        .setMinCropWindowSize(400, 400)
                        .setAutoZoomEnabled(false)
                        .start(requireActivity())
                }
            }

        requireView().findViewById<TextView>(R.id.tv_save).setOnClickListener {
            callUpdateBasicInfo();
        }

        // Re-checks the form after every edit, so Save turns on as soon as the name reaches four
        // characters while the other fields are already valid.
        requireView().findViewById<EditText>(R.id.et_name).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                validateFields();
            }
        })
        // Moves to the next step without sending anything. Any changes made here are not saved.
        requireView().findViewById<TextView>(R.id.tv_skip).setOnClickListener {
            getWizardActivity().setNextFragment(false);
        }
        requireView().findViewById<TextView>(R.id.tv_skip)
            .setVisibility(if (showSkipButton) View.VISIBLE else View.GONE);

        // With skip enabled the button reads "save and next". Otherwise it reads plain "save",
        // although a successful save still calls setNextFragment.
        requireView().findViewById<TextView>(R.id.tv_save)
            .setText(if (showSkipButton) getWizardActivity().getString(R.string.save_next) else getWizardActivity().getString(R.string.save));
        // Save starts disabled and grey, matching the failing branch of validateFields. It turns
        // on only after a validateFields call passes.
        requireView().findViewById<TextView>(R.id.tv_save).isClickable = false;
        requireView().findViewById<TextView>(R.id.tv_save).isEnabled = false;
        requireView().findViewById<TextView>(R.id.tv_save).background =
            ResourcesCompat.getDrawable(resources, R.drawable.rect_solid_grey_green_bg, null);

        // Loads the saved profile. The URL_PROFILE_V2_BASIC_INFO branch fills the form and makes
        // rl_parent visible.
        val commonObj = JSONObject();
        commonObj.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID));
        commonObj.put("user_id", dataStore.getData(Constants.USER_ID));
        getWizardActivity().callPostEnData(
            Constants.URLS.URL_PROFILE_V2_BASIC_INFO,
            "DASH",
            commonObj,
            true,
            true
        )
    }

    /**
     * Asks for the first page of top cities. The TOP_CITY branch of onSuccessResponse opens the
     * picker sheet with that list and its total.
     */
    fun requestTopCities() {
        val commonObj = JSONObject();
        commonObj.put("Page", "1");
        getWizardActivity().callPostEnData(
            Constants.URLS.TOP_CITY,
            "",
            commonObj,
            true,
            true
        );
    }

    /**
     * Requests the first page of localities for selectedCityId, so that field must be set first. A
     * city pick with localities sets it, and so does the saved-profile load.
     */
    fun requestTopCityLocalities() {
        val commonObj = JSONObject();
        commonObj.put("Page", "1");
        commonObj.put("CityId", selectedCityId);
        getWizardActivity().callPostEnData(
            Constants.URLS.TOP_CITY_LOCALITY,
            "",
            commonObj,
            true,
            true
        );
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_wizard_basic_details, container, false);
    }

    /**
     * Without arguments, showSkipButton keeps its default of false, so the skip button stays
     * hidden.
     */
    override fun onCreateInitViews() {
        if (arguments != null) {
            showSkipButton = requireArguments().getBoolean("SKIP_ENABLE")
        }
    }

    /**
     * Builds a separate fragment carrying the SKIP_ENABLE flag. That fragment reads the flag back
     * in its own onCreateInitViews.
     */
    fun newInstance(skipButton: Boolean): WizardBasicDetailsFragment {
        val fragment = WizardBasicDetailsFragment()
        val args = Bundle()
        args.putBoolean("SKIP_ENABLE", skipButton)
        fragment.arguments = args
        return fragment
    }

    /**
     * Opens the bottom sheet for choosing a photo source. The sheet is dismissed before launching,
     * and only the camera and gallery types launch anything.
     */
    fun showProfilePicChooser() {
        val uploadDialog = ProfilePicUploadBottomDialog(
            getWizardActivity(),
            false,
            object : ProfilePicUploadBottomDialog.OnTypeSelection {
                override fun onSelectData(
                    dialog: Dialog, type: String
                ) {
                    dialog.dismiss();
                    uploadType = type
                    // The camera path runs the in-app CaptureImageActivity. The gallery path asks
                    // for any image content through ACTION_GET_CONTENT.
                    if (type == ProfilePicUploadBottomDialog.TYPE_CAMERA) {
                        val intent = Intent(getWizardActivity(), CaptureImageActivity::class.java);
                        profileCamPickIntentResult.launch(intent);
                    } else if (type == ProfilePicUploadBottomDialog.TYPE_GALLERY) {
                        val intent = Intent(Intent.ACTION_GET_CONTENT);
                        intent.type = "image/*"
                        Intent.createChooser(intent, "Select Source");
                        profileGalleryPickIntentResult.launch(intent);
                    }
                }
            },
        )
        // Show the bottom sheet fully expanded
        uploadDialog.setOnShowListener { dialogInterface ->
            (dialogInterface as? BottomSheetDialog)
                ?.findViewById<FrameLayout>(com.miderex.hire.R.id.design_bottom_sheet)
                ?.let { BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED }
        }
        uploadDialog.show()
    }

    /**
     * Only the cropper's request code is handled here. Any other code passing through this hook is
     * ignored.
     */
    override fun onActivityResults(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            // Cancelled captures fall through with no message.
            if (resultCode == Activity.RESULT_OK) {
                val resultUri = result.getUri();
                resultUri.toFile().apply {
                    // A crop whose output file no longer exists is dropped without a message.
                    if (this.exists()) {
                        // The limit is 2048 KB, which is 2 MB. For example, a 2049 KB crop shows
                        // the size toast, while a 2048 KB crop goes on to the preview.
                        if (FileUtils.getFileLengthInKb(this) > 2048) {
                            NativeUtils.showFailureToast(
                                getString(R.string.file_size_alert_2mb),
                                getWizardActivity()
                            );
                        } else {
                            // In the preview, Save uploads the shown path, and "use another"
                            // reopens the source chooser so the user can crop again.
                            val previewDialog = ProfilePreviewBottomDialog(getWizardActivity(),
                                this.path,
                                object : ProfilePreviewBottomDialog.OnPreviewSelection {
                                    override fun onSave(dialog: Dialog, proPicPath: String) {
                                        dialog.dismiss();
                                        callUploadImage(proPicPath);
                                    }

                                    override fun onUseAnother(dialog: Dialog, proPicPath: String) {
                                        dialog.dismiss();
                                        showProfilePicChooser();
                                    }
                                })
                            // Show the bottom sheet fully expanded
                            previewDialog.setOnShowListener { dialogInterface ->
                                (dialogInterface as? BottomSheetDialog)
                                    ?.findViewById<FrameLayout>(com.miderex.hire.R.id.design_bottom_sheet)
                                    ?.let { BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED }
                            };
                            previewDialog.show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the committed values only, never the selected* fields, so a city picked without a
     * locality is not included. The answer is handled in the URL_PROFILE_V2_UPDATE_BASIC_INFO
     * branch.
     */
    private fun callUpdateBasicInfo() {
        val commonObj = JSONObject()
        commonObj.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
        commonObj.put("user_id", dataStore.getData(Constants.USER_ID))
        commonObj.put(
            "name",
            requireView().findViewById<EditText>(R.id.et_name).text.toString()
        )
        commonObj.put("city_id", cityId)
        commonObj.put("city_name", cityName)
        commonObj.put("locality_id", localityId)
        commonObj.put("gender", gender)
        commonObj.put("locality", localityName)
        commonObj.put("profile_image", profileImage)

        getWizardActivity().callPostEnData(
            Constants.URLS.URL_PROFILE_V2_UPDATE_BASIC_INFO,
            "DASH",
            commonObj,
            true,
            true
        )
    }

    /**
     * Each branch matches the URL that was used when posting. An answer whose key matches none of
     * them falls through and does nothing.
     */
    override fun onSuccessResponse(key: String, responseData: String) {
        if (key == Constants.URLS.URL_LOCATION_CITY_LOCALITY) {
            if (progressDialog.isShowing) {
                progressDialog.dismiss();
            }
            // This branch does not check a success flag. Whatever cityLocalityList contains is
            // written straight into the committed city and locality.
            val responsePayload = Gson().fromJson<CategoryResponse>(
                NativeUtils.getJsonReader(responseData),
                CategoryResponse::class.java
            );
            val localityCategory = responsePayload.cityLocalityList;
            localityLoaded = true;
            cityId = localityCategory.cityId;
            cityName = localityCategory.cityName;
            localityName = localityCategory.localityName;
            localityId = localityCategory.localityId;

            // Unlike the list picks, which save the picked city's own coordinates, this saves the
            // device fix that produced the lookup.
            dataStore.saveData(Constants.Location.onBoardingLat, latitude.toString())
            dataStore.saveData(Constants.Location.onBoardingLong, longitude.toString())
            dataStore.saveData(Constants.Location.onBoardingCity, cityName)
            dataStore.saveData(Constants.Location.onBoardingCityId, cityId)
            requireView().findViewById<TextView>(R.id.tv_city).text = cityName;

            // Both the locality id and the name must be non-empty for "Y". For example, an id with
            // a blank name gives "N", which hides the locality row and lets validateFields pass
            // without a locality.
            localityFlag = if (localityCategory.localityId == "" || localityCategory.localityName == "") "N" else "Y";
            if (localityFlag == "Y") {
                requireView().findViewById<LinearLayout>(R.id.ll_locality).visibility = View.VISIBLE;
                requireView().findViewById<TextView>(R.id.tv_city).text = cityName;
                requireView().findViewById<TextView>(R.id.tv_locality).text = localityName;
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_locality).visibility = View.GONE;
            }
            validateFields();
        } else if (key == Constants.URLS.TOP_CITY) {
            val responsePayload = Gson().fromJson<CategoryResponse>(
                NativeUtils.getJsonReader(responseData),
                CategoryResponse::class.java
            );
            // An answer that is null or unsuccessful shows no sheet and no message.
            if (responsePayload != null && responsePayload.success.equals(
                    Constants.RESPONSE.SUCCESS,
                    true
                )
            ) {
                val cityListSheet = BottomSheetCityList(getWizardActivity(),
                    "CITY",
                    "",
                    responsePayload.catList,
                    responsePayload.total,
                    "",
                    true,
                    object : BottomSheetCityList.OnBottomCityClickListener {
                        // The locality flag is compared case-insensitively. A city with localities
                        // is only stored as pending, and its locality list is requested. cityId
                        // stays unchanged until a locality is picked, so Save is not re-checked
                        // here.
                        override fun onCityClick(selectedCity: CategoryResponse.Category) {
                            if (selectedCity.localityFlag.uppercase(Locale.getDefault()) == "Y") {
                                localityFlag = "Y";
                                selectedCityId = selectedCity.catId;
                                selectedCityName = selectedCity.catName;
                                requestTopCityLocalities();
                            } else {
                                // A city without localities is committed at once. The old locality
                                // is cleared and hidden, and validateFields no longer requires one
                                // because localityFlag becomes "N".
                                requireView().findViewById<LinearLayout>(R.id.ll_locality).visibility =
                                    View.GONE;
                                localityFlag = "N";
                                cityId = selectedCity.catId;
                                cityName = selectedCity.catName;
                                localityName = "";
                                localityId = "";
                                dataStore.saveData(Constants.Location.onBoardingLat, selectedCity.latitude)
                                dataStore.saveData(
                                    Constants.Location.onBoardingLong,
                                    selectedCity.longitude
                                )
                                dataStore.saveData(Constants.Location.onBoardingCity, selectedCity.catName)
                                dataStore.saveData(Constants.Location.onBoardingCityId, selectedCity.catId)
                                requireView().findViewById<TextView>(R.id.tv_city).text =
                                    selectedCity.catName;
                                validateFields();
                            }
                        }

                        // Sends the user back into the location flow. Its onLocationReceived
                        // handler resolves the city, and the locality as well when the lookup
                        // returns one.
                        override fun onCurrentLocation() {
                            locationUtils.requestPermissions();
                        }

                        override fun onChangeCity() {

                        }

                        override fun onLongtailCitySelection(selectedCity: CategoryResponse.Category) {

                        }

                    })
                // Show the bottom sheet fully expanded
                cityListSheet.setOnShowListener { dialogInterface ->
                    (dialogInterface as? BottomSheetDialog)
                        ?.findViewById<FrameLayout>(com.miderex.hire.R.id.design_bottom_sheet)
                        ?.let { BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED }
                }
                cityListSheet.show()
            }
        } else if (key == Constants.URLS.TOP_CITY_LOCALITY) {
            val responsePayload = Gson().fromJson<CategoryResponse>(
                NativeUtils.getJsonReader(responseData),
                CategoryResponse::class.java
            );
            if (responsePayload != null
                && responsePayload.success.equals(
                    Constants.RESPONSE.SUCCESS,
                    true
                )
            ) {
                // The sheet is titled with the pending city name and receives its id, so it can
                // show localities of that city.
                val localitySheet = BottomSheetCityList(getWizardActivity(),
                    "LOCALITY",
                    selectedCityName,
                    responsePayload.catList,
                    responsePayload.total,
                    selectedCityId,
                    true,
                    object : BottomSheetCityList.OnBottomCityClickListener {
                        override fun onCityClick(selectedCity: CategoryResponse.Category) {
                            // Picking a locality commits the pending city together with it, so
                            // cityId and localityId always change as a pair here.
                            cityId = selectedCityId;
                            cityName = selectedCityName;
                            localityName = selectedCity.catName;
                            localityId = selectedCity.catId;

                            dataStore.saveData(Constants.Location.onBoardingLat, selectedCity.latitude)
                            dataStore.saveData(Constants.Location.onBoardingLong, selectedCity.longitude)
                            dataStore.saveData(Constants.Location.onBoardingCity, cityName)
                            dataStore.saveData(Constants.Location.onBoardingCityId, cityId)

                            requireView().findViewById<LinearLayout>(R.id.ll_locality).visibility =
                                View.VISIBLE;
                            requireView().findViewById<TextView>(R.id.tv_city).text =
                                selectedCityName;
                            requireView().findViewById<TextView>(R.id.tv_locality).text =
                                selectedCity.catName;
                            validateFields();
                        }

                        override fun onCurrentLocation() {
                            locationUtils.requestPermissions();
                        }

                        // Reopens the top-city list. The pending selection is replaced when the
                        // user picks again.
                        override fun onChangeCity() {
                            requestTopCities();
                        }

                        override fun onLongtailCitySelection(selectedCity: CategoryResponse.Category) {

                        }

                    })
                // Show the bottom sheet fully expanded
                localitySheet.setOnShowListener { dialogInterface ->
                    (dialogInterface as? BottomSheetDialog)
                        ?.findViewById<FrameLayout>(com.miderex.hire.R.id.design_bottom_sheet)
                        ?.let { BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED }
                }
                localitySheet.show()
            }
        } else if (key == Constants.URLS.URL_PROFILE_V2_UPLOAD) {
            val response: ImageUploadResponse = Gson().fromJson(
                NativeUtils.getJsonReader(responseData), ImageUploadResponse::class.java
            )
            // A failed upload leaves the previous profileImage in place and shows nothing.
            if (response != null && response.success.equals(
                    Constants.RESPONSE.SUCCESS,
                    true
                )
            ) {
                // fileUrl is what the update request later sends as profile_image, while
                // displayUrl is only used to render the picture on screen.
                profileImage = response.fileUrl
                // The analytics call is wrapped in try and its exceptions are swallowed, so a
                // tracking failure cannot stop the picture from updating or Save from being
                // re-checked.
                try {
                    val paramMap = java.util.HashMap<String, String>();
                    paramMap["upload_type"] = uploadType;
                    paramMap["source"] = "wizard";
                    CommonActivity.cleverTapEventTracking(
                        "Profile_Picture_Update",
                        paramMap,
                        getWizardActivity()
                    );
                } catch (e: Exception) {

                }
                Glide.with(getWizardActivity()).load(
                    response.displayUrl
                ).into(requireView().findViewById<ImageView>(R.id.iv_profile_pic))
                validateFields()
            }
        } else if (key == Constants.URLS.URL_PROFILE_V2_BASIC_INFO) {
            val response: ProfileResult = Gson().fromJson(
                NativeUtils.getJsonReader(responseData), ProfileResult::class.java
            )
            if (response != null
                && response.success.equals(
                    Constants.RESPONSE.SUCCESS,
                    true
                )
            ) {
                // The form stays hidden until this answer succeeds. A failed load leaves it
                // invisible.
                requireView().findViewById<RelativeLayout>(R.id.rl_parent).visibility = View.VISIBLE
                val basicInfo = response.result.basicInfo
                requireView().findViewById<EditText>(R.id.et_name).setText(basicInfo.name)
                requireView().findViewById<TextView>(R.id.tv_city).text = basicInfo.city_name
                requireView().findViewById<TextView>(R.id.tv_locality).text = basicInfo.locality
                profileImage = basicInfo.profile_image;
                Glide.with(getWizardActivity()).load(basicInfo.profile_img_display_url)
                    .into(requireView().findViewById<ImageView>(R.id.iv_profile_pic))
                // The numeric ids become strings because every other id path here, and the update
                // request, use strings.
                cityId = basicInfo.city_id.toString()
                localityId = basicInfo.locality_id.toString()
                cityName = basicInfo.city_name
                localityName = basicInfo.locality
                // The pending selection is set to mirror the saved city, so a locality request
                // made before any list pick asks for the saved city's localities.
                selectedCityId = cityId
                selectedCityName = cityName
                // Locality counts as required only when the saved name is non-empty and
                // locality_id is not 0.
                localityFlag =
                    if (basicInfo.locality.isNotEmpty() && basicInfo.locality_id != 0) "Y" else "N";
                requireView().findViewById<LinearLayout>(R.id.ll_locality).visibility =
                    if (localityFlag == "Y") View.VISIBLE else View.GONE;
                // When ad_otp_verified is 1, the name and gender controls are disabled and the tip
                // is shown. Any other value unlocks them again.
                if (basicInfo.ad_otp_verified == 1) {
                    requireView().findViewById<LinearLayout>(R.id.ll_name_tip).visibility =
                        View.VISIBLE;
                    requireView().findViewById<EditText>(R.id.et_name).isEnabled = false;
                    requireView().findViewById<TextView>(R.id.tv_male).isEnabled = false;
                    requireView().findViewById<TextView>(R.id.tv_female).isEnabled = false;
                    requireView().findViewById<EditText>(R.id.et_name).isClickable = false;
                    requireView().findViewById<TextView>(R.id.tv_male).isClickable = false;
                    requireView().findViewById<TextView>(R.id.tv_female).isClickable = false;
                } else {
                    requireView().findViewById<LinearLayout>(R.id.ll_name_tip).visibility =
                        View.GONE;
                    requireView().findViewById<EditText>(R.id.et_name).isEnabled = true;
                    requireView().findViewById<TextView>(R.id.tv_male).isEnabled = true;
                    requireView().findViewById<TextView>(R.id.tv_female).isEnabled = true;
                    requireView().findViewById<EditText>(R.id.et_name).isClickable = true;
                    requireView().findViewById<TextView>(R.id.tv_male).isClickable = true;
                    requireView().findViewById<TextView>(R.id.tv_female).isClickable = true;
                }
                // Gender is compared in lower case. A value that is neither "male" nor "female"
                // leaves gender empty, so Save stays off until the user taps one.
                if (basicInfo.gender.lowercase(Locale.getDefault()) == "male") {
                    setMaleSelected();
                } else if (basicInfo.gender.lowercase(Locale.getDefault()) == "female") {
                    setFemaleSelected();
                }
                validateFields();
                // Cancels the true that validateFields just set, since the values on screen now
                // match the server.
                showBackDialog = false;
            }
        } else if (key == Constants.URLS.URL_PROFILE_V2_UPDATE_BASIC_INFO) {
            val response: ImageUploadResponse =
                Gson().fromJson(NativeUtils.getJsonReader(responseData), ImageUploadResponse::class.java)
            if (response != null
                && response.success.equals(
                    Constants.RESPONSE.SUCCESS,
                    true
                )
            ) {
                // Only a successful update shows the server message and advances. An unsuccessful
                // one leaves the user on this step.
                NativeUtils.showSuccessToast(response.message, getWizardActivity());
                getWizardActivity().setNextFragment(false);
            }
        }
    }

    /**
     * Save passes only with a profile image, a name of at least four characters, a gender and a
     * city, plus a locality id when localityFlag is "Y". For example, "Ann" fails and "Anna"
     * passes. Every call also marks the form as changed through showBackDialog.
     */
    fun validateFields() {
        showBackDialog = true;
        val validated =
            (profileImage.isNotEmpty() && requireView().findViewById<EditText>(R.id.et_name).text.isNotEmpty()
                && requireView().findViewById<EditText>(R.id.et_name).text.toString().length >= 4
                && gender.isNotEmpty()
                && cityId.isNotEmpty()
                && (localityFlag != "Y" || (localityId.isNotEmpty())))
        if (validated) {
            requireView().findViewById<TextView>(R.id.tv_save).isClickable = true;
            requireView().findViewById<TextView>(R.id.tv_save).isEnabled = true;
            requireView().findViewById<TextView>(R.id.tv_save).background =
                ResourcesCompat.getDrawable(resources, R.drawable.refer_friend_green, null);
        } else {
            requireView().findViewById<TextView>(R.id.tv_save).isClickable = false;
            requireView().findViewById<TextView>(R.id.tv_save).isEnabled = false;
            requireView().findViewById<TextView>(R.id.tv_save).background =
                ResourcesCompat.getDrawable(resources, R.drawable.rect_solid_grey_green_bg, null);
        }
    }

    /**
     * For every key, a failure only closes the location spinner if it is open. No message is shown
     * and no field changes.
     */
    override fun onFailureResponse(key: String, error: String) {
        if (::progressDialog.isInitialized && progressDialog.isShowing) {
            progressDialog.dismiss();
        }
    }

    /**
     * The tap handler and the saved-profile load both call this. It highlights the male option,
     * greys out the female one, and then re-checks Save.
     */
    fun setMaleSelected() {
        gender = "male";
        requireView().findViewById<TextView>(R.id.tv_male).background =
            ContextCompat.getDrawable(getWizardActivity(), R.drawable.rectangle_stroke_blue_main)
        requireView().findViewById<TextView>(R.id.tv_female).background = ContextCompat.getDrawable(
            getWizardActivity(),
            R.drawable.rect_solid_grey_stroke_dark
        )
        requireView().findViewById<TextView>(R.id.tv_male)
            .setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
        requireView().findViewById<TextView>(R.id.tv_female)
            .setTextColor(ResourcesCompat.getColor(resources, R.color.col_122140, null))
        validateFields()
    }

    /**
     * This mirrors setMaleSelected with the two options swapped.
     */
    fun setFemaleSelected() {
        gender = "female"
        requireView().findViewById<TextView>(R.id.tv_male).background = ContextCompat.getDrawable(
            getWizardActivity(),
            R.drawable.rect_solid_grey_stroke_dark
        )
        requireView().findViewById<TextView>(R.id.tv_female).background =
            ContextCompat.getDrawable(getWizardActivity(), R.drawable.rectangle_stroke_blue_main)
        requireView().findViewById<TextView>(R.id.tv_female)
            .setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
        requireView().findViewById<TextView>(R.id.tv_male)
            .setTextColor(ResourcesCompat.getColor(resources, R.color.col_122140, null))
        validateFields()
    }

    /**
     * Routes permission answers by request code. Codes other than these two are ignored.
     */
    override fun onRequestPermissionsResults(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        when (requestCode) {
            PERMISSION_REQUEST_CODE -> {
                // Android returns empty result arrays when a request is interrupted, which is why
                // emptiness is checked before index 0 is read.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showProfilePicChooser();
                } else {
                    NativeUtils.showFailureToast(
                        getString(R.string.permission_msg),
                        getWizardActivity()
                    );
                }
            }
            LocationUtils.INTENT_PERMISSION_LOCATION -> {
                // The map and toTypedArray calls turn the Array<out String> parameter into the
                // Array<String> that locationUtils expects.
                locationUtils.onRequestPermissionsResult(requestCode, permissions.map { it }.toTypedArray(), grantResults)
            }
        }
    }

    /**
     * Tells locationUtils to stop its location updates. This depends on initViews having created
     * locationUtils, because it is lateinit.
     */
    override fun onDestroy() {
        super.onDestroy()
        locationUtils.stopLocationUpdates();
    }

    companion object {
        const val NO_VALUE = 0;
    }

}
