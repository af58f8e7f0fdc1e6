/*
 * Routes a click to one of nine screens by kind, casting target to the screen that kind expects,
 * so a kind paired with another type throws ClassCastException. Kinds 0 to 7 are matched one by
 * one and any other value falls through to the wizard experience branch. Each branch only reads or
 * sets state on its screen and calls that screen's methods, and several of them check a permission
 * first and act only when it is already granted.
 */
package unnamed

import kotlinx.android.synthetic.main.activity_custom_form.*
import kotlinx.android.synthetic.main.activity_job_filter.*
import android.app.Dialog
import android.view.View
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.NewOnBoarding.JobCategoryOnboardFragment
import com.miderex.hire.NewOnBoarding.UploadProfileBottomDialog
import com.miderex.hire.NewSkills.SkillsRecommendBucketActivity
import com.miderex.hire.R
import com.miderex.hire.dashboard.HomeFragment
import com.miderex.hire.dashboard.ProfileFragment
import com.miderex.hire.fastrack.FastrackCustomFormActivity
import com.miderex.hire.jobs.JobsFilter
import com.miderex.hire.profile.DocumentsUploadBottomDialog
import com.miderex.hire.profile.ProfileDocsUploadActivity
import com.miderex.hire.profile.wizard.WizardExperienceDetailsFragment
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.PermissionUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class ClickActionListener2(
val kind: Int,
val target: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when(kind) {
            0 -> {
                val fragment = target as JobCategoryOnboardFragment
                // With the resume flag at "Y", an empty resumeUrl opens the upload dialog, a .pdf
                // URL is downloaded once download permission is granted, and any other URL does
                // nothing; without the flag the category data is submitted at once.
                if (fragment.dataStore.getData("RESUME_ENABLE") == "Y") {
                    if (fragment.resumeUrl.isEmpty()) {
                        fragment.showUploadResumeDialog()
                    } else if (fragment.resumeUrl.endsWith(".pdf")
                        && PermissionUtils.getDownloadPermission(fragment.onBoardingActivity, fragment.downloadPermissionRequestCode)) {
                        // The loader is shown on the click thread before the coroutine starts and
                        // is handed to downloadResume, which then runs on GlobalScope rather than
                        // in the click handler.
                        val dialog: Dialog = HeptagonProgressDialog.showHelpr(fragment.onBoardingActivity, false)
                        // A failed download, such as an error reply, is caught in the coroutine
                        // and closes the loader.
                        GlobalScope.launch {
                            try {
                                fragment.downloadResume(dialog)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                HeptagonProgressDialog.dismissLoader(dialog)
                            }
                        }
                    }
                } else {
                    fragment.submitCategoryData()
                }
            }
            1 -> {
                val dialog = target as UploadProfileBottomDialog
                // The path is cleared before refreshProfileState so the view redraws with no file before
                // the listener hears of the delete.
                dialog.profilePicUrl = ""
                dialog.refreshProfileState()
                dialog.callback.onDelete()
            }
            2 -> {
                val activity = target as SkillsRecommendBucketActivity
                // Logs the event, swaps the tab colours so All is highlighted, records All as
                // matchingSkillFilter and then reloads skill stamps with the argument true.
                CommonActivity.logAnalyticsEvent("SkillPage_MatchingSkill_All", "Button_Click", "Clicks", activity.context)
                activity.subscribeTab.setTextColor(activity.context.resources.getColor(R.color.text_color_light))
                activity.allTab.setTextColor(activity.context.resources.getColor(R.color.col_308eed))
                activity.matchingSkillFilter = "All"
                activity.getSkillStampsBasicDetails(true)
            }
            3 -> {
                val fragment = target as HomeFragment
                // This kind only logs the sort event; nothing on the fragment changes.
                CommonActivity.logAnalyticsEvent("Sorting_JobList", "button", "clicks", fragment.dashboardActivity)
            }
            4 -> {
                val fragment = target as ProfileFragment
                fragment.openPersonalDetails()
            }
            5 -> {
                val activity = target as FastrackCustomFormActivity
                CommonActivity.logAnalyticsEvent("Fastrack_Form_Camera", "button", "Clicks", activity)
                activity.llPickImage.visibility = View.GONE
                // pickMode is set before the permission check, so it is already recorded if
                // permission must first be requested.
                activity.pickMode = 2
                // If permission is already granted the picker opens now; otherwise this click does
                // nothing more.
                if (PermissionUtils.getCameraAndUploadPermission(activity, activity.CAMERA_PERMISSION_ID)) {
                    activity.pickImage()
                }
            }
            6 -> {
                val filter = target as JobsFilter
                // Only shows the ll_exp view; nothing here hides it again.
                filter.ll_exp.visibility = View.VISIBLE
            }
            7 -> {
                val activity = target as ProfileDocsUploadActivity
                // The side is recorded as BACK before the permission check, so it stays set even
                // when the chooser does not open on this click.
                activity.documentSide = "BACK"
                if (PermissionUtils.getCameraAndUploadPermission(activity, activity.permissionRequestCode)) {
                    activity.uploadChooserDialog()
                }
            }
            else -> {
                // Catch-all branch for any unmatched kind: shows the fresher layout, then runs
                // field validation after the layout has changed.
                val fragment = target as WizardExperienceDetailsFragment
                fragment.showFresherLayout()
                fragment.validateFields()
            }
        }
    }
}
