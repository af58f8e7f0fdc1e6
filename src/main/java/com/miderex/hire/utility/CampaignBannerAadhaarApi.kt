/*
 * Reports the outcome of an Aadhaar call made from a campaign banner, reusing AadhaarApiCall to
 * make the request. A successful reply is parsed as a GeneralResponse, and only a non-success
 * status is shown, as a toast with the server's reason.
 */
package com.miderex.hire.utility

import unnamed.GsonFactory
import android.app.Activity
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.models.GeneralResponse
import com.miderex.hire.profile.AadhaarApiCall
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * The ref must already hold the request JSON, because element!! throws a NullPointerException if
 * it is null.
 */
class CampaignBannerAadhaarApi(
    private val activity: Activity,
    url: String,
    map: Ref.ObjectRef<JSONObject?>,
    campaignBannerVerifyAadhaarOTPUrl: String
) :
    AadhaarApiCall(activity, url, map.element!!, campaignBannerVerifyAadhaarOTPUrl) {
    override fun onSuccessResult(response: String) {
        val resultObj = GsonFactory.newGson(response, "response")
            .fromJson(NativeUtils.getJsonReader(response), GeneralResponse::class.java)
        if (!resultObj.success.equals(Constants.RESPONSE.SUCCESS, true)) {
            NativeUtils.showToast(resultObj.reason, activity)
        }

    }

    override fun onFailureResult(response: String) {
        NativeUtils.showToast(response, activity)

    }
}
