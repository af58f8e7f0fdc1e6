/*
 * Starts a PAN check from the text typed into a field that is held in a Ref.
 */
package unnamed

import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.fastrack.PanVerificationApiCall
import com.miderex.hire.fastrack.FastrackInterviewActivity
import com.miderex.hire.utility.Constants
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class PanVerifyClickListener(
    private val etAdhValue: Ref.ObjectRef<*>,
    private val activity: FastrackInterviewActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The entered value is trimmed before the emptiness test, so input made only of spaces
        // counts as blank and shows the blank_aadhaar toast.
        val panNumber: String =
            (etAdhValue.element as TextInputEditText).text?.trim().toString()
        if (panNumber.isNotEmpty()) {
            // PanVerificationApiCall takes the request wrapped in a Ref.ObjectRef, so the
            // JSONObject is created inside one.
            val requestData: Ref.ObjectRef<JSONObject> =
                Ref.ObjectRef<JSONObject>()
            requestData.element = JSONObject()
            (requestData.element as JSONObject).put("PanNumber", panNumber)
            (requestData.element as JSONObject).put("RefType", "pan_verify")
            // Sends PanNumber together with RefType "pan_verify" to PAN_VERIFY_URL on the fastrack
            // microservice domain, using getAadhaarOtp.
            PanVerificationApiCall(
                activity,
                requestData, Constants.URLS.PAN_VERIFY_URL,
                NativeUtils.fastrackMicroServiceDomain
            ).getAadhaarOtp()
        } else activity.showToast(activity.getString(R.string.blank_aadhaar))
    }
}
