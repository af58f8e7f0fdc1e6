package unnamed

import android.content.Intent
import android.os.Handler
import android.view.View
import com.miderex.hire.NewOnBoarding.InterestOnboardFragment
import com.miderex.hire.R
import com.miderex.hire.dashboard.ProfileFragment
import com.miderex.hire.jobs.SearchActivity
import com.miderex.hire.registrationFlow.LandingActivity
import com.miderex.hire.skillstest.SkillsTestActivity
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.WebViewCommon
import org.json.JSONArray
import org.json.JSONObject

/**
 * kind picks the branch, and target must be of the type that branch casts to: 1 the interest
 * onboarding step, 5 the profile tab, 8 the search screen, 10 the landing screen, 11 the skill
 * quiz.
 */
class SettingsClickListener(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            1 -> {
                val fragment = target as InterestOnboardFragment
                // Every chosen role, from the suggestions or the search, goes out with its chosen
                // skills, e.g. [{"12":"3,7"}]. The reply comes back to the fragment under
                // APPLICANT_UPDATE, which moves on to the next step.
                val roleSkillsId = JSONArray()
                for (role in fragment.suggestedRoles + fragment.selectedRoles) {
                    if (role.isSelected == 1) {
                        roleSkillsId.put(JSONObject().put(role.id, role.selectedSkillsList.joinToString(",")))
                    }
                }
                val parentObject = JSONObject()
                parentObject.put("RoleSkillId", roleSkillsId)
                parentObject.put("ApplicantId", fragment.dataStore.getData(Constants.APPLICANT_ID))
                parentObject.put("PhoneNumber", fragment.dataStore.getData(Constants.USER_MOBILE))
                fragment.onBoardingActivity.callPostEnData(
                    Constants.URLS.APPLICANT_UPDATE,
                    "",
                    parentObject, true, true
                )
            }
            5 -> (target as ProfileFragment).showProfilePicUploadDialog()
            8 -> {
                val searchActivity = target as SearchActivity
                CommonActivity.logAnalyticsEvent("SearchList_CallHr_Feed_Yes", "button", "clicks", searchActivity)
                // Selects "yes": the yes card gets the highlight colour and white text, and the no
                // card is reset to white with dark text.
                searchActivity.attendingInterview = "yes"
                searchActivity.tvAttendYes.setTextColor(searchActivity.resources.getColor(R.color.white))
                searchActivity.tvAttendNo.setTextColor(searchActivity.resources.getColor(R.color.text_color_dark))
                searchActivity.cvYes.setCardBackgroundColor(searchActivity.resources.getColor(R.color.col_21c1f3))
                searchActivity.cvNo.setCardBackgroundColor(searchActivity.resources.getColor(R.color.white))
            }
            10 -> {
                val activity = target as LandingActivity
                val intent = Intent(activity, WebViewCommon::class.java)
                intent.putExtra("LoadUrl", Constants.URLS.URL_TERMS_CONDITION)
                activity.startActivity(intent)
            }
            else -> {
                val activity = target as SkillsTestActivity
                val answers = activity.answerAdapter.answersData
                val correctAnswers = activity.answerAdapter.correctAnswers
                // Nothing is recorded until an answer is chosen.
                if (answers.size > 0) {
                    val submittedAnswer = JSONArray()
                    for (i in 0 until answers.size) {
                        val answer = JSONObject()
                        answer.put("AnswerId", answers[i])
                        answer.put("CorrectAnswer", correctAnswers.getOrElse(i) { "" })
                        submittedAnswer.put(answer)
                    }
                    // The entry has the form {QuestionId, SubmittedAnswer: [{AnswerId,
                    // CorrectAnswer}, ...]}; the next question, or the submit after the last one,
                    // follows 300 ms later.
                    activity.answersArray.put(
                        JSONObject().put("QuestionId", activity.questionId).put("SubmittedAnswer", submittedAnswer)
                    )
                    Handler().postDelayed(DeferredActionRunnable(3, activity), 300L)
                } else {
                    activity.showToast("Please select your answer")
                }
            }
        }
    }
}
