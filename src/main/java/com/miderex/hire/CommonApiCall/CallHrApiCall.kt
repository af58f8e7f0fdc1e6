/*
 * Posts a call-HR action for one job to the JD_CALL_HR endpoint and lets a subclass react when the
 * server reports success. onCallHrApiCall checks connectivity first; without a connection it shows
 * a no-internet dialog whose retry repeats the call with the same arguments. With a connection it
 * shows a progress dialog, builds the request from stored applicant, language and location values
 * plus the caller's job, HR and page values, and posts it. The dialog closes on both success and
 * failure, while onCallSuccess runs only when the first response entry's success field matches
 * Constants.RESPONSE.SUCCESS ignoring case.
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

abstract class CallHrApiCall(var context: Context, var dataStore: DataStore) {
    fun onCallHrApiCall(jobId: String, hrId: String, page: String) {
        if (NetworkConnectivity.checkNow(context)) {
            try {
                val progressDialog = HeptagonProgressDialog.showHelpr(context, false)
                val jsonObject = JSONObject()
                jsonObject.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
                jsonObject.put("JobId", jobId)
                jsonObject.put("EmployeeId", hrId)
                jsonObject.put("LanguageId", dataStore.getData(Constants.LANG_ID))
                // This action type is the only field that sets the request apart from the apply
                // request ApplyApiCall posts to the same endpoint.
                jsonObject.put("ActionType", Constants.CallHr_ActionType.CALL_HR)
                jsonObject.put("Page", page)
                jsonObject.put("JobActivityHistorId", "")
                jsonObject.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                jsonObject.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))
                HeptagonDataHelper(context)
                    .postDataForEncryption(NativeUtils.appDomain,
                        Constants.URLS.JD_CALL_HR,
                        jsonObject,
                        object :
                            HeptagonCallBack {
                            @SuppressLint("MissingPermission")
                            override fun onSuccess(data: String) {
                                progressDialog.dismiss()
                                // The body is parsed as a JSON array; only its first object is
                                // checked and handed to the subclass.
                                val jsonArray = JSONArray(data)
                                val object1 = jsonArray.getJSONObject(0)

                                if (object1.optString("success").equals(
                                        Constants.RESPONSE.SUCCESS,
                                        true
                                    )
                                ) {
                                    onCallSuccess(object1)
                                }
                            }

                            // On failure the dialog is closed and nothing else happens, so
                            // onCallSuccess is not called.
                            override fun onFailure(error: String) {
                                progressDialog.dismiss()
                            }
                        })
            } catch (e: Exception) {
                // Exceptions while building or posting are printed and dropped, without reaching
                // onCallSuccess.
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(context, object : InternetCallBack {
                override fun onRetry() {
                    // The retry passes the same job, HR and page values and checks connectivity
                    // again before posting.
                    onCallHrApiCall(jobId, hrId, page)
                }
            })
        }
    }

    /**
     * Receives the first response object, already known to carry a matching success value.
     */
    abstract fun onCallSuccess(jsonObject: JSONObject)
}
