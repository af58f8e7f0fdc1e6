/*
 * Runs one click action chosen by an integer fixed at construction, casting the stored target to
 * the single type that action expects. A target of the wrong type throws ClassCastException at
 * click time, not at construction. Cases 0 to 11 each have their own branch, and any other value
 * falls through to opening a disclaimer link from an Activity.
 */
package unnamed

import kotlinx.android.synthetic.main.activity_custom_form.*
import kotlinx.android.synthetic.main.activity_job_filter.*
import kotlinx.android.synthetic.main.fragment_skills.*
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import com.miderex.hire.CallApplyFlow.CallHrPreScreenActivity
import com.miderex.hire.CommonApiCall.LanguageUpdateApiCall
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.NewOnBoarding.UploadProfileBottomDialog
import com.miderex.hire.NewSkills.QuizYoutubePlayer
import com.miderex.hire.NewSkills.paidcourses.CourseDetailsActivity
import com.miderex.hire.R
import com.miderex.hire.adapters.LiveCLassesListAdapter
import com.miderex.hire.dashboard.ProfileFragment
import com.miderex.hire.dashboard.SkillsFragment
import com.miderex.hire.fastrack.FastrackCustomFormActivity
import com.miderex.hire.jobs.ClientSearchActivity
import com.miderex.hire.jobs.JobsFilter
import com.miderex.hire.profile.EditPersonalDetailsActivity
import com.miderex.hire.registrationFlow.LanguageActivity
import com.miderex.hire.registrationFlow.LanguageDataCallback
import com.miderex.hire.skillstest.SkillsTestActivity
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.CommonYoutubeActivity
import com.miderex.hire.utility.Constants
import java.util.Calendar
import org.json.JSONObject

// Shared click listener; the action selects which screen handler runs on the target.
class ViewClickHandler(val action: Int, val target: Any): View.OnClickListener {
    /**
     * The clicked view is never read, so the action and target alone decide the result.
     */
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val b = target as CallHrPreScreenActivity
                // Any exception from reading or saving pre-screen data is dropped, so a click can
                // end with nothing saved and no message shown.
                try {
                    val preScreenData = b.preScreenData
                    if (null != preScreenData) {
                        b.savePreScreenAnswer(preScreenData)
                    }
                } catch (ignored: Exception) {
                }
            }
            1 -> {
                val b = target as UploadProfileBottomDialog
                // Dismisses first, then invokes onSkip on the dialog's callback.
                b.dismiss()
                b.callback.onSkip()
            }
            2 -> {
                val b = target as CourseDetailsActivity
                b.onBackPressed()
            }
            3 -> {
                val b = target as LiveCLassesListAdapter
                b.onLiveClassBtnClick()
            }
            4 -> {
                val b = target as ProfileFragment
                b.openProfileWizard()
            }
            5 -> {
                val b = target as SkillsFragment
                // Stores a value under SKILL_GUIDE1, then hides both guide overlays.
                b.dataStore.saveData(Constants.GuideTour.SKILL_GUIDE1, "414")
                b.skillGuideLayout.visibility = View.GONE
                b.skillMatchGuideLayout.visibility = View.GONE
            }
            6 -> {
                val b = target as FastrackCustomFormActivity
                b.llPickImage.visibility = View.GONE
            }
            7 -> {
                val b = target as ClientSearchActivity
                // Records a "yes" answer: sets speakWithHr, hides the submit and no-reason areas,
                // shows the "yes" icon and text as selected, logs two analytics events and
                // submits.
                CommonActivity.logAnalyticsEvent("ClientList_CallHr_Feed_Yes", "button", "clicks",
                    b
                )
                b.speakWithHr = "yes"
                b.llSubmitFeed.visibility = View.GONE
                b.llNoReason.visibility = View.GONE
                b.ivNo.setImageResource(R.drawable.ic_feedback_no_default)
                b.ivYes.setImageResource(R.drawable.ic_feedback_yes_selected)
                b.tvNo.setTextColor(b.resources.getColor(R.color.text_color_dark))
                b.tvYes.setTextColor(Color.parseColor("#0f9d58"))
                CommonYoutubeActivity.logAnalyticsEvent(
                    "Job_Detail_Call_Feedback", "button", "Yes",
                    b
                )
                // Clearing the reason means text entered for a "no" answer is not sent with this
                // "yes".
                b.reasonFeedback = ""
                b.submitCallFeedback()
            }
            8 -> {
                val b = target as JobsFilter
                b.ll_exp.visibility = View.GONE
            }
            9 -> {
                val b = target as EditPersonalDetailsActivity
                val mCalendar = Calendar.getInstance()
                val minAgeDate = Calendar.getInstance()
                // minAgeDate is today shifted back 18 years, so a birth date on the same day in a
                // year 18 years earlier is the latest one the picker allows.
                minAgeDate.add(Calendar.YEAR, -18)
                // The picker opens on today, which is later than maxDate.
                val mDateDialog = DatePickerDialog(
                    b,
                    DobDateSetListener(mCalendar, b),
                    mCalendar[Calendar.YEAR],
                    mCalendar[Calendar.MONTH],
                    mCalendar[Calendar.DAY_OF_MONTH]
                )
                mDateDialog.datePicker.maxDate = minAgeDate.timeInMillis
                mDateDialog.show()
            }
            10 -> {
                val b = target as LanguageActivity
                val adapter = b.adapter
                // With no languages selected, only a toast is shown and nothing is saved.
                if (adapter.selectedArrayCount > 0) {
                    // The id, the name and the update call all run before the connectivity check,
                    // so they still happen when offline.
                    b.dataStore.saveData(Constants.LANG_ID, b.languageId)
                    b.dataStore.saveData(Constants.LANG_NAME, b.languageName)
                    LanguageUpdateApiCall(b, b.dataStore).onUpdateLanguageClick(b.languageId)
                    if (NetworkConnectivity.checkNow(b)) {
                        try {
                            val progressDialogHelper = HeptagonProgressDialog.showHelpr(b, false)
                            // An empty JSON object is posted to LANGUAGE_DATA, and
                            // LanguageDataCallback receives the progress dialog helper along with
                            // the activity.
                            val postParams = JSONObject()
                            val helpr = HeptagonDataHelper(b)
                            helpr.postDataForEncryption(
                                NativeUtils.getAppDomain(),
                                Constants.URLS.LANGUAGE_DATA,
                                postParams,
                                LanguageDataCallback(progressDialogHelper, b)
                            )
                        } catch (e: Exception) {
                            // Failures while starting the request are only printed, so the user
                            // sees no error.
                            e.printStackTrace()
                        }
                    } else {
                        // The no-internet alert shows only after the language has already been
                        // saved locally.
                        NativeUtils.noInternetAlert(b)
                    }
                } else {
                    val errorDetailMessage = b.getString(R.string.select_language)
                    b.showToast(errorDetailMessage)
                }
            }
            11 -> {
                val b = target as SkillsTestActivity
                val intent = Intent(b, QuizYoutubePlayer::class.java)
                // The test's videoUrl is sent under the extra key "VIDEOID_SAMPLE", so the player
                // must read that key.
                intent.putExtra("VIDEOID_SAMPLE", b.videoUrl)
                b.startActivity(intent)
            }
            else -> {
                val b = target as Activity
                // Any action outside 0 to 11 requires an Activity target and opens the disclaimer
                // URL string from the SDK resources with ACTION_VIEW.
                val legalTermsUrl = Uri.parse(b.getString(com.truecaller.android.sdk.R.string.sdk_disclaimer_url))
                val intent = Intent(Intent.ACTION_VIEW, legalTermsUrl)
                // If no app can handle the URL, startActivity throws ActivityNotFoundException.
                b.startActivity(intent)
            }
        }
    }
}
