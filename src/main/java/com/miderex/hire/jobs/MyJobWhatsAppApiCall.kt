/*
 * Handles a successful WhatsApp check for MyJobDetailActivity by writing straight into that
 * activity's public views and fields. It first shows the reply's Message and Icon in the alert
 * overlay. ErrorCode "301" then makes that overlay visible. Otherwise the WhatsApp chat opens when
 * EnableCall is "Y" or EnableWhatsapp is "1". Since optString returns "" for missing keys, a reply
 * with neither flag opens nothing.
 */
package com.miderex.hire.jobs

import android.view.View
import com.bumptech.glide.Glide
import com.miderex.hire.CommonApiCall.WhatsAppApiCall
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.DataStore
import org.json.JSONObject

internal class MyJobWhatsAppApiCall(
    private val myJobDetailActivity: MyJobDetailActivity,
    dataStore: DataStore
) : WhatsAppApiCall(myJobDetailActivity, dataStore) {

    override fun onWhatsAppSuccess(jsonObject: JSONObject) {
        // The text and icon are set before the branch, even when the overlay stays hidden.
        myJobDetailActivity.tvAlertMyJob.text = NativeUtils.checkNullData(jsonObject.optString("Message"))
        Glide.with(myJobDetailActivity).load(NativeUtils.checkNullData(jsonObject.optString("Icon")))
            .into(myJobDetailActivity.ivStatusMyJob)
        // For example, {"ErrorCode":"301"} only shows the alert, while {"EnableCall":"y"} skips it
        // and opens the chat.
        if (jsonObject.optString("ErrorCode") == "301") {
            myJobDetailActivity.llNoCallMyJob.visibility = View.VISIBLE
        } else {
            // Both branches open the same contact with the same text; the order only decides which
            // flag is checked first, and either one is enough.
            if (jsonObject.optString("EnableCall").equals("Y", true)) {
                CommonActivity.openWhatsAppContact(
                    myJobDetailActivity,
                    NativeUtils.checkNullData(myJobDetailActivity.phoneNumber),
                    myJobDetailActivity.whatsappText
                )
            } else if (jsonObject.optString("EnableWhatsapp").equals("1", true)) {
                CommonActivity.openWhatsAppContact(
                    myJobDetailActivity,
                    NativeUtils.checkNullData(myJobDetailActivity.phoneNumber),
                    myJobDetailActivity.whatsappText
                )
            }
        }
    }
}
