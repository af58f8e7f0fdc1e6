/*
 * Acts as a pass-through screen for push notifications. It reads the notification's "Type" extra,
 * chooses the screen that type points to and copies the payload extras it needs under that
 * screen's own key names. It then adds the from-push markers, starts that screen and finishes
 * itself. When the user is not logged in, or the type is not recognised, it opens SplashActivity
 * instead. A few types also write shared state (Constants.showLessonList or the WHERETOGO key in
 * DataStore) that the target screens may rely on.
 */
package com.miderex.hire

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.NewSkills.BucketListActivity
import com.miderex.hire.NewSkills.LessonDetailActivity
import com.miderex.hire.NewSkills.SkillLessonsListActivity
import com.miderex.hire.NewSkills.StampCompletedActivity
import com.miderex.hire.NewSkills.TestDetailsActivity
import com.miderex.hire.NewSkills.paidcourses.CourseDetailsActivity
import com.miderex.hire.VideoInterview.InterviewDetails
import com.miderex.hire.dashboard.DashboardActivity
import com.miderex.hire.fastrack.FastrackInterviewActivity
import com.miderex.hire.fastrack.FastrackOfferActivity
import com.miderex.hire.initialFlow.SplashActivity
import com.miderex.hire.jobs.ClientSearchActivity
import com.miderex.hire.jobs.JobDetailsActivity
import com.miderex.hire.skillstest.SkillTestDetailsActivity
import com.miderex.hire.skillstest.SkillsTestActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.DataStore
import com.miderex.hire.utility.WebViewCommon

class PushActivity : AppCompatActivity() {
    /**
     * Every branch of the when below assigns this before it is read.
     */
    lateinit var pushIntent: Intent
    /**
     * Stays "" when the Type extra is absent, and "" falls into the else branch, which opens
     * SplashActivity.
     */
    var pushType: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val dataStore = DataStore(this)

        if (getIntent().hasExtra("Type")) {
            // If the extra exists but holds null, toString() yields the string "null". That value
            // matches no case, so the user is sent to SplashActivity.
            pushType = getIntent().getStringExtra("Type").toString()
        }

        NativeUtils.ErrorLog("HepPush", "Hep ${pushType}")
        // Only a logged-in user is routed by type. Otherwise the payload is ignored and the splash
        // screen opens.
        if (NativeUtils.isLogin(dataStore)) {
            when (pushType) {
                "BLANK_NOTIFY", "EXTERNAL_WEB" -> {
                    pushIntent = Intent(this, SplashActivity::class.java)
                    if(pushType == "EXTERNAL_WEB" && getIntent().hasExtra("REDIRECTION_URL")){
                        pushIntent.putExtra("REDIRECTION_URL",getIntent().getStringExtra("REDIRECTION_URL"))
                    }
                }

                "INTERNAL_WEB" -> {
                    pushIntent = Intent(this, WebViewCommon::class.java)
                    // The URL and title are passed through unchecked, so a missing extra arrives
                    // at WebViewCommon as a null value.
                    pushIntent.putExtra("LoadUrl", getIntent().getStringExtra("REDIRECTION_URL"))
                    pushIntent.putExtra("HeaderTitle", getIntent().getStringExtra("Title"))
                }

                "BUCKET_DETAIL" -> {
                    pushIntent = Intent(this, BucketListActivity::class.java)
                    pushIntent.putExtra("BUCKET_ID", getIntent().getStringExtra("BUCKETID"))
                }

                "LESSON_DETAIL" -> {
                    // Sets a global flag in Constants before the lesson screen opens. It is never
                    // cleared here.
                    Constants.showLessonList = 1
                    pushIntent = Intent(this, LessonDetailActivity::class.java)
                    pushIntent.putExtra("LESSON_ID", getIntent().getStringExtra("LESSONID"))
                    pushIntent.putExtra("Skill_Id", getIntent().getStringExtra("SKILLID"))

                }

                "TEST_DETAIL" -> {
                    pushIntent = Intent(this, TestDetailsActivity::class.java)
                    // Passes the payload's SKILLID under the key STAMPID.
                    pushIntent.putExtra("STAMPID", getIntent().getStringExtra("SKILLID"))

                }
                "SKILL_JOBS" -> {
                    pushIntent = Intent(this, StampCompletedActivity::class.java)
                    pushIntent.putExtra("STAMP_ID", getIntent().getStringExtra("STAMPID"))
                    pushIntent.putExtra("STAMP_NAME", getIntent().getStringExtra("SKILLNAME"))
                    pushIntent.putExtra("CERTIFICATEAVAIL", getIntent().getStringExtra("ISCERTIFICATEAVAIABLE"))
                    pushIntent.putExtra("STAMP_DATE", getIntent().getStringExtra("CLEAREDDATE"))
                    pushIntent.putExtra("DsiplayMessage", getIntent().getStringExtra("DISPLAYMESSAGE"))
                }

                "JOB_DETAIL" -> {
                    pushIntent = Intent(this, JobDetailsActivity::class.java)
                    // PAGETYPE is always "notification" for this route, unlike JOBID, which comes
                    // from the payload.
                    pushIntent.putExtra("PAGETYPE", "notification")
                    pushIntent.putExtra("JOBID", getIntent().getStringExtra("JOBID"))
                }
                "PAID_COURSE" -> {
                    pushIntent = Intent(this, CourseDetailsActivity::class.java)
                    pushIntent.putExtra("SKILL_ID", getIntent().getStringExtra("SKILLID"))
                    pushIntent.putExtra("LESSON_ID", getIntent().getStringExtra("LESSONID"))
                }
                "INTERVIEW_DETAIL" -> {
                    pushIntent = Intent(this, InterviewDetails::class.java)
                    pushIntent.putExtra("INTERVIEW_JOB_ID", getIntent().getStringExtra("JOBID"))
                }

                "LESSON_LEARNING" -> {
                    pushIntent = Intent(this, SkillLessonsListActivity::class.java)
                    pushIntent.putExtra("SkillId", getIntent().getStringExtra("SKILLID"))
                }

                "SKILL_STAMP" -> {
                    pushIntent = Intent(this, SkillTestDetailsActivity::class.java)
                    pushIntent.putExtra("SKILL_STAMP_ID", getIntent().getStringExtra("SKILL_STAMP_ID"))
                }

                "QUIZ_DETAIL" -> {
                    pushIntent = Intent(this, SkillsTestActivity::class.java)
                    pushIntent.putExtra("SKILL_ID_QUES", getIntent().getStringExtra("SKILLID"))
                    pushIntent.putExtra("TEST_NAME", getIntent().getStringExtra("SKILLNAME"))
                }

                "FASTRACK_JOBS" -> {
                    // The client search is filled from fixed values and from the user's location
                    // data saved in DataStore, not from the push payload.
                    pushIntent = Intent(this, ClientSearchActivity::class.java)
                    pushIntent.putExtra("CLIENTNAME", "Fastrack Offers")
                    pushIntent.putExtra("CLIENTID", "")
                    pushIntent.putExtra("LATITUDE", dataStore.getData(Constants.Location.LATITUDE))
                    pushIntent.putExtra("LONGITUDE", dataStore.getData(Constants.Location.LONGITUDE))
                    pushIntent.putExtra("USER_LOCATION", dataStore.getData(Constants.Location.USER_LCAOTIOn))
                    pushIntent.putExtra("CITY_NAME", dataStore.getData(Constants.Location.CITYNAME))
                    pushIntent.putExtra("CITY_ID", dataStore.getData(Constants.Location.CITYID))
                    pushIntent.putExtra("STATE_ID", dataStore.getData(Constants.Location.STATEID))
                    pushIntent.putExtra("EMPLOYERTYPE", "")
                    pushIntent.putExtra("FOR_CLIENT", "2")
                }
                "FASTRACK_INTERVIEW_RESULT" -> {
                    pushIntent = Intent(this, FastrackOfferActivity::class.java)
                    // Reads the mixed-case "JobId" extra, unlike JOB_DETAIL and INTERVIEW_DETAIL,
                    // which read "JOBID".
                    pushIntent.putExtra("FASTRACK_OFFER_JOB", getIntent().getStringExtra("JobId"))
                }

                "FASTRACK_INTERVIEW" -> {
                    pushIntent = Intent(this, FastrackInterviewActivity::class.java)
                    pushIntent.putExtra("INTERVIEW_ID", getIntent().getStringExtra("JobId"))
                }

                "REFERAL_UPDATE", "JOBLIST", "INTERVIEW_TAB", "PROFILE", "SKILLS_TAB" -> {
                    dataStore.saveData("WHERETOGO", pushType)
                    pushIntent = Intent(this, DashboardActivity::class.java)
                }

                else -> {
                    // Any unlisted type, including "" and "null", opens the splash screen without
                    // forwarding any payload.
                    pushIntent = Intent(this, SplashActivity::class.java)
                }
            }

            // Adds FROM_NOTIFICATION and FROM_PUSH to whichever screen was chosen, then finishes
            // so that this screen does not stay in the back stack.
            if (::pushIntent.isInitialized) {
                pushIntent.putExtra("FROM_NOTIFICATION", "1")
                pushIntent.putExtra("FROM_PUSH", true)
                startActivity(pushIntent)
                finish()
            } else {
                // Opens the splash screen without the from-push extras.
                pushIntent = Intent(this, SplashActivity::class.java)
                startActivity(pushIntent)
                finish()
            }
        } else {
            // A user who is not logged in always goes to the splash screen, whatever the
            // notification type.
            startActivity(Intent(this, SplashActivity::class.java))
            finish()
        }
    }
}
