/*
 * Handles clicks for eleven different screens, picked by an integer type, and casts its source to
 * the activity, fragment, adapter or dialog that the branch needs. A wrong pairing throws
 * ClassCastException on click. Types 1 to 10 each have a branch, and type 0 or anything above 10
 * goes to the settings branch. Most branches log an analytics event first and then start an
 * activity, post data or call one method on the source.
 */
package unnamed

import kotlinx.android.synthetic.main.activity_skilltest_pass.*
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout

import com.google.android.exoplayer2.ui.R
import com.miderex.hire.CallApplyFlow.CallHrPreScreenResultActivity
import com.miderex.hire.CallApplyFlow.WhatsAppApiCallImpl
import com.miderex.hire.NewSkills.StampPassedActivity
import com.miderex.hire.NewSkills.paidcourses.SkillCertificateDetailsActivity
import com.miderex.hire.VideoInterview.InterviewDetails
import com.miderex.hire.adapters.HistoryAdapter
import com.miderex.hire.customCamera.base.SampleTestVideoActivity
import com.miderex.hire.dashboard.ProfileFragment
import com.miderex.hire.dashboard.ReferFragment
import com.miderex.hire.jobs.JobDetailsActivity
import com.miderex.hire.profile.ExperienceDetailsActivity
import com.miderex.hire.profile.ProfilePreviewBottomDialog
import com.miderex.hire.profile.wizard.WizardJobPrefFragment
import com.miderex.hire.settings.SettingsActivity
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.PermissionUtils
import com.miderex.hire.utility.SalaryEditTextWatcher

import org.json.JSONArray
import org.json.JSONObject
import unnamed.MediaHelperCallbacks.Companion.putUserId

class ClickActionHandler(
    private val type: Int,
    private val source: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            1 -> {
                val activity = source as CallHrPreScreenResultActivity
                // Logs the WhatsApp click, then passes the job id to the WhatsApp call with
                // "callhr_prescreen_success" as the third argument and empty strings for the
                // second and fourth.
                CommonActivity.logAnalyticsEvent(
                    "Normal_WhatsApp",
                    "button",
                    "Clicks",
                    activity
                )
                val dataStore = activity.dataStore
                WhatsAppApiCallImpl(activity, dataStore).onWhatsAppClick(
                    activity.jobId,
                    "",
                    "callhr_prescreen_success",
                    ""
                )
                return
            }
            2 -> {
                val activity = source as StampPassedActivity
                CommonActivity.logAnalyticsEvent(
                    "SkillPage_EvalTestSuccess_ViewCertificate",
                    "Button_Click",
                    "Clicks",
                    activity
                )
                // The same stamp id is put under both "StampId" and "ID", and the page title is
                // the test name view's text at the moment of the click.
                val certificateIntent = Intent(activity, SkillCertificateDetailsActivity::class.java)
                certificateIntent.putExtra("StampId", activity.stampId)
                certificateIntent.putExtra("ID", activity.stampId)
                certificateIntent.putExtra("FIRSTTIME", "YES")
                certificateIntent.putExtra("PAGETITLE", activity.testNameView.getText())
                activity.startActivity(certificateIntent)
                return
            }
            3 -> {
                val activity = source as InterviewDetails
                CommonActivity.logAnalyticsEvent(
                    "Interview_SampleTest_Take",
                    "button",
                    "clicks",
                    activity
                )
                // The sample video screen starts only when the permission check returns true. When
                // it returns false, this click does nothing more.
                if (PermissionUtils.getCameraAndUploadAndAudioPermission(
                        activity,
                        activity.permissionRequestCode
                    )
                ) {
                    val videoIntent = Intent(
                        activity,
                        SampleTestVideoActivity::class.java
                    )
                    videoIntent.putExtra("VID_JOB", activity.jobId)
                    activity.startActivity(videoIntent)
                }
                return
            }
            4 -> {
                (source as HistoryAdapter).openMaps()
                return
            }
            5 -> {
                (source as ProfileFragment).openJobPreferences()
                return
            }
            6 -> {
                val referFragment = source as ReferFragment
                CommonActivity.logAnalyticsEvent(
                    "ReferralNew_Refer_Friends",
                    "button",
                    "clicks",
                    referFragment.dashboardActivity
                )
                // The download link is read from the data store at click time, so it is whatever
                // value is stored at that moment.
                referFragment.shareReferral(referFragment.dataStore.getData(Constants.DOWNLOAD_LINK))
                return
            }
            7 -> {
                (source as JobDetailsActivity).startApplyFlow("CALL")
                return
            }
            8 -> {
                val activity = source as ExperienceDetailsActivity
                // The save button is updated after the selection changes, so it reflects the
                // not-working choice.
                activity.selectNotWorking()
                activity.updateSaveButton()
                return
            }
            9 -> {
                (source as ProfilePreviewBottomDialog).dismiss()
                return
            }
            10 -> {
                val fragment = source as WizardJobPrefFragment
                val inputParams = JSONObject()
                inputParams.put("applicant_id", fragment.dataStore.getData(Constants.APPLICANT_ID))
                // The user id goes into the same request object under "user_id", next to the
                // applicant id.
                putUserId(Constants, fragment.dataStore, inputParams, "user_id")
                inputParams.put(
                    "min_expected_salary",
                    SalaryEditTextWatcher.trimCommaOfString(
                        fragment.view!!.findViewById<EditText>(
                            com.miderex.hire.R.id.et_expect_salary
                        ).text.toString()
                    )
                )
                val workTimeList = JSONArray()
                // Only entries whose isSelected equals 1 add their id. For example, flags 1, 0, 1
                // give a two-id array holding the first and third ids, and an empty or unselected
                // list sends an empty array.
                for (response in fragment.workTimes) {
                    if (response.isSelected == 1) {
                        workTimeList.put(response.id)
                    }
                }
                inputParams.put("work_time_info", workTimeList)
                val workPlaceList = JSONArray()
                for (response in fragment.workPlaces) {
                    if (response.isSelected == 1) {
                        workPlaceList.put(response.id)
                    }
                }
                inputParams.put("work_place_info", workPlaceList)
                inputParams.put("page_source", "wizard")
                // The job preference update is posted to the profile URL with the tag "DASH" and
                // two true flags, and page_source marks it as coming from the wizard.
                fragment.wizardActivity.callPostEnData(
                    Constants.URLS.URL_PROFILE_V2_JOB_PREF_UPDATE,
                    "DASH",
                    inputParams,
                    true,
                    true
                )
                return
            }
            else -> {
                // Any other type hides the mobile update row on the settings screen.
                val activity = source as SettingsActivity
                activity.findViewById<LinearLayout>(com.miderex.hire.R.id.ll_mobileupdate).setVisibility(View.GONE)
                return
            }
        }
    }
}
