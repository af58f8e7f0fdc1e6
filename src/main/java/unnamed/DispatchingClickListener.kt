/*
 * Routes a button click to one of fourteen screen-specific actions, picked by an integer selector
 * fixed when the listener is built. Each branch casts the stored target to the one class it
 * expects, so a selector paired with the wrong target throws ClassCastException only when the
 * click happens. Most branches log an analytics event, then start an activity, change views or
 * call a method on the target. Every selector outside 0 to 13 falls to the last branch, which
 * expects a WizardBasicDetailsFragment. Nothing is kept between clicks except the two constructor
 * values.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import com.miderex.hire.CallApplyFlow.CallHrPreScreenResultActivity
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.NewOnBoarding.ExperienceOnBoardFragment
import com.miderex.hire.NewOnBoarding.PreferredCityBottomDialog
import com.miderex.hire.NewSkills.SkillLessonsListActivity
import com.miderex.hire.NewSkills.SkillsMainTestActivity
import com.miderex.hire.NewSkills.TestDetailsActivity
import com.miderex.hire.R
import com.miderex.hire.VideoInterview.GenericVideoPlayer
import com.miderex.hire.VideoInterview.QuestionsScreenActivity
import com.miderex.hire.dashboard.DashboardActivity
import com.miderex.hire.dashboard.ProfileFragment
import com.miderex.hire.dashboard.ReferFragment
import com.miderex.hire.dashboard.RatingUserFeedbackCallback
import com.miderex.hire.dashboard.filters.FilterBottomDialog
import com.miderex.hire.fastrack.FastrackOfferActivity
import com.miderex.hire.jobs.SearchActivity
import com.miderex.hire.profile.ExperienceDetailsActivity
import com.miderex.hire.profile.JobCategorySelectionActivity
import com.miderex.hire.profile.ProfilePicUploadBottomDialog
import com.miderex.hire.profile.ProfileVerifyPanActivity
import com.miderex.hire.profile.wizard.WizardBasicDetailsFragment
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.CommonYoutubeActivity
import com.miderex.hire.utility.HepSessionConstants
import com.miderex.hire.utility.PermissionUtils
import com.miderex.hire.utility.WebViewCommon

/**
 * The selector picks the branch in onClick, and the target must be an instance of the class that
 * branch casts to; for example, selector 4 needs a TestDetailsActivity.
 */
class DispatchingClickListener(private val selector: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (selector) {
            0 -> {
                val activity = target as CallHrPreScreenResultActivity
                CommonActivity.logAnalyticsEvent("ApplySuccess_Explore_Video", "button", "Clicks", activity)
                activity.openDashboardSkills()
            }
            1 -> (target as ExperienceOnBoardFragment).setCurrentlyEmployed("YES")
            2 -> (target as PreferredCityBottomDialog).dismiss()
            3 -> {
                val activity = target as SkillLessonsListActivity
                CommonActivity.logAnalyticsEvent("SkillPage_SkillDetailPage_Brandlogo", "Button_Click", "Clicks", activity)
                CommonYoutubeActivity.logAnalyticsEvent(
                    "SkillPage_LL_Brand_" + activity.brandName,
                    "Button_Click",
                    "Clicks",
                    activity
                )
                // Only the exact string "APP" opens the in-app web view titled with the brand
                // name; any other value, null included, opens the link in an external browser.
                if (activity.brandType == "APP") {
                    CommonActivity.openCommonWebView(activity, activity.brandClickLink, activity.brandName)
                } else {
                    CommonActivity.openExternalBrowser(activity, activity.brandClickLink)
                }
            }
            4 -> {
                val activity = target as TestDetailsActivity
                CommonActivity.logAnalyticsEvent("SkillPage_Eval_TakeTest", "Button_Click", "Clicks", activity)
                CommonActivity.logAppsFlyerEvent(activity, "SkillPage_Eval_TakeTest", emptyMap())
                // Only "Y" starts the test; any other value, null included, goes to the
                // cooling-period branch.
                if (activity.coolingPeriodComplete == "Y") {
                    // It is set before finish() so the calling screen receives a success result.
                    activity.setResult(Activity.RESULT_OK, Intent())
                    val intent = Intent(activity, SkillsMainTestActivity::class.java)
                    intent.putExtra("SKILL_ID_QUES", activity.stampId)
                    intent.putExtra("TEST_NAME", activity.stampName)
                    activity.startActivity(intent)
                    // Finishing after startActivity takes the details screen off the back stack,
                    // so Back from the test does not return to it.
                    activity.finish()
                } else {
                    val coolingPeriod = activity.coolingPeriod
                    // The popup appears only for a positive period, so a zero or negative value
                    // leaves the click with no visible effect beyond the logged events.
                    if (coolingPeriod > 0) {
                        CommonActivity.showCoolingPopUp(activity, coolingPeriod, activity.unit)
                    }
                }
            }
            5 -> {
                val activity = target as QuestionsScreenActivity
                CommonActivity.logAnalyticsEvent("Question_Play", "button", "clicks", activity)
                val intent = Intent(activity, GenericVideoPlayer::class.java)
                intent.putExtra("SUBMITTED_URL", activity.submittedUrl)
                activity.startActivity(intent)
            }
            6 -> (target as DashboardActivity).setProfileTab()
            7 -> {
                val fragment = target as ProfileFragment
                val intent = Intent(fragment.dashboardActivity, ExperienceDetailsActivity::class.java)
                // The intent is launched through the fragment's result launcher rather than
                // startActivity, so the result of ExperienceDetailsActivity goes to whatever
                // callback that launcher was registered with.
                fragment.refreshIntent.launch(intent)
            }
            8 -> {
                val fragment = target as ReferFragment
                CommonActivity.logAnalyticsEvent("Referral_Negative_Submit", "button", "Clicks", fragment.dashboardActivity)
                try {
                    val userFeedback = RatingUserFeedbackCallback(fragment, fragment.dashboardActivity)
                    val reasons = fragment.reasonAdapter.getReasons()
                    val reasonsId = fragment.reasonAdapter.getReasonsId()
                    // When the shared reasons list has entries, the user must pick from the
                    // adapter's list; when it is empty, only the free-text box is checked.
                    if (HepSessionConstants.reasonsArr.size > 0) {
                        if (reasonsId.isEmpty()) {
                            NativeUtils.showToast("Please select reasons", fragment.dashboardActivity)
                        } else if (reasonsId.contains("5")) {
                            // Reason "5" requires a free-text explanation
                            if (fragment.etReasonOther.text.toString().trim().isEmpty()) {
                                NativeUtils.showToast("Please enter reason", fragment.dashboardActivity)
                            } else {
                                // The first argument is "0" on every submit path of this branch.
                                userFeedback.saveUserFeedback("0", reasons, reasonsId)
                            }
                        } else {
                            userFeedback.saveUserFeedback("0", reasons, reasonsId)
                        }
                    } else {
                        val reason = fragment.etReasonOther.text.toString().trim()
                        if (reason.isEmpty()) {
                            NativeUtils.showToast("Please enter reason", fragment.dashboardActivity)
                        } else {
                            // With no list to choose from, the typed text goes in as the reasons
                            // and the ids are an empty string.
                            userFeedback.saveUserFeedback("0", reason, "")
                        }
                    }
                } catch (e: Exception) {
                    // Failures while collecting the feedback are ignored
                }
            }
            9 -> {
                val dialog = target as FilterBottomDialog
                // Each item is cleared and then reselected only if it is marked as a reset
                // default, so afterwards the selection equals the default set; for example, an
                // item with isSelected true and isResetTimeSelected false ends up false.
                for (filter in dialog.filterModel) {
                    for (item in filter.filterItems) {
                        item.isSelected = false
                        if (item.isResetTimeSelected) {
                            item.isSelected = true
                        }
                    }
                }
                // The whole adapter is refreshed because the loop may have changed any item in any
                // filter.
                dialog.filterItemsAdapter.notifyDataSetChanged()
                // Apply stays enabled after the reset so the default selection can be submitted.
                dialog.setApplyButtonEnabled(true)
            }
            10 -> {
                val activity = target as FastrackOfferActivity
                CommonActivity.logAnalyticsEvent("Fastrack_Offer_Letter", "button", "Clicks", activity)
                val intent = Intent(activity, WebViewCommon::class.java)
                intent.putExtra("HeaderTitle", "Confirmation Letter")
                intent.putExtra("LoadUrl", activity.offerLetterUrl)
                activity.startActivity(intent)
            }
            11 -> {
                val activity = target as SearchActivity
                CommonActivity.logAnalyticsEvent("SearchList_CallHr_Feed_No", "button", "clicks", activity)
                // Choosing "no" shows the reason and submit layouts and swaps the icons and text
                // colors so that No looks selected and Yes looks unselected.
                activity.speakWithHr = "no"
                activity.llNoReason.visibility = View.VISIBLE
                activity.llSubmitFeed.visibility = View.VISIBLE
                activity.ivYes.setImageResource(R.drawable.ic_feedback_yes_default)
                activity.ivNo.setImageResource(R.drawable.ic_feedback_no_selected)
                activity.tvYes.setTextColor(activity.resources.getColor(R.color.text_color_dark))
                activity.tvNo.setTextColor(Color.parseColor("#f7b841"))
            }
            12 -> (target as JobCategorySelectionActivity).postCategoryUpdate(true)
            13 -> {
                val activity = target as ProfileVerifyPanActivity
                // The upload chooser opens only when the permission helper returns true; the
                // activity's request code is passed along with the permission request.
                if (PermissionUtils.getCameraAndUploadPermission(activity, activity.permissionRequestCode)) {
                    activity.uploadChooserDialog()
                }
            }
            else -> {
                val fragment = target as WizardBasicDetailsFragment
                // pickerType already holds LOCALITY by the time requestPermissions runs.
                fragment.pickerType = "LOCALITY"
                fragment.locationUtils.requestPermissions()
            }
        }
    }
}
