/*
 * Routes clicks from many unrelated screens through one listener, with index choosing the branch.
 * target is cast to the type that branch expects, so a mismatched index and target throws
 * ClassCastException on click. Most branches log an event, navigate, or call a single method on
 * the target. Branch 14 builds a confirmation popup and hands the same dialog to three other
 * listeners in this package. Those listeners handle its close, no and yes buttons.
 */
package unnamed

import android.graphics.drawable.ColorDrawable
import android.graphics.Color
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog

import com.miderex.hire.CallApplyFlow.CallHrPreScreenResultActivity
import com.miderex.hire.CallApplyFlow.CallHrDialogCallback
import com.miderex.hire.CallApplyFlow.CallMonitizationCallHr
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.NewOnBoarding.OnboardRoleSelectionBottomDialog
import com.miderex.hire.NewSkills.MyCertificateDetailActivity
import com.miderex.hire.NewSkills.CertificateSubscribeApi
import com.miderex.hire.NewSkills.StampPassedActivity
import com.miderex.hire.R
import com.miderex.hire.VideoInterview.InterviewDetails
import com.miderex.hire.VideoInterview.SampleAnswerVideoPlayer
import com.miderex.hire.adapters.HistoryAdapter
import com.miderex.hire.baseclass.HeptagonBaseActivity
import com.miderex.hire.dashboard.HomeFragment
import com.miderex.hire.dashboard.ProfileFragment
import com.miderex.hire.dashboard.ReferFragment
import com.miderex.hire.jobs.ClientSearchActivity
import com.miderex.hire.jobs.JobDetailsActivity
import com.miderex.hire.profile.ExperienceDetailsActivity
import com.miderex.hire.profile.ProfilePreviewBottomDialog
import com.miderex.hire.settings.SettingsActivity
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.SharePassportWebView

class DispatchClickListener2(val index: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                val activity = target as CallHrPreScreenResultActivity
                // The call-HR dialog opens only when both flags are exactly "1" and "Y". Any other
                // value, including null, goes to normalCallHrFlow.
                if (activity.callBasedJobFlag == "1" && activity.enableCallPopup == "Y") {
                    CallMonitizationCallHr.showCallHrDialog(activity, activity.jobId, activity.dataStore, CallHrDialogCallback(activity,true))
                } else {
                    activity.normalCallHrFlow()
                }
            }
            1 -> {
                val dialog = target as OnboardRoleSelectionBottomDialog
                dialog.dismiss()
            }
            2 -> {
                val activity = target as MyCertificateDetailActivity
                CommonActivity.logAnalyticsEvent("SkillPage_MyCertificate_Detail_Subscribe", "Button_Click", "Clicks", activity)
                // Subscribes the activity's certId with the SKILL subscribe type after the event
                // is logged.
                CertificateSubscribeApi(activity, activity.certId, Constants.SUBSCRIBE_TYPE.SKILL).callSubscribeApi()
            }
            3 -> {
                val activity = target as StampPassedActivity
                activity.hideRatingSheet()
            }
            4 -> {
                val activity = target as InterviewDetails
                CommonActivity.logAnalyticsEvent("Interview_How_Works", "button", "clicks", activity)
                val intent = Intent(activity, SampleAnswerVideoPlayer::class.java)
                // The player receives howVidWorksUrl under the "VIDEOID_SAMPLE" extra key, so the
                // reading side must use the same key.
                intent.putExtra("VIDEOID_SAMPLE", activity.howVidWorksUrl)
                activity.startActivity(intent)
            }
            5 -> {
                val adapter = target as HistoryAdapter
                adapter.openQuestionScreen()
            }
            6 -> {
                val activity = target as HeptagonBaseActivity
                activity.onBackPressed()
            }
            7 -> {
                val fragment = target as HomeFragment
                fragment.llNoCallPopUp.visibility = View.GONE
            }
            8 -> {
                val fragment = target as ProfileFragment
                fragment.openJobPreferences()
            }
            9 -> {
                val fragment = target as ReferFragment
                NativeUtils.openChromeBrowserApp(fragment.dashboardActivity, fragment.howItWorkLink)
            }
            10 -> {
                val activity = target as ClientSearchActivity
                CommonActivity.logAnalyticsEvent("ClientList_CallHr_Feed_Yes", "button", "clicks", activity)
                // Records the answer and recolours the pair so that Yes is shown highlighted and
                // No plain.
                activity.attendingInterview = "yes"
                activity.tvAttendYes.setTextColor(activity.resources.getColor(R.color.white))
                activity.tvAttendNo.setTextColor(activity.resources.getColor(R.color.text_color_dark))
                activity.cvYes.setCardBackgroundColor(activity.resources.getColor(R.color.col_21c1f3))
                activity.cvNo.setCardBackgroundColor(activity.resources.getColor(R.color.white))
            }
            11 -> {
                val activity = target as JobDetailsActivity
                CommonActivity.showFastrackInfoDialog(activity)
            }
            12 -> {
                val activity = target as ExperienceDetailsActivity
                // updateSaveButton runs after selectWorking, so it sees the state selectWorking
                // leaves.
                activity.selectWorking()
                activity.updateSaveButton()
            }
            13 -> {
                val dialog = target as ProfilePreviewBottomDialog
                // Passes the dialog itself together with its picPath, which lets the callback
                // dismiss it or reuse the path.
                dialog.callback.onUseAnother(dialog, dialog.picPath)
            }
            14 -> {
                val activity = target as SettingsActivity
                // The layout is inflated with a null parent, so its root's layout parameters are
                // not applied.
                val deleteViewX = LayoutInflater.from(activity).inflate(R.layout.popup_delete_account, null, false)
                val deleteBuilder = AlertDialog.Builder(activity)
                // When not cancelable, back presses and outside touches do not close the popup.
                // Only the wired buttons can close it.
                deleteBuilder.setCancelable(false)
                deleteBuilder.setView(deleteViewX)
                val alertx = deleteBuilder.create()
                // A transparent window background leaves only the popup layout's own background
                // visible.
                alertx.window?.let {
                    it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
                alertx.show()
                val btnDeleteClosePop = deleteViewX.findViewById<ImageView>(R.id.ivPopClose)
                val btnConfirmNo = deleteViewX.findViewById<Button>(R.id.btnNo)
                // All three buttons share alertx, so each handler can dismiss the same popup. The
                // Yes handler also receives the activity.
                deleteViewX.findViewById<Button>(R.id.btnYes).setOnClickListener(ActivityClickListener(1, activity, alertx))
                btnConfirmNo.setOnClickListener(IndexedClickListener(10, alertx))
                btnDeleteClosePop.setOnClickListener(ActionClickListener2(13, alertx))
            }
            else -> {
                // Reached for any index outside 0 to 14, including negative ones.
                val activity = target as SharePassportWebView
                CommonActivity.logAnalyticsEvent("Share_Passport_CompleteProfile", "button", "clicks", activity)
                activity.finish()
            }
        }
    }
}
