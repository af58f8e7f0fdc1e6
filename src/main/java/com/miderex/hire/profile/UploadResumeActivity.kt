/*
 * Lets a user pick a PDF resume, preview it, upload it, and then save the uploaded file's URL to
 * the profile. onCreate reads the existing resume from the intent extras and either downloads it
 * for a preview or shows only its file name. A picked file goes through checkAndShowPdf. Save then
 * runs uploadPickedResume, and onSuccessResponse passes the returned file URL to saveResumeUrl.
 * The flags isReplacingResume and hasUnsavedChanges are set when a file is picked, and they decide
 * what happens after a save and on Back.
 */
package com.miderex.hire.profile

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import com.miderex.hire.R
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.baseclass.HeptagonBaseActivity
import com.miderex.hire.models.ImageUploadResponse
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.FileUtils
import com.miderex.hire.utility.NativeDialogClickListener
import com.miderex.hire.utility.PermissionUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class UploadResumeActivity : HeptagonBaseActivity() {

    /**
     * Passed to PermissionUtils.getDownloadPermission and matched in onRequestPermissionsResult,
     * where a grant resumes either the download or the picker depending on hasDisplayUrl.
     */
    val PERMISSION_REQUEST_CODE = 103
    /**
     * Assigned in onCreate, before the activity starts, as the activity-result API requires;
     * openFilePicker depends on this assignment having happened.
     */
    private lateinit var pdfPickerResult: ActivityResultLauncher<Intent>

    /**
     * Set on each pick to whether an existing resume URL is present; after a successful save it
     * chooses between resetting the screen for another pick and finishing.
     */
    var isReplacingResume = false
    /**
     * Holds the RESUME_URL extra. Its ".pdf" ending chooses preview over name-only, and an empty
     * value makes a pick count as a first upload. resetUploadView clears it.
     */
    var resumeUrl: String = ""
    var resumeDisplayUrl: String = ""
    /**
     * When true, a granted permission triggers downloadPdfForPreview instead of openFilePicker.
     */
    var hasDisplayUrl: Boolean = false
    lateinit var progressDialog: Dialog

    /**
     * Becomes true only when a file is picked while resumeUrl is empty; onBackPressed asks for
     * confirmation while it is true.
     */
    var hasUnsavedChanges = false

    /**
     * Handles the two-step save. The upload reply's fileUrl is passed to saveResumeUrl, and the
     * update reply ends the flow. Other keys, null replies and non-success statuses are dropped
     * without feedback.
     */
    override fun onSuccessResponse(key: String, responseData: String) {
        if (key == Constants.URLS.URL_PROFILE_V2_UPLOAD) {
            val jsonReader = NativeUtils.getJsonReader(responseData)
            val response = Gson().fromJson<ImageUploadResponse>(jsonReader, ImageUploadResponse::class.java)
            // The status comparison ignores case, so "Success" and "SUCCESS" both pass.
            if (response != null && response.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                saveResumeUrl(response.fileUrl)
            }
        }else if (key == Constants.URLS.URL_PROFILE_V2_UPDATE_RESUME) {
            val jsonReader = NativeUtils.getJsonReader(responseData)
            val response = Gson().fromJson<ImageUploadResponse>(jsonReader, ImageUploadResponse::class.java)

            if (response != null && response.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                NativeUtils.showSuccessToast(response.message, this)
                // The result is set before either branch, so the caller gets RESULT_OK even when
                // the screen stays open after a replace.
                setResult(RESULT_OK, Intent())
                // After a replace, all resume state is cleared and the empty upload layout
                // returns, so the next pick is treated as a first upload and marks unsaved
                // changes.
                if (isReplacingResume) {
                    findViewById<LinearLayout>(R.id.ll_top_content).visibility = View.VISIBLE
                    resetUploadView()
                    isReplacingResume=false
                    resumeUrl = ""
                    resumeDisplayUrl = ""
                    hasDisplayUrl = false
                    hasUnsavedChanges = false

                } else {
                    finish()
                }
            }
        }

    }

    /**
     * The title starts as the resume string. When a language name is stored, it is replaced by
     * each "resume_title" in the ProfileV2 language data, so the last match wins. Any exception
     * keeps the title already set.
     */
    override fun initViews() {
        var resume = getString(R.string.resume)
        setPlainHeaderCustomActionBar(resume)
        try {
            if (dataStore.getData(Constants.LANG_NAME).length > 0) {
                val langData = CommonActivity.getLanguageJson("ProfileV2", dataStore)
                for (index in 0 until langData.length()) {
                    val obj = langData.optJSONObject(index)
                    if (obj.has("resume_title")) {
                        resume = obj.getString("resume_title")
                        setPlainHeaderCustomActionBar(resume)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onFailureResponse(key: String, error: String) {

    }

    /** The PDF picked for upload; null until one is picked. */
    var pickedUri: Uri? = null

    /**
     * Copies the picked PDF to the cache and uploads it; the upload reply's file URL is then
     * saved through saveResumeUrl. Without a picked file nothing is sent.
     */
    fun uploadPickedResume() {
        // Without a picked file, this returns without any feedback.
        val uri = pickedUri ?: return
        // The cache file name is fixed, so each upload overwrites the previous copy.
        val file = File(cacheDir, "resume_upload.pdf")
        try {
            // The elvis branch fires only when openInputStream returns null, because the copy
            // block itself returns a byte count.
            contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { input.copyTo(it) }
            } ?: return
        } catch (e: Exception) {
            // A read or copy failure shows the same alert as an unreadable PDF.
            NativeUtils.showFailureToast(getString(R.string.pdf_file_alert), this)
            return
        }
        // The stored applicant id is sent twice, under "applicant_id" and "ApplicantId".
        val jsonObject = JSONObject()
        jsonObject.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
        jsonObject.put("user_id", dataStore.getData(Constants.USER_ID))
        jsonObject.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
        jsonObject.put("file", file.absolutePath)
        jsonObject.put("path", "resume")
        jsonObject.put("page_source", "profile")
        // The reply comes back to onSuccessResponse under the upload key, which continues with
        // saveResumeUrl.
        callPostEnUpload(Constants.URLS.URL_PROFILE_V2_UPLOAD, "DASH", jsonObject, file.absolutePath, "file", true, true)
    }

    /**
     * This is the second request. It stores the URL returned by the upload as resume_url, and its
     * reply is handled in onSuccessResponse under the update key.
     */
    fun saveResumeUrl(fileUrl: String) {
        var jsonObject = JSONObject()
        jsonObject.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
        jsonObject.put("user_id", dataStore.getData(Constants.USER_ID))
        jsonObject.put("resume_url", fileUrl)
        jsonObject.put("page_source", "profile")
        callPostEnData(Constants.URLS.URL_PROFILE_V2_UPDATE_RESUME, "DASH", jsonObject, true, true)

    }

    /**
     * The base class's layout-taking onCreate is called instead of the framework overload, so the
     * missing-super lint check is suppressed.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState, R.layout.activity_upload_resume)
        if (intent.hasExtra("RESUME_URL")) {
            // If the extra exists but is not a string, getStringExtra returns null, and toString
            // turns it into the text "null".
            resumeUrl = intent.getStringExtra("RESUME_URL").toString()
        }

        // With a display URL, the file row stays hidden until either the preview or the name is
        // ready. The PDF check below tests resumeUrl, not the display URL.
        if (intent.hasExtra("RESUME_DISPLAY_URL")) {
            hasDisplayUrl = true
            resumeDisplayUrl = intent.getStringExtra("RESUME_DISPLAY_URL").toString()
            findViewById<RelativeLayout>(R.id.rl_parent).visibility = View.GONE
            if (resumeUrl.endsWith(".pdf")) {
                // If permission is not yet granted, the download waits for
                // onRequestPermissionsResult.
                if (PermissionUtils.getDownloadPermission(this, PERMISSION_REQUEST_CODE)) {
                    downloadPdfForPreview()
                }
            } else {
                // Example: "a/b/cv.docx" becomes "cv.docx"; a value without '/' is shown whole.
                var displayName = resumeUrl
                val lastIndex = displayName.lastIndexOf('/')
                if (lastIndex != -1) {
                    displayName = displayName.substring(lastIndex + 1)
                }
                findViewById<TextView>(R.id.tv_file_name).text = displayName
                findViewById<RelativeLayout>(R.id.rl_parent).visibility = View.VISIBLE
                showNoPreview()
                // An existing non-PDF resume gets no Save bar, since nothing new has been picked.
                findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.GONE

            }
        }
        // Cancelled picks or results without data leave everything unchanged.
        pdfPickerResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK && result.data != null) {
                val uri: Uri? = result.data!!.data
                val replaceText = getString(R.string.replace)
                findViewById<TextView>(R.id.tv_replace)?.apply {
                    text = replaceText
                }

                // Only a first upload shows the top content and marks the screen as having unsaved
                // changes.
                if (resumeUrl.isEmpty()) {
                    findViewById<LinearLayout>(R.id.ll_top_content).visibility = View.VISIBLE
                    hasUnsavedChanges = true
                }
                isReplacingResume = resumeUrl.isNotEmpty()
                if (uri != null) {
                    // The preview appears only if the file opens as a PDF. Otherwise a toast shows
                    // and pickedUri keeps its previous value.
                    checkAndShowPdf(uri.toString())
                }
            }
        }

        findViewById<LinearLayout>(R.id.ll_upload).setOnClickListener {
            openFilePicker()

        }

        findViewById<LinearLayout>(R.id.ll_delete).setOnClickListener {
            deleteConfirmationDialog()
        }
        // The flag is cleared before the upload starts, so Back leaves without a prompt even if
        // the upload then fails.
        findViewById<TextView>(R.id.tv_save).setOnClickListener {
            hasUnsavedChanges = false
            uploadPickedResume()
        }
    }

    /**
     * Switches the content panel to the fragment preview. commitAllowingStateLoss lets this run
     * after the download even if state was already saved, at the risk of the transaction being
     * lost on restore.
     */
    fun showPdfPreview(uriString: String) {
        findViewById<LinearLayout>(R.id.ll_upload_content).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.ll_content).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.fl_preview).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_no_preview).visibility = View.GONE

        val fragment = PdfPreviewFragment().newInstance(uriString)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_preview, fragment)
            .commitAllowingStateLoss()
    }

    fun checkAndShowPdf(uriString: String) {
        try {
            val fileDescriptor = contentResolver.openFileDescriptor(Uri.parse(uriString), "r")
                ?: return

            // Opening a renderer throws if the picked file is not a readable PDF
            fileDescriptor.use { PdfRenderer(it).close() }
            // pickedUri is set only after the renderer opened the file, so Save uploads only a
            // file that passed this check.
            pickedUri = Uri.parse(uriString)
            showPdfPreview(uriString)
        } catch (e: Exception) {
            NativeUtils.showFailureToast(getString(R.string.pdf_file_alert), this)
        }
    }

    /**
     * Confirming only resets the layout and clears resumeUrl; no request is sent.
     */
    fun deleteConfirmationDialog() {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_confirmation_resume, null, false)
        val builder = AlertDialog.Builder(this)
            .setView(dialogView)

        val alertDialog = builder.create()
        // A transparent window background lets the custom layout's own shape show. The dialog can
        // only be closed with its two buttons.
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(0))
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.setCancelable(false)
        alertDialog.show()

        val txvTitle: TextView = dialogView.findViewById<TextView>(R.id.tvTitle)
        val txvMessage: TextView = dialogView.findViewById<TextView>(R.id.tvMsg)
        val txvOkNo: TextView = dialogView.findViewById<TextView>(R.id.txvback)
        val txvCancelNo: TextView = dialogView.findViewById<TextView>(R.id.tyvMove)
        txvTitle.text = getString(R.string.delete_file)
        txvMessage.text = getString(R.string.are_sure_delete)

        txvCancelNo.setOnClickListener {
            alertDialog.dismiss()
        }
        txvOkNo.setOnClickListener {
            alertDialog.dismiss()
            resetUploadView()
        }
    }

    /**
     * Uses the same panel as showPdfPreview but shows the placeholder instead of the fragment
     * frame.
     */
    fun showNoPreview() {
        findViewById<LinearLayout>(R.id.ll_upload_content).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.ll_content).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_no_preview).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.fl_preview).visibility = View.GONE
    }

    /**
     * The download runs on the IO dispatcher and the UI updates run on Main. The loader is
     * dismissed on success and on failure.
     */
    private fun downloadPdfForPreview() {
        try {
            heptagonProgressDialog = HeptagonProgressDialog.showHelpr(this, false)
            GlobalScope.launch {
                try {
                    val file = withContext(Dispatchers.IO) {
                        FileUtils.downloadSavePdfFile(this@UploadResumeActivity, resumeDisplayUrl)
                    }
                    withContext(Dispatchers.Main) {
                        HeptagonProgressDialog.dismissLoader(heptagonProgressDialog)
                        val uri = Uri.fromFile(file)
                        showPdfPreview(uri.toString())
                        findViewById<TextView>(R.id.tv_file_name).text = getFileName(file)
                        findViewById<RelativeLayout>(R.id.rl_parent).visibility = View.VISIBLE
                        // A loaded existing resume shows no Save bar and hides the top content.
                        findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_top_content).visibility = View.GONE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    withContext(Dispatchers.Main) {
                        HeptagonProgressDialog.dismissLoader(heptagonProgressDialog)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            HeptagonProgressDialog.dismissLoader(heptagonProgressDialog)
        }

    }

    /**
     * Cuts the path at the last '/' in the same way as onCreate does; a path without '/' is
     * returned whole.
     */
    private fun getFileName(file: File): String {
        var name = file.absolutePath
        val lastIndex = name.lastIndexOf('/')
        if (lastIndex != -1) {
            name = name.substring(lastIndex + 1)
        }
        return name
    }

    fun openFilePicker() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "application/*"
        }
        val chooser = Intent.createChooser(intent, "Select Source")
        pdfPickerResult.launch(intent)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only the first grant result is checked.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (hasDisplayUrl) {
                    downloadPdfForPreview()
                } else {
                    openFilePicker()
                }
            } else {
                NativeUtils.showFailureToast(getString(R.string.permission_msg), this)
            }
        }
    }

    /**
     * Clearing resumeUrl makes the next pick count as a first upload. pickedUri and the flags are
     * left as they are.
     */
    fun resetUploadView() {
        resumeUrl = ""
        findViewById<TextView>(R.id.tv_file_name).text = ""
        findViewById<LinearLayout>(R.id.ll_upload_content).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.ll_content).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.GONE
    }

    /**
     * While a first pick is unsaved, Back asks for confirmation. The positive choice finishes the
     * activity and the negative choice keeps it open.
     */
    override fun onBackPressed() {
        if (hasUnsavedChanges) {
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
}
