/*
 * Receives the language-list response, dismisses the progress dialog and shows an alert on
 * failure. On success it parses the JSON with Gson into LanguageResponse and moves its langList
 * into LanguageActivity.
 */
package com.miderex.hire.registrationFlow

import android.app.Dialog
import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.models.LanguageResponse
import com.miderex.hire.utility.Constants

class LanguageListCallback(private val mDialog: Dialog?, private val activity: LanguageActivity) :
    HeptagonCallBack {

    override fun onFailure(error: String) {
        if (null != mDialog) {
            mDialog!!.dismiss()
        }
        NativeUtils.errorAlert(activity, error)
    }

    override fun onSuccess(data: String) {
        if (null != mDialog) {
            mDialog!!.dismiss()
        }
        val langResponse =
            Gson().fromJson(NativeUtils.getJsonReader(data), LanguageResponse::class.java)
        if (null != langResponse) {
            // The success value is compared ignoring case. Any other value leaves the current list
            // untouched.
            if (langResponse.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                // Clearing and refilling keeps the list instance the adapter was built with, so
                // notifyDataSetChanged redraws the new rows.
                activity.languages.clear()
                activity.languages.addAll(langResponse.langList!!)
                activity.adapter.notifyDataSetChanged()
            }
        }
    }
}
