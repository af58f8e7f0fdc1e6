/*
 * Runs the call-HR check for a job. showCallHrDialog posts the applicant id and job id to the call
 * check endpoint behind a progress dialog, then reads the reply as an ImageUploadResponse. A
 * successful reply with a nonzero status reports a connected call through
 * CallMonitizationCallback. A status of 0 opens CallHrFeedbackDialog instead, and its actions lead
 * to callTrigger or callFeedbackSubmit. All three requests go through
 * HeptagonDataHelper.postDataForEncryption to the call monetization domain, and each sends nothing
 * when the connectivity check fails.
 */
package com.miderex.hire.CallApplyFlow

import android.app.Activity
import android.app.Dialog

import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.models.ImageUploadResponse
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.DataStore

import org.json.JSONObject

import unnamed.GsonFactory

class CallMonitizationCallHr {
    companion object {
        /**
         * The callback fires only after a successful check with a nonzero status, and only ever
         * with true. A failed request, a null or unsuccessful model, or a status of 0 leaves the
         * caller with no callback at all.
         */
        fun showCallHrDialog(
            activity: Activity,
            jobId: String,
            dataStore: DataStore,
            callHr: CallMonitizationCallback
        ) {
            // When the connectivity check returns false, the method returns without showing a
            // dialog or calling back.
            if (NetworkConnectivity.checkNow(activity)) {
                try {
                    val jsonObject = JSONObject()
                    // The applicant id is read from dataStore under Constants.APPLICANT_ID. The
                    // same applicant_id and job_id body is built by all three requests in this
                    // class.
                    jsonObject.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
                    jsonObject.put("job_id", jobId)

                    // The progress dialog is shown before the request starts and is dismissed in
                    // onFailure.
                    val showCaseProgressDialog = HeptagonProgressDialog.showHelpr(activity, false)
                    val dataHelper = HeptagonDataHelper(activity)
                    val callUrl = Constants.URLS.URL_CALL_MONETIZATION_CALL_CHECK
                    dataHelper.postDataForEncryption(
                        NativeUtils.callMonetizationMicroServiceDomain,
                        callUrl,
                        jsonObject,
                        object : HeptagonCallBack {
                            override fun onFailure(error: String) {
                                showCaseProgressDialog.dismiss()
                            }

                            override fun onSuccess(data: String) {
                                val gson = GsonFactory.create(showCaseProgressDialog)
                                val model = gson.fromJson<ImageUploadResponse>(
                                    NativeUtils.getJsonReader(data),
                                    ImageUploadResponse::class.java
                                )
                                // The success field is compared to Constants.RESPONSE.SUCCESS
                                // ignoring case, so values that differ only in letter case still
                                // pass. A null model or any other value ends the flow silently.
                                if (model != null && model.success.equals(
                                        Constants.RESPONSE.SUCCESS,
                                        true
                                    )
                                ) {
                                    // Status 0 means the call did not connect, so ask the applicant for feedback
                                    if (model.status == 0) {
                                        val dialog: CallHrFeedbackDialog =
                                            CallHrFeedbackDialog(
                                                activity,
                                                object :
                                                    CallHrFeedbackDialog.callHrFeedbackCallback {
                                                    // Positive feedback closes the dialog first and then
                                                    // submits call_status 1.
                                                    override fun onSuccess(dialog: Dialog) {
                                                        dialog.dismiss()
                                                        callFeedbackSubmit(
                                                            true,
                                                            activity,
                                                            jobId,
                                                            dataStore
                                                        )
                                                    }

                                                    // Cancel only dismisses the dialog, so no feedback
                                                    // is recorded for the job.
                                                    override fun cancel(dialog: Dialog) {
                                                        dialog.dismiss()
                                                    }

                                                    // Asks the server to trigger the call again with the
                                                    // same applicant and job ids. The feedback dialog is
                                                    // not dismissed here.
                                                    override fun onCallTrigger() {
                                                        callTrigger(activity, jobId, dataStore)
                                                    }

                                                    // Negative feedback submits call_status 0. Unlike
                                                    // onSuccess, it does not dismiss the dialog here.
                                                    override fun onFailure() {
                                                        callFeedbackSubmit(
                                                            false,
                                                            activity,
                                                            jobId,
                                                            dataStore
                                                        )
                                                    }

                                                })
                                        dialog.show()

                                    } else {
                                        // Any status other than 0, for example 1, is treated as a
                                        // connected call.
                                        callHr.onCallConnected(true)
                                    }


                                }
                            }
                        })


                } catch (e: Exception) {
                    // Exceptions thrown while building the JSON or starting the request are
                    // printed and otherwise swallowed.
                    e.printStackTrace()
                }
            }

        }

        /**
         * Posts the applicant and job ids to the trigger endpoint. Both outcomes are ignored, so
         * the caller gets no signal whether the trigger succeeded.
         */
        fun callTrigger(activity: Activity, jobId: String, dataStore: DataStore) {
            if (NetworkConnectivity.checkNow(activity)) {
                try {
                    val jsonObject = JSONObject()
                    jsonObject.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
                    jsonObject.put("job_id", jobId)
                    val dataHelper = HeptagonDataHelper(activity)
                    val callUrl = Constants.URLS.URL_CALL_MONETIZATION_CALL_TRIGGER
                    dataHelper.postDataForEncryption(
                        NativeUtils.callMonetizationMicroServiceDomain,
                        callUrl,
                        jsonObject,
                        object : HeptagonCallBack {
                            override fun onFailure(error: String) {

                            }

                            override fun onSuccess(data: String) {


                            }
                        })


                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }

        /**
         * Records whether the call connected by mapping true to call_status 1 and false to 0.
         * Responses and failures are both ignored.
         */
        private fun callFeedbackSubmit(
            callStatus: Boolean,
            activity: Activity,
            jobId: String,
            dataStore: DataStore
        ) {
            if (NetworkConnectivity.checkNow(activity)) {
                try {
                    val jsonObject = JSONObject()
                    jsonObject.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
                    jsonObject.put("job_id", jobId)
                    jsonObject.put("call_status", if (callStatus) 1 else 0)
                    val dataHelper = HeptagonDataHelper(activity)
                    val callUrl = Constants.URLS.URL_CALL_MONETIZATION_FEEDBACK
                    dataHelper.postDataForEncryption(
                        NativeUtils.callMonetizationMicroServiceDomain,
                        callUrl,
                        jsonObject,
                        object : HeptagonCallBack {
                            override fun onFailure(error: String) {

                            }

                            override fun onSuccess(data: String) {

                            }
                        })

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
    }

    /**
     * Implemented by the caller of showCallHrDialog. It receives true only, and only when the
     * check reply is successful with a nonzero status.
     */
    interface CallMonitizationCallback {
        fun onCallConnected(isConnected: Boolean)
    }
}
