/*
 * Confirm handler for the logout dialog. It records an analytics click, and only when the network
 * is reachable shows a progress dialog and posts the applicant id to the logout URL. The outcome
 * is left to LogoutUserCallback, which receives the progress dialog, this dialog and the activity.
 * When offline, it shows the no-internet alert instead.
 */
package unnamed

import android.content.DialogInterface

import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.settings.LogoutUserCallback
import com.miderex.hire.settings.SettingsActivity
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants

import org.json.JSONObject

class LogoutDialogClickListener(private val activity: SettingsActivity) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {

        CommonActivity.logAnalyticsEvent("Settings_logout",  "button",
            "clicks", activity)

        if (NetworkConnectivity.checkNow(activity)) {

            try {

                val progressDialog = HeptagonProgressDialog.showHelpr(activity, false)

                val requestObject = JSONObject()
                requestObject.put("ApplicantId",
                    activity.dataStore.getData(Constants.APPLICANT_ID))

                HeptagonDataHelper(activity).postDataForEncryption(
                    NativeUtils.appDomain, Constants.URLS.USER_LOGOUT, requestObject,
                    LogoutUserCallback(progressDialog, dialog, activity)
                )

            } catch (e: Exception) {
                // Errors while building or sending the request are only printed.
                e.printStackTrace()
            }

        } else {
            NativeUtils.noInternetAlert(activity)
        }

    }

}
