/*
 * Acts as one click listener for many screens. kind picks the screen, target is cast to that
 * screen's type, and the branch starts the next step, such as launching an activity, toggling
 * state or moving a wizard forward. Kinds 1 to 12 each map to one type. Every other kind,
 * including 0, falls to the language-wizard branch. So kind and target must be paired correctly
 * when the listener is built.
 */
package unnamed

import kotlinx.android.synthetic.main.activity_job_filter.*
import android.content.Intent
import android.view.View
import com.miderex.hire.CallApplyFlow.CallHrPreScreenResultActivity
import com.miderex.hire.fastrack.FastrackOfferRowWhatsAppApiCall
import com.miderex.hire.NewOnBoarding.ProfessionalOnboardFragment
import com.miderex.hire.NewSkills.SkillLessonsListActivity
import com.miderex.hire.NewSkills.TestDetailsActivity
import com.miderex.hire.VideoInterview.SampleAnswerVideoPlayer
import com.miderex.hire.dashboard.FindJobsByCategoryAdapter
import com.miderex.hire.dashboard.ProfileFragment
import com.miderex.hire.fastrack.FastrackOfferActivity
import com.miderex.hire.jobs.JobsFilter
import com.miderex.hire.jobs.SearchActivity
import com.miderex.hire.profile.DocumentsUploadBottomDialog
import com.miderex.hire.profile.EducationDetailsActivity
import com.miderex.hire.profile.JobPreferenceDetails
import com.miderex.hire.profile.wizard.ProfileWizardActivity
import com.miderex.hire.profile.wizard.WizardBasicDetailsFragment
import com.miderex.hire.profile.wizard.WizardLanguageDetailsFragment
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants

class ViewClickHandler3(
    val kind: Int,
    val target: Any,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {

            1 -> {
                val activity = target as CallHrPreScreenResultActivity

                val intent = Intent(activity, ProfileWizardActivity::class.java)
                // The wizard gets FROM set to "job_confirmation", and its result returns through
                // the activity's own launcher rather than through startActivity.
                intent.putExtra("FROM", "job_confirmation")
                activity.activityResultLauncher.launch(intent)
            }

            2 -> {
                val fragment = target as ProfessionalOnboardFragment

                fragment.setExperienceType("EXPERIENCE")
            }

            3 -> {
                val activity = target as SkillLessonsListActivity
                // Resets the call-HR flag to "-1" and logs the click before opening the test. The
                // list is then finished, so back navigation from the test skips it.
                Constants.setFromCallHrFlow("-1")
                CommonActivity.logAnalyticsEvent("SkillPage_SkillDetailPage_TakeEvalTest", "Button_Click", "Clicks", activity)
                val intent = Intent(activity, TestDetailsActivity::class.java)
                intent.putExtra("STAMPID", activity.skillId)
                activity.startActivity(intent)
                activity.finish()
            }

            4 -> {
                val player = target as SampleAnswerVideoPlayer
                player.finish()
            }

            5 -> {
                val adapter = target as FindJobsByCategoryAdapter
                // Flipping the flag alone redraws nothing; the full rebind makes every row reflect
                // the new expanded state.
                adapter.isExpanded = !adapter.isExpanded
                adapter.notifyDataSetChanged()
            }

            6 -> {
                val fragment = target as ProfileFragment
                val intent = Intent(fragment.dashboardActivity, EducationDetailsActivity::class.java)
                fragment.refreshIntent.launch(intent)
            }

            7 -> {
                val activity = target as FastrackOfferActivity
                CommonActivity.logAnalyticsEvent("Fastrack_Offer_WhatsApp", "button", "Clicks", activity)

                // Passes the job id and the "fastrack_offer" source, with empty strings for the
                // other two arguments.
                FastrackOfferRowWhatsAppApiCall(activity, activity.dataStore).onWhatsAppClick(activity.jobId, "", "fastrack_offer", "")
            }

            8 -> {
                val filter = target as JobsFilter
                // Stores the chosen value first, then marks the female option view as the selected
                // one.
                filter.gender = "female"
                filter.selectGenderOption(filter.tvFemale)
            }

            9 -> {
                val activity = target as SearchActivity
                val intent = Intent(activity, JobsFilter::class.java)
                // Uses the request-code route, so the filter's result comes back through
                // onActivityResult matched against filterRequestCode.
                activity.startActivityForResult(intent, activity.filterRequestCode)
            }

            10 -> {
                val dialog = target as DocumentsUploadBottomDialog
                // The dialog passes itself along with the gallery type constant to its callback.
                dialog.callBack.onSelectData(dialog, DocumentsUploadBottomDialog.TYPE_GALLERY)
            }

            11 -> {
                val details = target as JobPreferenceDetails
                details.updateDetails(false)
            }

            12 -> {
                val fragment = target as WizardBasicDetailsFragment
                // Kind 12 and the fallback branch both make the same setNextFragment(true) call,
                // each from its own wizard page.
                fragment.wizardActivity.setNextFragment(true)
            }

            else -> {
                // Any kind not listed above reaches this branch, and the cast fails if target is
                // not a WizardLanguageDetailsFragment.
                val fragment = target as WizardLanguageDetailsFragment
                fragment.wizardActivity.setNextFragment(true)
            }
        }
    }
}
