/*
 * Deferred task with two behaviors chosen by kind. Kind 1 treats target as a SplashActivity: a
 * user who is not logged in is sent to LandingActivity and the splash finishes. A logged-in user
 * with connectivity gets an encrypted post of an empty JSON object to the OTP-status endpoint, and
 * the reply goes to OtpVerifyStatusCallback. Any other kind passes target, as a MultiProgressBar,
 * to MultiProgressBar.update.
 */
package unnamed

import android.content.Intent
import android.view.KeyEvent
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.initialFlow.SplashActivity
import com.miderex.hire.initialFlow.OtpVerifyStatusCallback
import com.miderex.hire.registrationFlow.LandingActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.views.MultiProgressBar
import org.json.JSONObject

class DeferredActionRunnable4(
    private val target: KeyEvent.Callback?,
    private val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            1 -> {
                val splashActivity = target as SplashActivity?;
                if (!NativeUtils.isLogin(
                        splashActivity!!.dataStore
                    )
                ) {
                    splashActivity.startActivity(
                        Intent(
                            splashActivity,
                            LandingActivity::class.java
                        )
                    )
                    splashActivity.finish()
                } else if (NetworkConnectivity.checkNow(splashActivity)) {
                    try {
                        val jObj = JSONObject()
                        HeptagonDataHelper(splashActivity).postDataForEncryption(
                            NativeUtils.getAppDomain(),
                            Constants.URLS.PROFILE_OTPSTATUS,
                            jObj,
                            OtpVerifyStatusCallback(splashActivity)
                        );
                    } catch (e: Exception) {
                        // Failures while building or sending the request are only printed, and the
                        // splash stays open.
                        e.printStackTrace();
                    }
                }
            }
            else -> MultiProgressBar.update(target as MultiProgressBar?);
        }
    }
}
