/*
 * Handles a tap on the Aadhaar OTP resend control. It logs an analytics click, builds a request
 * body from the stored Aadhaar number and passes it to AadhaarOtpResendApiCall with the resend and
 * timer views. getAadhaarOtp then sends it to the Aadhaar OTP endpoint on the Fastrack
 * microservice domain.
 */
package unnamed

import android.view.View
import android.widget.TextView

import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.fastrack.AadhaarOtpResendApiCall
import com.miderex.hire.fastrack.FastrackInterviewActivity
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants

import kotlin.jvm.internal.Ref

import org.json.JSONObject

class AadhaarResendListener(@JvmField val activity: FastrackInterviewActivity,
                            @JvmField val adhNum: String,
                            @JvmField val tvResend: TextView,
                            @JvmField val tvTime: Ref.ObjectRef<TextView>) :
        View.OnClickListener {
    override fun onClick(v: View?) {
        // The event is logged before the request is built, so the click is counted whatever the
        // call's outcome.
        CommonActivity.logAnalyticsEvent("Fastrack_Aadhar_Resend_Otp", "button", "clicks", activity)
        // The body holds only the Aadhaar number and goes in a Ref holder, which AadhaarOtpResendApiCall
        // takes instead of a bare JSONObject.
        val jsonRef = Ref.ObjectRef<JSONObject>()
        val innerJsonObject = JSONObject()
        jsonRef.element = innerJsonObject
        innerJsonObject.put("AadhaarNumber", adhNum)
        AadhaarOtpResendApiCall(activity, jsonRef, tvResend, tvTime, Constants.URLS.SEND_AADHAAR_OTP_URL, NativeUtils.getFastrackMicroServiceDomain()).getAadhaarOtp()
    }
}
