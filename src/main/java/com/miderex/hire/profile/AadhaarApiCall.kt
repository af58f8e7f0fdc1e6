/*
 * Posts one JSON payload to the configured domain and URL through HeptagonDataHelper's
 * postDataForEncryption and reports the outcome to a subclass through two abstract hooks. Both
 * entry points check connectivity first; when offline, they show a no-internet dialog whose retry
 * calls getAadhaarOtp. When online, the callback parses the raw reply into a GeneralResponse and
 * compares its success field to Constants.RESPONSE.SUCCESS, ignoring case. A match passes the
 * whole raw string to onSuccessResult, and anything else passes the reason to onFailureResult.
 * getAadhaarOtp differs from apiCallWithoutLoader only by showing a progress dialog during the
 * request.
 */
package com.miderex.hire.profile

import android.content.Context

import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.models.GeneralResponse
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.InternetCallBack

import org.json.JSONException
import org.json.JSONObject

import unnamed.GsonFactory

/**
 * The constructor properties are read each time a request starts, so a subclass can reassign
 * apiUrl or jsonObject between calls and the next request uses the new values.
 */
abstract class AadhaarApiCall(var context:Context, var apiUrl:String, var jsonObject: JSONObject, var domain:String) {

    /**
     * Receives the unparsed reply string rather than the GeneralResponse, so implementations parse
     * the fields they need themselves.
     */
    @Throws(JSONException::class)
    abstract fun onSuccessResult(response: String)
    /**
     * Receives the server's reason when the reply is not a success, and an empty string when the
     * transport reports onFailure, so an empty value marks a request with no usable reply.
     */
    abstract fun onFailureResult(response: String)

    fun apiCallWithoutLoader() {
        if(NetworkConnectivity.checkNow(context)) {
            try {
                HeptagonDataHelper(context).postDataForEncryption(
                    domain,
                    apiUrl,
                    jsonObject, object: HeptagonCallBack {
                        @Throws(JSONException::class)
                        override fun onSuccess(data: String) {
                            var response = GsonFactory.newGson(data, "data").fromJson<GeneralResponse>(
                                NativeUtils.getJsonReader(data),
                                GeneralResponse::class.java
                            )
                            // If parsing yields null, neither hook is called, and the subclass
                            // gets no signal for that request.
                            if(response!=null) {
                                if (response.success.equals(Constants.RESPONSE.SUCCESS, true)
                                ) {
                                    onSuccessResult(data)
                                } else {
                                    onFailureResult(response.reason)
                                }
                            }
                        }

                        override fun onFailure(error: String) {
                            // The transport's error text is dropped here, so subclasses only ever
                            // see an empty string for this path.
                            onFailureResult("")
                        }
                    })
            } catch (e: Exception) {
                // Exceptions caught here are printed, and neither hook is called.
                e.printStackTrace()
            }
        }
        else{
            NativeUtils.showNoInternetDialog(context, object: InternetCallBack {
                override fun onRetry() {
                    // Retrying from this dialog goes through getAadhaarOtp, so the retried request
                    // shows a progress dialog.
                    getAadhaarOtp()
                }

            })
        }
    }

    fun getAadhaarOtp() {
        if(NetworkConnectivity.checkNow(context)) {
            try {
                // The dialog is shown before the post starts, and the failure callback dismisses
                // it before reporting.
                var progressDialog = HeptagonProgressDialog.showHelpr(context, false)
                HeptagonDataHelper(context).postDataForEncryption(
                    domain,
                    apiUrl,
                    jsonObject,
                    object : HeptagonCallBack {

                        override fun onFailure(error: String) {
                            progressDialog.dismiss()
                            onFailureResult("")
                        }

                        @Throws(JSONException::class)
                        override fun onSuccess(data: String) {
                            var response = GsonFactory.create(progressDialog).fromJson<GeneralResponse>(
                                NativeUtils.getJsonReader(data),
                                GeneralResponse::class.java
                            )
                            if(response!=null) {
                                if (response.success.equals(Constants.RESPONSE.SUCCESS, true)
                                ) {
                                    onSuccessResult(data)
                                } else {
                                    onFailureResult(response.reason)
                                }
                            }
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        else{
            NativeUtils.showNoInternetDialog(context, object: InternetCallBack {
                override fun onRetry() {
                    // Retry re-runs this method, which checks connectivity again, so the same
                    // dialog reappears while the device is still offline.
                    getAadhaarOtp()
                }

            })
        }
    }

}
