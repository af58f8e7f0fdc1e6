/*
 * Handles two kinds of click, chosen by index. Index 0 treats target as a LanguageAdapter and
 * depend as one of its view holders, and marks that row as selected. Any other index treats target
 * as a FastrackInterviewActivity and depend as a Ref holding the Aadhaar input field, and requests
 * an OTP for the entered number. A mismatched index, target and depend fails with a
 * ClassCastException.
 */
package unnamed

import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.NewOnBoarding.LanguageAdapter
import com.miderex.hire.R
import com.miderex.hire.fastrack.FastrackInterviewActivity
import com.miderex.hire.fastrack.AadhaarCardApiCall
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class AadhaarClickListener(val index: Int, val target: Any, val depend: Any) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (index) {

            0 -> {
                val languageAdapter = target as LanguageAdapter
                val languageViewHolder = depend as LanguageAdapter.LanguageViewHolder
                // The position is stored before the callback and the refresh, so both already see
                // the new selection; a null callback throws here.
                languageAdapter.selectedPos = languageViewHolder.getAbsoluteAdapterPosition()
                languageAdapter.callback!!.onItemClick(languageAdapter.selectedPos)
                languageAdapter.notifyDataSetChanged()

            }

            else -> {
                val fastrackInterviewActivity = target as FastrackInterviewActivity
                val etAdhValue = depend as Ref.ObjectRef<*>
                CommonActivity.logAnalyticsEvent("Fastrack_Aadhar_Send_Otp", "button", "Clicks", fastrackInterviewActivity)
                val aadhaarNumberRef = Ref.ObjectRef<String>()
                // A missing text becomes the string "null"
                aadhaarNumberRef.element = (etAdhValue.element as TextInputEditText).text?.trim().toString()
                if (aadhaarNumberRef.element.length > 0) {
                    val requestRef = Ref.ObjectRef<JSONObject>()
                    requestRef.element = JSONObject()
                    requestRef.element.put("AadhaarNumber", aadhaarNumberRef.element)
                    // The activity, the request and the number are handed over in their Ref
                    // holders, along with the OTP endpoint and the fastrack service domain.
                    AadhaarCardApiCall(
                        fastrackInterviewActivity, requestRef, aadhaarNumberRef, Constants.URLS.SEND_AADHAAR_OTP_URL, NativeUtils.getFastrackMicroServiceDomain()
                    ).getAadhaarOtp()
                } else {
                    // This branch runs only when the trimmed text is empty.
                    fastrackInterviewActivity.showToast(fastrackInterviewActivity.getString(R.string.blank_aadhaar))
                }

            }
        }
    }
}
