/*
 * Handles a click in one of two ways chosen by type. Type 0 reads data as a source string and the
 * activity as JobConfirmationActivity, logs an analytics event and, for two known sources,
 * restarts DashboardActivity after storing which tab to show. Any other type reads data as an
 * AlertDialog and the activity as SettingsActivity, dismisses the dialog and posts an
 * account-deletion request. Both branches cast data and activity without checks, so a mismatched
 * pair throws ClassCastException when clicked.
 */
package unnamed

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.dashboard.DashboardActivity
import com.miderex.hire.jobs.JobConfirmationActivity
import com.miderex.hire.settings.DeleteAccountCallback
import com.miderex.hire.settings.SettingsActivity
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import org.json.JSONObject

/**
 * Click handler for the job confirmation screen (type 0) and the delete-account confirmation (other types).
 */
class ActivityClickListener(
    val type: Int,
    val activity: AppCompatActivity,
    val data: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val source = data as String
                val confirmation = activity as JobConfirmationActivity
                // The source is appended to the event name, so source "ACADEMY" logs
                // "ApplySuccess_ACADEMY".
                CommonActivity.logAnalyticsEvent("ApplySuccess_$source", "button", "Clicks", confirmation)
                // Any source other than these two only logs the event and leaves the confirmation
                // screen open.
                if (source == "BENIFETS") {
                    // WHERETOGO is saved before the dashboard starts; the ACADEMY branch stores
                    // SKILLS_TAB under the same key instead.
                    confirmation.dataStore.saveData("WHERETOGO", "INTERVIEW_TAB")
                    val intent = Intent(confirmation, DashboardActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    // NEW_TASK together with CLEAR_TASK clears the existing task, so the dashboard
                    // becomes its root activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.putExtra("FROM_NOTIFICATION", "1")
                    confirmation.startActivity(intent)
                    // The confirmation screen is finished after the launch.
                    confirmation.finish()
                } else if (source == "ACADEMY") {
                    confirmation.dataStore.saveData("WHERETOGO", "SKILLS_TAB")
                    val intent = Intent(confirmation, DashboardActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.putExtra("FROM_NOTIFICATION", "1")
                    confirmation.startActivity(intent)
                    confirmation.finish()
                }
            }
            else -> {
                val alertDialog = data as AlertDialog
                val settings = activity as SettingsActivity
                // The dialog is dismissed before the connectivity check, so it closes even when
                // the device is offline.
                alertDialog.dismiss()
                // Deletes the applicant's account on the server
                if (NetworkConnectivity.checkNow(settings)) {
                    try {
                        // The progress dialog is not closed here; it is passed to
                        // DeleteAccountCallback with the request.
                        val progressDialog = HeptagonProgressDialog.showHelpr(settings, false)
                        val jsonObject = JSONObject()
                        // The request body holds only the stored applicant ID.
                        jsonObject.put("ApplicantId", settings.dataStore.getData(Constants.APPLICANT_ID))
                        HeptagonDataHelper(settings).postDataForEncryption(
                            NativeUtils.getDashMssAppDomain(),
                            Constants.URLS.USER_DELETE_ACCOUNT,
                            jsonObject,
                            DeleteAccountCallback(progressDialog, settings)
                        )
                    } catch (e: Exception) {
                        // Exceptions from building or posting the request are only printed.
                        e.printStackTrace()
                    }
                } else {
                    // When offline, no request is sent and only the no-internet alert is shown.
                    NativeUtils.noInternetAlert(settings)
                }
            }
        }
    }
}
