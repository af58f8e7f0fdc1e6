/*
 * Routes one click to one of thirteen handlers, chosen by the integer passed at construction, and
 * casts the stored target to the concrete screen or dialog that handler expects. Several handlers
 * log an analytics event first. Then each handler either changes the target's own fields and
 * views, or builds a request, intent or result from the target's state and passes it back through
 * the target (a POST call, setResult or startActivity). Each `as` cast throws ClassCastException
 * if the caller pairs a code with a target of another type. Codes outside 1 to 12 fall through to
 * the SDK disclaimer helper.
 */
package unnamed

import androidx.core.content.ContextCompat
import kotlinx.android.synthetic.main.fragment_skills.*
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.NewOnBoarding.UploadProfileBottomDialog
import com.miderex.hire.NewSkills.QuizVideoPlayer
import com.miderex.hire.NewSkills.paidcourses.CourseDetailsActivity
import com.miderex.hire.R
import com.miderex.hire.dashboard.HomeFragment
import com.miderex.hire.dashboard.ProfileFragment
import com.miderex.hire.dashboard.SkillsFragment
import com.miderex.hire.fastrack.FastrackCustomFormActivity
import com.miderex.hire.jobs.ClientSearchActivity
import com.miderex.hire.jobs.JobsFilter
import com.miderex.hire.profile.EditBasicDetailsActivity
import com.miderex.hire.profile.PreferredJobRolesActivity
import com.miderex.hire.profile.ProfilePicUploadBottomDialog
import com.miderex.hire.skillstest.SkillsTestActivity
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.ProjectUtils
import com.truecaller.android.sdk.SdkUtils
import org.json.JSONArray
import org.json.JSONObject

// Click listener shared by several screens; [action] selects which handler runs on [target].
class MultiActionClickListener(val target: View.OnCreateContextMenuListener, val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            1 -> {
                // Dialogs, activities and fragments all implement
                // View.OnCreateContextMenuListener, which is why that type is the constructor's
                // parameter. Code 1 only closes the dialog.
                val t = target as AlertDialog
                t.dismiss()
            }
            2 -> {
                val t = target as UploadProfileBottomDialog
                // Dismisses the sheet before reporting the gallery choice, so the callback runs
                // with the sheet already closing.
                t.dismiss()
                t.callback.onSelect(ProfilePicUploadBottomDialog.TYPE_GALLERY)
            }
            3 -> {
                val t = target as CourseDetailsActivity
                // An empty link makes this a no-op. A brand type of exactly "APP" opens the link
                // through the in-app web redirect, and any other type opens it in the Chrome app.
                if (t.brandClickLink.length > 0) {
                    if (t.brandType == "APP") {
                        ProjectUtils.redirect(t, "WEB_INTERNAL", t.brandClickLink, "")
                    } else {
                        NativeUtils.openChromeBrowserApp(t, t.brandClickLink)
                    }
                }
            }
            4 -> {
                val t = target as HomeFragment
                CommonActivity.logAnalyticsEvent("JobList_CallHr_Feed_No", "button", "clicks", t.dashboardActivity)
                // Records a "no" answer, reveals the reason and submit rows, and swaps the icons
                // and text colours so that No appears selected and Yes appears unselected.
                t.speakWithHr = "no"
                t.llNoReason.visibility = View.VISIBLE
                t.llSubmitFeed.visibility = View.VISIBLE
                t.ivYes.setImageResource(R.drawable.ic_feedback_yes_default)
                t.ivNo.setImageResource(R.drawable.ic_feedback_no_selected)
                t.tvYes.setTextColor(t.resources.getColor(R.color.text_color_dark))
                t.tvNo.setTextColor(Color.parseColor("#f7b841"))
            }
            5 -> {
                val t = target as ProfileFragment
                t.openProfileWizard()
            }
            6 -> {
                val t = target as SkillsFragment
                CommonActivity.logAnalyticsEvent("SkillPage_MatchingSkill_Subscribe", "Button_Click", "Clicks", t.dashboardActivity)
                t.subscribeText.setTextColor(ContextCompat.getColor(t.dashboardActivity, R.color.col_308eed))
                t.allTab.setTextColor(ContextCompat.getColor(t.dashboardActivity, R.color.text_color_light))
                // Switches the skills list to the subscription filter and highlights that tab over
                // the all tab before refetching.
                t.matchingSkillFilter = "Subscription"
                t.getSkillStampsBasicDetails(true)
            }
            7 -> {
                val t = target as FastrackCustomFormActivity
                CommonActivity.logAnalyticsEvent("Fastrack_Form_Submit", "button", "Clicks", t)
                // Submits directly when the form has no upload field. With an upload field, a
                // blank URL blocks submission: for example, an uploadedUrl of "  " trims to length
                // 0 and shows the message instead.
                t.isFormValid = true
                if (!t.isUploadField) {
                    t.submitInterviewDetailForm()
                } else if (t.uploadedUrl.trim().length == 0) {
                    t.showInfoMessage("Please select the document for upload")
                } else {
                    t.submitInterviewDetailForm()
                }
            }
            8 -> {
                val t = target as ClientSearchActivity
                CommonActivity.logAnalyticsEvent("ClientList_CallHr_Feed_No", "button", "clicks", t)
                // Stores the "no" answer and recolours both cards so that the No card looks
                // selected.
                t.attendingInterview = "no"
                t.tvAttendYes.setTextColor(t.resources.getColor(R.color.text_color_dark))
                t.tvAttendNo.setTextColor(t.resources.getColor(R.color.white))
                t.cvNo.setCardBackgroundColor(t.resources.getColor(R.color.col_21c1f3))
                t.cvYes.setCardBackgroundColor(t.resources.getColor(R.color.white))
            }
            9 -> {
                val t = target as JobsFilter
                CommonActivity.logAnalyticsEvent("Apply_Filters", "button", "clicks", t)
                // catSelectedArray is reached through the class, so it outlives this screen. It is
                // replaced wholesale with the adapter's current selection, not merged.
                JobsFilter.catSelectedArray.clear()
                JobsFilter.catSelectedArray.addAll(t.catSubCatAdapter.updatedCategoryArray)
                // "0-0" is treated as no salary filter. It becomes "" so that it neither reaches
                // FILTER_SALARY as a range nor counts towards FILTER_APPLY.
                if (t.salaryRange == "0-0") {
                    t.salaryRange = ""
                }
                val intent = Intent()
                intent.putExtra("FILTER_CAT", t.categoryId)
                intent.putExtra("FILTER_GENDER", t.gender)
                intent.putExtra("FILTER_SUBCAT", t.filterLabel)
                intent.putExtra("FILTER_EDU", t.qualificationId)
                intent.putExtra("FILTER_EXP", t.experience)
                intent.putExtra("FILTER_ENGLISH", t.englishId)
                intent.putExtra("FILTER_SALARY", t.salaryRange)
                // FILTER_APPLY is "Y" when any of the six listed fields is non-empty. filterLabel
                // is not checked, so a selection that only sets the subcategory label sends "N".
                if (t.gender.length > 0 || t.qualificationId.length > 0 || t.experience.length > 0 ||
                    t.englishId.length > 0 || t.salaryRange.length > 0 || t.categoryId.length > 0
                ) {
                    intent.putExtra("FILTER_APPLY", "Y")
                } else {
                    intent.putExtra("FILTER_APPLY", "N")
                }
                // Returns the intent with the screen's FILTER_SUCCESS code and closes it, handing
                // the filters to the activity that started it.
                t.setResult(t.FILTER_SUCCESS, intent)
                t.finish()
            }
            10 -> {
                val t = target as EditBasicDetailsActivity
                // Builds the basic-details body from stored ids, the trimmed text of the name
                // field and the screen's current gender, image, city and locality values.
                val requestData = JSONObject()
                requestData.put("applicant_id", t.dataStore.getData(Constants.APPLICANT_ID))
                requestData.put("user_id", t.dataStore.getData(Constants.USER_ID))
                requestData.put("name", t.findViewById<EditText>(R.id.et_name).text.toString().trim())
                requestData.put("gender", t.gender)
                requestData.put("profile_img_url", t.profileImageUrl)
                requestData.put("city_id", t.cityId)
                requestData.put("locality_id", t.localityId)
                requestData.put("page_source", "profile")
                // Posts the body through the activity's own helper under the "DASH" tag, so the
                // response is handled there.
                t.callPostEnData(Constants.URLS.URL_PROFILE_V2_UPDATE_BASIC_INFO, "DASH", requestData, true, true)
            }
            11 -> {
                val t = target as PreferredJobRolesActivity
                val requestData = JSONObject()
                val roleIds = ArrayList<String>()
                val personalize = JSONArray()
                val applicantData = JSONObject()
                val individualData = JSONObject()
                val rolesSkillArray = JSONArray()
                
                // Selected roles are processed before suggested roles. Each entry marked 1 adds
                // its id and a one-key object mapping that id to its skills joined by commas. For
                // example, role "5" with skills a and b gives {"5":"a,b"}. Ids in both lists are
                // added twice.
                for (response in t.selectedRoles) {
                    if (response.isSelected == 1) {
                        val suggestedRole = JSONObject()
                        roleIds.add(response.id)
                        suggestedRole.put(response.id, response.selectedSkillsList.joinToString(","))
                        rolesSkillArray.put(suggestedRole)
                    }
                }
                
                for (response in t.suggestedRoles) {
                    if (response.isSelected == 1) {
                        roleIds.add(response.id)
                        val suggestedRole = JSONObject()
                        suggestedRole.put(response.id, response.selectedSkillsList.joinToString(","))
                        rolesSkillArray.put(suggestedRole)
                    }
                }
                
                // Only the first collected id becomes role_id. With no roles chosen, applicantData
                // stays an empty object.
                if (roleIds.size > 0) {
                    applicantData.put("role_id", roleIds[0])
                }
                
                // personalize is attached before it is filled. The JSON objects keep the array by
                // reference, so the applicantData added next still appears in the request.
                individualData.put("applicant_info", personalize)
                personalize.put(applicantData)
                requestData.put("Personalize", individualData)
                // Ids are joined in collection order, for example "5,9", or "" when nothing was
                // chosen.
                requestData.put("SuggestedRoleId", roleIds.joinToString(","))
                requestData.put("RoleSkillId", rolesSkillArray)
                requestData.put("ApplicantId", t.dataStore.getData(Constants.APPLICANT_ID))
                requestData.put("PhoneNumber", t.dataStore.getData(Constants.USER_MOBILE))
                t.callPostEnData(Constants.URLS.APPLICANT_UPDATE, "", requestData, true, true)
            }
            12 -> {
                val t = target as SkillsTestActivity
                // Opens the player only when there is a video URL and passes it as SUBMITTED_URL.
                if (t.videoUrl.length > 0) {
                    val i = Intent(t, QuizVideoPlayer::class.java)
                    i.putExtra("SUBMITTED_URL", t.videoUrl)
                    t.startActivity(i)
                }
            }
            else -> {
                // Fallback for every code not matched above. The target must be an Activity here.
                val t = target as Activity
                SdkUtils.dismissDisclaimerMaybe(t)
            }
        }
    }
}
