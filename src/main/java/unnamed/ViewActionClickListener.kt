/*
 * Handles taps for many screens through one View.OnClickListener. The action code given at
 * construction selects a branch, and each branch casts the stored object to the screen or dialog
 * type it expects before reading that object's fields. Several branches build a JSONObject from
 * the stored applicant and user ids plus form values and pass it to callPostEnData or to an
 * encrypted post helper; the others only change views, dismiss dialogs or open follow-up dialogs.
 * Any code outside the listed constants falls through to the work-experience save, and an object
 * of the wrong type fails the cast with ClassCastException.
 */
package unnamed

import kotlinx.android.synthetic.main.activity_custom_form.*
import kotlinx.android.synthetic.main.activity_job_filter.*
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.NewOnBoarding.UploadResumeBottomDialog
import com.miderex.hire.NewSkills.SkillsRecommendBucketActivity
import com.miderex.hire.NewSkills.paidcourses.MyCoursesListsActivity
import com.miderex.hire.R
import com.miderex.hire.dashboard.FilterListBottomDialog
import com.miderex.hire.dashboard.HomeFragment
import com.miderex.hire.dashboard.JobFilterCallback
import com.miderex.hire.dashboard.ProfileFragment
import com.miderex.hire.dashboard.ViewAllJobsActivity
import com.miderex.hire.fastrack.FastrackCustomFormActivity
import com.miderex.hire.jobs.ClientSearchActivity
import com.miderex.hire.jobs.JobsFilter
import com.miderex.hire.profile.EducationDetailsActivity
import com.miderex.hire.profile.EducationLevelUpdateListener
import com.miderex.hire.profile.EducationLevelUpdateDialog
import com.miderex.hire.profile.ProfileDocsUploadActivity
import com.miderex.hire.profile.wizard.CallAddExperienceCallback
import com.miderex.hire.profile.wizard.WizardAddEducationFragment
import com.miderex.hire.profile.wizard.WizardExperienceDetailsFragment
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

// Shared click listener; [action] selects which screen handles the click and [activity] is that screen.
class ViewActionClickListener(private val action: Int, private val activity: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            ACTION_EDUCATION_ADD -> {
                val act = activity as WizardAddEducationFragment
                val json = JSONObject()
                json.put("applicant_id", act.dataStore.getData(Constants.APPLICANT_ID))
                json.put("user_id", act.dataStore.getData(Constants.USER_ID))
                // educationId and degreeId hold the values set when the user picked from the
                // education list.
                json.put("education_id", act.educationId)
                json.put("degree", act.degreeId)
                json.put("year_passing", act.passYear)
                // The fragment's view must still exist when the tap arrives, since view!! throws
                // once it is null; the school name is sent trimmed.
                json.put("school_college", act.view!!.findViewById<EditText>(R.id.et_school).text.toString().trim())
                json.put("page_source", "wizard")

                act.wizardActivity.callPostEnData(Constants.URLS.URL_PROFILE_V2_EDUCATION_ADD, "DASH", json, true, true)
            }
            ACTION_DOCS_UPLOAD -> {
                val act = activity as ProfileDocsUploadActivity
                val json = JSONObject()
                json.put("applicant_id", act.dataStore.getData(Constants.APPLICANT_ID))
                json.put("user_id", act.dataStore.getData(Constants.USER_ID))

                // An already uploaded document is resent under applicantDocsId; otherwise
                // documentId identifies it.
                json.put("additional_document_id", if (act.isUploaded) act.applicantDocsId else act.documentId)
                val documentJsonArray = JSONArray()

                // Each chosen side adds one entry, so the documents array holds zero, one or two
                // objects; with neither isFront nor isBack set it is sent empty.
                if (act.isFront) {
                    val frontDocJson = JSONObject()
                    frontDocJson.put("document_url", act.frontFileUrl)
                    frontDocJson.put("page_type", "front")

                    documentJsonArray.put(frontDocJson)
                }
                if (act.isBack) {
                    val backDocJson = JSONObject()
                    backDocJson.put("document_url", act.backFileUrl)
                    backDocJson.put("page_type", "back")

                    documentJsonArray.put(backDocJson)
                }

                json.put("documents", documentJsonArray)
                json.put("page_source", "profile")

                act.callPostEnData(Constants.URLS.URL_PROFILE_V2_DOCS_UPDATE, "DASH", json, true, true)
            }
            ACTION_EDUCATION -> {
                val act = activity as EducationDetailsActivity
                // A current priorityFlag below the selected one, for example 2 against 3, opens
                // EducationLevelUpdateDialog with both education names and
                // EducationLevelUpdateListener; an equal or higher value saves at once.
                if (act.priorityFlag < act.selectedPriorityFlag) {
                    EducationLevelUpdateDialog(act, act.highestEducationName, act.selectedName, EducationLevelUpdateListener(act)).show()
                } else act.updateEducation()
            }

            ACTION_GENDER_MALE -> {
                val act = activity as JobsFilter
                // The gender string is stored before selectGenderOption restyles tvMale.
                act.gender = "male"
                act.selectGenderOption(act.tvMale)
            }
            ACTION_CALL_FEEDBACK -> {
                val act = activity as ClientSearchActivity
                // Feedback is submitted only when speakWithHr is "no" in any letter case and the
                // reason is not blank; every other case, including any other speakWithHr value,
                // shows the select-reason toast.
                if (act.speakWithHr.equals("no", true) && act.reasonFeedback.trim().isNotEmpty()) {
                    act.submitCallFeedback()
                }else act.showToast("Please select reason")
            }

            ACTION_PICK_IMAGE -> {
                val act = activity as FastrackCustomFormActivity
                // Only reveals the llPickImage container; no image is picked by this tap.
                act.llPickImage.visibility = View.VISIBLE
            }
            ACTION_VIEW_ALL_JOBS -> {
                val act = activity as ViewAllJobsActivity
                // Opens FilterListBottomDialog over the activity's sortingList, with
                // JobFilterCallback wrapping the same activity.
                FilterListBottomDialog(act, act.sortingList, JobFilterCallback(act)).show()
            }
            ACTION_EDUCATION_BTN -> {
                val act = activity as ProfileFragment
                act.openPersonalDetails()
            }

            ACTION_FEEDBACK_BTN -> {
                val act = activity as HomeFragment
                // Hides the no-reason popup without sending any feedback.
                act.llNoReasonPopUp.visibility = View.GONE
            }

            ACTION_MY_COURSES -> {
                val act = activity as MyCoursesListsActivity
                // Behaves like the system back button by calling onBackPressed.
                act.onBackPressed()
            }

            ACTION_MATCHING_SKILL -> {
                val act = activity as SkillsRecommendBucketActivity
                // The tap is logged first; then the subscribe tab is highlighted and the all tab
                // dimmed, so the two tabs show opposite states.
                CommonActivity.logAnalyticsEvent("SkillPage_MatchingSkill_Subscribe", "Button_Click", "Clicks", act.context)
                act.subscribeTab.setTextColor(act.context.resources.getColor(R.color.col_308eed))
                act.allTab.setTextColor(act.context.resources.getColor(R.color.text_color_light))

                act.matchingSkillFilter = "Subscription"

                // matchingSkillFilter is set to "Subscription" before
                // getSkillStampsBasicDetails(true) is called.
                act.getSkillStampsBasicDetails(true)
            }

            ACTION_UPLOAD_RESUME -> {
                val dialog = activity as UploadResumeBottomDialog
                // The sheet is dismissed before onUpload runs on its callback.
                dialog.dismiss()
                dialog.callback.onUpload()
            }

            ACTION_DISMISS_ALERT -> {
                // Here the stored object is the dialog itself, not a screen.
                val alertDialog = activity as AlertDialog
                alertDialog.dismiss()
            }

            else -> {
                val act = activity as WizardExperienceDetailsFragment
                // For a past job the from date has to be earlier than the to date
                if (act.experienceType == 0 && act.currentlyEmployed == 0) {
                    val startDate = act.companyName
                    val endDate = act.previousCompanyName
                    var dateOverlapResult = -1

                    try {
                        // Empty text or a parse error leaves the result at -1, so in those cases
                        // the date check does not block the save.
                        if (startDate.isNotEmpty() && endDate.isNotEmpty()) {
                            val sdf1: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                            val fromDateObj = sdf1.parse(startDate)
                            val compareTo = sdf1.parse(endDate)
                            // Date.compareTo gives -1, 0 or 1: from 2019-01-01 to 2020-05-01 gives
                            // -1 and passes, while equal dates give 0 and 2021-03-01 against
                            // 2020-01-01 gives 1, and both of those show the toast.
                            dateOverlapResult = fromDateObj.compareTo(compareTo)
                        } else dateOverlapResult = -1
                    } catch (e: Exception) {
                        e.printStackTrace()
                        dateOverlapResult = -1
                    }
                    if (dateOverlapResult != -1) {
                        NativeUtils.showFailureToast(act.getString(R.string.compare_job_dates), act.wizardActivity)
                        // Returning here skips both save paths below, so nothing is posted.
                        return
                    }
                }
                // experienceType 1 posts role and skill choices through the wizard activity; any
                // other type posts one job record through the encrypted helper.
                if (act.experienceType == 1) {
                    val json = JSONObject()
                    json.put("applicant_id", act.dataStore.getData(Constants.APPLICANT_ID))
                    json.put("user_id", act.dataStore.getData(Constants.USER_ID))
                    json.put("total_experience", if (act.experienceType == 1) 0 else 1)
                    json.put("role_id", act.roleId)
                    json.put("role_experience", act.roleExperience)
                    json.put("role_experience_month", act.roleExperienceMonth)
                    // On this path salary and total experience are sent as an empty string or
                    // zeros.
                    json.put("salary_range", "")
                    json.put("total_experience_year", 0)
                    json.put("total_experience_month", 0)
                    json.put("currently_employed", 0)
                    var suggestedRoleSkills = JSONArray()
                    var suggestedRoles = JSONArray()
                    // Roles from suggestedRoles and then selectedRoles go into one array, counting
                    // only entries whose isSelected is 1. Each chosen skill becomes a
                    // role_id/skill_id pair, so a selected role 7 with skills 3 and 9 adds 7 to
                    // suggested_roles and two pairs to fresher_role_skill_id. A role selected in
                    // both lists is added twice.
                    for (suggestedRole in act.suggestedRoles) {
                        if (suggestedRole.isSelected == 1) {
                            suggestedRoles.put(suggestedRole.id)
                            for (selectedSkills in suggestedRole.selectedSkillsList) {
                                val selectedSkillJSON = JSONObject()
                                selectedSkillJSON.put("role_id", suggestedRole.id)
                                selectedSkillJSON.put("skill_id", selectedSkills)
                                suggestedRoleSkills.put(selectedSkillJSON)
                            }
                        }
                    }
                    for (suggestedRole in act.selectedRoles) {
                        if (suggestedRole.isSelected == 1) {
                            suggestedRoles.put(suggestedRole.id)
                            for (selectedSkills in suggestedRole.selectedSkillsList) {
                                val selectedSkillJSON = JSONObject()
                                selectedSkillJSON.put("role_id", suggestedRole.id)
                                selectedSkillJSON.put("skill_id", selectedSkills)
                                suggestedRoleSkills.put(selectedSkillJSON)
                            }
                        }
                    }
                    json.put("fresher_role_skill_id", suggestedRoleSkills)
                    json.put("suggested_roles", suggestedRoles)
                    json.put("page_source", "wizard")

                    act.wizardActivity.callPostEnData(Constants.URLS.URL_PROFILE_V2_EMPLOYMENT_DATA_UPDATE, "DASH", json, true, true)
                } else {
                    // With no connection nothing is sent and this branch shows no message.
                    if (NetworkConnectivity.checkNow(act.wizardActivity)) {
                        try {
                            // The progress dialog is passed to CallAddExperienceCallback together with
                            // the fragment.
                            val progressDialog = HeptagonProgressDialog.showHelpr(act.wizardActivity, false)

                            val json = JSONObject()
                            json.put("applicant_id", act.dataStore.getData(Constants.APPLICANT_ID))
                            json.put("user_id", act.dataStore.getData(Constants.USER_ID))
                            json.put("role_id", act.roleId)
                            // job_title is sent as typed, while company_name is trimmed.
                            json.put("job_title", act.view!!.findViewById<AutoCompleteTextView>(R.id.et_role).text.toString())
                            json.put("company_name", act.view!!.findViewById<AutoCompleteTextView>(R.id.et_company_name).text.toString().trim())
                            json.put("from_date", act.companyName)
                            json.put("page_source", "profile")
                            // to_date is sent only when currentlyEmployed is 0;
                            // is_currently_employed always carries the flag.
                            if (act.currentlyEmployed == 0) {
                                json.put("to_date", act.previousCompanyName)
                            }
                            json.put("is_currently_employed", act.currentlyEmployed)

                            // This request goes to the URL_PROFILE_V2_EMPLOYMENT_ADD path on the
                            // domain from NativeUtils.getDashMssAppDomain(), whereas the other
                            // saves call callPostEnData with "DASH".
                            act.heptagonDataHelper.postDataForEncryption(NativeUtils.getDashMssAppDomain(), Constants.URLS.URL_PROFILE_V2_EMPLOYMENT_ADD, json, CallAddExperienceCallback(progressDialog, act))
                        } catch (ex: Exception) {
                            // Any exception while building or posting is only printed, so the tap
                            // ends without a message.
                            ex.printStackTrace()
                        }

                    }
                }
            }
        }
    }

    /**
     * Codes 0 to 12 select the explicit branches; any other value reaches the work-experience
     * branch.
     */
    companion object {
        const val ACTION_DISMISS_ALERT = 0
        const val ACTION_UPLOAD_RESUME = 1
        const val ACTION_MATCHING_SKILL = 2
        const val ACTION_MY_COURSES = 3
        const val ACTION_FEEDBACK_BTN = 4
        const val ACTION_EDUCATION_BTN = 5
        const val ACTION_VIEW_ALL_JOBS = 6
        const val ACTION_PICK_IMAGE = 7
        const val ACTION_CALL_FEEDBACK = 8
        const val ACTION_GENDER_MALE = 9
        const val ACTION_EDUCATION = 10
        const val ACTION_DOCS_UPLOAD = 11
        const val ACTION_EDUCATION_ADD = 12
    }
}
