/*
 * Turns one View click into one of fifteen actions, picked by the integer type fixed at
 * construction and applied to mActivityReference cast to the screen, fragment, dialog or view that
 * type expects. Types 0 to 13 each have their own branch, and every other value falls to the
 * StartInterface fallback. Each branch does one or more of these: call a method or callback on the
 * target, change its fields and views, start another activity, or build a JSON request that the
 * wizard fragment's wizardActivity posts. Several branches log an analytics event through
 * CommonActivity before acting. The listener keeps no state beyond its two constructor values.
 */
package unnamed

import kotlinx.android.synthetic.main.activity_job_filter.*
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.google.android.material.search.SearchView
import com.miderex.hire.CallApplyFlow.CallHrFeedbackDialog
import com.miderex.hire.NewOnBoarding.ExperienceOnBoardFragment
import com.miderex.hire.NewOnBoarding.ProfessionalOnboardFragment
import com.miderex.hire.NewSkills.SkillLessonsListActivity
import com.miderex.hire.NewSkills.SkillsJobListActivity
import com.miderex.hire.R
import com.miderex.hire.dashboard.ProfileFragment
import com.miderex.hire.fastrack.FastrackOfferActivity
import com.miderex.hire.jobs.JobsFilter
import com.miderex.hire.jobs.SearchActivity
import com.miderex.hire.profile.DocumentsUploadBottomDialog
import com.miderex.hire.profile.EducationDetailsActivity
import com.miderex.hire.profile.JobPreferenceDetails
import com.miderex.hire.profile.wizard.WizardBasicDetailsFragment
import com.miderex.hire.profile.wizard.WizardLanguageDetailsFragment
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.StartInterface
import org.json.JSONObject
import unnamed.MediaHelperCallbacks.Companion.putUserId

// Click handler shared by several screens; type selects the action and mActivityReference is its target.
class ActionClickListener2(
    val type: Int,
    val mActivityReference: Any?
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Any type outside 0 to 13, negatives included, reaches the else branch, so
        // mActivityReference must then implement StartInterface.
        when (type) {
            0 -> {
                // Each branch casts with as, so a null reference or one of another type throws at
                // click time instead of being skipped; type and reference must be paired correctly
                // when the listener is built.
                val searchView = mActivityReference as SearchView
                searchView.hide()
            }
            1 -> {
                val callHrFeedbackDialog = mActivityReference as CallHrFeedbackDialog
                // The dialog passes itself to its own callback's cancel, leaving what follows to
                // that callback.
                callHrFeedbackDialog.callback.cancel(callHrFeedbackDialog)
            }
            2 -> {
                val experienceOnBoardFragment = mActivityReference as ExperienceOnBoardFragment
                // Type 2 always sends the literal "NO" and type 3 the literal "FRESHER"; neither
                // value is read from any view.
                experienceOnBoardFragment.setCurrentlyEmployed("NO")
            }
            3 -> {
                val professionalOnboardFragment = mActivityReference as ProfessionalOnboardFragment
                professionalOnboardFragment.setExperienceType("FRESHER")
            }
            4 -> {
                val skillLessonsListActivity = mActivityReference as SkillLessonsListActivity
                //.......Log Analytics.......
                CommonActivity.logAnalyticsEvent(
                    "SkillPage_SkillDetailPage_Jobtab",
                    "Button_Click",
                    "Clicks",
                    skillLessonsListActivity
                )
                // Analytics is logged before the Intent is built, so the event is recorded even if
                // starting the activity fails. The new screen receives the activity's skillId and
                // stampName under STAMP_ID and STAMP_NAME.
                val intent = Intent(skillLessonsListActivity, SkillsJobListActivity::class.java)
                intent.putExtra("STAMP_ID", skillLessonsListActivity.skillId)
                intent.putExtra("STAMP_NAME", skillLessonsListActivity.stampName)
                skillLessonsListActivity.startActivity(intent)
            }
            5 -> {
                val profileFragment = mActivityReference as ProfileFragment
                val w = profileFragment.dashboardActivity
                // The Intent's context is the fragment's dashboardActivity, and it is started
                // through refreshIntent.launch rather than startActivity.
                val myIntenrt = Intent(w, EducationDetailsActivity::class.java)
                profileFragment.refreshIntent.launch(myIntenrt)
            }
            6 -> {
                val fastrackActivity = mActivityReference as FastrackOfferActivity
                //.......Log Analytics.......
                CommonActivity.logAnalyticsEvent(
                    "Fastrack_Offer_CallHr",
                    "button",
                    "Clicks",
                    fastrackActivity
                )
                // Both call arguments come from the activity that handles the call, so the
                // listener itself holds no job or phone data.
                fastrackActivity.callHr(fastrackActivity.jobId, fastrackActivity.hrNumber)
            }
            7 -> {
                val jobsFilter = mActivityReference as JobsFilter
                //.......Log Analytics.......
                CommonActivity.logAnalyticsEvent(
                    "Clear_Filters", "button", "clicks", jobsFilter
                )
                // Clearing resets every filter field to an empty string and sets isFilterApplied to
                // "N".
                jobsFilter.gender = ""
                jobsFilter.qualificationId = ""
                jobsFilter.experience = ""
                jobsFilter.englishId = ""
                jobsFilter.salaryRange = ""
                jobsFilter.categoryId = ""
                jobsFilter.isFilterApplied = "N"
                // Moves the range seek bar to 0 at both ends and removes every chip, then hides
                // the now empty group.
                jobsFilter.rangeSeekBar.setProgress(0, 0)
                jobsFilter.chipGroup.removeAllViews()
                jobsFilter.chipGroup.visibility = View.GONE
                jobsFilter.tvExp.text = ""
                jobsFilter.tvCat.text = ""
                // Each gender and experience option (tvMale, tvFemale, tvExp1 to tvExp6) gets the
                // same edittext_background drawable and text_color_dark colour, so all eight share
                // one appearance after clearing.
                jobsFilter.tvMale.background =
                    jobsFilter.resources.getDrawable(R.drawable.edittext_background)
                jobsFilter.tvMale.setTextColor(jobsFilter.resources.getColor(R.color.text_color_dark))
                jobsFilter.tvFemale.background =
                    jobsFilter.resources.getDrawable(R.drawable.edittext_background)
                jobsFilter.tvFemale.setTextColor(jobsFilter.resources.getColor(R.color.text_color_dark))
                jobsFilter.tvExp1.background =
                    jobsFilter.resources.getDrawable(R.drawable.edittext_background)
                jobsFilter.tvExp1.setTextColor(jobsFilter.resources.getColor(R.color.text_color_dark))
                jobsFilter.tvExp2.background =
                    jobsFilter.resources.getDrawable(R.drawable.edittext_background)
                jobsFilter.tvExp2.setTextColor(jobsFilter.resources.getColor(R.color.text_color_dark))
                jobsFilter.tvExp3.background =
                    jobsFilter.resources.getDrawable(R.drawable.edittext_background)
                jobsFilter.tvExp3.setTextColor(jobsFilter.resources.getColor(R.color.text_color_dark))
                jobsFilter.tvExp4.background =
                    jobsFilter.resources.getDrawable(R.drawable.edittext_background)
                jobsFilter.tvExp4.setTextColor(jobsFilter.resources.getColor(R.color.text_color_dark))
                jobsFilter.tvExp5.background =
                    jobsFilter.resources.getDrawable(R.drawable.edittext_background)
                jobsFilter.tvExp5.setTextColor(jobsFilter.resources.getColor(R.color.text_color_dark))
                jobsFilter.tvExp6.background =
                    jobsFilter.resources.getDrawable(R.drawable.edittext_background)
                jobsFilter.tvExp6.setTextColor(jobsFilter.resources.getColor(R.color.text_color_dark))
                // updateApplyButton runs after the fields above are emptied but before
                // categoryList, catSelectedArray and the three adapters are reset.
                jobsFilter.updateApplyButton()
                // Every category's grpSelected becomes "N"; a null or empty categoryList is
                // skipped.
                if (jobsFilter.categoryList != null && jobsFilter.categoryList!!.size > 0) {
                    for (i in 0 until jobsFilter.categoryList!!.size) {
                        jobsFilter.categoryList!![i].grpSelected = "N"
                    }
                }
                if (JobsFilter.catSelectedArray != null) {
                    // catSelectedArray is held on the JobsFilter class rather than on this
                    // instance, so clearing it affects every JobsFilter that reads it.
                    JobsFilter.catSelectedArray!!.clear()
                }
                // The category, education and English adapters are each told to deselect their
                // views, as the last step of clearing.
                jobsFilter.catSubCatAdapter.deSelectViews()
                jobsFilter.eduAdapter.deSelectViews()
                jobsFilter.englishAdapter.deSelectViews()
            }
            8 -> {
                val searchActivity = mActivityReference as SearchActivity
                // Hides llNoSearchJobs and shows llTrend; no other field of the activity is
                // changed.
                searchActivity.llNoSearchJobs.visibility = View.GONE
                searchActivity.llTrend.visibility = View.VISIBLE
            }
            9 -> {
                val documentsUploadBottomDialog =
                    mActivityReference as DocumentsUploadBottomDialog
                // The dialog hands itself and TYPE_CAMERA to its callBack, which decides what
                // choosing that option does.
                documentsUploadBottomDialog.callBack.onSelectData(
                    documentsUploadBottomDialog, DocumentsUploadBottomDialog.TYPE_CAMERA
                )
            }
            10 -> {
                val jobPreferenceDetails = mActivityReference as JobPreferenceDetails
                // Calls updateDetails with false on the activity and does nothing else.
                jobPreferenceDetails.updateDetails(false)
            }
            11 -> {
                val wizardBasicDetailsFragment = mActivityReference as WizardBasicDetailsFragment
                val reqData = JSONObject()
                // The request carries applicant_id from dataStore, whatever putUserId adds under
                // "user_id", the trimmed text of et_name, the fragment's gender, profileImage,
                // cityId and localityId, and page_source "wizard".
                reqData.put("applicant_id", wizardBasicDetailsFragment.dataStore.getData(Constants.APPLICANT_ID))
                putUserId(Constants.Companion, wizardBasicDetailsFragment.dataStore, reqData, "user_id")
                // requireView throws if the fragment has no view at click time, and then no
                // request is sent.
                reqData.put("name", wizardBasicDetailsFragment.requireView().findViewById<EditText>(R.id.et_name).text.toString().trim())
                reqData.put("gender", wizardBasicDetailsFragment.gender)
                reqData.put("profile_img_url", wizardBasicDetailsFragment.profileImage)
                reqData.put("city_id", wizardBasicDetailsFragment.cityId)
                reqData.put("locality_id", wizardBasicDetailsFragment.localityId)
                reqData.put("page_source", "wizard")
                // Posts to URL_PROFILE_V2_UPDATE_BASIC_INFO through the fragment's wizardActivity
                // with "DASH" and both flags true, the same call shape as type 12.
                wizardBasicDetailsFragment.wizardActivity.callPostEnData(Constants.URLS.URL_PROFILE_V2_UPDATE_BASIC_INFO, "DASH", reqData, true, true)
            }
            12 -> {
                val wizardLanguageDetailsFragment =
                    mActivityReference as WizardLanguageDetailsFragment
                val reqData1 = JSONObject()
                // Same request pattern as type 11, but the only profile field is selectedId, sent
                // as communication_skill_id and posted to URL_PROFILE_V2_LANGUAGE_UPDATE.
                reqData1.put("applicant_id", wizardLanguageDetailsFragment.dataStore.getData(Constants.APPLICANT_ID))
                putUserId(Constants.Companion, wizardLanguageDetailsFragment.dataStore, reqData1, "user_id")
                reqData1.put("communication_skill_id", wizardLanguageDetailsFragment.selectedId)
                reqData1.put("page_source", "wizard")
                wizardLanguageDetailsFragment.wizardActivity
                    .callPostEnData(Constants.URLS.URL_PROFILE_V2_LANGUAGE_UPDATE, "DASH", reqData1, true,true)
            }
            13 -> {
                val alertDialog = mActivityReference as AlertDialog
                // Only dismisses the dialog; no callback is invoked.
                alertDialog.dismiss()
            }
            else -> {
                val startInterface = mActivityReference as StartInterface
                // The fallback does nothing but call onStartButtonClicked.
                startInterface.onStartButtonClicked()
            }
        }
    }
}
