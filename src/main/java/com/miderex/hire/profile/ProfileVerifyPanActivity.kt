/*
 * Lets a user photograph or pick an image of a PAN card, uploads it, shows the personal details
 * the server returns, and saves them to the profile once the user confirms. A camera photo is
 * written into a file from createImageFile and uploaded directly. A gallery pick goes through the
 * cropper and returns through onActivityResult before it is uploaded. Both paths skip the upload
 * for files over the size limit. A successful upload reply switches the screen into confirm mode
 * and fills name, panNum and dob; a successful save then clears a profile cache, returns RESULT_OK
 * and finishes.
 */
package com.miderex.hire.profile

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ContentResolver
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.google.gson.Gson
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.baseclass.HeptagonBaseActivity
import com.miderex.hire.libraries.cropper.CropImage
import com.miderex.hire.models.ImageUploadResponse
import com.miderex.hire.models.profile.UploadPanVerify
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.FileUtils
import com.miderex.hire.utility.NativeDialogClickListener

import java.io.File
import java.io.IOException
import java.net.URI
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

class ProfileVerifyPanActivity : HeptagonBaseActivity() {

    /**
     * Path of the file the camera writes into. createImageFile sets it and the camera callback
     * reads it back, because with EXTRA_OUTPUT the image is taken from this file rather than from
     * the result intent.
     */
    var imagePath: String? = null
    private lateinit var galleryPickLauncher: ActivityResultLauncher<Intent>
    private lateinit var cameraPickLauncher: ActivityResultLauncher<Intent>
    /**
     * Request code for the camera permission prompt; onRequestPermissionsResult acts only on
     * results that carry this value.
     */
    val permissionRequestCode = 123

    /**
     * Becomes true once a PAN upload succeeds, so leaving after the details are shown asks for
     * confirmation first.
     */
    var showBackDialog = false
    /**
     * Details returned by the PAN upload. They stay empty until onSuccessResponse fills them, and
     * they are posted back unchanged on confirm.
     */
    var name = ""
    var panNum = ""
    var dob = ""

    companion object {

        const val DEFAULT_CODE = 0
    }

    /**
     * The base class overload that takes the layout is called here instead of the framework's
     * onCreate(Bundle), which is why the missing-super lint warning is suppressed.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState, R.layout.activity_profile_verify_pan)
    }

    override fun initViews() {
        setPlainHeaderCustomActionBar(getString(R.string.verify_pan))

        // The camera permission is checked even before a gallery pick, because the chooser that
        // offers both options opens only once it is granted. When it is not yet granted,
        // onRequestPermissionsResult reopens the chooser after the user allows it.
        findViewById<LinearLayout>(R.id.ll_upload_front).setOnClickListener {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                uploadChooserDialog()
            } else {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), permissionRequestCode)
            }
        }

        // Save does nothing until this button's text has been switched to the confirm string. That
        // switch happens only after a successful PAN upload, so the label doubles as the screen's
        // mode flag.
        findViewById<TextView>(R.id.tv_save).setOnClickListener { view ->
            if (findViewById<TextView>(R.id.tv_save).text.equals(getString(R.string.confirm))){
                val responseData = JSONObject()
                responseData.put("name",name)
                responseData.put("pan_number",panNum)
                responseData.put("date_of_birth",dob)
                callPostEnData(
                    Constants.URLS.PROFILE_ADD_UPDATE,
                    "DASH",
                    responseData,
                    true, true
                )
            }
        }

        // registerForActivityResult must run before the activity reaches STARTED, so both
        // launchers are registered here during setup. The click handlers above use them only when
        // tapped, after these lateinit fields are assigned.
        cameraPickLauncher = registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Rebuilds the file from imagePath by way of a file URI. Photos from the camera
                // path are uploaded as taken and never pass through the cropper.
                val imageFile: File =
                    File(URI.create(Uri.fromFile(File(imagePath)).toString()))
                if (imageFile.exists()) {
                    val file_size: Long = FileUtils.getFileLengthInKb(imageFile)
                    // The limit is 2 * 1024 = 2048 as reported by getFileLengthInKb. A file
                    // reported as 2048 is uploaded, while one at 2049 only shows the size toast.
                    // If the file does not exist, nothing happens at all.
                    if (file_size <= 2 * 1024) {
                        imagePath?.let { uploadDocument(it) }
                    } else {
                        NativeUtils.showFailureToast(getString(R.string.file_size_alert_2mb), this)
                    }
                }
            }
        }

        galleryPickLauncher = registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                try {
                    // The picked content URI goes to the cropper, and the upload later uses the
                    // cropped file's own path. Any exception here, including one from
                    // createImageFile, is printed and the pick is dropped without a message.
                    val imageUri: Uri? = data?.data
                    val photoFile: File = createImageFile()
                    imagePath = photoFile.absolutePath
                    openCropper(imageUri)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // The upload section is visible at start. onSuccessResponse later hides it in favour of
        // the details and bottom sections.
        findViewById<LinearLayout>(R.id.ll_front).visibility = View.VISIBLE
    }

    // Creates an empty JPEG in the app's pictures folder and remembers its path
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Produces names like IMG_<yyyyMMdd_HHmmss>_<random digits>.jpg. createTempFile adds the
        // random part, so two calls within the same second still get distinct files.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val image = File.createTempFile(
            "IMG_" + timeStamp + '_',
            ".jpg",
            getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        )
        imagePath = image.absolutePath
        return image
    }

    fun uploadChooserDialog() {
        val uploadDialog = ProfilePicUploadBottomDialog(this@ProfileVerifyPanActivity,
            true, object : ProfilePicUploadBottomDialog.OnTypeSelection {
                override fun onSelectData(dialog: Dialog, type: String) {
                    dialog.dismiss()
                    // For the camera, the intent launches only when some app can handle the
                    // capture intent and the target file could be created. Otherwise the tap
                    // silently does nothing.
                    if (type == ProfilePicUploadBottomDialog.TYPE_CAMERA) {
                        val pictureIntent =
                            Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        if (pictureIntent.resolveActivity(packageManager) != null) {
                            var photoFile: File? = null
                            try {
                                photoFile = createImageFile()
                            } catch (ex: IOException) {
                                //Error while creating file
                            }
                            if (photoFile != null) {
                                // The authority string must match the FileProvider declared for
                                // the app, or getUriForFile throws. The content URI lets the
                                // camera app write into this app's private pictures folder.
                                val photoURI = FileProvider.getUriForFile(
                                    this@ProfileVerifyPanActivity,
                                    "com.miderex.hire.provider", photoFile
                                )
                                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)

                                cameraPickLauncher.launch(pictureIntent)
                            }
                        }
                    } else if (type == ProfilePicUploadBottomDialog.TYPE_GALLERY) {
                        val intent: Intent = Intent(Intent.ACTION_GET_CONTENT)
                        intent.setType("image/*")
                        galleryPickLauncher.launch(Intent.createChooser(intent, "Select Source"))
                    }
                }
            })
        uploadDialog.show()
    }

    /**
     * Sends the image path, together with the applicant and user ids from dataStore, to the PAN
     * upload endpoint. The reply arrives in onSuccessResponse under the key
     * Constants.URLS.UPLOAD_PAN.
     */
    private fun uploadDocument(imagePath: String) {
        val postParams = JSONObject()
        postParams.put(
            "applicant_id",
            dataStore.getData(Constants.APPLICANT_ID)
        )
        postParams.put("user_id", dataStore.getData(Constants.USER_ID))
        postParams.put("file", imagePath)
        postParams.put("path", "document")
        postParams.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
        postParams.put("Type", "")
        postParams.put("page_source", "profile")
        callPostEnUpload(
            Constants.URLS.UPLOAD_PAN,
            "",
            postParams,
            imagePath,
            "uploaddocument",
            true, true
        )
    }

    /**
     * Only file and content URIs whose MIME type contains "image" reach the cropper; other types
     * show the unsupported toast. Other schemes, and a content URI with no MIME type, are ignored
     * without a message. The crop result comes back through onActivityResult under
     * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private fun openCropper(imageUri: Uri?) {
        if (imageUri != null) {
            when {
                imageUri.scheme.equals("file", true) -> {
                    if (FileUtils.getMimeType(this, imageUri)!!.contains("image")) {
                        CropImage.activity(imageUri)
                            .start(this)
                    } else {
                        val alertMessage = getString(R.string.file_not_supported)
                        NativeUtils.showFailureToast(alertMessage, this)
                    }
                }
                imageUri.scheme.equals(ContentResolver.SCHEME_CONTENT, true) -> {
                    val mimeType = FileUtils.getMimeType(this, imageUri)
                    mimeType?.let {
                        if (it.contains("image")) {
                            CropImage.activity(imageUri)
                                .start(this)
                        } else {
                            val alertMessage = getString(R.string.file_not_supported)
                            NativeUtils.showFailureToast(alertMessage, this)
                        }
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // Choosing the negative button keeps the user on the screen. The positive button, or the
        // flag still being false, finishes the activity.
        if (showBackDialog) {
            backConfirmationDialog(object : NativeDialogClickListener {
                override fun onNegative(dialog: DialogInterface?) {

                }

                override fun onPositive(dialog: DialogInterface?) {
                    finish()
                }
            })
        } else {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for request code 200 get the same scheme and MIME screening as openCropper,
        // using the URI from CropImage.getPickImageResultUri, and are then sent to the cropper.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            val imageUri = CropImage.getPickImageResultUri(this@ProfileVerifyPanActivity, data)
            if (imageUri != null) {
                when {
                    imageUri.scheme.equals("file", true) -> {
                        if (FileUtils.getMimeType(this, imageUri)!!.contains("image")) {
                            CropImage.activity(imageUri)
                                .start(this)
                        } else {
                            val alertMessage = getString(R.string.file_not_supported)
                            NativeUtils.showFailureToast(alertMessage, this)
                        }
                    }
                    imageUri.scheme.equals(ContentResolver.SCHEME_CONTENT, true) -> {
                        val mimeType = FileUtils.getMimeType(this, imageUri)!!
                        mimeType.let {
                            if (it.contains("image")) {
                                CropImage.activity(imageUri)
                                    .start(this)
                            } else {
                                val alertMessage = getString(R.string.file_not_supported)
                                NativeUtils.showFailureToast(alertMessage, this)
                            }
                        }
                    }
                }
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The cropped file is held to the same 2048 limit as the camera path. Only a file
            // within that limit is uploaded, and it is sent under its own path rather than
            // imagePath.
            try {
                val result = CropImage.getActivityResult(data)
                NativeUtils.ErrorLog("Cropping", "" + result.uri)
                // URI.create followed by File(URI) accepts only an absolute file: URI. Any other
                // form throws, and the catch below prints the error and skips the upload.
                val imageFile: File = File(URI.create(result.uri.toString()))
                if (imageFile.exists()) {
                    val file_size: Long = FileUtils.getFileLengthInKb(imageFile)
                    if (file_size <= 2 * 1024) {
                        uploadDocument(imageFile.absolutePath)
                    } else {
                        NativeUtils.showFailureToast(getString(R.string.file_size_alert_2mb), this)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            // grantResults is empty when the request is interrupted. Index 0 is checked because
            // the camera is the only permission requested.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                uploadChooserDialog()
            } else {
                NativeUtils.showFailureToast(getString(R.string.permission_msg), this)
            }
        }
    }

    override fun onSuccessResponse(key: String, responseData: String) {
        // This is the PAN upload reply. On success, the save button is relabelled so its next tap
        // posts the details. On failure, the server's reason is shown as a toast.
        if (key == Constants.URLS.UPLOAD_PAN) {
            val gson = Gson()
            val response = gson.fromJson<UploadPanVerify>(
                NativeUtils.getJsonReader(responseData),
                UploadPanVerify::class.java
            )
            response?.let {
                if (it.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                    it.dataSet.personalInfo.let {
                        findViewById<TextView>(R.id.tv_save).text = getString(R.string.confirm)
                        setPlainHeaderCustomActionBar("Confirm PAN")
                        findViewById<LinearLayout>(R.id.ll_front).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_pan_details).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.VISIBLE
                        name = it.full_name
                        dob = it.dob
                        panNum = it.pan_number
                        findViewById<TextView>(R.id.tv_name).text = it.full_name
                        findViewById<TextView>(R.id.tv_dob).text = it.dob
                        findViewById<TextView>(R.id.tv_pan_no).text = it.pan_number

                        showBackDialog = true
                    }
                } else {
                    NativeUtils.showFailureToast(it.reason, this)
                }
            }
        } else if (key == Constants.URLS.PROFILE_ADD_UPDATE){

                // This is the profile save reply. On success it shows the message, falling back to
                // reason when the message is an empty string. It then asks the server to clear the
                // cached basic profile info and finishes with RESULT_OK without waiting for that
                // request.
                val gson = Gson()
                val response = gson.fromJson<ImageUploadResponse>(
                    NativeUtils.getJsonReader(responseData),
                    ImageUploadResponse::class.java
                )
            if (response!=null){
                if (response.success.equals(Constants.RESPONSE.SUCCESS, true)){
                    var message = response.message
                    if (message == ""){
                        message = response.reason
                    }
                    NativeUtils.showSuccessToast(message, this)

                    val postParams = JSONObject()
                    postParams.put(
                        "applicant_id",
                        dataStore.getData(Constants.APPLICANT_ID)
                    )
                    postParams.put(
                        "user_id",
                        dataStore.getData(Constants.USER_ID)
                    )
                    val jsonArray = JSONArray()
                    jsonArray.put("get_profile_basic_info_cache")
                    postParams.put("cache_name", jsonArray)
                    postParams.put("type", "cache")
                    // The reply to this request comes back under URL_PROFILE_V2_CLEAR_CACHE, which
                    // neither branch of this method matches.
                    callPostEnData(Constants.URLS.URL_PROFILE_V2_CLEAR_CACHE, "DASH", postParams, false, false)
                    setResult(Activity.RESULT_OK, Intent())
                    finish()
                }
            }
        }
    }

    /**
     * This method is empty, so a failed upload or save leaves the screen as it was and shows no
     * message.
     */
    override fun onFailureResponse(key: String, error: String) {

    }
}
