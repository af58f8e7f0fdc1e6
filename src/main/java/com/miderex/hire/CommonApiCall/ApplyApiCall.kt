/*
 * Posts an apply action for one job to the JD_CALL_HR endpoint and lets a subclass react when the
 * server reports success. onApplyCall checks connectivity first; without a connection it shows a
 * no-internet dialog whose retry calls onApplyCall again with the same arguments. With a
 * connection it shows a progress dialog, builds the request from stored applicant, language and
 * location values plus the caller's job, HR and page values, and posts it. The dialog is dismissed
 * on both success and failure, but onApplySuccess runs only when the response's success field
 * matches Constants.RESPONSE.SUCCESS ignoring case.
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
import org.json.JSONArray
import org.json.JSONObject

abstract class ApplyApiCall(var context: Context, var dataStore: DataStore) {
    fun onApplyCall(jobId: String, hrId: String, page: String) {
        if (NetworkConnectivity.checkNow(context)) {
            try {
                val progressDialog = HeptagonProgressDialog.showHelpr(context, false)
                val jsonObject = JSONObject()
                jsonObject.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
                jsonObject.put("JobId", jobId)
                jsonObject.put("EmployeeId", hrId)
                jsonObject.put("LanguageId", dataStore.getData(Constants.LANG_ID))
                // CallHrApiCall posts to the same endpoint with the same fields; this action type
                // is what marks the request as an apply.
                jsonObject.put(
                    "ActionType",
                    Constants.CallHr_ActionType.APPLY
                )
                jsonObject.put("JobActivityHistorId", "")
                jsonObject.put("Page", page)
                jsonObject.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                jsonObject.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))
                HeptagonDataHelper(context)
                    .postDataForEncryption(
                        NativeUtils.appDomain,
                        Constants.URLS.JD_CALL_HR,
                        jsonObject,
                        object :
                            HeptagonCallBack {
                            @SuppressLint("MissingPermission")
                            override fun onSuccess(data: String) {
                                progressDialog.dismiss()
                                // The body is parsed as a JSON array and only its first object is
                                // checked and passed on.
                                val jsonArray = JSONArray(data)
                                val object1 = jsonArray.getJSONObject(0)

                                if (object1.optString("success").equals(
                                        Constants.RESPONSE.SUCCESS,
                                        true
                                    )
                                ) {
                                    onApplySuccess(object1)
                                }
                            }

                            // A failed request only closes the dialog; the subclass is not told.
                            override fun onFailure(error: String) {
                                progressDialog.dismiss()
                            }
                        })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(context, object : InternetCallBack {
                override fun onRetry() {
                    // Retrying repeats the connectivity check, so the dialog can appear again
                    // until a connection exists.
                    onApplyCall(jobId, hrId, page)
                }
            })
        }
    }

    /**
     * Receives the first object of the response array, already known to carry a matching success
     * value.
     */
    abstract fun onApplySuccess(jsonObject: JSONObject)
}
