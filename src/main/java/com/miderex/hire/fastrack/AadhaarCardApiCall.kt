/*
 * Posts the request body through AadhaarApiCall and reacts to the reply on
 * FastrackInterviewActivity. The jsonData holder is read once, at construction. The adharNumber
 * holder is read only when a reply arrives, so the OTP dialog shows whatever number it holds at
 * that moment. A reply whose success field matches Constants.RESPONSE.SUCCESS, ignoring case,
 * opens the OTP dialog; any other reply shows the invalid_aadhaar toast, and a failure shows the
 * error text.
 */
package com.miderex.hire.fastrack

import unnamed.GsonFactory
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.models.GeneralResponse
import com.miderex.hire.profile.AadhaarApiCall
import com.miderex.hire.utility.Constants
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class AadhaarCardApiCall(
    private val fastrackInterviewActivity: FastrackInterviewActivity,
    jsonData: Ref.ObjectRef<JSONObject>,
    private val adharNumber: Ref.ObjectRef<String>,
    endPoint: String,
    domainUrl: String
) :
    AadhaarApiCall(
        fastrackInterviewActivity,
        endPoint,
        jsonData.element, domainUrl
    ) {
    override fun onSuccessResult(success: String) {
        val mGeneralResponse =
            GsonFactory.newGson(success, "response")
                .fromJson<GeneralResponse>(NativeUtils.getJsonReader(success), GeneralResponse::class.java)
        if (mGeneralResponse.success.equals(Constants.RESPONSE.SUCCESS, true)) {
            fastrackInterviewActivity.showAdhaarOTPDialog(adharNumber.element)
        } else {
            fastrackInterviewActivity.showToast(context.getString(R.string.invalid_aadhaar))
        }
    }

    override fun onFailureResult(error: String) {
        fastrackInterviewActivity.showToast(error)
    }
}
