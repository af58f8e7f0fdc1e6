/*
 * Handles the Aadhaar verification reply on FastrackInterviewActivity. It hides the loading popup
 * and parses payload as JSON. When the top-level success is "Y", it closes both verification
 * dialogs, shows a failure or success message based on the nested response.success, and reloads
 * the interview list. The when has only an else branch, so kind never affects what runs.
 */
package unnamed

import android.app.AlertDialog
import com.miderex.hire.fastrack.FastrackInterviewActivity
import com.miderex.hire.utility.CommonActivity
import kotlin.jvm.internal.Ref
import org.json.JSONException
import org.json.JSONObject

class TaskDispatcher(private val target: Any?, private val payload: Any?, private val kind: Int, private val extra: Any?) : Runnable {
  override fun run() {
    when (kind) {
      else -> {
        val target = target as FastrackInterviewActivity
        val typeIn = payload as String

        val typeOut2 = extra as Ref.ObjectRef<*>
        target.dismissLoadingPopUp()
        // Malformed JSON returns right after the loading popup is hidden, which leaves both
        // dialogs open and the list unchanged.
        val json = try { JSONObject(typeIn) } catch (e: JSONException) { return }
        if (json.optString("success") == "Y") {
          val secureAadhaarDialogs = json.optJSONObject("response")
          val isSuccess = secureAadhaarDialogs?.optString("success")
          // Only an explicit "N" counts as failure; a missing response object or a missing success
          // field takes the success branch.
          if ((isSuccess == "N")) {
            (typeOut2.element as AlertDialog).dismiss()
            target.mAdhaarAlertDialog.dismiss()
            CommonActivity.showErrorDialog(target, "Aadhaar Verification Failed", "We are not able to verify your\nAadhaar details, please try again")
          } else {
            (typeOut2.element as AlertDialog).dismiss()
            target.mAdhaarAlertDialog.dismiss()
            target.showInfoMessage("Aadhaar Details updated successfully", true, true)
          }
          target.loadInterviewList()
        }
      }
    }
  }
}
