/*
 * Routes clicks for many screens through one handler. The integer argument picks a branch, 0
 * through 9 or the fallback. The Any argument is cast to the type that branch expects, and its
 * fields and methods are then used directly. Branches log events, validate input, toggle views,
 * reset filters, start activities or finish the current one. The integer and object must match,
 * since a mismatched pair throws ClassCastException at click time.
 */
package unnamed

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.miderex.hire.CallApplyFlow.CallHrPreScreenResultActivity
import com.miderex.hire.NewOnBoarding.AboutOnboardFragment
import com.miderex.hire.NewSkills.LessonDetailActivity
import com.miderex.hire.NewSkills.SkillLessonsListActivity
import com.miderex.hire.NewSkills.SkillsMainTestActivity
import com.miderex.hire.NewSkills.StampFailedActivity
import com.miderex.hire.NewSkills.paidcourses.SkillPaymentSuccessBottomDialog
import com.miderex.hire.R
import com.miderex.hire.dashboard.HomeFragment
import com.miderex.hire.fastrack.FastrackInterviewActivity
import com.miderex.hire.fastrack.FastrackOfferActivity
import com.miderex.hire.jobs.JobDetailsActivity
import com.miderex.hire.jobs.MyJobDetailActivity
import com.miderex.hire.jobs.SearchActivity
import com.miderex.hire.profile.AddEducationActivity
import com.miderex.hire.profile.EducationLevelUpdateDialogListener
import com.miderex.hire.profile.EducationLevelUpdateDialog
import com.miderex.hire.settings.ChangeMobileActivity
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.CommonYoutubeActivity
import com.miderex.hire.utility.Constants

class MultiClickListener(private val mI: Int, private val mO: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mI) {
            0 -> {
                val a = mO as CallHrPreScreenResultActivity
                CommonActivity.logAnalyticsEvent("ApplySuccess_CallFeed_No", "button", "Clicks", a)
                // Feedback is sent only when speakWithHr is "no" in any letter case and the reason
                // has non-blank text. For example, "NO" with a reason of "  " still shows the
                // toast.
                if (a.speakWithHr.equals("no", ignoreCase = true)
                    && a.reasonFeedback.trim().isNotEmpty()) {
                    a.getCallFeedbackApi()
                } else {
                    a.showToast("Please select reason")
                }
            }
            1 -> {
                val a = mO as AboutOnboardFragment
                a.updateGenderSelection("male")
            }
            2 -> {
                val a = mO as LessonDetailActivity
                CommonYoutubeActivity.logAnalyticsEvent("SkillPage_Lesson_Detail_Explore", "Button_Click", "Clicks", a)
                // A showLessonList value of 1 opens this skill's lesson list on top. Any other
                // value just closes the lesson screen.
                if (Constants.showLessonList == 1) {
                    val intent = Intent(a, SkillLessonsListActivity::class.java)
                    intent.putExtra("SkillId", a.skillId)
                    a.startActivity(intent)
                } else {
                    a.finish()
                }
            }
            3 -> {
                val a = mO as StampFailedActivity
                CommonActivity.logAnalyticsEvent("SkillPage_EvalTestFail_TryAgain", "Button_Click", "Clicks", a)
                // A blank or exactly "0" cooling period restarts the test. For example, "3"
                // instead shows the pop-up with 3 and the unit.
                if (a.coolingPeriod.trim().isNotEmpty() && a.coolingPeriod != "0") {
                    a.showCoolingPopUp(a, a.coolingPeriod.toInt(), a.unit)
                } else {
                    // The flag is reset before the test starts. The failed screen is finished
                    // afterwards, so pressing back does not return to it.
                    Constants.fromCallHrFlow = "-1"
                    val i = Intent(a, SkillsMainTestActivity::class.java)
                    i.putExtra("SKILL_ID_QUES", a.stampId)
                    i.putExtra("TEST_NAME", a.stampName)
                    a.startActivity(i)
                    a.finish()
                }
            }
            4 -> {
                val a = mO as SkillPaymentSuccessBottomDialog
                a.callBack.onNegative(a)
            }
            5 -> {
                val a = mO as HomeFragment
                // Clears the fragment's filter fields and re-enables autoplay before the search
                // screen is launched. Only location, city and the long-tail flag travel in the
                // intent.
                a.llCityGuide.visibility = View.GONE
                a.categoryId = ""
                a.gender = ""
                a.qualificationId = ""
                a.experience = ""
                a.salary = ""
                a.spokenEnglish = ""
                a.autoPlayEnabled = true
                // The dashboard activity, not the fragment, starts the intent. Latitude and
                // longitude are read from the data store at click time.
                val intent = Intent(a.dashboardActivity, SearchActivity::class.java)
                intent.putExtra("LATITUDE", a.dataStore.getData(Constants.Location.LATITUDE))
                intent.putExtra("LONGITUDE", a.dataStore.getData(Constants.Location.LONGITUDE))
                intent.putExtra("USER_LOCATION", HomeFragment.userLocation)
                intent.putExtra("CITY_NAME", a.cityName)
                intent.putExtra("CITY_ID", a.cityId)
                intent.putExtra("LONG_TAIL_USER", a.longTailUser)
                a.dashboardActivity.startActivity(intent)
            }
            6 -> {
                val a = mO as FastrackInterviewActivity
                CommonActivity.logAnalyticsEvent("Fastrack_Inter_Submit_PopUp", "button", "Clicks", a)
                val intent1 = Intent(a, FastrackOfferActivity::class.java)
                intent1.putExtra("FASTRACK_OFFER_JOB", a.jobId)
                a.startActivity(intent1)
                // The interview screen is finished after the offer screen is started, so pressing
                // back skips it.
                a.finish()
            }
            7 -> {
                val a = mO as JobDetailsActivity
                // audioPlayer is lateinit; nothing happens while it has not been set up yet
                val mediaPlayer = runCatching { a.audioPlayer }.getOrNull()
                if (mediaPlayer != null) {
                    // Toggles playback. Pausing hides the animation, shows the still image and
                    // sets the play icon, and resuming does the reverse. All three views are
                    // looked up again on every click.
                    if (mediaPlayer.isPlaying) {
                        mediaPlayer.pause()
                        a.findViewById<LottieAnimationView>(R.id.iav_audio).visibility = View.GONE
                        a.findViewById<ImageView>(R.id.iv_audio_image).visibility = View.VISIBLE
                        a.findViewById<ImageView>(R.id.iv_audio_pause).setImageDrawable(ContextCompat.getDrawable(a, R.drawable.ic_play))
                    } else {
                        mediaPlayer.start()
                        a.findViewById<LottieAnimationView>(R.id.iav_audio).visibility = View.VISIBLE
                        a.findViewById<ImageView>(R.id.iv_audio_image).visibility = View.GONE
                        a.findViewById<ImageView>(R.id.iv_audio_pause).setImageDrawable(ContextCompat.getDrawable(a, R.drawable.ic_pause))
                    }
                }
            }
            8 -> {
                val a = mO as MyJobDetailActivity
                a.llNoCallMyJob.visibility = View.GONE
            }
            9 -> {
                val a = mO as AddEducationActivity
                // A selected priority above the highest one first asks for confirmation through
                // EducationLevelUpdateDialog, while an equal or lower one submits at once. For
                // example, 3 over 2 shows the dialog, and 2 over 2 submits.
                if (a.selectedPriorityFlag > a.highestPriorityFlag) {
                    val fromEdu = a.highestEducationName
                    val toEdu = a.selectedEducationName
                    val callback = EducationLevelUpdateDialogListener(a)
                    val confirmDialog = EducationLevelUpdateDialog(a, fromEdu, toEdu, callback)
                    confirmDialog.show()
                } else {
                    a.submitEducation()
                }
            }
            else -> {
                // Every integer not matched above lands here, so for those values the object must
                // be a ChangeMobileActivity.
                val ChangeMobile = mO as ChangeMobileActivity
                ChangeMobile.finish()
            }
        }
    }
}
