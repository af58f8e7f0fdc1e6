/*
 * Routes one click to one of several screen actions. The constructor fixes an index and a target
 * object, and onClick casts the target to the type that index expects before calling into it. The
 * caller must pair each index with the matching target type, because a mismatch makes the `as`
 * cast throw ClassCastException when the click happens. No state is kept between clicks apart from
 * the two constructor values, so one instance can serve repeated taps.
 */
package unnamed

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.airbnb.lottie.LottieAnimationView
import com.miderex.hire.CallApplyFlow.CallHrFeedbackDialog
import com.miderex.hire.CallApplyFlow.CallHrPreScreenResultActivity
import com.miderex.hire.NewSkills.SkillLessonsListActivity
import com.miderex.hire.NewSkills.SkillSubscribeApi
import com.miderex.hire.R
import com.miderex.hire.VideoInterview.QuestionsScreenActivity
import com.miderex.hire.dashboard.ProfileFragment
import com.miderex.hire.fastrack.FastrackOfferActivity
import com.miderex.hire.jobs.SearchActivity
import com.miderex.hire.profile.AddExperienceActivity
import com.miderex.hire.profile.DocumentsUploadBottomDialog
import com.miderex.hire.profile.JobCategorySelectionActivity
import com.miderex.hire.profile.JobPreferenceDetails
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.StartInterface

/**
 * Shared click handler; [index] selects which screen action runs on [target].
 */
class IndexedClickListener(private val index: Int, private val target: Any) : View.OnClickListener {
    /**
     * The view argument is never read; only index picks the branch, so the listener behaves the
     * same whichever view it is attached to.
     */
    override fun onClick(view: View?) {
        when (index) {
            0 -> {
                val dialog = target as CallHrFeedbackDialog
                // Reports failure to the dialog's callback, then switches the dialog to its
                // apology state: the sad image and apply-jobs link are shown, and the call
                // animation, timer and feedback options are hidden.
                dialog.callback.onFailure()
                dialog.findViewById<LinearLayout>(R.id.ll_sad_image).visibility = View.VISIBLE
                dialog.findViewById<LottieAnimationView>(R.id.lav_call).visibility = View.GONE
                dialog.findViewById<TextView>(R.id.tv_timer).visibility = View.GONE
                dialog.findViewById<LinearLayout>(R.id.ll_feedbacks).visibility = View.GONE
                dialog.findViewById<TextView>(R.id.tv_apply_jobs).visibility = View.VISIBLE
                dialog.findViewById<TextView>(R.id.tv_title).text = "Oops! We will make sure HR Will contact you soon"
            }
            1 -> {
                val activity = target as CallHrPreScreenResultActivity
                CommonActivity.logAnalyticsEvent("ApplySuccess_RatingBanner", "button", "Clicks", activity)
                // The rating and both feedback panels are reset before the sheet opens, so the
                // sheet starts from a zero rating with no panel visible.
                activity.ratingBar.rating = 0f
                activity.llNegativeFeedback.visibility = View.GONE
                activity.llPositiveFeedback.visibility = View.GONE
                activity.openRatingSheet()
            }
            2 -> {
                val activity = target as SkillLessonsListActivity
                CommonActivity.logAnalyticsEvent("SkillPage_SkillDetailPage_Subscribe", "Button_Click", "Clicks", activity)
                // The analytics event is logged before the subscribe call is made, so it is
                // recorded whatever the call's outcome.
                SkillSubscribeApi(activity, activity.skillId, Constants.SUBSCRIBE_TYPE.SKILL).callSubscribeApi()
            }
            4 -> {
                val activity = target as QuestionsScreenActivity
                CommonActivity.logAnalyticsEvent("Question_Cancel", "button", "clicks", activity)
                // Logs the cancel event, then closes the question screen with no result.
                activity.finish()
            }
            5 -> {
                val fragment = target as ProfileFragment
                val intent = Intent(fragment.dashboardActivity, AddExperienceActivity::class.java)
                // The launch goes through the fragment's refreshIntent launcher rather than
                // startActivity, so the result comes back to that launcher's registered callback.
                fragment.refreshIntent.launch(intent)
            }
            6 -> {
                val activity = target as FastrackOfferActivity
                // Only the "waiting" and "delay" stages log an event; any other stage logs nothing
                // but still places the call.
                when (activity.stage) {
                    "waiting" -> CommonActivity.logAnalyticsEvent("Fastrack_Waiting_CallHr", "button", "Clicks", activity)
                    "delay" -> CommonActivity.logAnalyticsEvent("Fastrack_Delay_CallHr", "button", "Clicks", activity)
                }
                activity.callHr(activity.jobId, activity.hrNumber)
            }
            7 -> {
                val activity = target as SearchActivity
                // A "no" answer needs a non-blank reason before it can be submitted
                if (activity.speakWithHr.equals("no", true) && activity.reasonFeedback.trim().isNotEmpty()) {
                    // The comparison ignores case, so speakWithHr "No" with reason " late "
                    // submits, because trim leaves "late"; a blank reason, or any answer other
                    // than "no", shows the toast instead.
                    activity.submitCallFeedback()
                } else {
                    activity.showToast("Please select reason")
                }
            }
            8 -> {
                val dialog = target as DocumentsUploadBottomDialog
                dialog.dismiss()
            }
            9 -> {
                val activity = target as JobPreferenceDetails
                activity.activityResultLauncher.launch(Intent(activity, JobCategorySelectionActivity::class.java))
            }
            10 -> {
                // Only the androidx appcompat AlertDialog passes this cast; a framework
                // android.app.AlertDialog would throw.
                val dialog = target as AlertDialog
                dialog.dismiss()
            }
            else -> {
                // Every index without its own branch, including 3 and any negative value, lands
                // here, so its target must implement StartInterface.
                val startInterface = target as StartInterface
                startInterface.onStartButtonClicked()
            }
        }
    }
}
