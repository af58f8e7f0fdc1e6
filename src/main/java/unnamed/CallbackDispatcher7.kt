/*
 * Serves as both an RxJava predicate and an activity-result callback. In both methods, type
 * chooses the branch and context is cast to the class that branch expects, so a mismatch throws
 * ClassCastException. As a predicate, type 0 says whether a fetched in-app-messaging campaign
 * response is still fresh, and any other type says whether a campaign fires on a given event. As a
 * callback, type 2 refreshes a wizard's education details after a successful result, and any other
 * type copies a four-digit SMS code into four OTP fields.
 */
package unnamed

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.firebase.inappmessaging.internal.CampaignCacheClient
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager
import com.google.firebase.inappmessaging.internal.Logging
import com.google.internal.firebase.inappmessaging.v1.CampaignProto
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse
import com.miderex.hire.profile.wizard.WizardEducationDetailsFragment
import com.miderex.hire.settings.VerifyMobileActivity
import com.miderex.hire.utility.CommonActivity
import io.reactivex.functions.Predicate
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

class CallbackDispatcher7(
  val type: Int,
  val context: Any
) : Predicate<Any>, ActivityResultCallback<Any> {

  /**
   * For type 0, true means the response has not expired: with expirationEpochTimestampMillis 5000,
   * a now of 4999 passes and a now of 5000 fails.
   */
  override fun test(ineligibleCampaign: Any): Boolean {
    when (type) {
      0 -> {
        val campaignCacheClient = context as CampaignCacheClient
        val response = ineligibleCampaign as FetchEligibleCampaignsResponse
        val expirationEpochTimestampMillis = response.expirationEpochTimestampMillis
        val now = campaignCacheClient.clock.now()
        val file = File(
          campaignCacheClient.application.applicationContext.filesDir,
          "fiam_eligible_campaigns_cache_file"
        )
        // Without an expiry from the server, the cache file is trusted for one day.
        if (expirationEpochTimestampMillis != 0L) {
          if (now >= expirationEpochTimestampMillis) {
            return false
          }
        } else if (file.exists()) {
          val lastModified = file.lastModified()
          // One day is 86,400,000 ms, so a file modified at 1,000 is stale from a now of
          // 86,401,000 on; with no expiry and no file, the response counts as fresh.
          if (now >= TimeUnit.DAYS.toMillis(1L) + lastModified) {
            return false
          }
        }
        return true
      }
      else -> {
        val triggeringEvent = context as String
        val thickContent = ineligibleCampaign as CampaignProto.ThickContent
        // A test campaign on the app-foreground event passes outright; otherwise a campaign passes
        // only if one of its triggers has fiamTrigger text or an event name equal to the event.
        if (!InAppMessageStreamManager.isAppForegroundEvent(triggeringEvent) || !thickContent.isTestCampaign) {
          for (condition in thickContent.triggeringConditionsList) {
            if (condition.fiamTrigger.toString() == triggeringEvent ||
              condition.event.name == triggeringEvent
            ) {
              Logging.logd(String.format("The event %s is contained in the list of triggers", triggeringEvent))
              return true
            }
          }
          return false
        }
        return true
      }
    }
  }

  override fun onActivityResult(result: Any) {
    when (type) {
      2 -> {
        val wizardEducationFragment = context as WizardEducationDetailsFragment
        val activityResult = result as ActivityResult
        // -1 is Activity.RESULT_OK; the wizard activity is also given RESULT_OK before
        // fetchEducationInfo runs.
        if (activityResult.resultCode == -1) {
          wizardEducationFragment.getWizardActivity().setResult(-1, Intent())
          wizardEducationFragment.fetchEducationInfo()
        }
      }
      else -> {
        val verifyMobileActivity = context as VerifyMobileActivity
        val activityResult = result as ActivityResult
        if (activityResult.resultCode == -1 && activityResult.data != null) {
          val data = activityResult.data!!
          val message = data.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE")
          // The pattern finds the first run of four digits, so "Code 98765" gives "9876".
          val matcher = Pattern.compile("(|^)\\d{4}").matcher(message)
          if (matcher.find()) {
            val otp: String = matcher.group(0)
            // Splitting on "" yields a leading empty entry, so the digits sit at 1..4.
            val chars = otp.split("")
            if (chars.size > 0) {
              verifyMobileActivity.etOtp1.setText(chars[1])
              verifyMobileActivity.etOtp2.setText(chars[2])
              verifyMobileActivity.etOtp3.setText(chars[3])
              verifyMobileActivity.etOtp4.setText(chars[4])
            }
          }

          // The event is logged for any successful result that carries data, even when no code was
          // found.
          CommonActivity.logAnalyticsEvent(
            "OTP_verificiation", "button", "AutoFill",
            verifyMobileActivity
          )
        }
      }
    }
  }
}
