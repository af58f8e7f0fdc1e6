package unnamed

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.miderex.hire.registrationFlow.LandingActivity

/**
 * Runs on the landing screen's single-thread executor (kind 1): connects the Play install
 * referrer client kept in the activity and, once connected, keeps the referrer string in utm,
 * which the sign-in requests send. Any other outcome leaves utm empty.
 */
class ExecutorTask(val kind: Int, val activity: LandingActivity) : Runnable {
    override fun run() {
        val client = activity.installReferrerClient ?: return
        client.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        activity.utm = client.installReferrer.installReferrer ?: ""
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    client.endConnection()
                }
            }

            override fun onInstallReferrerServiceDisconnected() {
            }
        })
    }
}
