/*
 * Handles clicks in one of two ways, picked by inputType. A value of 0 closes an AlertDialog and
 * reports a negative choice to a NativeDialogClickListener. Any other value reads a number from a
 * text field held in a Ref.ObjectRef and, if it is not blank, starts a DL verification request
 * through DlVerificationApiCall. The first and second constructor values are cast on each click to
 * the types that branch needs, so a mismatched pair fails with ClassCastException only when the
 * view is clicked.
 */
package unnamed

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputEditText
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.fastrack.FastrackInterviewActivity
import com.miderex.hire.fastrack.DlVerificationApiCall
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.NativeDialogClickListener
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class ClickActionListener(
        inputType: Int,
        first: Any?,
        second: Any?
):  View.OnClickListener
{

    private val first: Any?
    private val inputType: Int
    private val second: Any?

    init {
        this.first = first
        this.second = second
        this.inputType = inputType
    }

    override fun onClick(view: View?)  {
        when(this.inputType) {
            0 -> {
                val firstArg = this.first as AlertDialog
                val alertDialog = firstArg
                val secondArg = this.second as NativeDialogClickListener
                val nativeDialogClickListener = secondArg
                // Dismissing first means onNegative receives a dialog that is already closed.
                alertDialog.dismiss()
                nativeDialogClickListener.onNegative(alertDialog)
                return
            }
            else -> {
                val firstArg = this.first as Ref.ObjectRef<TextInputEditText>
                val ref = firstArg
                val secondArg = this.second as FastrackInterviewActivity
                val activity = secondArg
                val editable = (ref.element as TextInputEditText).getText()
                val trimmedAadhaarNumber = editable?.trim().toString()
                val length = trimmedAadhaarNumber.length
                // Only surrounding whitespace is trimmed, so a field of just spaces counts as
                // blank and shows the toast instead of calling the service.
                if (length <= 0) {
                    val blankAadhaar = activity.getString(R.string.blank_aadhaar)
                    activity.showToast(blankAadhaar)
                    return
                }
                // The payload is wrapped in a Ref.ObjectRef, the form DlVerificationApiCall is
                // given here; for example, input " 12 " becomes
                // {"DlNumber":"12","RefType":"dl_verify"}.
                val ref2 = Ref.ObjectRef<JSONObject>()
                val json = JSONObject()
                ref2.element = json
                (ref2.element as JSONObject).put("DlNumber", trimmedAadhaarNumber)
                (ref2.element as JSONObject).put("RefType", "dl_verify")
                val url = Constants.URLS.DL_VERIFY_URL
                val refStr = NativeUtils.getFastrackMicroServiceDomain()
                val dlVerificationApi = DlVerificationApiCall(activity, ref2, url, refStr)
                dlVerificationApi.getAadhaarOtp()
                return
            }
        }
    }

}
