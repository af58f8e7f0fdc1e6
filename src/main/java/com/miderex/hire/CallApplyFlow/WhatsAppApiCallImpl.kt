/*
 * Fills the call alert from the WhatsApp API response, loading Icon into ivNiteIcon with Glide and
 * setting Message and heading as HTML text. It then either opens WhatsApp to the activity's
 * hrNumber or shows the no-call pop-up.
 */
package com.miderex.hire.CallApplyFlow

import android.text.Html
import android.view.View

import com.bumptech.glide.Glide
import com.miderex.hire.CommonApiCall.WhatsAppApiCall
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.DataStore

import org.json.JSONObject

import unnamed.HtmlTextUtils
import unnamed.MediaHelpers

class WhatsAppApiCallImpl(
    private val activity: CallHrPreScreenResultActivity,
    store: DataStore
) : WhatsAppApiCall(activity, store) {
    override fun onWhatsAppSuccess(jsonObject: JSONObject) {
        // Using the application context ties the Glide load to the app rather than to this
        // activity's lifecycle.
        with(Glide.with(activity.applicationContext)) {
            MediaHelpers.loadImageFromJson(jsonObject, "Icon", "jsonObject.optString(\"Icon\")", NativeUtils, this)
                .into(activity.ivNiteIcon)
        }
        HtmlTextUtils.setHtmlFromJson(jsonObject, "Message", "jsonObject.optString(\"Message\")", NativeUtils, activity.tvCallAlert)
        activity.tvCallAlertHeading.text = Html.fromHtml(NativeUtils.checkNullData(jsonObject.optString("heading")))
        // An EnableWhatsapp value of "1" or "Y" (case ignored) opens WhatsApp. A missing key gives
        // an empty string through optString, so the pop-up shows.
        if (jsonObject.optString("EnableWhatsapp").equals("1", ignoreCase = true)
            || jsonObject.optString("EnableWhatsapp").equals("Y", ignoreCase = true)
        ) CommonActivity.openWhatsAppContact(activity, activity.hrNumber, activity.whatsAppText)
        else activity.llNoCallPopUp.visibility = View.VISIBLE
    }
}
