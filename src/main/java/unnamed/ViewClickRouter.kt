/*
 * Sends a view click to one of fourteen screen actions, chosen by mode, after casting the untyped
 * target to the class that action needs. If the mode and target don't match, ClassCastException is
 * thrown at click time, not when the listener is built. Modes 9 and 12 and every unmatched value
 * only dismiss a dialog. Modes 1, 8 and 10 build a request or an intent inline. The other modes
 * call a method or a callback on the target.
 */
package unnamed

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.miderex.hire.models.ListResponse
import com.miderex.hire.CallApplyFlow.CallHrPreScreenResultActivity
import com.miderex.hire.NewOnBoarding.LanguageAssetOnboardFragment
import com.miderex.hire.NewSkills.LessonDetailActivity
import com.miderex.hire.NewSkills.StampCompletedActivity
import com.miderex.hire.NewSkills.paidcourses.SkillCourseCompleteBottomDialog
import com.miderex.hire.R
import com.miderex.hire.adapters.NewJobListAdapter
import com.miderex.hire.dashboard.HomeFragment
import com.miderex.hire.dashboard.InterviewFragment
import com.miderex.hire.fastrack.FastrackInterviewActivity
import com.miderex.hire.fastrack.FastrackOfferActivity
import com.miderex.hire.jobs.JobDetailsActivity
import com.miderex.hire.jobs.MyJobDetailActivity
import com.miderex.hire.profile.EducationLevelUpdateDialog
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.CommonYoutubeActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.ListBottomDialog
import org.json.JSONArray
import org.json.JSONObject

/** Click listener that runs one of several screen actions, chosen by [mode], on [target]. */
class ViewClickRouter(
    val mode: Int,
    val target: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val activity = target as CallHrPreScreenResultActivity
                // Records the answer as no and shows the reason and submit sections. It also swaps
                // the yes and no icons and text colours so that only the no option looks selected.
                activity.speakWithHr = "no"
                activity.llNoReason.visibility = View.VISIBLE
                activity.llSubmitFeed.visibility = View.VISIBLE
                activity.ivYes.setImageResource(R.drawable.ic_feedback_yes_default)
                activity.ivNo.setImageResource(R.drawable.ic_feedback_no_selected)
                activity.tvYes.setTextColor(activity.resources.getColor(R.color.text_color_dark))
                activity.tvNo.setTextColor(Color.parseColor("#f7b841"))
            }
            1 -> {
                val fragment = target as LanguageAssetOnboardFragment
                // Builds the update payload. Personalize holds an applicant array with one empty
                // object and an applicant_info array with one entry that carries the selected
                // English skill id.
                val record = JSONObject()

                val obj1 = JSONObject()

                val personalize = JSONObject()
                val applicants = JSONArray()
                applicants.put(obj1)
                personalize.put("applicant", applicants)

                val certifications = JSONArray()
                val certificationJson = JSONObject()
                certificationJson.put("communication_skill_id", fragment.selectedEnglishId)
                certifications.put(certificationJson)
                personalize.put("applicant_info", certifications)

                record.put("Personalize", personalize)
                record.put("ApplicantId", fragment.dataStore.getData(Constants.APPLICANT_ID))
                record.put("PhoneNumber", fragment.dataStore.getData(Constants.USER_MOBILE))
                val combinedJobIdList = arrayListOf<ListResponse>()
                // Assets and documents are merged into one list, so a single joinSelectedIds call
                // covers both under AssetId.
                combinedJobIdList.addAll(fragment.assetList)
                combinedJobIdList.addAll(fragment.documentList)
                val languageIdArray = LanguageAssetOnboardFragment.joinSelectedIds(fragment.languageList)
                val combinedJobIds = LanguageAssetOnboardFragment.joinSelectedIds(combinedJobIdList)

                record.put("ApplicantLanguageId", languageIdArray)
                record.put("AssetId", combinedJobIds)
                fragment.onBoardingActivity.callPostEnData(Constants.URLS.APPLICANT_UPDATE, "", record, true, true)
            }
            2 -> {
                val activity = target as LessonDetailActivity
                CommonYoutubeActivity.logAnalyticsEvent("SkillPage_Lesson_Detail_BrandLogo", "Button_Click", "Clicks", activity)
                // The second event name includes the brand name, so each brand is logged
                // separately.
                CommonYoutubeActivity.logAnalyticsEvent("SkillPage_LD_Brand_" + activity.brandName, "Button_Click", "Clicks", activity)
                // Only an exact, case-sensitive match on APP opens the link in the in-app web
                // view; any other brand type goes to the external browser.
                if (activity.brandType == "APP") {
                    CommonActivity.openCommonWebView(activity, activity.brandClickLink, activity.brandName)
                } else {
                    CommonActivity.openExternalBrowser(activity, activity.brandClickLink)
                }
            }
            3 -> {
                val activity = target as StampCompletedActivity
                activity.finish()
            }
            4 -> {
                val dialog = target as SkillCourseCompleteBottomDialog
                // The positive result goes back through the dialog's own callback, which receives
                // the dialog itself.
                dialog.callBack.onPositive(dialog)
            }
            5 -> {
                val adapter = target as NewJobListAdapter
                adapter.callbacks.viewAllClick()
            }
            6 -> {
                val fragment = target as HomeFragment
                fragment.openCitySelection()
            }
            7 -> {
                val fragment = target as InterviewFragment
                val dashboard = fragment.dashboardActivity
                // Switches the dashboard to the home tab and makes the main tab bar visible again.
                dashboard.setHomeTab()
                fragment.dashboardActivity.llMainTabs.visibility = View.VISIBLE
            }
            8 -> {
                val activity = target as FastrackInterviewActivity
                CommonActivity.logAnalyticsEvent("Fastrack_Inter_Submit", "button", "Clicks", activity)
                // Only an exact Y shows the incomplete-interview popup and keeps the user on this
                // screen. Otherwise the offer screen opens for this job and this activity
                // finishes, so back does not return to it.
                if (activity.popupText == "Y") {
                    activity.llIncompletePopUp.visibility = View.VISIBLE
                } else {
                    val intent = Intent(activity, FastrackOfferActivity::class.java)
                    intent.putExtra("FASTRACK_OFFER_JOB", activity.jobId)
                    activity.startActivity(intent)
                    activity.finish()
                }
            }
            9 -> {
                val dialog = target as Dialog
                dialog.dismiss()
            }
            10 -> {
                val activity = target as MyJobDetailActivity
                val intent = Intent(activity, JobDetailsActivity::class.java)
                // Opens job details for the same job id, tagged as coming from my jobs with the jd
                // answer page; this activity stays on the back stack.
                intent.putExtra("JOBID", activity.jobId)
                intent.putExtra("PAGETYPE", "myjobs")
                intent.putExtra("ANSWER_PAGE", "jd")
                activity.startActivity(intent)
            }
            11 -> {
                val dialog = target as EducationLevelUpdateDialog
                dialog.callback.onNegative(dialog)
            }
            12 -> {
                val dialog = target as AlertDialog
                dialog.dismiss()
            }
            else -> {
                // Any mode above 12 or below 0 ends up here, so for those modes the target must be
                // a ListBottomDialog.
                val dialog = target as ListBottomDialog
                dialog.dismiss()
            }
        }
    }
}
