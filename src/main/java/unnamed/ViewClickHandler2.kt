/*
 * A single click listener that dispatches on an integer type, casts target to the screen that type
 * expects, and runs that screen's action. The actions include toggling an answer, launching
 * screens, clearing filters, closing screens, posting applicant skill updates, paging a PDF
 * preview and starting a skill test. The caller must pair each type with its target class, or the
 * cast throws ClassCastException. Every type not matched by 0 to 12 falls into the skill test
 * start. The listener keeps no state of its own; it reads from and writes to the target.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.miderex.hire.CallApplyFlow.CallHrPreScreenActivity
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.NewSkills.paidcourses.AllSkillTestListActivity
import com.miderex.hire.NewSkills.paidcourses.CourseDetailsActivity
import com.miderex.hire.R
import com.miderex.hire.dashboard.HomeNewFragment
import com.miderex.hire.dashboard.ProfileFragment
import com.miderex.hire.dashboard.SkillsCourseFragment
import com.miderex.hire.dashboard.skills.JobListSkillsBottomDialog
import com.miderex.hire.fastrack.LanguageTestActivity
import com.miderex.hire.jobs.JobConfirmationActivity
import com.miderex.hire.jobs.JobsFilter
import com.miderex.hire.jobs.ReportJobConfirmationRecruiter
import com.miderex.hire.jobs.SearchActivity
import com.miderex.hire.profile.EditBasicDetailsActivity
import com.miderex.hire.profile.PdfPreviewFragment
import com.miderex.hire.profile.ProfileVerifyAadhaarActivity
import com.miderex.hire.profile.wizard.WizardExperienceDetailsFragment
import com.miderex.hire.skillstest.SkillTestDetailsActivity
import com.miderex.hire.skillstest.SkillsTestActivity
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.PojoUtils
import org.json.JSONArray
import org.json.JSONObject

class ViewClickHandler2(
    val type: Int,
    val target: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            // Stores the "yes" answer and paints Yes as the active card (accent background, white
            // text). No is reset to a white card with dark text, so the pair reads as a toggle.
            0 -> (target as CallHrPreScreenActivity).apply {
                CommonActivity.logAnalyticsEvent("JobList_CallHr_Feed_Yes", "button", "clicks", target)
                attendingInterview = "yes"
                tvAttendYes.setTextColor(resources.getColor(R.color.white))
                tvAttendNo.setTextColor(resources.getColor(R.color.text_color_dark))
                cvYes.setCardBackgroundColor(resources.getColor(R.color.col_21c1f3))
                cvNo.setCardBackgroundColor(resources.getColor(R.color.white))
            }

            1 -> (target as CourseDetailsActivity).toggleFullscreen()

            // Filters are cleared before the list is rebuilt, so the rebuilt list reflects the
            // empty filter state.
            2 -> (target as HomeNewFragment).apply {
                clearFilters()
                populateFilterList()
            }

            3 -> (target as ProfileFragment).let {
                it.refreshIntent.launch(Intent(it.dashboardActivity, ProfileVerifyAadhaarActivity::class.java))
            }

            // The view-all click is logged against the dashboard activity before the test list
            // opens through refreshIntent.
            4 -> (target as SkillsCourseFragment).let {
                CommonActivity.logAnalyticsEvent(
                    "Paid_Course_Skill_Test_View_All",
                    "button",
                    "Clicks",
                    it.dashboardActivity
                )
                it.refreshIntent.launch(
                    Intent(it.dashboardActivity, AllSkillTestListActivity::class.java)
                )
            }

            // Freshers send the roles they picked, and everyone else sends category and role
            // skills with experience. Both variants post to APPLICANT_UPDATE.
            5 -> (target as JobListSkillsBottomDialog).apply {
                // Submits either the selected roles or the category skills of the applicant
                if (isFresher) {
                    // With no network, nothing is built or sent and no dialog appears, so the
                    // click does nothing.
                    if (NetworkConnectivity.checkNow(activity)) {
                        try {
                            val rootObj = JSONObject()
                            val roleIds: MutableList<String> = ArrayList()
                            val personalize = JSONObject()
                            val applicantInfo = JSONArray()
                            val appObj = JSONObject()
                            val roleSkills = JSONArray()
                            // Selected roles are scanned first, then suggested roles. Each with
                            // isSelected == 1 adds its id to roleIds and a one-key object mapping
                            // the id to its comma-joined selected skills. For example, role A with
                            // s1,s2 and role B with s3 give roleIds [A,B] and RoleSkillId
                            // [{A:"s1,s2"},{B:"s3"}].
                            for (obj in selectedRoles) {
                                if (obj.isSelected == 1) {
                                    val roleObj = JSONObject()
                                    roleIds.add(obj.id)
                                    roleObj.put(obj.id, obj.selectedSkillsList.joinToString(","))
                                    roleSkills.put(roleObj)
                                }
                            }
                            for (obj in suggestedRoles) {
                                if (obj.isSelected == 1) {
                                    roleIds.add(obj.id)
                                    val roleObj = JSONObject()
                                    roleObj.put(obj.id, obj.selectedSkillsList.joinToString(","))
                                    roleSkills.put(roleObj)
                                }
                            }
                            // Only the first selected role goes into applicant_info as role_id.
                            // With no selection, appObj stays empty but is still added, so
                            // applicant_info becomes [{}].
                            if (roleIds.size > 0) {
                                appObj.put("role_id", roleIds[0])
                            }
                            applicantInfo.put(appObj)
                            personalize.put("applicant_info", applicantInfo)
                            rootObj.put("Personalize", personalize)
                            // The joined ids give "A,B" in the example above, or an empty string
                            // when nothing is selected.
                            rootObj.put("SuggestedRoleId", roleIds.joinToString(","))
                            rootObj.put("RoleSkillId", roleSkills)
                            // Applicant id and phone number are read from dataStore at click time,
                            // not captured when the listener was made.
                            rootObj.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
                            rootObj.put("PhoneNumber", dataStore.getData(Constants.USER_MOBILE))
                            rootObj.put("page_source", "joblist")

                            // The non-cancelable dialog is dismissed on both success and failure.
                            // The response text is not used.
                            val progressDialog = HeptagonProgressDialog.showHelpr(activity, false)
                            HeptagonDataHelper(activity).postDataForEncryption(
                                NativeUtils.getAppDomain(),
                                Constants.URLS.APPLICANT_UPDATE,
                                rootObj,
                                object : HeptagonCallBack {
                                    override fun onSuccess(data: String) {
                                        progressDialog.dismiss()
                                    }

                                    override fun onFailure(error: String) {
                                        progressDialog.dismiss()
                                    }
                                }
                            )

                        } catch (err: Exception) {
                            err.printStackTrace()
                        }
                    }
                } else {
                    if (NetworkConnectivity.checkNow(activity)) {
                        try {
                            val rootObj = JSONObject()
                            val catSkill = JSONArray()
                            val catExp = JSONArray()
                            // The same stored applicant id is sent under both ApplicantId and
                            // applicant_id.
                            rootObj.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
                            rootObj.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
                            rootObj.put("user_id", dataStore.getData(Constants.USER_ID))
                            rootObj.put("page_source", "joblist")
                            val roleSkillObj = JSONArray()
                            val roleSkillExpObj = JSONArray()
                            // A "category" entry is sent only if it has at least one skill, and it
                            // adds both a skill entry and an experience entry. Every other type
                            // goes to the role lists even with no skills, giving an empty id
                            // string. Experience is "experience~~month", so 2 and 6 give "2~~6".
                            for (obj in categories) {
                                if (obj.type == "category") {
                                    if (obj.skills.size > 0) {
                                        val catObj = JSONObject()
                                        catObj.put(obj.id, obj.skills.map { it.id }.joinToString(","))
                                        catSkill.put(catObj)
                                        val catExpObj = JSONObject()
                                        catExpObj.put(
                                            obj.id,
                                            PojoUtils.checkResultAsString(obj.experience).toString() + "~~" + PojoUtils.checkResultAsString(
                                                obj.month
                                            )
                                        )
                                        catExp.put(catExpObj)
                                    }
                                } else {
                                    val rObj = JSONObject()
                                    rObj.put(obj.id, obj.skills.map { it.id }.joinToString(","))
                                    roleSkillObj.put(rObj)
                                    val roleExpObj = JSONObject()
                                    roleExpObj.put(
                                        obj.id,
                                        PojoUtils.checkResultAsString(obj.experience).toString() + "~~" + PojoUtils.checkResultAsString(
                                            obj.month
                                        )
                                    )
                                    roleSkillExpObj.put(roleExpObj)
                                }
                            }
                            rootObj.put("CategorySkillId", catSkill)
                            // CategorySkillId is always sent, possibly as an empty array. Category
                            // experience is added only when the stored fresher flag is "N".
                            if (dataStore.getData(Constants.IS_FRESHER) == "N") {
                                rootObj.put("CategorySkillExperience", catExp)
                            }
                            // The role keys are omitted entirely when no non-category entry
                            // exists, instead of being sent as empty arrays.
                            if (roleSkillExpObj.length() > 0) {
                                rootObj.put("RoleSkillExperience", roleSkillExpObj)
                            }
                            if (roleSkillObj.length() > 0) {
                                rootObj.put("RoleSkillId", roleSkillObj)
                            }

                            val progressDialog = HeptagonProgressDialog.showHelpr(activity, false)
                            HeptagonDataHelper(activity).postDataForEncryption(
                                NativeUtils.getAppDomain(),
                                Constants.URLS.APPLICANT_UPDATE,
                                rootObj,
                                object : HeptagonCallBack {
                                    override fun onSuccess(data: String) {
                                        progressDialog.dismiss()
                                    }

                                    override fun onFailure(error: String) {
                                        progressDialog.dismiss()
                                    }
                                }
                            )
                        } catch (err: Exception) {
                            err.printStackTrace()
                        }
                    }
                }
            }

            // The close event is logged before the screen finishes.
            6 -> (target as LanguageTestActivity).let {
                CommonActivity.logAnalyticsEvent("Fastrack_Speak_Close", "button", "Clicks", it)
                it.finish()
            }

            // The report flow starts as it is built; it is kept so that activity and permission
            // results reach it.
            7 -> {
                (target as JobConfirmationActivity).reportRecruiter = ReportJobConfirmationRecruiter(
                    target,
                    target.jobId
                )
            }

            8 -> (target as JobsFilter).finish()

            9 -> (target as SearchActivity).let {
                it.llNoReasonPopUp.visibility = View.GONE
            }

            // locationSource is set before the request, and the first page of top cities is asked
            // for with Page as the string "1".
            10 -> (target as EditBasicDetailsActivity).let {
                it.locationSource = "CITY"
                it.callPostEnData(
                    Constants.URLS.TOP_CITY,
                    "",
                    JSONObject().apply {
                        put("Page", "1")
                    },
                    true,
                    true
                )
            }

            // Moves one page forward from the current index; for example, index 3 asks showPage
            // for 4.
            11 -> (target as PdfPreviewFragment).showPage(target.currentPage.index + 1)

            // The experienced layout is switched in first, and validation runs only after the
            // switch.
            12 -> (target as WizardExperienceDetailsFragment).apply {
                showExperiencedLayout()
                validateFields()
            }

            else -> (target as SkillTestDetailsActivity).let {
                CommonActivity.logAnalyticsEvent("SkillStamp_StartTest", "button", "clicks", target)
                val intent = Intent(target, SkillsTestActivity::class.java)
                intent.putExtra("SKILL_ID_QUES", target.stampId)
                // The extra is stored as the view's CharSequence text, not as a String.
                intent.putExtra("TEST_NAME", target.tvStampName.text)
                target.startActivity(intent)
                target.finish()
            }
        }
    }
}
