/*
 * Drives the flow for reporting a job from a host activity. Constructing an instance immediately
 * fetches the report reasons for jobId and records an event tagged with fromPage. The reason list
 * opens in a bottom sheet, and picking a reason opens a fields sheet. That sheet's attachment
 * button asks for permission and launches a system file picker, and its submit button posts the
 * collected answers. The host activity must forward its permission and activity results to
 * onRequestPermissionsResult and onActivityResults, which check the chosen file, crop images,
 * upload the file and push the returned URLs back into the stored fields sheet.
 */
package com.miderex.hire.dashboard.report

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import androidx.core.net.toFile
import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.Heptagon.OnRecycleViewItemClickListener
import com.miderex.hire.R
import com.miderex.hire.libraries.cropper.CropImage
import com.miderex.hire.libraries.cropper.CropImageView
import com.miderex.hire.models.ImageUploadResponse
import com.miderex.hire.models.report.ReportListResult
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.DataStore
import com.miderex.hire.utility.FileUtils
import com.miderex.hire.utility.InternetCallBack
import com.miderex.hire.utility.PermissionUtils
import com.miderex.hire.utility.setReportPageSize
import java.io.File
import java.net.URI
import org.json.JSONObject

/**
 * Subclasses supply onCompleted. activity is used for every dialog, request, toast and launched
 * intent, jobId is sent with both the reason-list request and the submit, and fromPage tags each
 * of the three logged events.
 */
abstract class ReportRecruiter(
    val activity: Activity,
    val jobId: String,
    val fromPage: String
) {

    /**
     * Matched in onRequestPermissionsResult; a result with any other code is ignored there.
     */
    private val permissionRequestCode: Int = 1032
    /**
     * Lets onActivityResults tell a picked file apart from a crop result.
     */
    private val filePickerRequestCode: Int = 1056
    /**
     * Supplies the applicant, user, language and location values put into the request bodies.
     */
    private var dataStore = DataStore(activity)
    /**
     * Reassigned each time a reason is chosen, so it refers to the latest fields sheet. uploadFile
     * and a successful submit read it, so they must run only after openReportFieldsDialog; reading
     * it earlier makes Kotlin throw UninitializedPropertyAccessException.
     */
    private lateinit var reportJobFieldsBottomDialog: ReportJobFieldsBottomDialog

    /**
     * Runs during construction, so creating the object starts the reason request at once. The
     * event logging is wrapped in a try so that an exception from tracking does not abort
     * construction.
     */
    init {
        callReportJob()
        try {
            val mapReportClicks = java.util.HashMap<String, String>()
            mapReportClicks["Page"] = fromPage
            CommonActivity.cleverTapEventTracking(
                "Report_Recruiter",
                mapReportClicks,
                activity
            )
        } catch (e: Exception) {}

    }

    /**
     * Adds job_id to the answers from the fields sheet and posts them. A reply is treated as
     * success only when it parses and its success field equals Constants.RESPONSE.SUCCESS,
     * ignoring case. A failure or any other reply only removes the progress dialog, so the fields
     * sheet stays open for another attempt.
     */
    private fun callSubmitReport(jsonObject: JSONObject) {
        if (NetworkConnectivity.checkNow(activity)) {
            try {
                // Shown before the request and dismissed at the start of both callbacks.
                val progressDialog = HeptagonProgressDialog.showHelpr(activity, false)

                jsonObject.put("job_id", jobId)

                val dataHelper = HeptagonDataHelper(activity)
                dataHelper.postDataForEncryption(
                    NativeUtils.dashMssAppDomain,
                    Constants.URLS.URL_REPORT_SUBMIT,
                    jsonObject,
                    object : HeptagonCallBack {
                        override fun onSuccess(response: String) {

                            progressDialog.dismiss()
                            val gson = Gson()
                            val reportListResult = gson.fromJson(
                                NativeUtils.getJsonReader(response),
                                ReportListResult::class.java
                            )

                            if (reportListResult != null && reportListResult.success.equals(
                                    Constants.RESPONSE.SUCCESS, ignoreCase = true
                                )
                            ) {
                                // The fields sheet is closed and the success sheet shown before
                                // onCompleted, so subclass code runs after the form is gone.
                                reportJobFieldsBottomDialog.dismiss()
                                ReportSuccessBottomDialog(activity).show()
                                logReportSubmitEvent()
                                onCompleted()
                            }
                        }

                        override fun onFailure(error: String) {
                            progressDialog.dismiss()
                        }
                    }
                )

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } else {
            // When offline, the retry button runs the same submit again with the same answers, and
            // connectivity is checked again.
            NativeUtils.showNoInternetDialog(activity, object : InternetCallBack {
                override fun onRetry() {
                    callSubmitReport(jsonObject)
                }
            })
        }
    }

    /**
     * Called only from the success branch of a submit. An empty reason list, a rejected submit or
     * a failed request never reaches it.
     */
    abstract fun onCompleted()

    private fun logReportSubmitEvent() {

        try {
            val mapReportClicks = java.util.HashMap<String, String>()
            mapReportClicks["Page"] = fromPage
            CommonActivity.cleverTapEventTracking(
                "Report_Recruiter_Submit",
                mapReportClicks,
                activity
            )
        } catch (e: Exception) {}

    }

    /**
     * Records which reason title was tapped, together with the page.
     */
    private fun logReportTypeEvent(reportType: String) {

        try {
            val mapReportClicks = java.util.HashMap<String, String>()
            mapReportClicks["Page"] = fromPage
            mapReportClicks["Report_type"] = reportType
            CommonActivity.cleverTapEventTracking(
                "Report_Recruiter_Type",
                mapReportClicks,
                activity
            )
        } catch (e: Exception) {}

    }

    /**
     * Accepts any MIME type; filtering by type happens afterwards in onActivityResults. The
     * chooser is started on the activity, so the host must forward the result for
     * filePickerRequestCode.
     */
    private fun openFilePicker() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        val chooser = Intent.createChooser(intent, "Select Source")
        activity.startActivityForResult(chooser, filePickerRequestCode)
    }

    /**
     * Builds a fresh list sheet on each call, including when the fields sheet's back button
     * returns here. A tap logs the reason title and then opens that reason's fields.
     */
    private fun openReportDialog(
        jobId: String,
        reportList: ArrayList<ReportListResult.ReportList>
    ) {
        val reportBottomSheetDialog = ReportJobListBottomDialog(
            activity,
            reportList,
            object : OnRecycleViewItemClickListener {
                override fun onItemClick(position: Int) {
                    logReportTypeEvent(reportList[position].title)
                    openReportFieldsDialog(
                        jobId,
                        reportList[position].title,
                        reportList[position].field,
                        reportList,
                        position
                    )
                }
            })
        reportBottomSheetDialog.setReportPageSize()
        reportBottomSheetDialog.show()
    }

    /**
     * Creates a new fields sheet for the chosen reason's id and fields and stores it in
     * reportJobFieldsBottomDialog. reportList is passed along so the back action can rebuild the
     * list.
     */
    private fun openReportFieldsDialog(
        jobId: String,
        title: String,
        fields: ArrayList<ReportListResult.ReportList.Fields>,
        reportList: ArrayList<ReportListResult.ReportList>,
        position: Int
    ) {
        reportJobFieldsBottomDialog = ReportJobFieldsBottomDialog(
            activity,
            title,
            reportList[position].id,
            fields,
            object : ReportJobFieldsBottomDialog.DynamicFieldsData {
                override fun attachmentClick() {
                    val permissionUtils = PermissionUtils
                    // Opens the picker at once only when the permission check returns true.
                    // Otherwise the picker opens later from onRequestPermissionsResult, once the
                    // permission is granted.
                    if (permissionUtils.getImageFileUploadPermission(
                            activity,
                            permissionRequestCode
                        )
                    ) {
                        openFilePicker()
                    }
                }

                override fun onBackClick() {
                    openReportDialog(jobId, reportList)
                }

                override fun onSubmit(jsonObject: JSONObject) {
                    callSubmitReport(jsonObject)
                }
            })
        reportJobFieldsBottomDialog.setReportPageSize()
        reportJobFieldsBottomDialog.show()
    }

    /**
     * Handles two results: request code 203, read through CropImage as a crop result, and
     * filePickerRequestCode, a picked file. PDF or Word documents may be up to 3 * 1024 = 3072 KB,
     * and images up to 2 * 1024 = 2048 KB after cropping. For example, a 2500 KB Word file
     * uploads, but a 2500 KB cropped image shows the size toast. Other request codes and non-OK
     * results do nothing.
     */
    fun onActivityResults(requestCode: Int, resultCode: Int, data: Intent?) {
        val cropRequest = 203
        if (requestCode == cropRequest) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    val result = CropImage.getActivityResult(data)
                    val uri = result.uri
                    // The crop output URI is read as a local file. A missing file is skipped
                    // without a message, and any exception in this branch is only printed.
                    val file = uri!!.toFile()
                    if (file.exists()) {
                        val fileSize = FileUtils.getFileLengthInKb(file)
                        // The size is in KB, so a 2048 KB crop passes and a 2049 KB one is
                        // rejected.
                        if (fileSize <= 2 * 1024) {
                            val filePath = file.path
                            uploadFile(filePath)
                        } else {
                            NativeUtils.showFailureToast(
                                activity.getString(R.string.file_size_alert_2mb),
                                activity
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else if (requestCode == filePickerRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // The type comes from FileUtils.getMimeType. The checks below compare it
                    // exactly and case-sensitively against a fixed list: pdf, application/pdf,
                    // application/msword and the .docx type.
                    val selectedFileUri = data.data
                    val fileType = FileUtils.getMimeType(activity, selectedFileUri!!)
                    // Only file and content schemes are handled; a URI with any other scheme is
                    // ignored without a message.
                    if (selectedFileUri.scheme.equals("file", ignoreCase = false)) {
                        if (fileType.equals("pdf", ignoreCase = false) || fileType.equals(
                                "application/msword",
                                ignoreCase = false
                            ) || fileType.equals(
                                "application/pdf",
                                ignoreCase = false
                            ) || fileType.equals(
                                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                                ignoreCase = false
                            )
                        ) {
                            // Document URIs are resolved to a File so that its size can be
                            // measured and its absolute path uploaded.
                            val file = FileUtils.convertUriToFile(activity, selectedFileUri)!!
                            if (file.exists()) {
                                val fileSize = FileUtils.getFileLengthInKb(file)
                                if (fileSize <= 3 * 1024) {
                                    val filePath = file.absolutePath
                                    NativeUtils.ErrorLog("file_path", filePath)

                                    // PDFs are first checked by renderPdf using the original URI
                                    // and are uploaded only if that passes; Word files upload
                                    // directly.
                                    if (fileType.equals(
                                            "pdf",
                                            ignoreCase = false
                                        ) || fileType.equals("application/pdf", ignoreCase = false)
                                    ) {
                                        val uri = selectedFileUri.toString()
                                        renderPdf(uri, filePath)
                                    } else {
                                        uploadFile(filePath)
                                    }
                                } else {
                                    NativeUtils.showFailureToast(
                                        activity.getString(R.string.file_size_alert_5mb),
                                        activity
                                    )
                                }
                            }
                        } else if (fileType!!.startsWith("image", ignoreCase = false)) {
                            // Images are not uploaded here. The crop screen's result comes back
                            // through the 203 branch above, where the 2048 KB limit applies.
                            CropImage.activity(selectedFileUri)
                                .setGuidelines(CropImageView.Guidelines.OFF)
                                .setInitialCropWindowPaddingRatio(0f)
                                .setMultiTouchEnabled(true)
                                .start(activity)
                        } else {
                            NativeUtils.showFailureToast(
                                activity.getString(R.string.file_not_supported),
                                activity
                            )
                        }
                    } else if (selectedFileUri.scheme.equals("content", ignoreCase = false)) {
                        // Content URIs follow the same type and size rules as file URIs and differ
                        // only in how the File is obtained.
                        if (fileType.equals("pdf", ignoreCase = false) || fileType.equals(
                                "application/msword",
                                ignoreCase = false
                            ) || fileType.equals(
                                "application/pdf",
                                ignoreCase = false
                            ) || fileType.equals(
                                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                                ignoreCase = false
                            )
                        ) {
                            // FileUtils provides an output URI, and convertContentUriToFile
                            // receives it together with the source. The URI it returns is then
                            // turned into a File through java.net.URI so its size and path can be
                            // read.
                            val outputFileUri =
                                FileUtils.getContentOutputUri(activity, selectedFileUri)!!
                            val fileUri = FileUtils.convertContentUriToFile(
                                activity, selectedFileUri,
                                outputFileUri
                            )!!
                            val file = File(URI.create(fileUri.toString()))
                            if (file.exists()) {
                                val fileSize = FileUtils.getFileLengthInKb(file)
                                if (fileSize <= 3 * 1024) {
                                    val filePath = file.absolutePath
                                    NativeUtils.ErrorLog("file_path", filePath)

                                    if (fileType.equals(
                                            "pdf",
                                            ignoreCase = false
                                        ) || fileType.equals("application/pdf", ignoreCase = false)
                                    ) {
                                        val uri = selectedFileUri.toString()
                                        renderPdf(uri, filePath)
                                    } else {
                                        uploadFile(filePath)
                                    }
                                } else {
                                    NativeUtils.showFailureToast(
                                        activity.getString(R.string.file_size_alert_5mb),
                                        activity
                                    )
                                }
                            }
                        } else if (fileType!!.startsWith("image", ignoreCase = false)) {
                            CropImage.activity(selectedFileUri)
                                .setGuidelines(CropImageView.Guidelines.OFF)
                                .setInitialCropWindowPaddingRatio(0f)
                                .setMultiTouchEnabled(true)
                                .start(activity)
                        } else {
                            NativeUtils.showFailureToast(
                                activity.getString(R.string.file_not_supported),
                                activity
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns with no upload and no message when the content resolver yields no descriptor. Any
     * exception shows the PDF alert instead of uploading. uri is only used for this check;
     * filePath is what gets uploaded.
     */
    fun renderPdf(uri: String, filePath: String) {
        try {
            val pdfFileUri = Uri.parse(uri)
            val pfdRenderer =
                activity.contentResolver.openFileDescriptor(pdfFileUri, "r") ?: return

            // Opening a renderer rejects files that are not readable PDFs
            pfdRenderer.use { PdfRenderer(it).close() }
            uploadFile(filePath)
        } catch (e: Exception) {
            NativeUtils.showFailureToast(activity.getString(R.string.pdf_file_alert), activity)
        }

    }

    /**
     * Posts the file at filePath under the form field name "file". It sends the applicant id under
     * two keys, plus the user id and path "profile_pic". On a success reply, the returned fileUrl
     * and displayUrl go to the current fields sheet through updateAnswer. Other replies and
     * failures only dismiss the progress dialog.
     */
    fun uploadFile(filePath: String) {
        val JSON = JSONObject()

        // applicant_id and ApplicantId carry the same DataStore value.
        JSON.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
        JSON.put("user_id", dataStore.getData(Constants.USER_ID))
        JSON.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
        JSON.put("file", filePath)
        JSON.put("path", "profile_pic")

        if (NetworkConnectivity.checkNow(activity)) {
            try {
                val progressDialog = HeptagonProgressDialog.showHelpr(activity, false)
                val dataHelper = HeptagonDataHelper(activity)
                dataHelper.postUploadEncryptionWithFileName(
                    NativeUtils.dashMssAppDomain,
                    Constants.URLS.URL_PROFILE_V2_UPLOAD,
                    JSON,
                    filePath,
                    "file",
                    object : HeptagonCallBack {
                        override fun onSuccess(response: String) {

                            progressDialog.dismiss()
                            val gson = Gson()
                            val result = gson.fromJson(
                                NativeUtils.getJsonReader(response),
                                ImageUploadResponse::class.java
                            )
                            if (result != null && result.success.equals(
                                    Constants.RESPONSE.SUCCESS,
                                    ignoreCase = true
                                )
                            ) {
                                reportJobFieldsBottomDialog.updateAnswer(
                                    result.fileUrl,
                                    result.displayUrl
                                )
                            }
                        }

                        override fun onFailure(error: String) {
                            progressDialog.dismiss()
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // The offline retry repeats the upload with the same path and rebuilds the JSON on
            // that call.
            NativeUtils.showNoInternetDialog(activity, object : InternetCallBack {
                override fun onRetry() {
                    uploadFile(filePath)
                }
            })
        }
    }

    /**
     * Only the first grant result is checked, and an empty array counts as denied and shows the
     * permission message. On a grant it launches the same chooser as openFilePicker, under the
     * same request code.
     */
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        if (requestCode == permissionRequestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.type = "*/*"
                val chooser = Intent.createChooser(intent, "Select Source")
                activity.startActivityForResult(chooser, filePickerRequestCode)
            } else {
                NativeUtils.showFailureToast(
                    activity.getString(R.string.permission_msg),
                    activity
                )
            }
        }
    }

    /**
     * Sends the language, applicant, latitude, longitude and jobId to the report-job endpoint.
     * Only a success reply with at least one reason opens the list sheet. A success with an empty
     * list, a rejected reply or a failure only dismisses the progress dialog. Called from init and
     * again from the offline retry.
     */
    fun callReportJob() {
        if (NetworkConnectivity.checkNow(activity)) {
            try {
                val progressDialog = HeptagonProgressDialog.showHelpr(activity, false)

                val json = JSONObject().apply {
                    put("LanguageId", dataStore.getData(Constants.LANG_ID))
                    put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
                    put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                    put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))
                    put("JobId", jobId)
                }
                val dataHelper = HeptagonDataHelper(activity)
                dataHelper.postDataForEncryption(
                    NativeUtils.dashMssAppDomain,
                    Constants.URLS.URL_REPORT_JOB,
                    json,
                    object : HeptagonCallBack {
                        override fun onSuccess(response: String) {

                            progressDialog.dismiss()
                            val gson = Gson()
                            val reportListResult = gson.fromJson(
                                NativeUtils.getJsonReader(response),
                                ReportListResult::class.java
                            )

                            // A null parse result or a success value other than
                            // Constants.RESPONSE.SUCCESS, ignoring case, ends the flow silently.
                            if (reportListResult != null && reportListResult.success.equals(
                                    Constants.RESPONSE.SUCCESS, ignoreCase = true
                                )
                            ) {
                                // With zero reasons no sheet opens, so the user gets no way to
                                // pick a reason and onCompleted is never reached.
                                if (reportListResult.reportList.size > 0) {
                                    openReportDialog(jobId, reportListResult.reportList)
                                }
                            }
                        }

                        override fun onFailure(error: String) {
                            progressDialog.dismiss()
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Retrying re-runs the whole reason request, including a fresh connectivity check and
            // progress dialog.
            NativeUtils.showNoInternetDialog(activity, object : InternetCallBack {
                override fun onRetry() {
                    callReportJob()
                }
            })
        }
    }
}
