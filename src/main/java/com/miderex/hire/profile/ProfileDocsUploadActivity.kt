/*
 * Lets the user attach the front image or PDF, the back one, or both, for one profile document,
 * uploading each side as soon as it is picked. Intent extras choose which sides are required; for
 * an already uploaded document the details are fetched and the reply fills the side URLs. A picked
 * file goes either to cropping or to a PDF check, then through a 2048 KB size limit into
 * uploadDocument. The upload reply is routed by URL key through onSuccessResponse and stored for
 * whichever side documentSide names. The update*Views methods redraw from those URL fields, and
 * updateSaveButton enables save only when every required side has a file URL.
 */
package com.miderex.hire.profile

import android.graphics.drawable.ColorDrawable
import android.graphics.Color
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.core.net.toUri

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.baseclass.HeptagonBaseActivity
import com.miderex.hire.libraries.cropper.CropImage
import com.miderex.hire.models.ImageUploadResponse
import com.miderex.hire.models.profile.ProfileDocsResult
import com.miderex.hire.utility.AppUtils
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.FileUtils
import com.miderex.hire.utility.NativeDialogClickListener

import java.io.File
import java.io.IOException
import java.net.URI
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

import unnamed.MediaHelperCallbacks
import unnamed.ViewActionClickListener

class ProfileDocsUploadActivity : HeptagonBaseActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Set from the IS_UPLOADED extra; when true, initViews fetches the existing document instead
     * of drawing empty sides straight away.
     */
    var isUploaded = false
    /**
     * isFront and isBack mark which sides this document needs. They decide which side views get
     * drawn and which sides updateSaveButton requires, and the details reply can turn them on.
     */
    var isFront = false
    var isBack = false
    /**
     * Set true after a successful side upload so that back navigation asks for confirmation; a
     * successful delete resets it to false.
     */
    var showBackDialog = false
    /**
     * Target file for the camera capture. The camera result callback crops from this same file, so
     * it must stay set between the launch and the result.
     */
    var photoFile: File? = null
    /**
     * Registered in initViews, and launched by the camera branch of uploadChooserDialog, so that
     * branch relies on initViews having run.
     */
    private lateinit var profileGalleryPickIntentResult: ActivityResultLauncher<Intent>
    /**
     * Matched in onRequestPermissionsResult so the chooser can open once the permission request is
     * answered.
     */
    val permissionRequestCode = 123
    var documentId = -1
    /**
     * Sent as additional_document_id when fetching details and as id when deleting a side; it
     * stays -1 when the extra is absent.
     */
    var applicantDocsId = -1
    /**
     * Display URLs feed Glide or the PDF view. File URLs decide whether a side counts as uploaded,
     * and whether it is drawn as a PDF, which happens when the URL ends in .pdf; an empty value
     * means the side has no file.
     */
    var frontDisplayUrl = ""
    var frontFileUrl = ""
    var backDisplayUrl = ""
    var backFileUrl = ""
    /**
     * The side that the current pick or delete targets, either FRONT or BACK. Click handlers set
     * it and the upload reply reads it, so the reply is credited to whichever side was tapped
     * last.
     */
    var documentSide = ""

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState, R.layout.activity_profile_docs_upload)
    }

    override fun initViews() {
        if (intent.hasExtra("TITLE")) {
            setPlainHeaderCustomActionBar(String.format(getString(R.string.upload_data), intent.getStringExtra("TITLE")))
        }
        if (intent.hasExtra("IS_UPLOADED")) {
            isUploaded = intent.getBooleanExtra("IS_UPLOADED", false)
        }
        if (intent.hasExtra("FRONT")) {
            isFront = intent.getBooleanExtra("FRONT", false)
        }
        if (intent.hasExtra("BACK")) {
            isBack = intent.getBooleanExtra("BACK", false)
        }
        if (intent.hasExtra("ID")) {
            documentId = intent.getIntExtra("ID", -1)
        }
        if (intent.hasExtra("APPLICANT_DOCS_ID")) {
            applicantDocsId = intent.getIntExtra("APPLICANT_DOCS_ID", -1)
        }

        // For an existing document the title is hidden and drawing waits for the details reply,
        // whose handler sets the side URLs and flags and then calls refreshDocumentViews.
        if (isUploaded) {
            findViewById<TextView>(R.id.tv_title).visibility = View.GONE
            val paramObject = JSONObject()
            paramObject.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
            MediaHelperCallbacks.putUserId(Constants, dataStore, paramObject, "user_id")
            paramObject.put("additional_document_id", applicantDocsId)
            callPostEnData(Constants.URLS.URL_PROFILE_V2_DOCS_SHOW_DETAILS, "DASH", paramObject, true, true)
        } else {
            refreshDocumentViews()
        }
        // documentSide is set before the chooser opens so that the upload reply, which arrives
        // much later, knows which side it fills.
        findViewById<LinearLayout>(R.id.ll_upload_front).setOnClickListener {
            documentSide = "FRONT"
            launchGalleryBottomDialog()
        }
        findViewById<LinearLayout>(R.id.ll_upload_back).setOnClickListener {
            documentSide = "BACK"
            launchGalleryBottomDialog()
        }
        // Each side is uploaded when picked; save submits the uploaded sides as the document.
        findViewById<TextView>(R.id.tv_save).setOnClickListener(
            ViewActionClickListener(ViewActionClickListener.ACTION_DOCS_UPLOAD, this)
        )
        // The delete request receives the side as an argument; documentSide is updated here as
        // well.
        findViewById<LinearLayout>(R.id.ll_delete_back).setOnClickListener {
            documentSide = "BACK"
            deleteConfirmationDialog(documentSide)
        }
        findViewById<LinearLayout>(R.id.ll_delete_front).setOnClickListener {
            documentSide = "FRONT"
            deleteConfirmationDialog(documentSide)
        }
        // Camera result: crop the captured photo before uploading
        profileGalleryPickIntentResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // The camera wrote into photoFile through EXTRA_OUTPUT, so cropping starts
                    // from that file; the crop result then returns through onActivityResult under
                    // the crop request code.
                    CropImage.activity(Uri.fromFile(photoFile)).start(this)
                }
            }
    }

    /**
     * Once a side has been uploaded, leaving asks for confirmation first; choosing the negative
     * option keeps the user on the screen.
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
        } else {
            finish()
        }
    }

    /**
     * Only READ_EXTERNAL_STORAGE is checked, but camera and write access are requested along with
     * it. While it is denied, the chooser waits for onRequestPermissionsResult. Below Android M
     * the chooser opens directly.
     */
    private fun launchGalleryBottomDialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PackageManager.PERMISSION_DENIED == checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {

                requestPermissions(
                    arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ),
                    permissionRequestCode
                )
                return
            }
        }
        uploadChooserDialog()
    }

    /**
     * Offers camera, gallery or files in a bottom sheet. Camera output goes to a new file shared
     * through FileProvider and returns through the registered launcher. Gallery and files both use
     * request code 201, so onActivityResult treats them alike and sorts them by MIME type.
     */
    fun uploadChooserDialog() {
        val dialog = DocumentsUploadBottomDialog(this, object : DocumentsUploadBottomDialog.OnTypeSelection {
            override fun onSelectData(dialog: Dialog, type: String) {
                dialog.dismiss()
                if (type == DocumentsUploadBottomDialog.TYPE_CAMERA) {
                    val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    // Ensure that there's a camera activity to handle the intent
                    takePictureIntent.resolveActivity(packageManager)?.also {
                        // Create the File where the photo should go
                        try {
                            // If file creation throws, photoFile keeps its earlier value, which
                            // may be null; a null photoFile skips the launch.
                            photoFile = createImageFile()
                        } catch (ex: IOException) {
                            // Error occurred while creating the File
                        }
                        photoFile?.also {
                            // The authority must match a FileProvider configured for the app,
                            // otherwise getUriForFile throws.
                            val photoURI: Uri = FileProvider.getUriForFile(
                                this@ProfileDocsUploadActivity,
                                "com.miderex.hire.provider",
                                it
                            )
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                            profileGalleryPickIntentResult.launch(takePictureIntent)
                        }
                    }
                } else if (type == DocumentsUploadBottomDialog.TYPE_GALLERY) {
                    val intent = Intent(Intent.ACTION_GET_CONTENT)
                    intent.type = "image/*"
                    val chooser = Intent.createChooser(intent, "Select Source")
                    // Code 201 is shared with the files picker, so both pickers land in the same
                    // onActivityResult branch.
                    startActivityForResult(chooser, 201)
                } else if (type == DocumentsUploadBottomDialog.TYPE_FILES) {
                    val intent = Intent(Intent.ACTION_GET_CONTENT)
                    intent.type = "application/*"
                    val chooser = Intent.createChooser(intent, "Select Source")
                    startActivityForResult(chooser, 201)

                }
            }

        })
        dialog.setOnShowListener {
            val dialog = it as BottomSheetDialog
            val bottomSheetInternal = dialog.findViewById<View>(R.id.design_bottom_sheet)
            val behavior = BottomSheetBehavior.from(bottomSheetInternal!!)
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            behavior.peekHeight = 0
            behavior.isHideable = false
        }
        dialog.show()
    }

    /**
     * Handles picker returns (code 201) and crop returns in turn. Images of either URI scheme go
     * to cropping and come back here under the crop code. PDFs are resolved to a file,
     * size-checked, validated and uploaded directly. Any exception in either branch ends in the
     * not-supported toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 201 && resultCode == Activity.RESULT_OK) {
            try {
                val imageUri = CropImage.getPickImageResultUri(this, data)
                if (imageUri != null) {
                    if ("file".equals(imageUri.scheme, true)) {
                        // MIME matching is by substring: image/png goes to cropping,
                        // application/pdf takes the PDF path, and anything else gets the
                        // not-supported toast.
                        val mime = FileUtils.getMimeType(this, imageUri)!!
                        if (mime.contains("image")) {
                            CropImage.activity(imageUri).start(this)
                        } else if (mime.contains("pdf")) {
                            val refFile = FileUtils.convertUriToFile(this, imageUri)!!
                            if (refFile.exists()) {
                                val size = FileUtils.getFileLengthInKb(refFile)
                                // The size from getFileLengthInKb is compared against 2048, the 2
                                // MB limit the alert names; for example, a 2100 KB PDF is refused
                                // with that alert.
                                if (size <= 2048) {
                                    val imageUriString = imageUri.toString()
                                    // isValidPdf shows its own toast on failure, and the upload is
                                    // then skipped.
                                    if (isValidPdf(imageUriString)) {
                                        uploadDocument(refFile.absolutePath)
                                    }
                                } else {
                                    NativeUtils.showFailureToast(
                                        getString(R.string.docs_size_alert_2mb),
                                        this
                                    )
                                }
                            }
                        } else {
                            NativeUtils.showFailureToast(
                                getString(R.string.file_not_supported),
                                this
                            )
                        }
                    } else if ("content".equals(imageUri.scheme, true)) {
                        // Same handling as the file branch, except a PDF is first turned into a
                        // File through FileUtils' output URI before the checks.
                        val mime = FileUtils.getMimeType(this, imageUri)!!
                        if (mime != null) {
                            if (mime.contains("image")) {
                                CropImage.activity(imageUri).start(this)
                            } else if (mime.contains("pdf")) {
                                val outputUri = FileUtils.getContentOutputUri(this, imageUri)
                                val uri = FileUtils.convertContentUriToFile(this, imageUri, outputUri!!)!!
                                val refFile = File(URI.create(uri.toString()))
                                if (refFile.exists()) {
                                    val size = FileUtils.getFileLengthInKb(refFile)
                                    if (size <= 2048) {
                                        val imageUriString = imageUri.toString()
                                        // Validation opens the original content URI, while the
                                        // upload sends the converted file's path.
                                        if (isValidPdf(imageUriString)) {
                                            uploadDocument(refFile.absolutePath)
                                        }
                                    } else {
                                        NativeUtils.showFailureToast(
                                            getString(R.string.docs_size_alert_2mb),
                                            this
                                        )
                                    }
                                }
                            } else {
                                NativeUtils.showFailureToast(
                                    getString(R.string.file_not_supported),
                                    this
                                )
                            }
                        }
                    }


                }
            } catch (e: Exception) {
                e.printStackTrace()
                NativeUtils.showFailureToast(getString(R.string.file_not_supported), this)
            }

        }
        // File(URI) accepts only file: URIs, so any other crop URI throws and lands in the catch.
        // The same 2048 KB limit applies, with no PDF check.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            try {
                val result = CropImage.getActivityResult(data)
                NativeUtils.ErrorLog("Cropping", "" + result.uri)
                val refFile = File(URI.create(result.uri.toString()))
                if (refFile.exists()) {
                    val size = FileUtils.getFileLengthInKb(refFile)
                    if (size <= 2048) {
                        uploadDocument(refFile.absolutePath)
                    } else {
                        NativeUtils.showFailureToast(
                            getString(R.string.docs_size_alert_2mb),
                            this
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                NativeUtils.showFailureToast(getString(R.string.file_not_supported), this)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == permissionRequestCode) {
            // The chooser opens when any of the requested permissions was granted.
            if (grantResults.any { it == PackageManager.PERMISSION_GRANTED }) {
                uploadChooserDialog()
            } else {
                NativeUtils.showFailureToast(getString(R.string.permission_msg), this)
            }
        }
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            "IMG_${timeStamp}_", /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        )
    }

    /**
     * An empty frontFileUrl shows the upload prompt. A URL ending in .pdf gets a PDF view, and any
     * other URL loads into the image view with Glide. The method ends by recomputing the save
     * button.
     */
    fun updateFrontViews() {
        findViewById<LinearLayout>(R.id.ll_front).visibility = View.VISIBLE
        if (frontFileUrl.isNotEmpty()) {
            findViewById<LinearLayout>(R.id.ll_front_empty).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_upload_front).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_front_detail).visibility = View.VISIBLE
            if (frontFileUrl.endsWith(".pdf")) {
                // The PDF view is built inside a coroutine and attached on the main thread, where
                // view changes must happen. Exceptions are only printed, which leaves the frame
                // empty.
                GlobalScope.launch {
                    try {
                        val pdfView = AppUtils.getPdfViewFromUrl(this@ProfileDocsUploadActivity, frontDisplayUrl, false)
                        withContext(Dispatchers.Main) {
                            findViewById<FrameLayout>(R.id.fl_front).addView(pdfView)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                findViewById<FrameLayout>(R.id.fl_front).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_front_docs).visibility = View.GONE
            } else {
                findViewById<ImageView>(R.id.iv_front_docs).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.fl_front).visibility = View.GONE
                Glide.with(this).load(frontDisplayUrl).into(findViewById(R.id.iv_front_docs))
            }
        } else {
            findViewById<LinearLayout>(R.id.ll_front_empty).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_upload_front).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_front_detail).visibility = View.GONE
        }
        updateSaveButton()
    }

    /**
     * Mirrors updateFrontViews for the back side, using the back URL fields and the back view ids.
     */
    fun updateBackViews() {
        findViewById<LinearLayout>(R.id.ll_back).visibility = View.VISIBLE
        if (backFileUrl.isNotEmpty()) {
            findViewById<LinearLayout>(R.id.ll_back_empty).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_upload_back).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_back_detail).visibility = View.VISIBLE
            if (backFileUrl.endsWith(".pdf")) {
                GlobalScope.launch {
                    try {
                        val pdfView = AppUtils.getPdfViewFromUrl(this@ProfileDocsUploadActivity, backDisplayUrl, false)
                        withContext(Dispatchers.Main) {
                            findViewById<FrameLayout>(R.id.fl_back).addView(pdfView)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                findViewById<FrameLayout>(R.id.fl_back).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_back_docs).visibility = View.GONE
            } else {
                findViewById<FrameLayout>(R.id.fl_back).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_back_docs).visibility = View.VISIBLE
                Glide.with(this).load(backDisplayUrl).into(findViewById(R.id.iv_back_docs))
            }
        } else {
            findViewById<LinearLayout>(R.id.ll_back_empty).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_upload_back).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_back_detail).visibility = View.GONE
        }
        updateSaveButton()
    }

    /**
     * Shows the content, sets the title, and draws only the required sides.
     */
    fun refreshDocumentViews() {
        findViewById<RelativeLayout>(R.id.rl_parent).visibility = View.VISIBLE
        if (isFront)
            findViewById<TextView>(R.id.tv_title).text =
                String.format(getString(R.string.docs_upload_front), intent.getStringExtra("TITLE"))
        if (isBack)
            findViewById<TextView>(R.id.tv_title).text =
                String.format(getString(R.string.docs_upload_back), intent.getStringExtra("TITLE"))
        // Checked last so that when both sides are required the combined title replaces the
        // single-side titles.
        if (isFront && isBack)
            findViewById<TextView>(R.id.tv_title).text =
                String.format(
                    getString(R.string.docs_upload_front_back),
                    intent.getStringExtra("TITLE")
                )
        if (isFront) {
            updateFrontViews()
        }
        if (isBack) {
            updateBackViews()
        }
        // Called again here so the button is correct even when neither side is required, since no
        // update*Views method runs in that case.
        updateSaveButton()
    }

    /**
     * On Yes, posts the delete for the given side with page_type lowercased (FRONT becomes front),
     * matching the page_type values read from the details reply. DeleteFilesCallback then gets the
     * dialog and the side, and clears that side on success.
     */
    fun deleteConfirmationDialog(type: String) {
        val mDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_confirmation_documents, null)
        val mBuilder = AlertDialog.Builder(this)
        mBuilder.setView(mDialogView)
        val mAlertDialog = mBuilder.create()
        // A transparent window background lets the inflated layout's own shape show.
        mAlertDialog.window?.run { this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) }
        mAlertDialog.setCanceledOnTouchOutside(false)
        // Not cancelable, so only the two buttons close the dialog.
        mAlertDialog.setCancelable(false)
        mAlertDialog.show()
        val tvTitle: TextView = mDialogView.findViewById(R.id.tv_title)
        val tvMessage: TextView = mDialogView.findViewById(R.id.tv_message)
        val tvNegative: TextView = mDialogView.findViewById(R.id.tv_dialog_negative)
        val tvPositive: TextView = mDialogView.findViewById(R.id.tv_dialog_positive)
        tvTitle.text = getString(R.string.delete_file)
        tvMessage.text = getString(R.string.are_sure_delete)
        tvPositive.setOnClickListener {
            mAlertDialog.dismiss()
            // OnClick of Yes button
            if (type.isNotEmpty()) {
                val paramObject = JSONObject()
                paramObject.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
                MediaHelperCallbacks.putUserId(Constants, dataStore, paramObject, "user_id")
                paramObject.put("id", applicantDocsId)
                paramObject.put("page_type", type.toLowerCase(Locale.ENGLISH))
                HeptagonDataHelper(this).postDataForEncryption(NativeUtils.dashMssAppDomain, Constants.URLS.URL_PROFILE_V2_DOCS_DELETE, paramObject, DeleteFilesCallback(mAlertDialog, this, type))
            }
        }
        tvNegative.setOnClickListener { mAlertDialog.dismiss() }
    }

    /**
     * Returns true only if the URI opens for reading and PdfRenderer accepts the file. A null
     * descriptor or an unreadable PDF throws; the PDF alert is then shown and the method returns
     * false.
     */
    fun isValidPdf(uriString: String): Boolean {
        try {
            val pdfFileDescriptor: ParcelFileDescriptor? =
                contentResolver.openFileDescriptor(uriString.toUri(), "r")
            // use closes the descriptor after the renderer is closed, on both the success path and
            // the throwing path.
            pdfFileDescriptor!!.use {
                val pdfRenderer = PdfRenderer(pdfFileDescriptor)
                NativeUtils.ErrorLog("Errors", pdfFileDescriptor.canDetectErrors().toString())
                pdfRenderer.close()
            }
            return true
        } catch (e: Exception) {
            NativeUtils.showFailureToast(getString(R.string.pdf_file_alert), this)
            return false
        }
    }

    /**
     * Posts the local path together with the applicant and user ids. The reply reaches
     * onSuccessResponse keyed by URL_PROFILE_V2_UPLOAD, where documentSide decides which side it
     * fills.
     */
    fun uploadDocument(fileUrl: String) {
        val paramObject = JSONObject()
        paramObject.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
        MediaHelperCallbacks.putUserId(Constants, dataStore, paramObject, "user_id")
        paramObject.put("file", fileUrl)
        paramObject.put("path", "document")
        paramObject.put("page_source", "profile")
        callPostEnUpload(Constants.URLS.URL_PROFILE_V2_UPLOAD, "DASH", paramObject, fileUrl, "file", true, true)
    }

    /**
     * Dispatches replies by request URL key. An upload reply fills one side, a docs-update reply
     * finishes with RESULT_OK, and a show-details reply loads the existing sides.
     */
    override fun onSuccessResponse(key: String, responseData: String) {
        if (key == Constants.URLS.URL_PROFILE_V2_UPLOAD) {
            // success response
            val data = Gson().fromJson<ImageUploadResponse>(NativeUtils.getJsonReader(responseData), ImageUploadResponse::class.java)
            if (data != null && data.success.equals(Constants.RESPONSE.SUCCESS, true)) {

                // If documentSide is neither FRONT nor BACK, nothing is stored, but showBackDialog
                // is still set to true.
                if (documentSide == "FRONT") {
                    frontFileUrl = data.fileUrl
                    frontDisplayUrl = data.displayUrl
                    updateFrontViews()
                } else {
                    if (documentSide == "BACK") {
                        backFileUrl = data.fileUrl
                        backDisplayUrl = data.displayUrl
                        updateBackViews()
                    }
                }
                showBackDialog = true
            }
        } else
            if (key == Constants.URLS.URL_PROFILE_V2_DOCS_UPDATE) {
                //  Docs Submission Response
                val data = Gson().fromJson<ImageUploadResponse>(NativeUtils.getJsonReader(responseData), ImageUploadResponse::class.java)
                if (data != null && data.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                    NativeUtils.showSuccessToast(data.message, this)
                    val resultIntent = Intent()
                    setResult(Activity.RESULT_OK, resultIntent)
                    finish()
                }
            } else if (key == Constants.URLS.URL_PROFILE_V2_DOCS_SHOW_DETAILS) {
                val data = Gson().fromJson<ProfileDocsResult>(NativeUtils.getJsonReader(responseData), ProfileDocsResult::class.java)
                if (data != null && data.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                    // With an empty result list, nothing is drawn.
                    if (data.result.isNotEmpty()) {
                        findViewById<RelativeLayout>(R.id.rl_parent).visibility = View.VISIBLE
                        for (item in data.result) {
                            // page_type is matched in lower case. A match also marks that side as
                            // required, so refreshDocumentViews draws the sides the server
                            // returned plus any sides set by the extras.
                            if (item.page_type == "front") {
                                frontFileUrl = item.document_src_url
                                frontDisplayUrl = item.document_url
                                isFront = true
                            } else if (item.page_type == "back") {
                                backFileUrl = item.document_src_url
                                backDisplayUrl = item.document_url
                                isBack = true
                            }
                        }
                        refreshDocumentViews()
                    }
                }
            }
    }

    override fun onFailureResponse(key: String, error: String) {
    }

    /**
     * Save is disabled and greyed while any required side lacks a file URL. For example, with
     * isFront and isBack both true and only frontFileUrl set, it stays disabled. A document that
     * needs only the front becomes enabled once frontFileUrl is set, and with neither side
     * required save is enabled.
     */
    fun updateSaveButton(){
        if ((isFront && frontFileUrl.isEmpty()) || (isBack && backFileUrl.isEmpty())) {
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
                ResourcesCompat.getDrawable(resources, R.drawable.refer_friend_green, null)
        }
    }
}
