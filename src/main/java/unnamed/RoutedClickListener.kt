/*
 * Routes clicks from many screens through one listener. The integer kind picks a branch, and that
 * branch casts target to the type it expects and calls into it. Most branches only hide a popup,
 * dismiss, finish or go back. The others log analytics, launch settings, create a recruiter
 * report, show a list dialog, open the terms page or request skill video stories over the network.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.miderex.hire.CallApplyFlow.CallHrPreScreenResultActivity
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.NewOnBoarding.AboutOnboardFragment
import com.miderex.hire.NewOnBoarding.OnBoardingActivity
import com.miderex.hire.NewSkills.LessonDetailActivity
import com.miderex.hire.NewSkills.paidcourses.SkillsCategoryFilterBottomDialog
import com.miderex.hire.adapters.NewJobStructureAdapter
import com.miderex.hire.dashboard.CallSkillVideoStoriesCallback
import com.miderex.hire.dashboard.HomeFragment
import com.miderex.hire.dashboard.ProfileFragment
import com.miderex.hire.fastrack.FastrackInterviewActivity
import com.miderex.hire.jobs.JobDetailsActivity
import com.miderex.hire.jobs.JobDetailReport
import com.miderex.hire.profile.AddEducationActivity
import com.miderex.hire.profile.ListBottomDialogItemListener
import com.miderex.hire.settings.SettingsActivity
import com.miderex.hire.skillvideo.SkillVideoActivity
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.ListBottomDialog
import com.miderex.hire.views.StoriesLoadingView
import org.json.JSONObject

/** Shared click listener; [kind] selects which handler runs against [target]. */
class RoutedClickListener(
    val kind: Int,
    val target: Any
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Kinds 1 to 12 each have their own branch. Any other value, including 0 or a negative
        // number, falls to the last branch and treats target as the skill video activity.
        when (kind) {
            1 -> {
                // A target that doesn't match its kind throws ClassCastException here, at click
                // time, not when the listener is built.
                val f = target as CallHrPreScreenResultActivity
                f.llNoCallPopUp.visibility = View.GONE
            }
            2 -> {
                val f = target as AboutOnboardFragment
                f.updateGenderSelection("female")
            }
            3 -> {
                val f = target as OnBoardingActivity
                f.onBackPressed()
            }
            4 -> {
                val f = target as LessonDetailActivity
                f.finish()
            }
            5 -> {
                val f = target as SkillsCategoryFilterBottomDialog
                f.dismiss()
            }
            6 -> {
                val f = target as NewJobStructureAdapter
                // Only forwards to the adapter's callback; the clicked view is not passed on.
                f.callback.onCategoryClick()
            }
            7 -> {
                val f = target as HomeFragment
                CommonActivity.logAnalyticsEvent("SkillVideo_stories", "button", "Clicks", f.dashboardActivity)
                // Without a connection, only the analytics event happens: no loading state and no
                // request.
                if (NetworkConnectivity.checkNow(f.dashboardActivity)) {
                    try {
                        f.iv_stories_loading_view
                            .setStatus(StoriesLoadingView.Status.LOADING)
                        // The body carries the stored latitude and longitude, the fragment's city
                        // id, and the stored user id under the key roleId.
                        val requestObject = JSONObject()
                        requestObject.put(
                            "latitude",
                            f.dataStore
                                .getData(Constants.Location.LATITUDE)
                        )
                        requestObject.put(
                            "longitude",
                            f.dataStore
                                .getData(Constants.Location.LONGITUDE)
                        )
                        requestObject.put("cityId", f.cityId)
                        requestObject.put(
                            "roleId",
                            f.dataStore
                                .getData(Constants.USER_ID)
                        )
                        // The JSON body goes to the skill micro-service domain through the
                        // helper's encrypting post, and a callback holding the fragment handles
                        // the reply.
                        HeptagonDataHelper(f.dashboardActivity)
                            .postDataForEncryption(
                                NativeUtils.getSkillMicroServiceDomain(),
                                Constants.URLS.URL_SKILL_VIDEO_STORIES,
                                requestObject,
                                CallSkillVideoStoriesCallback(f)
                            )
                    } catch (e: Exception) {
                        // Any exception while building or sending the request is printed and
                        // swallowed, so the click simply ends.
                        e.printStackTrace()
                    }
                }
            }
            8 -> {
                val f = target as ProfileFragment
                CommonActivity.logAnalyticsEvent("Passport_Settings", "button", "clicks", f.dashboardActivity)
                val i = Intent(f.dashboardActivity, SettingsActivity::class.java)
                // Settings opens through the fragment's launcher rather than a direct start, so
                // the fragment can react when settings returns.
                f.refreshIntent.launch(i)
            }
            9 -> {
                val f = target as FastrackInterviewActivity
                CommonActivity.logAnalyticsEvent("Fastrack_Inter_Submit_Try", "button", "Clicks", f)
                f.llIncompletePopUp.visibility = View.GONE
            }
            10 -> {
                val f = target as JobDetailsActivity
                val jobId = f.jobId.toString()
                // This branch only constructs the report object and stores it on the activity as
                // reportRecruiter.
                f.reportRecruiter = JobDetailReport(f, jobId)
            }
            11 -> {
                val f = target as AddEducationActivity
                // The dialog lists the activity's highest-education options, and the chosen item
                // goes to a listener built around the same activity.
                val dialog = ListBottomDialog(
                    f,
                    f.highestEducationList,
                    ListBottomDialogItemListener(f)
                )
                dialog.show()
            }
            12 -> {
                val f = target as SettingsActivity
                NativeUtils.openChromeBrowserApp(f, Constants.URLS.URL_TERMS_CONDITION)
            }
            else -> {
                val f = target as SkillVideoActivity
                f.onBackPressed()
            }
        }
    }
}
