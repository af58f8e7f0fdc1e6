/*
 * Posts the body held in jsonData through AadhaarApiCall and only reports problems. A reply whose
 * success field does not match Constants.RESPONSE.SUCCESS, ignoring case, shows the
 * invalid_aadhaar toast, and a failure shows the error text. A matching reply does nothing here,
 * so the open entry dialog stays up, unlike in PanVerificationApiCall.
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

class DlVerificationApiCall(
    private val fastrackInterviewActivity: FastrackInterviewActivity,
    jsonData: Ref.ObjectRef<JSONObject>,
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
        if (!mGeneralResponse.success.equals(Constants.RESPONSE.SUCCESS, true)) {
            fastrackInterviewActivity.showToast(context.getString(R.string.invalid_aadhaar))
        }
    }

    override fun onFailureResult(error: String) {
        fastrackInterviewActivity.showToast(error)
    }
}
