/*
 * Handles a tap on the OTP verify button by logging an analytics event and joining the six
 * single-character fields into one OTP. When the result has six characters, it shows a
 * non-cancelable loading dialog kept on the activity and passes a JSON payload to
 * AadhaarOtpApiCall, together with the OTP dialog holder, the verify URL and the service domain.
 * Each field arrives as a Ref.ObjectRef, so the listener reads whatever EditText the ref holds at
 * click time. Any other length shows a toast instead.
 */
package unnamed

import android.graphics.drawable.ColorDrawable
import android.graphics.Color
import android.app.AlertDialog
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.fastrack.AadhaarOtpApiCall
import com.miderex.hire.fastrack.FastrackInterviewActivity
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import kotlin.jvm.internal.Ref
import org.json.JSONObject

// Click listener: submits the entered Aadhaar OTP for verification
class AadhaarOtpVerifyClickListener(
    val activity: FastrackInterviewActivity,
    val etOtp1: Ref.ObjectRef<EditText>,
    val etOtp2: Ref.ObjectRef<EditText>,
    val etOtp3: Ref.ObjectRef<EditText>,
    val etOtp4: Ref.ObjectRef<EditText>,
    val etOtp5: Ref.ObjectRef<EditText>,
    val etOtp6: Ref.ObjectRef<EditText>,
    val adhOtpDialog: Ref.ObjectRef<Dialog?>
) : View.OnClickListener {

    override fun onClick(v: View?) {
        CommonActivity.logAnalyticsEvent(
            "Fastrack_Aadhar_Verify_Otp",
            "button",
            "Clicks",
            activity
        )
        // The leading "" makes the whole expression string concatenation of the six Editable
        // texts; for example, five filled fields and one empty field give a length of 5, which
        // falls through to the toast.
        val otp: String = ("" + etOtp1.element.text + etOtp2.element.text
                + etOtp3.element.text + etOtp4.element.text
                + etOtp5.element.text + etOtp6.element.text)
        // Only the total length is checked, not the contents of each field.
        if (otp.length == 6) {
            val layoutInflaterAndroid =
                LayoutInflater.from(activity)
            val mView: View = layoutInflaterAndroid.inflate(
                R.layout.popup_verify_animation,
                null, false
            )

            val builder =
                AlertDialog.Builder(activity)
            builder.setView(mView)

            // Non-cancelable, so back presses and outside taps cannot close the loading dialog.
            builder.setCancelable(false)
            val txtVerify = mView.findViewById<TextView>(R.id.tvVerifyDetail)
            txtVerify.text = "Verifying your Aadhaar Details"
            // The dialog is stored in activity.alertLoadingDialog, and the next lines style and
            // show it through that field.
            activity.alertLoadingDialog = builder.create()
            val window = activity.alertLoadingDialog.window
            // getWindow can return null, so the transparent background is set only when a window
            // exists; this lets the inflated layout's own background show.
            if (window != null) {
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            activity.alertLoadingDialog.show()
            // The payload is wrapped in an ObjectRef because that is the type AadhaarOtpApiCall
            // takes.
            val aadhaarPayloadObject: Ref.ObjectRef<JSONObject?> =
                Ref.ObjectRef<JSONObject?>()
            aadhaarPayloadObject.element = JSONObject()
            aadhaarPayloadObject.element?.put("AadhaarOtp", otp)
            aadhaarPayloadObject.element?.put("RefType", "submit_otp")
            // The casts change only generic type arguments, which are erased, so nothing is
            // checked at runtime here.
            val aadhaarOtpVerifyApiCall = AadhaarOtpApiCall(
                activity, aadhaarPayloadObject as Ref.ObjectRef<JSONObject>,
                adhOtpDialog as Ref.ObjectRef<AlertDialog>, Constants.URLS.AADHAAR_OTP_VERIFY_URL,
                NativeUtils.getFastrackMicroServiceDomain()
            )
            aadhaarOtpVerifyApiCall.apiCallWithoutLoader()
        } else {
            activity.showToast(activity.getString(R.string.invalid_otp))
        }

    }

}
