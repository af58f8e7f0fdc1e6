/*
 * Serves as one shared click listener for many screens: caseId is fixed at construction and picks
 * the branch, and target is cast to the screen type that branch needs, so a wrong pairing fails
 * with a ClassCastException on click. Branches dismiss dialogs, switch tabs, hide views or open
 * screens. Several also log an analytics event, and two act only after a runtime permission check
 * returns true.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.facebook.internal.WebDialog
import com.miderex.hire.NewOnBoarding.BottomSheetCityList
import com.miderex.hire.NewOnBoarding.OnboardRoleSelectionBottomDialog
import com.miderex.hire.NewOnBoarding.OnboardSkillsBottomDialog
import com.miderex.hire.NewSkills.ShowCertificateActivity
import com.miderex.hire.dashboard.DashboardActivity
import com.miderex.hire.dashboard.HomeFragment
import com.miderex.hire.dashboard.ProfileFragment
import com.miderex.hire.dashboard.ReferFragment
import com.miderex.hire.jobs.JDSkillTestActivity
import com.miderex.hire.jobs.JobDetailsActivity
import com.miderex.hire.profile.ExperienceDetailsActivity
import com.miderex.hire.profile.YearSelectionCallback
import com.miderex.hire.profile.ProfileVerifyAadhaarActivity
import com.miderex.hire.profile.wizard.WizardBasicDetailsFragment
import com.miderex.hire.profile.wizard.WizardKycResumeFragment
import com.miderex.hire.settings.InvoiceListActivity
import com.miderex.hire.settings.SettingsActivity
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.PermissionUtils

// Runs the click handler selected by caseId on the given target.
class ClickDispatcher5(val caseId: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (caseId) {
            0 -> {
                (target as WebDialog).cancel()
            }


            2 -> {
                (target as BottomSheetCityList).dismiss()
            }

            3 -> {
                val dialog = target as OnboardSkillsBottomDialog
                // The callback is told of the cancel before the dialog is dismissed.
                dialog.callback.onCancel()
                dialog.dismiss()
            }

            4 -> {
                val activity = target as ShowCertificateActivity
                CommonActivity.logAnalyticsEvent(
                    "SkillPage_CertificatePage_Share", "Button_Click", "Clicks", activity
                )
                // The download starts only when the permission check returns true, and the flag
                // records that the request came from this button.
                if (PermissionUtils.getDownloadPermission(activity, activity.PERMISSION_ID)) {
                    activity.isFromDowloadButtonClick = true
                    activity.getDownloadCertificateUrl(true)
                }
            }

            5 -> {
                (target as DashboardActivity).setHomeTab()
            }

            6 -> {
                (target as HomeFragment).llNoReasonPopUp.visibility = View.GONE
            }

            7 -> {
                (target as ProfileFragment).openJobPreferences()
            }

            8 -> {
                val fragment = target as ReferFragment
                CommonActivity.logAnalyticsEvent(
                    "ReferralNew_LockedCard_Close", "button", "clicks", fragment.dashboardActivity
                )
                // After the card is hidden, the referral card list is fetched again.
                fragment.llUnlockedActiveCard.visibility = View.GONE
                fragment.getReferralCardList()
            }

            9 -> {
                val activity = target as JDSkillTestActivity
                // Skipping is allowed only when canApply equals "Y". Any other value, including
                // null, makes the click do nothing.
                if (activity.canApply == "Y") {
                    // Result code 1122 with an empty Intent is handed back to the caller. The
                    // event is logged after finish is requested, because finish only schedules the
                    // close.
                    activity.setResult(1122, Intent())
                    activity.finish()
                    CommonActivity.logAnalyticsEvent(
                        "JobDetail_Blocker_SkillTest_Skip", "button", "clicks", activity
                    )
                }
            }

            10 -> {
                val activity = target as JobDetailsActivity
                CommonActivity.logAnalyticsEvent("Job_Detail_TrackStatus", "button", "clicks", activity)
                activity.openMyJobOrFastrack()
            }

            11 -> {
                val activity = target as ExperienceDetailsActivity
                // Opens the selection dialog in year mode with an empty list. The chosen year
                // comes back through a YearSelectionCallback bound to this activity.
                OnboardRoleSelectionBottomDialog(
                    activity, Constants.SelectionType.YEAR, ArrayList(),
                    YearSelectionCallback(activity)
                ).show()
            }

            12 -> {
                (target as ProfileVerifyAadhaarActivity).sendAadhaarOtp(false)
            }

            13 -> {
                val fragment = target as WizardBasicDetailsFragment
                // The picture chooser is shown only when the permission check returns true.
                if (PermissionUtils.getCameraAndUploadPermission(fragment.wizardActivity, fragment.PERMISSION_REQUEST_CODE)) {
                    fragment.showProfilePicChooser()
                }
            }

            14 -> {
                val fragment = target as WizardKycResumeFragment
                val intent = Intent(fragment.wizardActivity, ProfileVerifyAadhaarActivity::class.java)
                // The screen is started through the fragment's refreshIntent launcher rather than
                // startActivity, so its result is handled there.
                fragment.refreshIntent.launch(intent)
            }

            else -> {
                // Any caseId without its own branch reaches here, and its target must be a
                // SettingsActivity.
                val activity = target as SettingsActivity
                activity.startActivity(Intent(activity, InvoiceListActivity::class.java))
            }
        }
    }
}
