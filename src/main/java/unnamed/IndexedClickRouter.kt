/*
 * Maps an index fixed at construction to one click action on a target object, casting the target
 * to the activity, fragment, dialog or adapter that index expects. Most branches only log an
 * analytics event and then start, finish or dismiss something. The longer branches reset the
 * yes/no feedback state, clear job filters, post a Call HR request or open a year picker. A target
 * that does not match its index throws ClassCastException from the cast on click. Nothing is
 * stored between clicks besides the two constructor values.
 */
package unnamed

import kotlinx.android.synthetic.main.activity_skilltest_pass.*
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.miderex.hire.CallApplyFlow.CallHrPreScreenResultActivity
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.NewOnBoarding.OnboardRoleSelectionBottomDialog
import com.miderex.hire.NewSkills.BucketListActivity
import com.miderex.hire.NewSkills.StampCompletedActivity
import com.miderex.hire.NewSkills.BucketSubscribeApi
import com.miderex.hire.NewSkills.paidcourses.SkillCertificateDetailsActivity
import com.miderex.hire.NewSkills.paidcourses.SkillCourseCompleteBottomDialog
import com.miderex.hire.R
import com.miderex.hire.VideoInterview.SampleAnswerVideoPlayer
import com.miderex.hire.adapters.NewJobListAdapter
import com.miderex.hire.dashboard.HomeFragment
import com.miderex.hire.dashboard.InterviewFragment
import com.miderex.hire.dashboard.ViewAllJobsActivity
import com.miderex.hire.jobs.CallHrCallback
import com.miderex.hire.jobs.CallHrRetryCallback
import com.miderex.hire.jobs.ClientSearchActivity
import com.miderex.hire.jobs.MyJobDetailActivity
import com.miderex.hire.models.ListResponse
import com.miderex.hire.profile.AddEducationActivity
import com.miderex.hire.profile.YearPickerListener
import com.miderex.hire.profile.wizard.ExperienceMonthSelectionCallback
import com.miderex.hire.profile.wizard.WizardExperienceDetailsFragment
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.ImageDocumentViewerActivity
import com.whiteelephant.monthpicker.MonthPickerDialog
import java.util.Calendar
import org.json.JSONObject

/**
 * Shared click handler; [index] selects which screen action runs on [target].
 */
class IndexedClickRouter(private val index: Int, private val target: Any) : View.OnClickListener {
    /**
     * The clicked view is ignored; index alone decides the action.
     */
    override fun onClick(view: View?) {
        when (index) {
            0 -> {
                val activity = target as CallHrPreScreenResultActivity
                CommonActivity.logAnalyticsEvent("ApplySuccess_CallFeed_Yes", "button", "Clicks", activity)
                // Choosing yes sets speakWithHr and empties reasonFeedback, so a reason picked
                // under an earlier no answer is not sent by getCallFeedbackApi.
                activity.speakWithHr = "yes"
                activity.llSubmitFeed.visibility = View.GONE
                activity.llNoReason.visibility = View.GONE
                // Icons and text colours are set for both options, so the yes side shows as
                // selected and the no side goes back to its default look.
                activity.ivNo.setImageResource(R.drawable.ic_feedback_no_default)
                activity.ivYes.setImageResource(R.drawable.ic_feedback_yes_selected)
                activity.tvNo.setTextColor(activity.resources.getColor(R.color.text_color_dark))
                activity.tvYes.setTextColor(Color.parseColor("#0f9d58"))
                activity.reasonFeedback = ""
                activity.getCallFeedbackApi()
            }
            1 -> {
                val activity = target as BucketListActivity
                CommonActivity.logAnalyticsEvent("SkillPage_SkillBucket_Subscribe", "Button_Click", "Clicks", activity)
                // Subscribes through BucketSubscribeApi with the activity's bucketId and the
                // BUCKET subscribe type, after logging the event.
                BucketSubscribeApi(activity, activity.bucketId, Constants.SUBSCRIBE_TYPE.BUCKET).callSubscribeApi()
            }
            2 -> {
                val activity = target as StampCompletedActivity
                CommonActivity.logAnalyticsEvent("SkillPage_Completed_Stamp_ViewCertificate", "Button_Click", "Clicks", activity)
                val intent = Intent(activity, SkillCertificateDetailsActivity::class.java)
                // stampId is sent under both the StampId and ID keys, FIRSTTIME is the string
                // "NO", and PAGETITLE carries whatever text testNameView shows at click time.
                intent.putExtra("StampId", activity.stampId)
                intent.putExtra("ID", activity.stampId)
                intent.putExtra("FIRSTTIME", "NO")
                intent.putExtra("PAGETITLE", activity.testNameView.text)
                intent.putExtra("CompletedDate", activity.stampDate)
                activity.startActivity(intent)
            }
            3 -> {
                val dialog = target as SkillCourseCompleteBottomDialog
                // The dialog passes itself, so the callback receives the instance that was tapped.
                dialog.callBack.onNegative(dialog)
            }
            4 -> {
                val adapter = target as NewJobListAdapter
                adapter.callbacks.viewAllClick()
            }
            5 -> {
                val fragment = target as HomeFragment
                fragment.handleClick()
            }
            6 -> {
                val fragment = target as InterviewFragment
                CommonActivity.logAnalyticsEvent("MyJob_How_Works", "button", "clicks", fragment.dashboardActivity)
                val intent = Intent(fragment.dashboardActivity, SampleAnswerVideoPlayer::class.java)
                // The player is started from the dashboard activity rather than the fragment, and
                // gets howVidWorksUrl under VIDEOID_SAMPLE.
                intent.putExtra("VIDEOID_SAMPLE", fragment.howVidWorksUrl)
                fragment.dashboardActivity.startActivity(intent)
            }
            7 -> {
                val activity = target as ViewAllJobsActivity
                // Every additional filter is deselected and the applied ids are cleared first, so
                // updateFilterCount and setupFilterHeader then refresh from an empty selection.
                activity.additionalFilters.forEach { it.isSelected = 0 }
                activity.appliedFilterIds.clear()
                activity.updateFilterCount()
                activity.setupFilterHeader()
            }
            8 -> {
                val activity = target as ClientSearchActivity
                activity.finish()
            }
            9 -> {
                val activity = target as MyJobDetailActivity
                CommonActivity.logAnalyticsEvent("MyJob_Detail_CallHR", "button", "clicks", activity)
                // The normalised jobId goes in the request body; the callback gets empId as the
                // HR name, as MyJobDetailActivity passes it.
                val jobId = NativeUtils.checkNullData(activity.jobId)
                val empId = activity.employeeId
                val phone = activity.phoneNumber
                // Without a connection nothing is sent; a no-internet dialog is shown with
                // CallHrRetryCallback instead.
                if (NetworkConnectivity.checkNow(activity)) {
                    try {
                        // The progress dialog is passed to CallHrCallback together with empId
                        // and phone.
                        val dialog = HeptagonProgressDialog.showHelpr(activity, false)
                        val obj = JSONObject()
                        // Applicant, language and location values are read from the activity's
                        // dataStore on each tap, so every request carries whatever is stored at
                        // that moment.
                        obj.put("ApplicantId", activity.dataStore.getData(Constants.APPLICANT_ID))
                        obj.put("JobId", jobId)
                        obj.put("EmployeeId", empId)
                        obj.put("LanguageId", activity.dataStore.getData(Constants.LANG_ID))
                        obj.put("ActionType", "Call Hr")
                        obj.put("Latitude", activity.dataStore.getData(Constants.Location.LATITUDE))
                        obj.put("Longitude", activity.dataStore.getData(Constants.Location.LONGITUDE))
                        // The body goes through postDataForEncryption to the JD_CALL_HR path on
                        // the app domain, and CallHrCallback handles the reply.
                        HeptagonDataHelper(activity).postDataForEncryption(NativeUtils.getAppDomain(), Constants.URLS.JD_CALL_HR, obj, CallHrCallback(dialog, activity, empId, phone))
                    } catch (e: Exception) {
                        // An exception thrown while building or posting the request is only
                        // printed; nothing is shown to the user.
                        e.printStackTrace()
                    }
                } else {
                    NativeUtils.showNoInternetDialog(activity, CallHrRetryCallback())
                }
            }
            10 -> {
                val activity = target as AddEducationActivity
                val now = Calendar.getInstance()
                // A non-empty yearPassing must parse as an integer, or toInt throws
                // NumberFormatException. Calendar months are zero-based, so a stored year Y opens
                // the picker at Y with month 1, which is February; an empty value uses the current
                // year instead.
                if (activity.yearPassing.isNotEmpty()) {
                    now.set(activity.yearPassing.toInt(), 1, 1)
                } else {
                    now.set(now.get(Calendar.YEAR), 1, 1)
                }
                val dialog = MonthPickerDialog.Builder(activity, YearPickerListener(activity), now.get(Calendar.YEAR), now.get(Calendar.MONTH))
                // Only years can be picked, from NativeUtils.getMinimumYear up to the current
                // year. YearPickerListener receives the chosen year and MiscCallbacks is told of
                // year changes.
                dialog.showYearOnly().setYearRange(NativeUtils.getMinimumYear(activity), Calendar.getInstance().get(Calendar.YEAR)).setOnYearChangedListener(MiscCallbacks()).build().show()
            }
            11 -> {
                // Only the androidx appcompat AlertDialog passes this cast.
                val dialog = target as AlertDialog
                dialog.dismiss()
            }
            12 -> {
                val fragment = target as WizardExperienceDetailsFragment
                // The MONTH selection dialog is started with an empty list, and
                // ExperienceMonthSelectionCallback gets the chosen value.
                OnboardRoleSelectionBottomDialog(fragment.wizardActivity, Constants.SelectionType.MONTH, ArrayList<ListResponse>(), ExperienceMonthSelectionCallback(fragment)).show()
            }
            else -> {
                // Every index outside 0 to 12, including negative values, must be paired with an
                // ImageDocumentViewerActivity, which this branch simply closes.
                val activity = target as ImageDocumentViewerActivity
                activity.finish()
            }
        }
    }
}
