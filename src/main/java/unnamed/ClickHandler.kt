/*
 * Dispatches one click listener to nine screens by integer kind, casting target to the type that
 * branch expects and then driving that screen's public fields and methods directly. Six of the
 * nine branches log an analytics event before updating views or launching another screen. The cast
 * happens only at click time, so a kind paired with the wrong target throws ClassCastException
 * when the view is clicked, not when the listener is built. Any kind outside 0 to 7 reaches the
 * else branch, which expects a SkillsTestActivity.
 */
package unnamed

import androidx.core.content.ContextCompat
import kotlinx.android.synthetic.main.fragment_skills.*
import android.content.Intent
import android.graphics.Color
import android.view.View
import com.miderex.hire.CallApplyFlow.CallHrPreScreenActivity
import com.miderex.hire.NewOnBoarding.UploadProfileBottomDialog
import com.miderex.hire.NewSkills.TestDetailsActivity
import com.miderex.hire.NewSkills.paidcourses.CourseDetailsActivity
import com.miderex.hire.R
import com.miderex.hire.dashboard.HomeFragment
import com.miderex.hire.dashboard.ProfileFragment
import com.miderex.hire.dashboard.SkillsFragment
import com.miderex.hire.fastrack.FastrackCustomFormActivity
import com.miderex.hire.jobs.ClientSearchActivity
import com.miderex.hire.profile.PreferredJobRolesActivity
import com.miderex.hire.profile.ProfilePicUploadBottomDialog
import com.miderex.hire.skillstest.SkillsTestActivity
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.CommonYoutubeActivity
import com.miderex.hire.utility.Constants

// Shared click listener; `kind` selects which screen's handler runs on `target`.
class ClickHandler(
    val kind: Int,
    val target: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
(when (kind) {
// Records a "no" answer to the HR call feedback: stores "no", shows the reason and submit rows,
// and swaps icons and text colours so only the no option looks selected.
0 -> {
                val activity = target as CallHrPreScreenActivity
                CommonActivity.logAnalyticsEvent("JobList_CallHr_Feed_No", "button", "clicks", activity)
                activity.speakWithHr = "no"
                activity.llNoReason.visibility = View.VISIBLE
                activity.llSubmitFeed.visibility = View.VISIBLE
                activity.ivYes.setImageResource(R.drawable.ic_feedback_yes_default)
                activity.ivNo.setImageResource(R.drawable.ic_feedback_no_selected)
                activity.tvYes.setTextColor(activity.resources.getColor(R.color.text_color_dark))
                activity.tvNo.setTextColor(Color.parseColor("#f7b841"))
                }
1 -> {
                val dialog = target as UploadProfileBottomDialog
                // The sheet is dismissed first, then the callback is told camera was picked, using
                // ProfilePicUploadBottomDialog's TYPE_CAMERA constant.
                dialog.dismiss()
                dialog.callback.onSelect(ProfilePicUploadBottomDialog.TYPE_CAMERA)
                }
2 -> {
                val activity = target as CourseDetailsActivity
                CommonActivity.logAnalyticsEvent("Paid_Course_Details_Take_Test", "button", "Clicks", activity)
                // fromCallHrFlow is a shared static value, so setting it here changes what any
                // other screen reading it will see.
                Constants.fromCallHrFlow = "-1"
                activity.lessonReloaded = true
                val stampIntent = Intent(activity, TestDetailsActivity::class.java)
                // skillId goes in as a String under the key STAMPID, and launching through
                // resultLauncher returns the test result to this activity.
                stampIntent.putExtra("STAMPID", activity.skillId.toString())
                activity.resultLauncher.launch(stampIntent)
                }
// Mirrors kind 0 for a "yes" answer on HomeFragment, but hides the reason and submit rows and
// submits at once instead of waiting for a reason.
3 -> {
                val fragment = target as HomeFragment
                CommonActivity.logAnalyticsEvent("JobList_CallHr_Feed_Yes", "button", "clicks", fragment.dashboardActivity)
                fragment.speakWithHr = "yes"
                fragment.llSubmitFeed.visibility = View.GONE
                fragment.llNoReason.visibility = View.GONE
                fragment.ivNo.setImageResource(R.drawable.ic_feedback_no_default)
                fragment.ivYes.setImageResource(R.drawable.ic_feedback_yes_selected)
                fragment.tvNo.setTextColor(fragment.resources.getColor(R.color.text_color_dark))
                fragment.tvYes.setTextColor(Color.parseColor("#0f9d58"))
                CommonYoutubeActivity.logAnalyticsEvent("Job_Detail_Call_Feedback", "button", "Yes", fragment.dashboardActivity)
                // Both fields are set before submitCallFeedback runs, so the submission sees
                // speakWithHr "yes" and an empty maxSalaryFilter.
                fragment.maxSalaryFilter = ""
                fragment.submitCallFeedback()
                }
4 -> {
                val fragment = target as ProfileFragment
                // dashboardActivity serves as the Intent context, and refreshIntent receives the
                // result when the roles screen closes.
                val refreshScreenIntent = Intent(fragment.dashboardActivity, PreferredJobRolesActivity::class.java)
                fragment.refreshIntent.launch(refreshScreenIntent)
                }
5 -> {
                val fragment = target as SkillsFragment
                CommonActivity.logAnalyticsEvent("SkillPage_MatchingSkill_All", "Button_Click", "Clicks", fragment.dashboardActivity)
                // allTab is highlighted and subscribeText dimmed to mark "All" as the active filter.
                fragment.subscribeText.setTextColor(ContextCompat.getColor(fragment.dashboardActivity, R.color.text_color_light))
                fragment.allTab.setTextColor(ContextCompat.getColor(fragment.dashboardActivity, R.color.col_308eed))
                // The filter is set before the fetch so getSkillStampsBasicDetails(true) loads
                // with "All".
                fragment.matchingSkillFilter = "All"
                fragment.getSkillStampsBasicDetails(true)
                }
6 -> {
                val activity = target as FastrackCustomFormActivity
                CommonActivity.logAnalyticsEvent("Fastrack_Form_Close", "button", "Clicks", activity)
                activity.finish()
                }
7 -> {
                val activity = target as ClientSearchActivity
                // Only disables the play-audio button; nothing is logged and no playback call is
                // made.
                activity.ivPlayAudio.setEnabled(false)
                }
else -> {
                val activity = target as SkillsTestActivity
                CommonActivity.logAnalyticsEvent("SkillPage_Quiz_Close", "Button_Click", "Clicks", activity)
                // Progress at or below the total asks for confirmation; for example 3 of 10 shows
                // the leave popup, while 11 of 10 releases the media player and closes the screen.
                if (activity.progressQuestion <= activity.totalQuestions) {
                    activity.showLeavePopUp()
                } else {
                    activity.releaseMediaPlayer()
                    activity.finish()
                }
                }
})
    }
}
