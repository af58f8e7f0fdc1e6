/*
 * Routes clicks from many unrelated screens through one OnClickListener. caseIndex selects a
 * branch, and that branch casts receiver to the screen type it expects, so each index must be
 * paired with the matching receiver or the cast throws ClassCastException. Indexes 0 to 15 have
 * their own branch, and any other value falls to the logout confirmation on SettingsActivity. Most
 * branches log an analytics event first and then act on the receiver's own state, views or
 * intents. The router keeps no state of its own, and each branch returns once its work is done.
 */
package unnamed

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.miderex.hire.CallApplyFlow.CallHrCallFeedbackDialog
import com.miderex.hire.CallApplyFlow.CallHrPreScreenResultActivity
import com.miderex.hire.CommonApiCall.WhatsAppApiCall
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.LongTail.LongTailApis
import com.miderex.hire.LongTail.LongTailPopUps
import com.miderex.hire.NewOnBoarding.BottomSheetCityList
import com.miderex.hire.NewOnBoarding.LongTailCityApiCallMethod
import com.miderex.hire.NewOnBoarding.OnboardSkillsBottomDialog
import com.miderex.hire.NewSkills.ShowCertificateActivity
import com.miderex.hire.NewSkills.TestDetailsActivity
import com.miderex.hire.R
import com.miderex.hire.VideoInterview.QuestionsScreenActivity
import com.miderex.hire.dashboard.DashboardActivity
import com.miderex.hire.dashboard.ProfileFragment
import com.miderex.hire.dashboard.ReferFragment
import com.miderex.hire.fastrack.FastrackOfferActivity
import com.miderex.hire.jobs.JobDetailsActivity
import com.miderex.hire.jobs.JobWhatsAppApiCall
import com.miderex.hire.jobs.SearchActivity
import com.miderex.hire.models.ListResponse
import com.miderex.hire.profile.ProfileVerifyAadhaarActivity
import com.miderex.hire.profile.wizard.WizardBasicDetailsFragment
import com.miderex.hire.profile.wizard.WizardKycResumeFragment
import com.miderex.hire.settings.SettingsActivity
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.PermissionUtils
import com.miderex.hire.utility.SharePassportWebView

/**
 * receiver is typed as View.OnCreateContextMenuListener because activities, fragments and dialogs
 * all implement it, so one field can hold any of the screens cast below.
 */
class ClickRouter(
    val receiver: View.OnCreateContextMenuListener,
    val caseIndex: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (caseIndex) {
            0 -> {
                // Records a "no" answer: hasFeedback becomes false, the submit button and reason
                // block are shown, and the yes and no icons and labels swap their selected and
                // default looks.
                val dialog = receiver as CallHrCallFeedbackDialog

                dialog.hasFeedback = false

                // Each !! throws a NullPointerException if the dialog's layout lacks that view id.
                dialog.findViewById<TextView>(R.id.tv_submit)!!.visibility = View.VISIBLE
                dialog.findViewById<LinearLayout>(R.id.ll_Reason)!!.visibility = View.VISIBLE
                dialog.findViewById<ImageView>(R.id.iv_yes)!!.setImageResource(R.drawable.ic_feedback_yes_default)
                dialog.findViewById<ImageView>(R.id.iv_no)!!.setImageResource(R.drawable.ic_feedback_no_selected)
                dialog.findViewById<TextView>(R.id.tv_yes)!!.setTextColor(dialog.activity.resources.getColor(R.color.text_color_dark))
                dialog.findViewById<TextView>(R.id.tv_no)!!.setTextColor(Color.parseColor("#f7b841"))
                return
            }
            1 -> {
                val activity = receiver as CallHrPreScreenResultActivity
                CommonActivity.logAnalyticsEvent("ApplySuccess_Explore_Test", "button", "Clicks", activity)
                activity.openDashboardSkills()
                return
            }
            2 -> {
                val bottomSheetCityList = receiver as BottomSheetCityList
                val appCompatActivity = bottomSheetCityList.activity
                CommonActivity.logAnalyticsEvent("LongTail_Edit_Pref", "button", "Clicks", appCompatActivity)

                // A new LongTailPopUps, the sheet and strCityId are handed to the callback that
                // the nearest-cities call invokes. The LongTailApis instance is built from the
                // sheet's activity and dataStore.
                val longTailPopUps = LongTailPopUps()
                val strCityId = ""
                val dataStore = bottomSheetCityList.dataStore
                val longTailApis = LongTailApis(appCompatActivity, dataStore)

                longTailApis.getNearestCitiesApiCall(
                    LongTailCityApiCallMethod(longTailPopUps, bottomSheetCityList, strCityId)
                )
                return
            }
            3 -> {
                val onboardSkillsBottomDialog = receiver as OnboardSkillsBottomDialog

                // Negative experience values are clamped to zero so the month arithmetic and both
                // callbacks below never see a negative year or month.
                if (onboardSkillsBottomDialog.experienceYear < 0) {
                    onboardSkillsBottomDialog.experienceYear = 0
                }
                if (onboardSkillsBottomDialog.experienceMonth < 0) {
                    onboardSkillsBottomDialog.experienceMonth = 0
                }

                val totalSelectedSkillList = ArrayList<ListResponse>()

                // Only suggested skills flagged with isSelected == 1 count. Their ids are appended
                // to the dialog's own selectedSkillIds, and the skills go into a local list.
                for (skill in onboardSkillsBottomDialog.suggestedSkills) {
                    if (skill.isSelected == 1) {
                        onboardSkillsBottomDialog.selectedSkillIds.add(skill.id)
                        totalSelectedSkillList.add(skill)
                    }
                }
                // The combined list holds the selected suggestions first, followed by the skills
                // already held in selectedSkills.
                totalSelectedSkillList.addAll(onboardSkillsBottomDialog.selectedSkills)

                // Freshers skip the check entirely. Otherwise the stored years and months are read
                // back. An empty value counts as 0, and a non-numeric value makes parseInt throw
                // NumberFormatException.
                val experienceValid = if (!onboardSkillsBottomDialog.isFresher) {
                    val strExperienceYear = onboardSkillsBottomDialog.dataStore.getData("EXPYEARKEY")
                    val strExperienceMonth = onboardSkillsBottomDialog.dataStore.getData("EXPMONTHKEY")
                    val year = if (strExperienceYear.isEmpty()) 0 else Integer.parseInt(strExperienceYear)
                    val month = if (strExperienceMonth.isEmpty()) 0 else Integer.parseInt(strExperienceMonth)
                    // Both sides are compared in months. For example, stored 2 years 3 months
                    // gives 27. With type CATEGORY and a selection of 1 year 6 months, 27 >= 18
                    // passes. For any other type totalExperience is added, so with totalExperience
                    // 12 the check is 27 >= 30 and fails.
                    if (onboardSkillsBottomDialog.type == "CATEGORY") {
                        (year * 12 + month) >= (onboardSkillsBottomDialog.experienceYear * 12 + onboardSkillsBottomDialog.experienceMonth)
                    } else {
                        (year * 12 + month) >= (onboardSkillsBottomDialog.experienceYear * 12 + onboardSkillsBottomDialog.experienceMonth + onboardSkillsBottomDialog.totalExperience)
                    }
                } else {
                    true
                }

                // On success both callbacks fire, the full skill list first and then the id list,
                // each with the clamped year and month, and only then is the dialog dismissed.
                if (experienceValid) {
                    onboardSkillsBottomDialog.callback.onSkillsAddedByList(
                        totalSelectedSkillList,
                        onboardSkillsBottomDialog.experienceYear,
                        onboardSkillsBottomDialog.experienceMonth,
                    )
                    onboardSkillsBottomDialog.callback.onSkillsAdded(
                        onboardSkillsBottomDialog.selectedSkillIds,
                        onboardSkillsBottomDialog.experienceYear,
                        onboardSkillsBottomDialog.experienceMonth,
                    )
                    onboardSkillsBottomDialog.dismiss()
                } else {
                    // On failure the dialog stays open and a failure toast is shown, so the user
                    // can adjust the experience and tap again.
                    val message = onboardSkillsBottomDialog.activity.getString(R.string.act_experience_validate_alert)
                    NativeUtils.showFailureToast(message, onboardSkillsBottomDialog.activity)
                }
                return
            }
            4 -> {
                val act = receiver as ShowCertificateActivity
                CommonActivity.logAnalyticsEvent(
                    "SkillPage_CertificatePage_Close",
                    "Button_Click",
                    "Clicks",
                    act,
                )
                // Logs the close event before finishing, because the analytics call needs the
                // activity as its context.
                act.finish()
                return
            }
            5 -> {
                val activity = receiver as TestDetailsActivity

                CommonActivity.logAnalyticsEvent("SkillPage_EvalTestDetailPage_Brand", "Button_Click", "Clicks", activity)

                // Only a brandType of exactly "APP" opens the link inside the in-app web view with
                // brandName. Every other value, including null, sends brandClickLink to the
                // external browser.
                if (activity.brandType == "APP") {
                    CommonActivity.openCommonWebView(activity, activity.brandClickLink, activity.brandName)
                } else {
                    CommonActivity.openExternalBrowser(activity, activity.brandClickLink)
                }
                return
            }
            6 -> {
                val act = receiver as QuestionsScreenActivity
                CommonActivity.logAnalyticsEvent("Question_Retake", "button", "clicks", act)
                // Recording opens only when the permission helper returns true for the given
                // request code. When it returns false, this branch does nothing more.
                if (PermissionUtils.getCameraAndUploadAndAudioPermission(act, act.permissionRequestCode)) {
                    act.openRecordingScreen()
                }
                return
            }
            7 -> {
                val activity = receiver as DashboardActivity
                activity.setSkillsTab()
                return
            }
            8 -> {
                val profileFragment = receiver as ProfileFragment

                CommonActivity.logAnalyticsEvent("Passport_Share", "button", "clicks", profileFragment.dashboardActivity)
                // Starts SharePassportWebView with extras read from the fragment's profile status
                // fields. The button label comes from the share_resume string, and every extra is
                // keyed by the names used here.
                val intent = Intent(profileFragment.dashboardActivity, SharePassportWebView::class.java)
                intent.putExtra("SHARE_WEB_URL", profileFragment.profileStatusText)
                intent.putExtra("SHARE_PASS_TEXT", profileFragment.profileStatusLabel)
                intent.putExtra("SHARE_PASS_IMAGE", profileFragment.profileStatusHint)
                intent.putExtra("SHARE_PASS_BUTTON_TEXT", profileFragment.dashboardActivity.getString(R.string.share_resume))
                intent.putExtra("APP_SHARING_URL", profileFragment.profileStatusSubtitle)
                profileFragment.dashboardActivity.startActivity(intent)
                return
            }
            9 -> {
                val referFragment = receiver as ReferFragment
                // Shares whatever download link is stored under Constants.DOWNLOAD_LINK in the
                // fragment's dataStore.
                referFragment.shareReferral(referFragment.dataStore.getData(Constants.DOWNLOAD_LINK))
                return
            }
            10 -> {
                val fastrackOfferActivity = receiver as FastrackOfferActivity
                CommonActivity.logAnalyticsEvent("Fastrack_Offer_Direction", "button", "Clicks", fastrackOfferActivity)
                // Builds a map query URI from latitude and longitude joined by a comma. With
                // ACTION_VIEW, startActivity throws ActivityNotFoundException if no installed app
                // can handle the URI.
                val uri = Uri.parse("http://maps.google.com/maps?q=loc:${fastrackOfferActivity.latitude},${fastrackOfferActivity.longitude}")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                fastrackOfferActivity.startActivity(intent)
                return
            }
            11 -> {
                val jobDetailsActivity = receiver as JobDetailsActivity

                CommonActivity.logAnalyticsEvent("JobDetail_WhatsAppHR", "button", "clicks", jobDetailsActivity)
                // The click is logged twice, once as a general analytics event and once as a job
                // detail event, before the WhatsApp call starts.
                jobDetailsActivity.logJobEvent(Constants.JobDetailEvents.WHATSAPPHR)

                val whatsAppApiCall: WhatsAppApiCall = JobWhatsAppApiCall(jobDetailsActivity, jobDetailsActivity.dataStore)
                val strJobId = jobDetailsActivity.jobId.toString()
                val strEmployeeId = jobDetailsActivity.getEmployeeId()
                // The launching intent must carry a PAGETYPE extra, or !! throws a
                // NullPointerException here.
                val strPageType = jobDetailsActivity.intent.getStringExtra("PAGETYPE")!!
                val strActionType = jobDetailsActivity.jobDetails.jobActivityHistorId
                // The job id, employee id, page type and action type are passed to
                // onWhatsAppClick, which runs through JobWhatsAppApiCall using the activity and
                // its dataStore.
                whatsAppApiCall.onWhatsAppClick(strJobId, strEmployeeId, strPageType, strActionType)
                return
            }
            12 -> {
                val searchActivity = receiver as SearchActivity
                CommonActivity.logAnalyticsEvent("SearchList_CallHr_Feed_No", "button", "clicks", searchActivity)

                // Records the "no" answer and restyles both options: the No card takes the
                // col_21c1f3 background with white text, and the Yes card is reset to white with
                // dark text.
                searchActivity.attendingInterview = "no"
                searchActivity.tvAttendYes.setTextColor(searchActivity.resources.getColor(R.color.text_color_dark))
                searchActivity.tvAttendNo.setTextColor(searchActivity.resources.getColor(R.color.white))
                searchActivity.cvNo.setCardBackgroundColor(searchActivity.resources.getColor(R.color.col_21c1f3))
                searchActivity.cvYes.setCardBackgroundColor(searchActivity.resources.getColor(R.color.white))
                return
            }
            13 -> {
                val profileVerifyAadhaarActivity = receiver as ProfileVerifyAadhaarActivity
                // The flag is set before updateAddressToggle so the toggle redraws from the new
                // value, not the old one.
                profileVerifyAadhaarActivity.isSameAddress = false
                profileVerifyAadhaarActivity.updateAddressToggle()
                return
            }
            14 -> {
                val wizardBasicDetailsFragment = receiver as WizardBasicDetailsFragment
                // Selection comes before validateFields so the validation sees the female option
                // as chosen.
                wizardBasicDetailsFragment.setFemaleSelected()
                wizardBasicDetailsFragment.validateFields()
                return
            }
            15 -> {
                val wizardKycResumeFragment = receiver as WizardKycResumeFragment
                // Advances the hosting wizard through its activity, not the fragment, passing
                // false to setNextFragment.
                wizardKycResumeFragment.wizardActivity.setNextFragment(false)
                return
            }
            else -> {
                // Every caseIndex not matched above lands here, so the receiver must then be a
                // SettingsActivity.
                val act = receiver as SettingsActivity
                val builder = AlertDialog.Builder(act)
                builder.setTitle(act.getString(R.string.logout))
                builder.setMessage(act.getString(R.string.sure_logout))
                // Shows a logout confirmation. The positive button runs LogoutDialogClickListener
                // bound to this activity, and the negative button runs CancelClickListener.
                builder.setPositiveButton(android.R.string.yes, LogoutDialogClickListener(act))
                builder.setNegativeButton(android.R.string.no, CancelClickListener())
                builder.show()
                return
            }
        }
    }
}
