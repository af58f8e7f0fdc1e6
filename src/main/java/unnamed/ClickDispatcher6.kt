/*
 * Sends one click to one of thirteen screen actions, chosen by kind, on an untyped target. Each
 * branch first casts target to the class that branch expects, so kind and target must be paired
 * correctly at construction or the click throws ClassCastException. Several branches log an
 * analytics event through CommonActivity.logAnalyticsEvent before acting. The branches that close
 * a screen do so as their last step.
 */
package unnamed

import android.view.View
import com.miderex.hire.CallApplyFlow.CallHrPreScreenResultActivity
import com.miderex.hire.CallApplyFlow.UserFeedbackReviewCallback
import com.miderex.hire.NewOnBoarding.AboutOnboardFragment
import com.miderex.hire.NewOnBoarding.AboutOnboardLocationCallback
import com.miderex.hire.NewOnBoarding.OnBoardingLocationBottomDialog
import com.miderex.hire.NewSkills.MyCertificateActivity
import com.miderex.hire.NewSkills.StampPassedActivity
import com.miderex.hire.NewSkills.StampPassedStoreReviewFeedbackCallback
import com.miderex.hire.VideoInterview.GenericVideoPlayer
import com.miderex.hire.dashboard.HomeFragment
import com.miderex.hire.dashboard.ProfileFragment
import com.miderex.hire.jobs.ClientSearchActivity
import com.miderex.hire.jobs.RatingDialog
import com.miderex.hire.profile.ProfilePicUploadBottomDialog
import com.miderex.hire.profile.wizard.WizardAddExperienceFragment
import com.miderex.hire.utility.CaptureImageActivity
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants

internal class ClickDispatcher6(
        private val kind: Int,
        private val target: Any,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val f = target as CallHrPreScreenResultActivity
                CommonActivity.logAnalyticsEvent(
                        "ApplySuccess_Positive_Submit",
                        "button", "Clicks", f
                )
                // Feedback is saved with "1" and two empty strings, the same arguments that kind 4
                // passes to its own feedback callback.
                UserFeedbackReviewCallback(f).saveUserFeedback(
                        "1", "", ""
                )
            }
            1 -> {
                val f = target as AboutOnboardFragment
                // The dialog is built on the fragment's onBoardingActivity and reports back
                // through an AboutOnboardLocationCallback that wraps the same fragment.
                val bottomLocation = OnBoardingLocationBottomDialog(
                        f.onBoardingActivity,
                        AboutOnboardLocationCallback(f)
                )
                bottomLocation.show()
            }
            2 -> {
                val f = target as OnBoardingLocationBottomDialog
                // The callback is notified while the dialog is still showing, and only then is the
                // dialog dismissed.
                f.callback.onManualLocation()
                f.dismiss()
            }
            3 -> {
                val f = target as MyCertificateActivity
                CommonActivity.logAnalyticsEvent(
                        "SkillPage_MyCertificate_Empty_ExploreSkills",
                        "Button_Click",
                        "Clicks", f
                )
                f.finish()
            }
            4 -> {
                val f = target as StampPassedActivity
                CommonActivity.logAnalyticsEvent(
                        "SkillSuccess_Positive_Submit",
                        "button", "Clicks", f
                )
                StampPassedStoreReviewFeedbackCallback(f).saveUserFeedback(
                        "1", "", ""
                )
            }
            5 -> {
                val f = target as GenericVideoPlayer
                f.vvAnswer.releasePlayer()
                f.finish()
            }
            6 -> {
                val f = target as HomeFragment
                // The value is first stored under JOB_GUIDE3, then the guide layout is hidden.
                // Hiding changes only this view, while the stored value stays in dataStore.
                f.dataStore.saveData(Constants.GuideTour.JOB_GUIDE3, "418")
                f.llJobGuide.visibility = View.GONE
            }
            7 -> {
                val f = target as ProfileFragment
                f.openJobPreferences()
            }
            8 -> {
                val f = target as ClientSearchActivity
                f.llNoReasonPopUp.visibility = View.GONE
            }
            9 -> {
                val f = target as RatingDialog
                // Here the event is logged with the dialog's activity as the last argument, where
                // the other branches pass the activity or fragment they act on.
                CommonActivity.logAnalyticsEvent(
                        "RatingDialog_Close",
                        "button",
                        "Clicks", f.activity
                )
                f.dismiss()
            }
            10 -> {
                val f = target as ProfilePicUploadBottomDialog
                // The dialog passes itself and CAMERA_TYPE to its own callBack and does not
                // dismiss itself in this branch.
                f.callBack.onSelectData(f, ProfilePicUploadBottomDialog.CAMERA_TYPE)
            }
            11 -> {
                val f = target as WizardAddExperienceFragment
                f.wizardActivity.setNextFragment(true)
            }
            else -> {
                // This else branch catches every kind above 11 and any negative kind.
                val f = target as CaptureImageActivity
                f.finish()
            }
        }
    }
}
