/*
 * Holds the same reply handling as FastrackOfferIconWhatsAppApiCall: Message and Icon fill
 * FastrackOfferActivity's alert views, ErrorCode 301 shows its alert panel, and EnableCall Y or
 * EnableWhatsapp 1 open WhatsApp to hrNumber with whatsAppText, both flags leading to the same
 * call.
 */
package com.miderex.hire.fastrack

import android.text.Html
import android.view.View
import com.bumptech.glide.Glide
import com.miderex.hire.CommonApiCall.WhatsAppApiCall
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.DataStore
import org.json.JSONObject

class FastrackOfferRowWhatsAppApiCall(env: FastrackOfferActivity, dataStore: DataStore) : WhatsAppApiCall(env, dataStore) {
    /**
     * Typed as FastrackOfferActivity so the callback can reach its public alert views, hrNumber
     * and whatsAppText; assigned in init.
     */
    private val env: FastrackOfferActivity

    override fun onWhatsAppSuccess(dataObject: JSONObject) {
        val message = dataObject.optString("Message")
        env.tvAlertMyJob.text = Html.fromHtml(NativeUtils.checkNullData(message))

        Glide.with(
            context
        ).load(NativeUtils.checkNullData(dataObject.optString("Icon")))
            .into(env.ivStatusMyJob)

        // 301 is checked first; EnableWhatsapp is read only when EnableCall is not Y, and if
        // neither matches nothing opens.
        val errorCode = dataObject.optString("ErrorCode")
        if (errorCode == "301") {
            env.llNoCallMyJob.visibility = View.VISIBLE
        } else if (dataObject.optString("EnableCall")
                .equals("Y", true)
        ) {
            CommonActivity.openWhatsAppContact(
                env,
                NativeUtils.checkNullData(env.hrNumber),
                env.whatsAppText
            )
        } else {
            val whatsappEnabled = dataObject.optString("EnableWhatsapp")
            if (whatsappEnabled.equals("1", true)) {
                CommonActivity.openWhatsAppContact(
                    env,
                    NativeUtils.checkNullData(env.hrNumber),
                    env.whatsAppText
                )
            }
        }
    }

    init {
        this.env = env
    }
}
