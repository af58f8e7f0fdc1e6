/*
 * Sends one bulk-apply request for a job under a parent job and lets a subclass react when the
 * server reports success. onApplyCall checks connectivity first; without a connection it shows a
 * no-internet dialog whose retry repeats the call with the same ids. With a connection it shows a
 * progress dialog, builds the request from stored applicant, language and location values plus the
 * two job ids, and posts it to BULK_APPLY_URL. The dialog closes on both success and failure, and
 * onApplySuccess runs only when the response's success field matches Constants.RESPONSE.SUCCESS
 * ignoring case.
 */
package com.miderex.hire.CommonApiCall

import android.annotation.SuppressLint
import android.content.Context
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.DataStore
import com.miderex.hire.utility.InternetCallBack
import org.json.JSONObject

abstract class BulkApplyApiCall(var context: Context, var dataStore: DataStore) {
    fun onApplyCall(jobId: String, parentJobId: String) {
        if (NetworkConnectivity.checkNow(context)) {
            try {
                val progressDialog = HeptagonProgressDialog.showHelpr(context, false)
                val jsonObject = JSONObject()
                jsonObject.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
                jsonObject.put("ParentJobId", parentJobId)
                jsonObject.put("JobId", jobId)
                // Page and ApplySource are fixed here, so every request from this class carries
                // the same two values whoever calls it.
                jsonObject.put("Page", "bulk_apply")
                jsonObject.put("ApplySource", "APPMATCHINGJOBWIDGET")
                jsonObject.put("LanguageId", dataStore.getData(Constants.LANG_ID))
                jsonObject.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                jsonObject.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))
                HeptagonDataHelper(context)
                    .postDataForEncryption(
                        NativeUtils.appDomain,
                        Constants.URLS.BULK_APPLY_URL,
                        jsonObject,
                        object :
                            HeptagonCallBack {
                            @SuppressLint("MissingPermission")
                            override fun onSuccess(data: String) {
                                progressDialog.dismiss()
                                // Unlike the single-apply and call-HR requests, this response is
                                // read as one JSON object rather than an array.
                                val responseObject = JSONObject(data)
                                if (responseObject.optString("success").equals(
                                        Constants.RESPONSE.SUCCESS,
                                        true
                                    )
                                ) {
                                    // The request payload is handed back to the caller
                                    onApplySuccess(jsonObject)
                                }
                            }

                            // A failed request only closes the dialog; the subclass is not told.
                            override fun onFailure(error: String) {
                                progressDialog.dismiss()
                            }
                        })
            } catch (e: Exception) {
                // Exceptions while building or posting are printed and dropped without calling
                // onApplySuccess.
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(context, object : InternetCallBack {
                override fun onRetry() {
                    // The retry passes the same job and parent job ids and checks connectivity
                    // again.
                    onApplyCall(jobId, parentJobId)
                }
            })
        }
    }

    /**
     * Receives the request that was posted, not the server response, so subclasses can read JobId
     * and ParentJobId back from it.
     */
    abstract fun onApplySuccess(jsonObject: JSONObject)
}
