/*
 * Handles the reply to an OTP resend request. Any success reply first disables the resend view,
 * recolours it and starts a new 60-second countdown on the view held in timerView. Only after that
 * is the body parsed. So the lock holds even when result.success is false or parsing throws, and
 * the boolean only decides which toast appears.
 */
package com.miderex.hire.fastrack

import android.widget.TextView
import com.miderex.hire.R
import com.miderex.hire.profile.AadhaarApiCall
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class AadhaarOtpResendApiCall(
    private val fastrackInterviewActivity: FastrackInterviewActivity,
    jsonData: Ref.ObjectRef<JSONObject>,
    private val resendView: TextView, private val timerView: Ref.ObjectRef<TextView>, endPoint: String,
    domainUrl: String
) :
    AadhaarApiCall(
        fastrackInterviewActivity,
        endPoint,
        jsonData.element, domainUrl
    ) {
    override fun onSuccessResult(success: String) {
        resendView.isEnabled = false
        resendView.setTextColor(context.resources.getColor(R.color.col_a4abbd))
        // ResendCountDownTimer re-enables resendView in its onFinish, undoing the two lines above
        // after 60 s.
        fastrackInterviewActivity.countDownTimer(timerView.element, resendView)
        val mJsonObject = JSONObject(success);
        // getJSONObject and getBoolean throw JSONException if result or its success key is
        // missing.
        val result = mJsonObject.getJSONObject("result").getBoolean("success")
        if (result) {
            fastrackInterviewActivity.showToast(context.getString(R.string.otp_resend_number))
        } else {
            fastrackInterviewActivity.showToast(context.getString(R.string.invalid_aadhaar))
        }
    }

    override fun onFailureResult(error: String) {

    }

}
