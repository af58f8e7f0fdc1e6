/*
 * When a user taps an in-app campaign banner, onClick records the click as an analytics event and
 * reports the campaign as read to the server. It then opens the screen or tab that the campaign's
 * action names and closes the banner dialog. These steps always run in that order, and the dialog
 * is dismissed whichever branch runs.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.dashboard.DashboardActivity
import com.miderex.hire.models.JobInfoResponse
import com.miderex.hire.profile.wizard.ProfileWizardActivity
import com.miderex.hire.utility.CampaignBannerAadhaarApi
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.DataStore
import com.miderex.hire.utility.ProjectUtils
import com.miderex.hire.utility.WebViewCommon
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * Holds three things: the campaign being shown, the host activity used for every navigation, and
 * the dialog that is closed at the end of each click.
 */
class BannerClickListener(private val campaign: JobInfoResponse.InAppCampaign, private val activity: Activity, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View) {
        CommonActivity.logAnalyticsEvent("InApp_" + campaign.campaignId, "button", "clicks", activity)
        val campaignId = campaign.campaignId
        val jsonObject = JSONObject()
        val dataStore = DataStore(activity)
        jsonObject.put("callback", "")
        // The applicant id read from DataStore is sent with the campaign id, so the read report
        // names both the user and the campaign.
        jsonObject.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
        jsonObject.put("CampaignId", campaignId)

        // The request body is wrapped in a Ref holder because CampaignBannerAadhaarApi takes a
        // Ref.ObjectRef. The request is fired before any navigation starts.
        val jsonRef = Ref.ObjectRef<JSONObject?>()
        jsonRef.element = jsonObject
        CampaignBannerAadhaarApi(activity, Constants.URLS.READ_INAPP_BANNER, jsonRef, NativeUtils.getAppDomain()).apiCallWithoutLoader()
        // Matching is exact and case-sensitive, so "Wizard" matches no branch. An unknown action
        // only logs the click, reports it and dismisses the dialog.
        when (campaign.action) {
            "WIZARD", "wizard" -> {
                activity.startActivity(Intent(activity, ProfileWizardActivity::class.java).putExtra("FROM", "in_app_banner"))
            }
            "WEB", "WEB_INTERNAL" -> {
                activity.startActivity(Intent(activity, WebViewCommon::class.java).putExtra("HeaderTitle", "").putExtra("LoadUrl", campaign.webPageUrl))
            }
            "EXTERNAL", "WEB_EXTERNAL" -> {
                NativeUtils.openChromeBrowserApp(activity, campaign.webPageUrl)
            }
            "share_resume" -> {
                ProjectUtils.callProfileShare(activity)
            }
            "BANNER_PASSPORT" -> {
                // The tab-switch actions work only from the dashboard. From any other activity
                // they do nothing.
                if (activity is DashboardActivity) {
                    activity.setProfileTab()
                }

            }
            "BANNER_REFERRAL" -> {
                if (activity is DashboardActivity) {
                    activity.setReferralTab()
                }

            }
            "BANNER_SKILLS" -> {
                if (activity is DashboardActivity) {
                    activity.setSkillsTab()
                }
            }
            "BANNER_MYJOBS" -> {
                if (activity is DashboardActivity) {
                    activity.setInterviewTab()
                }
            }
            "FASTRACK_JOBS" ->
                ProjectUtils.showFastrackJobs(activity)
        }

        dialog.dismiss()
    }
}
