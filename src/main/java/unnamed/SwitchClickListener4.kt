/*
 * Dispatches a click to one of fourteen actions chosen by type, casting target to the screen,
 * fragment or dialog that action belongs to. Types 0 through 12 each have their own branch, and
 * any other value finishes an ImageDocumentViewerActivity. Because target is declared only as
 * View.OnCreateContextMenuListener, pairing a type with the wrong target throws ClassCastException
 * on click. Several branches log an analytics event before they act.
 */
package unnamed

import android.app.Dialog
import android.view.View
import android.widget.EditText
import com.miderex.hire.CallApplyFlow.CallHrPreScreenResultActivity
import com.miderex.hire.NewOnBoarding.OnboardRoleSelectionBottomDialog
import com.miderex.hire.NewOnBoarding.UploadResumeBottomDialog
import com.miderex.hire.NewSkills.paidcourses.SkillCertificateDetailsActivity
import com.miderex.hire.R
import com.miderex.hire.dashboard.HomeFragment
import com.miderex.hire.dashboard.InterviewFragment
import com.miderex.hire.dashboard.ViewAllJobsActivity
import com.miderex.hire.fastrack.FastrackInterviewActivity
import com.miderex.hire.jobs.ClientSearchActivity
import com.miderex.hire.jobs.MyJobDetailActivity
import com.miderex.hire.jobs.MyJobWhatsAppApiCall
import com.miderex.hire.profile.AadhaarVerifyOtpBottomDialog
import com.miderex.hire.profile.wizard.WizardExperienceDetailsFragment
import com.miderex.hire.profile.wizard.ExperienceYearSelectionCallback
import com.miderex.hire.registrationFlow.OTPVerificationActivity
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.ImageDocumentViewerActivity
import com.miderex.hire.utility.PermissionUtils

/**
 * Click handler shared by several screens; [type] selects which action runs on [target].
 */
class SwitchClickListener4(
    val target: View.OnCreateContextMenuListener,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val activity = target as CallHrPreScreenResultActivity
                // Records "no" and swaps the highlight: the No card gets the col_21c1f3 background
                // with white text, and Yes returns to white with dark text.
                activity.attendingInterview = "no"
                activity.tvAttendYes.setTextColor(activity.resources.getColor(R.color.text_color_dark))
                activity.tvAttendNo.setTextColor(activity.resources.getColor(R.color.white))
                activity.cvNo.setCardBackgroundColor(activity.resources.getColor(R.color.col_21c1f3))
                activity.cvYes.setCardBackgroundColor(activity.resources.getColor(R.color.white))
            }
            1 -> {
                val dialog = target as UploadResumeBottomDialog
                // resumeUrl is cleared before refreshResumeState, so the refresh sees the empty
                // URL; the callback is told of the deletion last.
                dialog.resumeUrl = ""
                dialog.refreshResumeState()
                dialog.callback.onDelete()
            }
            2 -> {
                val activity = target as SkillCertificateDetailsActivity
                // isDownload is set before the permission check, so it stays true when permission
                // is requested rather than already granted; the download starts here only when
                // getDownloadPermission returns true.
                activity.isDownload = true
                if (PermissionUtils.getDownloadPermission(activity, activity.permissionRequestCode)) {
                    activity.downloadCertificate()
                }
            }
            3 -> {
                val fragment = target as HomeFragment
                CommonActivity.logAnalyticsEvent("Add_Category_JobList", "button", "clicks", fragment.dashboardActivity)
                fragment.getCategorySelectionList()
            }
            4 -> {
                val fragment = target as InterviewFragment
                CommonActivity.logAnalyticsEvent("MyJob_NoJob", "button", "clicks", fragment.dashboardActivity)
                // The dashboard switches to the home tab on every click; showing the main tabs
                // depends on the arguments.
                fragment.dashboardActivity.setHomeTab()
                val bundle = fragment.arguments
                // With a missing bundle or FROM value, the null-safe equals compares false, so the
                // tabs' visibility is left unchanged.
                if (bundle?.getString("FROM").equals("HOME")) {
                    fragment.dashboardActivity.llMainTabs.visibility = View.VISIBLE
                }
            }
            5 -> {
                val activity = target as ViewAllJobsActivity
                activity.openFilterBottomDialog("ALL")
            }
            6 -> {
                val activity = target as FastrackInterviewActivity
                activity.mAdhaarAlertDialog.dismiss()
            }
            7 -> {
                val activity = target as ClientSearchActivity
                activity.etSearch.setText("")
            }
            8 -> {
                val dialog = target as Dialog
                dialog.dismiss()
            }
            9 -> {
                val activity = target as MyJobDetailActivity
                CommonActivity.logAnalyticsEvent("MyJob_Detail_WhatsAppHR", "button", "clicks", activity)
                val dataStore = activity.dataStore
                // A new MyJobWhatsAppApiCall is built on each click and given the job and employee
                // IDs, the source tag "myjob_detail" and an empty last argument.
                MyJobWhatsAppApiCall(activity, dataStore)
                    .onWhatsAppClick(activity.jobId, activity.employeeId, "myjob_detail", "")
            }
            10 -> {
                val dialog = target as AadhaarVerifyOtpBottomDialog
                dialog.dismiss()
            }
            11 -> {
                val fragment = target as WizardExperienceDetailsFragment
                // The year picker opens with an empty list, and the choice goes back through
                // ExperienceYearSelectionCallback.
                OnboardRoleSelectionBottomDialog(
                    fragment.wizardActivity,
                    Constants.SelectionType.YEAR,
                    ArrayList(),
                    ExperienceYearSelectionCallback(fragment)
                ).show()
            }
            12 -> {
                val activity = target as OTPVerificationActivity
                CommonActivity.logAnalyticsEvent("OTP_Verificiation_btn", "button", "Clicks", activity)
                val otp1 = activity.findViewById<EditText>(R.id.et_otp_1).text.trim().toString()
                val otp2 = activity.findViewById<EditText>(R.id.et_otp_2).text.trim().toString()
                val otp3 = activity.findViewById<EditText>(R.id.et_otp_3).text.trim().toString()
                val text4 = activity.findViewById<EditText>(R.id.et_otp_4).text
                // Each box is trimmed and the joined text is trimmed again, so verification runs
                // only when exactly four characters remain. For example, "1", "2", "" and "4" join
                // to "124", which has length 3 and shows the toast.
                if ((otp1 + otp2 + otp3 + text4.trim()).trim().toString().length == 4) {
                    activity.verifyOtp()
                } else {
                    activity.showToast("Please enter valid OTP")
                }
            }
            else -> {
                val activity = target as ImageDocumentViewerActivity
                // Every type outside 0 to 12 lands here.
                activity.finish()
            }
        }
    }
}
