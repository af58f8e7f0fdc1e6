/*
 * Parses the loading activity's stored finalResponse JSON into an OTPResponse with Gson and, when
 * it reports success, saves two source-attribute flags and sends the user to the next screen. It
 * then finishes the loading activity, so back navigation cannot return to it. A non-success
 * response saves nothing, starts no screen and leaves the loading activity open. The when has only
 * an else branch, so every type value takes this same path.
 */
package unnamed

import android.content.Intent
import com.google.gson.Gson
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.NewOnBoarding.OnboardLoadingActivity
import com.miderex.hire.dashboard.DashboardActivity
import com.miderex.hire.models.OTPResponse
import com.miderex.hire.profile.wizard.ProfileWizardActivity
import com.miderex.hire.utility.Constants

// Runs one of several deferred actions on the captured target, chosen by type.
class ActionRunnable2(val type: Int, val target: Any) : Runnable {

    /**
     * Every type assumes an OnboardLoadingActivity, and a mismatched target throws
     * ClassCastException.
     */
    override fun run() {
        when (type) {


            else -> {
                val onboardLoadingActivity: OnboardLoadingActivity =
                    target as OnboardLoadingActivity
                // finalResponse must already hold the server's JSON before this runs, because it
                // is parsed here with no fallback.
                val oTPResponse: OTPResponse = Gson().fromJson<OTPResponse>(
                    NativeUtils.getJsonReader(
                        onboardLoadingActivity.finalResponse
                    ), OTPResponse::class.java
                )
                // The case-insensitive match means any casing of the SUCCESS constant counts, and
                // any other value skips all saving and navigation.
                if (oTPResponse.success.equals(Constants.RESPONSE.SUCCESS, ignoreCase = true)) {
                    // Both flags are saved before either navigation branch, so the wizard and the
                    // dashboard both find them in dataStore.
                    onboardLoadingActivity.dataStore.saveData(
                        Constants.Companion.SOURCE_ATTRIBUTE_FLAG,
                        oTPResponse.sourceAttributeFlag
                    )
                    onboardLoadingActivity.dataStore.saveData(
                        Constants.Companion.SOURCE_ATTRIBUTE_MANDATORY_FLAG,
                        oTPResponse.sourceAttributeFlagMandatory
                    )
                    // This is an exact, case-sensitive match, so any other value, including a
                    // lower-case form, falls through to the dashboard.
                    if (oTPResponse.referralRedirectionType == "WIDGET") {
                        val intent: Intent =
                            Intent(
                                onboardLoadingActivity,
                                ProfileWizardActivity::class.java
                            )
                        intent.putExtra("FROM", "referral_onboard")
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        // With NEW_TASK, CLEAR_TASK clears the existing task, so back from the
                        // wizard does not return to onboarding.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        onboardLoadingActivity.startActivity(intent)
                        onboardLoadingActivity.finish()
                        // The return stops the dashboard intent below from also being started.
                        return
                    }
                    var intent7: Intent =
                        Intent(onboardLoadingActivity, DashboardActivity::class.java)
                    intent7.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    // NEW_TASK and CLEAR_TASK give the same fresh-task reset as the wizard path.
                    intent7.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    // Only the presence of a landing page is passed on, as the "1" flag, and the
                    // landingPage text itself is not put in the intent. For example, "" adds no
                    // extra and any non-empty value adds it.
                    if (oTPResponse.landingPage.length > 0) {
                        intent7.putExtra("FROM_NOTIFICATION", "1")
                    }
                    onboardLoadingActivity.startActivity(intent7)
                    onboardLoadingActivity.finish()
                }
            }
        }
    }
}
