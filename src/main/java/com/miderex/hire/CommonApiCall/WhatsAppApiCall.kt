/*
 * Records a WhatsApp contact action on a job and passes the server's reply to subclasses.
 * onWhatsAppClick combines the given job, HR, page and activity-history values with the applicant
 * id, language id and coordinates from DataStore. It posts them to the JD_CALL_HR path with
 * ActionType fixed to "WhatsApp". A progress dialog covers the request and is closed in both
 * callbacks. When offline, a no-internet dialog retries with the same arguments.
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

abstract class WhatsAppApiCall(var context: Context, var dataStore: DataStore) {

    fun onWhatsAppClick(jobId: String, hrId: String, pageType: String, jobActivityHistory: String) {
        if (NetworkConnectivity.checkNow(context)) {
            try {
                // Opened before the body is built, and closed only by the callbacks.
                val dialog = HeptagonProgressDialog.showHelpr(context, false)
                val jsonObj = JSONObject()
                jsonObj.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
                jsonObj.put("JobId", jobId)
                jsonObj.put("EmployeeId", hrId)
                jsonObj.put("LanguageId", dataStore.getData(Constants.LANG_ID))
                jsonObj.put("ActionType", "WhatsApp")
                jsonObj.put("Page", pageType)
                jsonObj.put("JobActivityHistorId", jobActivityHistory)
                jsonObj.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                jsonObj.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))

                HeptagonDataHelper(context).postDataForEncryption(NativeUtils.appDomain, Constants.URLS.JD_CALL_HR, jsonObj, object : HeptagonCallBack {
                    @SuppressLint("MissingPermission")
                    override fun onSuccess(data: String) {
                        // The dialog is closed before parsing, so a malformed reply cannot leave
                        // it open.
                        dialog?.dismiss()
                        val obj = JSONArray(data)
                        val jO = obj.getJSONObject(0)
                        // Only the first element of the reply array is checked. A success value
                        // other than Constants.RESPONSE.SUCCESS, compared without case, calls
                        // nothing.
                        if (jO.optString("success").equals(Constants.RESPONSE.SUCCESS, true)) {
                            // The whole first element is passed on, so subclasses read any extra
                            // reply fields from it.
                            onWhatsAppSuccess(jO)
                        }

                    }

                    override fun onFailure(error: String) {
                        dialog?.dismiss()
                    }

                })
            } catch (e: Exception) {
                // A failure while building or posting is only printed; the dialog stays as it is
                // and no hook runs.
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(context, object : InternetCallBack {
                override fun onRetry() {
                    // Retries with the original four arguments, and DataStore values are read
                    // again at that time.
                    onWhatsAppClick(jobId, hrId, pageType, jobActivityHistory)
                }

            })
        }
    }

    /**
     * Receives the first object of the reply array, called only after the success check.
     */
    abstract fun onWhatsAppSuccess(jsonObject: JSONObject)
}
