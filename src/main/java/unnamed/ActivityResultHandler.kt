/*
 * Routes an activity result by caseIndex: case 0 hands it unchanged to a supplied function, and
 * any other index reads an SMS from the result and fills a four-box OTP form. In the OTP path the
 * boxes are filled first, then onOtpFilled and submitOtp run in that order. The analytics event is
 * logged for every OK result with data, even when no code is found.
 */
package unnamed

import android.app.Activity
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.miderex.hire.R
import com.miderex.hire.registrationFlow.OTPVerificationActivity
import com.miderex.hire.utility.CommonActivity
import java.util.regex.Pattern

class ActivityResultHandler(private val caseIndex: Int, private val target: Any) : ActivityResultCallback<Any> {
    override fun onActivityResult(output: Any) {
        when(caseIndex) {
            0 -> {
                val handleSuccessfulSelectedFiles = target as (ActivityResult) -> Unit
                val activityResult = output as ActivityResult
                handleSuccessfulSelectedFiles.invoke(activityResult)
            }
            else -> {
                val activity = target as OTPVerificationActivity
                val result = output as ActivityResult
                if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                    val message = result.data!!.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE")
                    // Finds the first run of four digits in the message; splitting that match on
                    // the empty string adds a leading and trailing empty entry, so "4821" becomes
                    // ["", "4", "8", "2", "1", ""] and indexes 1 to 4 hold the digits.
                    val matcher = Pattern.compile("(|^)\\d{4}").matcher(message)
                    if (matcher.find()) {
                        val arr = matcher.group(0)?.split("")
                        if (arr != null && arr.isNotEmpty()) {
                            activity.findViewById<EditText>(R.id.et_otp_1).setText(arr[1])
                            activity.findViewById<EditText>(R.id.et_otp_2).setText(arr[2])
                            activity.findViewById<EditText>(R.id.et_otp_3).setText(arr[3])
                            activity.findViewById<EditText>(R.id.et_otp_4).setText(arr[4])
                            activity.onOtpFilled()
                            activity.submitOtp()
                        }
                    }
                    CommonActivity.logAnalyticsEvent("OTP_verificiation", "button", "AutoFill", activity)
                }
            }
        }
    }
}
