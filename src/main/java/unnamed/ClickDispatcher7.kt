/*
 * Routes click events from many screens through one listener: kind picks the case, and target is
 * cast to the type that case expects. Kind and target must therefore be built together, or the
 * cast throws. The cases close screens and dialogs, open pickers or activities, log analytics
 * events before acting, and release audio. Any kind above 14 falls to the web view case.
 */
package unnamed

import kotlinx.android.synthetic.main.activity_quiz_player.*
import com.miderex.hire.jobs.GetOfferStartListener
import android.app.AlertDialog
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.view.View
import com.miderex.hire.NewOnBoarding.OnboardRoleSelectionBottomDialog
import com.miderex.hire.NewOnBoarding.OnboardSkillsBottomDialog
import com.miderex.hire.NewSkills.QuizVideoPlayer
import com.miderex.hire.NewSkills.StampPassedActivity
import com.miderex.hire.VideoInterview.InterviewDetails
import com.miderex.hire.adapters.HistoryAdapter
import com.miderex.hire.dashboard.HomeFragment
import com.miderex.hire.dashboard.ProfileFragment
import com.miderex.hire.dashboard.ReferFragment
import com.miderex.hire.dashboard.attributepopup.AttributeSingleQuestionBottomDialog
import com.miderex.hire.jobs.JobDetailsActivity
import com.miderex.hire.profile.AddExperienceActivity
import com.miderex.hire.profile.ExperienceDetailsActivity
import com.miderex.hire.profile.wizard.WizardJobPrefFragment
import com.miderex.hire.settings.SettingsActivity
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.WebViewCommon
import kotlin.jvm.internal.Ref

class ClickDispatcher7(
    private val kind: Int,
    private val target: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val skillsDialog = target as OnboardSkillsBottomDialog
                // Opens a year picker with an empty preselection; its callback is built around the
                // skills dialog that opened it.
                val expDialog = OnboardRoleSelectionBottomDialog(skillsDialog.activity, Constants.SelectionType.YEAR, arrayListOf(),
                    OnboardSkillsBottomDialog.YearSelectionCallback(skillsDialog))
                expDialog.show()
            }
            1 -> {
                val player = target as QuizVideoPlayer
                // Releases the answer player before the activity finishes.
                player.vvAnswer.releasePlayer()
                player.finish()
            }
            2 -> {
                val activity = target as StampPassedActivity
                activity.finish()
            }
            3 -> {
                val activity = target as InterviewDetails
                // Logs the cancel event, then closes the interview details screen.
                CommonActivity.logAnalyticsEvent("Interview_Cancel", "button", "clicks", activity)
                activity.finish()
            }
            4 -> {
                val adapter = target as HistoryAdapter
                adapter.openInterviewDetail()
            }
            5 -> {
                val fragment = target as HomeFragment
                // The popup closes first, so it closes even when no audio was ever played and the
                // player below throws; that exception is swallowed.
                fragment.ll_callhrpopup.visibility = View.GONE
                try {
                    // Rewinds, stops and releases the player, in that order; a released
                    // MediaPlayer cannot be used again.
                    fragment.mediaPlayer.seekTo(0)
                    fragment.mediaPlayer.stop()
                    fragment.mediaPlayer.release()
                    // The updater is removed only when it is non-null, which stops its pending
                    // posts on the handler.
                    if (fragment.songTimeUpdater != null) {
                        fragment.handler.removeCallbacks(fragment.songTimeUpdater!!)
                    }
                } catch (e: Exception) {
                }
            }
            6 -> {
                val fragment = target as ProfileFragment
                fragment.openJobPreferences()
            }
            7 -> {
                val fragment = target as ReferFragment
                // Logs the locked-card referral click against the fragment's dashboard activity
                // before sharing.
                CommonActivity.logAnalyticsEvent("ReferralNew_Refer_LockedCard", "button", "clicks", fragment.dashboardActivity)
                // Shares the download link read from the data store.
                fragment.shareReferral(fragment.dataStore.getData(Constants.DOWNLOAD_LINK))
            }
            8 -> {
                val dialog = target as AttributeSingleQuestionBottomDialog
                dialog.dismiss()
            }
            9 -> {
                // The dialog is held in a Ref.ObjectRef, a mutable holder, so element is read at
                // click time rather than when the listener was built.
                val dialogRef = target as Ref.ObjectRef<AlertDialog>
                dialogRef.element.dismiss()
            }
            10 -> {
                // Case 10 handles the AppCompat dialog, while case 9 handles a framework
                // AlertDialog held in a Ref.
                val dialog = target as androidx.appcompat.app.AlertDialog
                dialog.dismiss()
            }
            11 -> {
                val activity = target as JobDetailsActivity
                CommonActivity.logAnalyticsEvent("Fastrack_JD", "button", "Clicks", activity)
                // A blocker availability of "1", in any letter case, shows the blocker dialog
                // instead of starting the offer flow.
                if (activity.jobDetails.blockerAvailability.equals("1", ignoreCase = true)) {
                    activity.showBlockerDialog()
                } else {
                    // Copies the job name, client, upper salary and icon into shared static fields
                    // in Constants before the pre-screen dialog opens.
                    Constants.FASTRACK_JOB.JOBNAME = activity.jobDetails.jobName
                    Constants.FASTRACK_JOB.JOBCOMP = activity.jobDetails.client
                    Constants.FASTRACK_JOB.JOBSALARY = activity.jobDetails.salaryTo
                    Constants.FASTRACK_JOB.JOBBANNER = activity.jobDetails.icon
                    val offerFlowCallback = GetOfferStartListener(activity)
                    CommonActivity.showStartPreScreenDialog(activity, offerFlowCallback, true, activity.jobDetails.isFT)
                }
            }
            12 -> {
                val activity = target as ExperienceDetailsActivity
                val intent = Intent(activity, AddExperienceActivity::class.java)
                // Launches through refreshResult rather than startActivity, so the result comes
                // back to that launcher's callback.
                activity.refreshResult.launch(intent)
            }
            13 -> {
                val fragment = target as WizardJobPrefFragment
                fragment.wizardActivity.setNextFragment(true)
            }
            14 -> {
                val activity = target as SettingsActivity
                CommonActivity.logAnalyticsEvent("Settings_rateus", "button", "clicks", activity)
                val link = "https://play.google.com/store/apps/details?id=com.miderex.hire"
                // After logging the click, opens the app's store page with an ACTION_VIEW intent.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                activity.startActivity(intent)
            }
            else -> {
                val activity = target as WebViewCommon
                activity.onBackPressed()
                activity.finish()
            }
        }
    }
}
