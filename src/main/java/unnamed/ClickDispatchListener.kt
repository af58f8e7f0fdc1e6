/*
 * Routes one View.OnClickListener class to many screens: the constructor fixes an integer action
 * code and a target object, and each click runs the branch for that code against the target. Each
 * branch casts target to the type it expects, so pairing a code with the wrong target throws
 * ClassCastException only when the view is clicked. Branches update UI state on the target, call
 * one of its methods, or start another activity, some through the target's result launchers.
 */
package unnamed

import kotlinx.android.synthetic.main.activity_job_filter.*
import android.content.Intent
import android.media.MediaPlayer
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.miderex.hire.CallApplyFlow.CallHrPreScreenActivity
import com.miderex.hire.NewSkills.paidcourses.AllDiscoverCourseListActivity
import com.miderex.hire.NewSkills.paidcourses.CourseDetailsActivity
import com.miderex.hire.NewSkills.paidcourses.SkillCertificateDetailsActivity
import com.miderex.hire.R
import com.miderex.hire.dashboard.HomeFragment
import com.miderex.hire.dashboard.HomeNewFragment
import com.miderex.hire.dashboard.ProfileFragment
import com.miderex.hire.dashboard.SkillsCourseFragment
import com.miderex.hire.jobs.JobConfirmationActivity
import com.miderex.hire.jobs.JobsFilter
import com.miderex.hire.profile.EditBasicDetailsActivity
import com.miderex.hire.profile.PermissionAlertBottomDialog
import com.miderex.hire.profile.ProfileVerifyPanActivity
import com.miderex.hire.profile.wizard.ProfileWizardActivity
import com.miderex.hire.registrationFlow.LandingActivity
import com.miderex.hire.skillstest.SkillsTestActivity
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.WebViewCommon

/**
 * Shared click listener; [actionCode] selects which screen's action runs on [target].
 */
class ClickDispatchListener(
    @JvmField val actionCode: Int,
    @JvmField val target: Any
) : View.OnClickListener {

    /**
     * Only actionCode and target decide what happens; the clicked view v is never read.
     */
    override fun onClick(v: View) {
        when (actionCode) {
            // Codes 0 and 2 mark the same yes/no choice on different screens: the chosen card
            // turns col_21c1f3 with white text and the other card turns white with dark text. Here
            // No is chosen and attendingInterview becomes "no".
            0 -> {
                val activity = target as CallHrPreScreenActivity
                CommonActivity.logAnalyticsEvent("JobList_CallHr_Feed_No","button","clicks",activity)
                activity.attendingInterview = "no"
                activity.tvAttendYes.setTextColor(activity.resources.getColor(R.color.text_color_dark))
                activity.tvAttendNo.setTextColor(activity.resources.getColor(R.color.white))
                activity.cvNo.setCardBackgroundColor(activity.resources.getColor(R.color.col_21c1f3))
                activity.cvYes.setCardBackgroundColor(activity.resources.getColor(R.color.white))
            }
            // skillId is sent as a string under ID, and TYPE is fixed to COURSE.
            1 -> {
                val activity = target as CourseDetailsActivity
                CommonActivity.logAnalyticsEvent("Paid_Course_Details_View_Certificate","button","Clicks",activity)
                val i=Intent(activity, SkillCertificateDetailsActivity::class.java)
                i.putExtra("ID",activity.skillId.toString())
                i.putExtra("TYPE","COURSE")
                // Launched through resultLauncher so the result comes back to this activity.
                activity.resultLauncher.launch(i)
            }
            // Mirror of code 0 for HomeFragment with Yes chosen; analytics uses the fragment's
            // dashboardActivity.
            2 -> {
                val fragment = target as HomeFragment
                CommonActivity.logAnalyticsEvent("JobList_CallHr_Feed_Yes","button","clicks",fragment.dashboardActivity)
                fragment.attendingInterview = "yes"
                fragment.tvAttendYes.setTextColor(fragment.resources.getColor(R.color.white))
                fragment.tvAttendNo.setTextColor(fragment.resources.getColor(R.color.text_color_dark))
                fragment.cvYes.setCardBackgroundColor(fragment.resources.getColor(R.color.col_21c1f3))
                fragment.cvNo.setCardBackgroundColor(fragment.resources.getColor(R.color.white))
            }
            3 -> {
                val fragment = target as HomeNewFragment
                CommonActivity.logAnalyticsEvent("Add_Category_JobList","button","clicks",fragment.dashboardActivity)
                fragment.getCategorySelectionList()
            }
            // Codes 4 and 5 use dashboardActivity as the Intent context and launch through
            // refreshIntent rather than startActivity, so a result can come back.
            4 -> {
                val fragment = target as ProfileFragment
                val intent=Intent(fragment.dashboardActivity, ProfileVerifyPanActivity::class.java)

                fragment.refreshIntent.launch(intent)
            }
            5 -> {
                val fragment = target as SkillsCourseFragment
                CommonActivity.logAnalyticsEvent("Paid_Course_Discover_Course_View_All","button","Clicks",fragment.dashboardActivity)
                var i=Intent(fragment.dashboardActivity,AllDiscoverCourseListActivity::class.java)
                fragment.refreshIntent.launch(i)
            }
            // The FROM extra tells the wizard it was opened from job confirmation; resultLauncher
            // carries its result back to this activity.
            6 -> {
                val activity = target as JobConfirmationActivity
                val intent=Intent(activity, ProfileWizardActivity::class.java)
                intent.putExtra("FROM","job_confirmation")
                activity.resultLauncher.launch(intent)
            }
            7 -> {
                val filter = target as JobsFilter
                // ll_cat_popup resolves through the synthetic import of activity_job_filter views.
                filter.ll_cat_popup.visibility= View.GONE
            }
            8 -> {
                val activity = target as EditBasicDetailsActivity
                // locationSource is assigned first, so anything fetchLocalities reads from it sees
                // LOCALITY.
                activity.locationSource="LOCALITY"
                activity.fetchLocalities()
            }
            9 -> {
                val dialog = target as PermissionAlertBottomDialog
                dialog.dismiss()
            }
            10 -> {
                // Opens the privacy policy with a plain startActivity; unlike the launcher
                // branches, no result comes back.
                val activity = target as LandingActivity
                CommonActivity.logAnalyticsEvent("TandC","button","clicks",activity)
                val intent = Intent(activity, WebViewCommon::class.java)
                intent.putExtra("HeaderTitle", activity.getString(R.string.privacy))
                intent.putExtra("LoadUrl", Constants.URLS.URL_PRIVACY_POLICY)
                activity.startActivity(intent)
            }
            11 -> {
                val activity = target as SkillsTestActivity
                // Only starts playback. A tap while audioPlaying is already true does nothing in this
                // listener.
                if (!activity.audioPlaying) {
                    // The current icon is saved so the catch block can restore it if player setup
                    // fails.
                    val previousIcon = activity.ivJdPlayPause.drawable
                    // The flag flips before the player exists, so later taps do nothing even while
                    // preparation is still pending.
                    activity.audioPlaying = true
                    activity.ivJdPlayPause.setImageResource(R.drawable.ic_pause)
                    try {
                        activity.mediaPlayer = MediaPlayer()
                        activity.mediaPlayer.setDataSource(activity.audioUrl)
                        activity.mediaPlayer.prepareAsync()
                        activity.mediaPlayer.setOnPreparedListener(MediaPreparedListener())
                        activity.mediaPlayer.setOnCompletionListener(VideoCompletionListener(activity))
                    } catch (e: Exception) {
                        // Any exception from creating or configuring the player undoes both the
                        // flag and the icon, so the next tap can try again.
                        activity.audioPlaying = false
                        activity.ivJdPlayPause.setImageDrawable(previousIcon)
                    }
                }
            }
            else -> {
                // Every code other than 0 through 11 lands here and needs target to be an
                // AlertDialog.
                val dialog = target as AlertDialog
                dialog.dismiss()
            }
        }
    }
}
