/*
 * Handles clicks for many screens through one listener, where kind picks the branch and target is
 * cast to the screen object that branch works on. The branches open dialogs, start or finish
 * activities, reset filters or build a JSON request, and each reads and writes fields of its
 * target directly. A kind whose target has the wrong type fails with ClassCastException. Any kind
 * outside 1 to 10, 0 included, runs the personal-details save branch.
 */
package unnamed

import kotlinx.android.synthetic.main.activity_job_filter.*
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import com.miderex.hire.Heptagon.DeviceUtils
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.NewOnBoarding.ExperienceOnBoardFragment
import com.miderex.hire.NewOnBoarding.OnboardRoleSelectionBottomDialog
import com.miderex.hire.NewOnBoarding.ProfessionalOnboardFragment
import com.miderex.hire.NewOnBoarding.ProfileDialogCallback
import com.miderex.hire.NewOnBoarding.RoleSelectionCallback
import com.miderex.hire.NewOnBoarding.UploadProfileBottomDialog
import com.miderex.hire.NewSkills.paidcourses.AllCourseListActivity
import com.miderex.hire.R
import com.miderex.hire.dashboard.ProfileFragment
import com.miderex.hire.fastrack.FastrackInterviewActivity
import com.miderex.hire.fastrack.FastrackPreScreenResultActivity
import com.miderex.hire.jobs.JobsFilter
import com.miderex.hire.jobs.SearchActivity
import com.miderex.hire.models.ListResponse
import com.miderex.hire.profile.JobPreferenceDetails
import com.miderex.hire.profile.UploadResumeActivity
import com.miderex.hire.profile.wizard.WizardPersonalDetailsFragment
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import java.text.SimpleDateFormat
import java.util.Locale
import org.json.JSONObject

class ViewClickListener(val kind: Int, val target: Any) : android.view.View.OnClickListener {

    override fun onClick(v: android.view.View) {
        when (kind) {
            1 -> {
                val fragment = target as ExperienceOnBoardFragment
                // Dates are checked only when the applicant is not currently employed.
                if (fragment.currentlyEmployed == "NO") {
                    val companyFromDate: String = fragment.companyFromDate
                    val companyToDate: String = fragment.companyToDate
                    // -1 when a date is missing or cannot be parsed
                    val compareTo: Int = try {
                        // Both dates must be present and in yyyy-MM-dd form; Date.compareTo then
                        // returns -1, 0 or 1.
                        if (companyFromDate.isNotEmpty() && companyToDate.isNotEmpty()) {
                            val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                            format.parse(companyFromDate)!!.compareTo(format.parse(companyToDate)!!)
                        } else {
                            -1
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        -1
                    }
                    // Any value other than -1 means the start date is on or after the end date, so
                    // the save is blocked. For example, 2021-03-01 against 2020-06-01 gives 1.
                    // Missing or unparsable dates give -1 and pass.
                    if (compareTo != -1) {
                        NativeUtils.showFailureToast(
                            fragment.getString(R.string.compare_job_dates),
                            fragment.onBoardingActivity
                        )
                        return
                    }
                }
                // With profile pictures enabled, the upload dialog is shown and
                // submitApplicantUpdate is not called on this path.
                if (fragment.dataStore.getData("PROFILE_PIC_ENABLE") == "Y") {
                    // Any flag value other than the exact string Y, null included, goes straight
                    // to submitApplicantUpdate. With Y, the upload dialog is built with a callback
                    // on the fragment.
                    val dialog: Dialog = UploadProfileBottomDialog(
                        fragment.onBoardingActivity,
                        fragment.profilePicUrl,
                        ProfileDialogCallback(fragment)
                    )
                    dialog.setOnShowListener(BottomSheetExpandListener())
                    dialog.show()
                } else {
                    fragment.submitApplicantUpdate()
                }
            }
            2 -> {
                val fragment = target as ProfessionalOnboardFragment
                // Opens the role selection dialog in YEAR mode with an empty option list and a
                // callback built on the fragment.
                OnboardRoleSelectionBottomDialog(
                    fragment.onBoardingActivity,
                    Constants.SelectionType.YEAR,
                    ArrayList<ListResponse>(),
                    RoleSelectionCallback(fragment)
                ).show()
            }
            3 -> {
                val activity = target as AllCourseListActivity

                activity.findViewById<LinearLayout>(R.id.ll_clear_filter).visibility = View.GONE
                activity.findViewById<TextView>(R.id.tv_filter_count).visibility = View.GONE
                // The filter ids and page are reset before loadCourses, so the reload starts from
                // page 1 with no filters and the view scrolled to the top.
                activity.selectedFilterIds.clear()
                activity.currentPage = 1
                activity.findViewById<NestedScrollView>(R.id.nsv_scroll).scrollTo(0, 0)
                activity.loadCourses(true)
            }
            4 -> {
                val fragment = target as ProfileFragment
                val intent = Intent(fragment.dashboardActivity, UploadResumeActivity::class.java)
                // The intent is launched through refreshIntent rather than startActivity, so the
                // outcome goes back to that launcher.
                fragment.refreshIntent.launch(intent)
            }
            5 -> {
                val dialog = target as AlertDialog
                dialog.dismiss()
            }
            6 -> {
                val activity = target as FastrackPreScreenResultActivity
                CommonActivity.logAnalyticsEvent("Fastrack_Result_Proceed", "button", "Clicks", activity)
                val intent = Intent(activity, FastrackInterviewActivity::class.java)
                // The job id is passed to the interview screen under the INTERVIEW_ID key.
                intent.putExtra("INTERVIEW_ID", activity.resultJobId)
                activity.startActivity(intent)
                // Finishing after the start removes the result screen from the back stack, so Back
                // does not return to it.
                activity.finish()
            }
            7 -> {
                val filter = target as JobsFilter
                // Records the 1-2 years band and uses the tvExp2 label as the query before
                // highlighting that option.
                filter.experience = "1-2"
                filter.query = filter.tvExp2.text.toString()
                filter.selectExpOption(filter.tvExp2)
            }
            8 -> {
                val activity = target as SearchActivity
                activity.finish()
            }
            9 -> {
                val details = target as JobPreferenceDetails
                details.fetchTopCities(true)
            }
            10 -> {
                val activity = target as UploadResumeActivity
                // Marks the screen as changed before the delete confirmation is shown.
                activity.hasUnsavedChanges = true
                activity.deleteConfirmationDialog()
            }
            else -> {
                val fragment = target as WizardPersonalDetailsFragment
                val selectedMail = fragment.requireView().findViewById<EditText>(R.id.et_mail).text
                // An empty or blank email is accepted; only a non-blank email that fails
                // validation stops the save.
                if (selectedMail.trim().isNotEmpty()
                    && !DeviceUtils.isValidEmail(fragment.requireView().findViewById<EditText>(R.id.et_mail).text.toString())
                ) {
                    NativeUtils.showFailureToast(
                        "Please enter valid Email",
                        fragment.wizardActivity
                    )
                    return
                }

                // The request body holds the applicant and user ids from the data store, the
                // fragment's dob, the trimmed email and page_source set to wizard.
                val inputData = JSONObject()
                inputData.put("applicant_id", fragment.dataStore.getData(Constants.APPLICANT_ID))
                inputData.put("user_id", fragment.dataStore.getData(Constants.USER_ID))
                inputData.put("dob", fragment.dob)
                inputData.put("email_id", fragment.requireView().findViewById<EditText>(R.id.et_mail).text.toString().trim())
                inputData.put("page_source", "wizard")
                // Posts the body to the personal-info update URL through the wizard activity,
                // passing the tag and both flags as they stand.
                fragment.wizardActivity.callPostEnData(
                    Constants.URLS.URL_PROFILE_V2_UPDATE_PERSONAL_INFO,
                    "DASH",
                    inputData,
                    true,
                    true
                )
            }
        }
    }
}
