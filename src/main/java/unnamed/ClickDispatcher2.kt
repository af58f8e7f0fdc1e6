/*
 * Routes one click to one of fifteen screen actions, chosen by the kind number given at
 * construction, with target cast to the screen type that kind expects. Each branch works only
 * through the target's own members, so the caller must pair each kind with the matching object.
 * Kinds 0 to 13 each have their own branch, and any other value finishes a
 * SkillTestDetailsActivity. The dispatcher keeps no state of its own; everything a click changes
 * lives on the target.
 */
package unnamed

import kotlinx.android.synthetic.main.activity_job_filter.*
import android.content.Intent
import android.view.View
import com.miderex.hire.CallApplyFlow.DialogNoCallAlert
import com.miderex.hire.NewSkills.QuizYoutubePlayer
import com.miderex.hire.NewSkills.SkillsMainTestActivity
import com.miderex.hire.NewSkills.paidcourses.CourseDetailsActivity
import com.miderex.hire.NewSkills.paidcourses.MyCoursesListsActivity
import com.miderex.hire.R
import com.miderex.hire.adapters.JobStructureAdapter
import com.miderex.hire.dashboard.HomeFragment
import com.miderex.hire.dashboard.HomeNewFragment
import com.miderex.hire.dashboard.ProfileFragment
import com.miderex.hire.dashboard.SkillsCourseFragment
import com.miderex.hire.fastrack.LanguageTestActivity
import com.miderex.hire.jobs.JobsFilter
import com.miderex.hire.jobs.SearchActivity
import com.miderex.hire.profile.EditBasicDetailsActivity
import com.miderex.hire.profile.PdfPreviewFragment
import com.miderex.hire.profile.ProfileDocumentsListActivity
import com.miderex.hire.registrationFlow.InterestActivity
import com.miderex.hire.skillstest.SkillTestDetailsActivity
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.PermissionUtils

// Click handlers for several screens; kind selects the handler, target is the screen it acts on
class ClickDispatcher2(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        // A kind paired with a target of another type fails its cast with a ClassCastException
        // when the click happens, not when the dispatcher is built.
        when (kind) {
            0 -> (target as DialogNoCallAlert).run {
                dismiss()
            }
            1 -> (target as SkillsMainTestActivity).run {
                // The video player screen is started with the activity's mediaUrl under the
                // VIDEOID_SAMPLE key.
                val intent = Intent(this, QuizYoutubePlayer::class.java)
                intent.putExtra("VIDEOID_SAMPLE", mediaUrl)
                startActivity(intent)
            }
            2 -> (target as CourseDetailsActivity).run {
                // The click is tracked before the payment page opens.
                trackBuyNowClick("Buy_Now_Button")
                openPaymentPage()
            }
            3 -> (target as JobStructureAdapter).run {
                // Clearing is left to the adapter's callback rather than done here.
                callback.onClearFilter()
            }
            4 -> (target as HomeFragment).run {
                llNoReasonPopUp.visibility = View.GONE
            }
            5 -> (target as HomeNewFragment).run {
                val report = "ALL"
                openFilterDialog(report)
            }
            6 -> (target as ProfileFragment).run {
                // Launching through refreshIntent means the documents screen's result comes back
                // through that launcher, with dashboardActivity as the context.
                refreshIntent.launch(Intent(dashboardActivity, ProfileDocumentsListActivity::class.java))
            }
            7 -> (target as SkillsCourseFragment).run {
                CommonActivity.logAnalyticsEvent("Paid_Course_My_Course", "button", "Clicks", dashboardActivity)
                // The event is logged first, and the courses screen then returns its result
                // through the same refreshIntent launcher.
                refreshIntent.launch(Intent(dashboardActivity, MyCoursesListsActivity::class.java))
            }
            8 -> (target as LanguageTestActivity).run {
                CommonActivity.logAnalyticsEvent("Fastrack_Speak_Start", "button", "Clicks", this)
                // The wave animation is shown before the permission check, so it stays visible
                // even when the check returns false and recognition does not start.
                waveAnimation.visibility = View.VISIBLE
                if (PermissionUtils.getCameraAndUploadAndAudioPermission(this, RECORD_AUDIO_PERMISSION)) {
                    startSpeechRecognition()
                }
            }
            9 -> (target as JobsFilter).run {
                // Both fields take the same sub-category string from the adapter, and the popup is
                // hidden whatever the selection.
                filterLabel = catSubCatAdapter.getSubCategoryArray()
                categoryId = catSubCatAdapter.getSubCategoryArray()
                ll_cat_popup.setVisibility(View.GONE)
                // A blank or whitespace-only selection hides the chip group instead of rebuilding
                // it.
                val jobFilter = categoryId.trim().isNotEmpty()
                if (jobFilter) {
                    chipGroup.visibility = View.VISIBLE
                    val catArray = arrayListOf<String>()
                    val grpArray = mutableListOf<String>()
                    // Walks every sub-category of every category and marks a category with
                    // grpSelected Y the first time one of its sub-category ids is found in the
                    // categoryId string. catArray keeps each category name once, so two matching
                    // sub-categories in one category add only one chip name. The not-null
                    // assertions throw if a category lacks subCatList or a sub-category lacks its
                    // id.
                    for (count in 0 until categoryList.size) {
                        for (subCount in 0 until categoryList[count].subCatList!!.size) {
                            if (categoryId.contains(categoryList[count].subCatList!![subCount].subCategoryId!!) &&
                                !catArray.contains(categoryList[count].catName)
                            ) {
                                categoryList[count].grpSelected = "Y"
                                catArray.add(categoryList[count].catName!!)
                                grpArray.add(categoryList[count].catId!!)
                            }
                        }
                    }
                    // Only the collected category names are passed on to build the chips.
                    showChips(catArray)
                } else {
                    chipGroup.visibility = View.GONE
                }
            }
            10 -> (target as SearchActivity).run {
                llNoReasonPopUp.visibility = View.GONE
            }
            11 -> (target as EditBasicDetailsActivity).run {
                selectFemale()
                updateSaveButtonState()
            }
            12 -> (target as PdfPreviewFragment).run {
                // Steps back by asking for the current page's index minus one; for example, index
                // 3 shows page 2.
                showPage(currentPage.index - 1)
            }
            13 -> (target as InterestActivity).let { activity ->
                CommonActivity.logAnalyticsEvent("Job_Groups_Done", "button", "clicks", activity)
                val adapter = activity.adapter
                // With fewer than two groups selected the screen only shows a toast, and nothing
                // is stored.
                if (adapter.getSelectedArrayCount() < 2) {
                    activity.showToast(activity.getString(R.string.select_3_cat))
                } else {
                    // The CAT_SELECT flag is stored as 1 before the applicant data is saved.
                    activity.dataStore.saveData(Constants.SCREEN_SAVER.CAT_SELECT, "1")
                    adapter.getSelectedArray()
                    // selectedCategoryIds is set from the adapter before saveApplicantData is
                    // called.
                    activity.selectedCategoryIds = adapter.getSubCategoryArray()
                    if (activity.selectedCategoryIds.contains(",")) {
                        activity.selectedCategoryIds.split(",")[0]
                    }
                    activity.saveApplicantData()
                }
            }
            else -> (target as SkillTestDetailsActivity).run {
                // Any kind outside 0 to 13 lands here and closes the screen.
                finish()
            }
        }
    }
}
