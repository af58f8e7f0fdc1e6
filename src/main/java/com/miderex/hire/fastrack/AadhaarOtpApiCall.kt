/*
 * Handles the reply to an OTP submission for FastrackInterviewActivity. The reply is read as raw
 * JSON, and its success string picks one of two paths. "Y", in any case, hands the full reply, the
 * activity and the shared dialog holder to TaskDispatcher after 700 ms. Anything else closes the
 * loading popup and shows the invalid_otp toast.
 */
package com.miderex.hire.fastrack

import android.app.AlertDialog
import android.os.Handler
import com.miderex.hire.R
import com.miderex.hire.profile.AadhaarApiCall
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import unnamed.TaskDispatcher

class AadhaarOtpApiCall(
    private val fastrackInterviewActivity: FastrackInterviewActivity,
    jsonData: Ref.ObjectRef<JSONObject>,
    private val adhaarAlertDialog: Ref.ObjectRef<AlertDialog>,
    endPoint: String,
    domainUrl: String
) : AadhaarApiCall(
    fastrackInterviewActivity,
    endPoint,
    jsonData.element, domainUrl
) {
    override fun onFailureResult(error: String) {
        fastrackInterviewActivity.dismissLoadingPopUp();
        fastrackInterviewActivity.showToast(error)
    }

    override fun onSuccessResult(success: String) {
        val mJsonObject = JSONObject(success)
        // getString throws JSONException when the reply has no success key, so such a reply
        // reaches neither branch.
        val result = mJsonObject.getString("success")
        if (result.equals("Y", true)) {
            // Handler() binds to the calling thread's Looper; the loading popup is left open on
            // this path.
            Handler().postDelayed(
                TaskDispatcher(fastrackInterviewActivity,success,1,adhaarAlertDialog),
                700
            )
        } else {
            fastrackInterviewActivity.dismissLoadingPopUp();
            fastrackInterviewActivity.showToast(context.getString(R.string.invalid_otp))
        }
    }
}
