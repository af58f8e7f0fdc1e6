/*
 * Sends clicks from many screens through one listener by casting target to the screen type that
 * kind names and calling that screen's own action. Most branches log an analytics event and then
 * close a sheet or dialog, start another activity, or advance a wizard. Kind 2 builds the
 * applicant-update JSON from the onboarding fragment's fields and posts it. Any kind outside 1 to
 * 15 falls through to the passport web view, which is closed.
 */
package unnamed

import kotlinx.android.synthetic.main.activity_mycertdetail.*
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.miderex.hire.CallApplyFlow.CallHrPreScreenResultActivity
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.NewOnBoarding.AboutOnboardFragment
import com.miderex.hire.NewSkills.MyCertificateDetailActivity
import com.miderex.hire.NewSkills.StampPassedActivity
import com.miderex.hire.NewSkills.paidcourses.SkillCertificateDetailsActivity
import com.miderex.hire.R
import com.miderex.hire.VideoInterview.InterviewDetails
import com.miderex.hire.VideoInterview.QuestionsScreenActivity
import com.miderex.hire.dashboard.ProfileFragment
import com.miderex.hire.dashboard.ReferFragment
import com.miderex.hire.dashboard.attributepopup.AttributeQuestionBottomDialog
import com.miderex.hire.jobs.JobDetailsActivity
import com.miderex.hire.jobs.RatingDialog
import com.miderex.hire.jobs.ReviewingFeedbackCall
import com.miderex.hire.profile.ExperienceDetailsActivity
import com.miderex.hire.profile.ProfilePreviewBottomDialog
import com.miderex.hire.profile.wizard.WizardAssetsFragment
import com.miderex.hire.profile.wizard.WizardJobDocsFragment
import com.miderex.hire.settings.SettingsActivity
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.SharePassportWebView
import org.json.JSONArray
import org.json.JSONObject

// Shared click listener: [kind] selects which screen's action runs on [target].
class ClickHandler3(val kind: Int, val target: Any) : View.OnClickListener {

    override fun onClick(v: View) {
        // Each branch casts target without checking it, so pairing a kind with the wrong object
        // throws ClassCastException on click.
        when (kind) {
            1 -> {
                val activity = target as CallHrPreScreenResultActivity
                CommonActivity.logAnalyticsEvent("ApplySuccess_CloseRating", "button", "Clicks", activity)
                activity.closeRatingSheet()
            }

            2 -> {
                val fragment = target as AboutOnboardFragment
                val root = JSONObject()
                val personalize = JSONObject()
                val applicant = JSONObject()
                // The applicant object goes into a one-element array under "applicant".
                val applicantArr = JSONArray()
                val dataStore = fragment.dataStore
                // The trimmed name is saved first and then read back on the next line, so the JSON
                // carries the stored value. The view!! throws if the fragment has no view.
                dataStore.saveData(Constants.USER_NAME,
                    fragment.view!!.findViewById<EditText>(R.id.et_name).text.toString().trim())
                applicant.put("first_name", fragment.dataStore.getData(Constants.USER_NAME))
                applicant.put("gender", fragment.gender)
                applicant.put("dob", fragment.dob)
                applicantArr.put(applicant)
                personalize.put("applicant", applicantArr)
                // The resulting shape is
                // {"Personalize":{"applicant":[{"first_name","gender","dob"}]},"ApplicantId","PhoneNumber","CityName","Latitude","Longitude"}.
                root.put("Personalize", personalize)
                root.put("ApplicantId", fragment.dataStore.getData(Constants.APPLICANT_ID))
                root.put("PhoneNumber", fragment.dataStore.getData(Constants.USER_MOBILE))
                root.put("CityName", fragment.cityName)
                root.put("Latitude", fragment.latitude)
                root.put("Longitude", fragment.longitude)
                // When localityRequired is false, the "LocalityId" key is left out of the body
                // entirely.
                if (fragment.localityRequired) {
                    root.put("LocalityId", fragment.localityId)
                }
                fragment.onBoardingActivity.callPostEnData(Constants.URLS.APPLICANT_UPDATE, "", root, true, true)
            }

            3 -> {
                val activity = target as MyCertificateDetailActivity
                CommonActivity.logAnalyticsEvent("SkillPage_MyCertificate_Detail_ViewCertificate", "Button_Click", "Clicks", activity)
                val intent = Intent(activity, SkillCertificateDetailsActivity::class.java)
                // The same certId is sent under both "StampId" and "ID".
                intent.putExtra("StampId", activity.certId)
                intent.putExtra("ID", activity.certId)
                intent.putExtra("FIRSTTIME", "NO")
                // The title is passed as the CharSequence currently shown in stampNameText.
                intent.putExtra("PAGETITLE", activity.stampNameText.text)
                // The receiving screen gets the completion date exactly as this activity holds it.
                intent.putExtra("CompletedDate", activity.completedDate)
                activity.startActivity(intent)
            }

            4 -> {
                val activity = target as StampPassedActivity
                activity.hideRatingSheet()
            }

            5 -> {
                val activity = target as InterviewDetails
                CommonActivity.logAnalyticsEvent("Interview_StartInterview", "button", "clicks", activity)
                val intent = Intent(activity, QuestionsScreenActivity::class.java)
                intent.putExtra("VIDEO_JOB_ID", activity.jobId)
                activity.startActivity(intent)
                // Finishing right after the start removes the details screen, so going back from
                // the questions screen does not return here.
                activity.finish()
            }

            6 -> {
                val fragment = target as ProfileFragment
                fragment.openJobPreferences()
            }

            7 -> {
                val fragment = target as ReferFragment
                CommonActivity.logAnalyticsEvent(
                    "ReferralNew_ScratchCard_Close", "button", "clicks", fragment.dashboardActivity)
                // GONE hides the scratch card and also frees its layout space.
                fragment.llScratchLayout.visibility = View.GONE
            }

            8 -> {
                val dialog = target as AttributeQuestionBottomDialog
                dialog.submitAttributesData()
            }

            9 -> {
                val activity = target as JobDetailsActivity
                activity.openMyJobOrFastrack()
            }

            10 -> {
                val dialog = target as RatingDialog
                CommonActivity.logAnalyticsEvent("ApplySuccess_Positive_Submit", "button", "Clicks", dialog.activity)
                // The positive rating path sends the rating "1" with empty feedback text and an
                // empty third argument.
                val feedbackText = ""
                ReviewingFeedbackCall(dialog, dialog.activity).saveUserFeedback("1", feedbackText, "")
            }

            11 -> {
                val activity = target as ExperienceDetailsActivity
                activity.showFresherSection()
                // The save button is updated after the fresher section is shown, so it runs
                // against the new layout.
                activity.updateSaveButton()
            }

            12 -> {
                val dialog = target as ProfilePreviewBottomDialog
                // The callback receives the dialog itself along with its stored picture path.
                dialog.callback.onSave(dialog, dialog.picPath)
            }

            13 -> {
                val fragment = target as WizardAssetsFragment
                // This step and the job-docs step below both advance the wizard with the same
                // setNextFragment(true) call.
                fragment.wizardActivity.setNextFragment(true)
            }

            14 -> {
                val fragment = target as WizardJobDocsFragment
                fragment.wizardActivity.setNextFragment(true)
            }

            15 -> {
                val activity = target as SettingsActivity
                // The privacy policy URL is opened through NativeUtils rather than inside this
                // activity.
                NativeUtils.openChromeBrowserApp(activity, Constants.URLS.URL_PRIVACY_POLICY)
            }

            else -> {
                // This default branch also catches kind 0 and any number above 15.
                val activity = target as SharePassportWebView
                CommonActivity.logAnalyticsEvent("Share_Passport_Cancel", "button", "clicks", activity)
                activity.finish()
            }
        }
    }
}
