/*
 * Subscribes to an item given by id and type by posting both to the bucket-subscribe path on the
 * microservice URL, with a progress dialog shown while the request runs. Subclasses supply
 * onSubscribeSuccess. It runs only when the reply parses into a BucketModal whose success equals
 * Constants.RESPONSE.SUCCESS, ignoring case. When offline, a no-internet dialog offers a retry
 * that repeats the whole call.
 */
package com.miderex.hire.CommonApiCall

import android.content.Context
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.models.BucketModal
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.InternetCallBack
import org.json.JSONObject
import unnamed.GsonFactory

abstract class SubscribeApi(val context: Context, val id: String, val type: String) {

    fun callSubscribeApi() {
        if (NetworkConnectivity.checkNow(context)) {
            try {
                val dialog = HeptagonProgressDialog.showHelpr(context, false)
                val jsonObj = JSONObject()
                jsonObj.put("Id", id)
                jsonObj.put("Type", type)

                HeptagonDataHelper(context).postDataForEncryption(Constants.URLS.MICROSERVICE_URL, Constants.URLS.BUCKET_SUBSCRIBE_URL, jsonObj, object : HeptagonCallBack {
                    override fun onSuccess(data: String) {
                        // The raw reply is read through NativeUtils.getJsonReader, and the open
                        // dialog is handed to GsonFactory.create.
                        val response = GsonFactory.create(dialog).fromJson<BucketModal>(NativeUtils.getJsonReader(data), BucketModal::class.java)
                        // A null parse result, or any other success value, leaves
                        // onSubscribeSuccess uncalled.
                        if (response != null && response.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                            onSubscribeSuccess()
                        }
                    }

                    override fun onFailure(error: String) {
                        // On failure only the dialog is closed; no subclass hook is told.
                        dialog.dismiss()
                    }

                })
            } catch (e: Exception) {
                // An exception while building or posting is only printed, and no hook fires.
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(context, object : InternetCallBack {
                override fun onRetry() {
                    callSubscribeApi()
                }

            })
        }
    }

    abstract fun onSubscribeSuccess()
}
