/*
 * Turns a stored push-notification payload into navigation. The method reads the shared payload
 * map and picks a target screen from its "Type" entry. It copies that entry's identifiers into
 * intent extras under the keys each screen reads. A built intent is kept in the shared
 * launchIntent field, started as the root of a new task, and the calling activity is finished.
 * External web links open the browser instead, and a type with no match or with missing keys lands
 * on the dashboard.
 */
package com.miderex.hire.initialFlow

import android.app.Activity
import android.content.Intent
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
import com.miderex.hire.jobs.ClientSearchActivity
import com.miderex.hire.jobs.JobDetailsActivity
import com.miderex.hire.skillstest.SkillTestDetailsActivity
import com.miderex.hire.skillstest.SkillsTestActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.DataStore
import com.miderex.hire.utility.HepSessionConstants
import com.miderex.hire.utility.WebViewCommon

/**
 * A singleton, so launchIntent is one value shared by every caller and holds the last intent
 * started from a push.
 */
object PushUtils {
    /**
     * Assigned only inside redirectNotification, on the branches that start an activity. Reading
     * it before any such call throws UninitializedPropertyAccessException, and a call with an
     * empty payload or on the EXTERNAL_WEB path leaves it as it was.
     */
    lateinit var launchIntent: Intent
    /**
     * Reads the payload from HepSessionConstants, so it must be stored there before the call. It
     * ends in one of three ways: it starts a screen and finishes the activity, it opens the
     * browser and finishes the activity, or it does nothing when the payload is empty or is
     * EXTERNAL_WEB without REDIRECTION_URL.
     */
    fun redirectNotification(activity: Activity) {
        // Created on every call but read only by the FASTTRACK_JOBS branch, which forwards the
        // saved location, city and state values to the client search screen.
        val store = DataStore(activity)
        val push_notification_data: Map<String, String> = HepSessionConstants.push_notification_data
        // With no payload the method returns without starting anything or finishing the activity.
        if (!push_notification_data.isEmpty()) {
            // Each branch yields an intent or null. Null comes from a missing required key, from
            // EXTERNAL_WEB, or from an unknown type. A known type without its keys, such as
            // JOB_DETAIL without JOBID, is therefore handled like an unknown type.
            val redirectIntent: Intent? = when (push_notification_data["Type"]) {
                "INTERNAL_WEB" -> if (push_notification_data.containsKey("REDIRECTION_URL")) {
                    // The web view receives the URL and uses the push Title as its header; a
                    // missing Title is passed as a null extra.
                    Intent(activity, WebViewCommon::class.java).putExtra(
                        "LoadUrl",
                        push_notification_data["REDIRECTION_URL"]!!
                    ).putExtra("HeaderTitle", push_notification_data["Title"])
                } else null
                "EXTERNAL_WEB" -> if (push_notification_data.containsKey("REDIRECTION_URL")) {
                    // The browser opens here, as a side effect of evaluating the when. This
                    // happens before and apart from the flag and start code below.
                    NativeUtils.openChromeBrowserApp(
                        activity,
                        push_notification_data["REDIRECTION_URL"]!!
                    )
                    activity.finish()
                    null
                } else null
                "QUIZ_DETAIL" -> if (push_notification_data.containsKey("SKILLID") && push_notification_data.containsKey(
                        "SKILLNAME"
                    )
                ) {
                    // Requires both SKILLID and SKILLNAME, which reach the test screen as its id
                    // and name.
                    Intent(activity, SkillsTestActivity::class.java)
                        .putExtra("SKILL_ID_QUES", push_notification_data["SKILLID"].toString())
                        .putExtra("TEST_NAME", push_notification_data["SKILLNAME"].toString())
                } else null
                "JOB_DETAIL" -> if (push_notification_data.containsKey("JOBID")) {
                    // PAGETYPE "notification" and ANSWER_PAGE "jd" are fixed values sent alongside
                    // the job id.
                    Intent(activity, JobDetailsActivity::class.java)
                        .putExtra("PAGETYPE", "notification")
                        .putExtra("ANSWER_PAGE", "jd").putExtra(
                            "JOBID",
                            push_notification_data["JOBID"].toString()
                        )
                } else null
                "INTERVIEW_DETAIL" -> if (push_notification_data.containsKey("JOBID")) {
                    Intent(activity, InterviewDetails::class.java).putExtra(
                        "INTERVIEW_JOB_ID",
                        push_notification_data["JOBID"].toString()
                    )
                } else null
                "LESSON_DETAIL" -> {
                    // Set before the key check, so it stays 1 even when SKILLID or LESSONID is
                    // missing and the dashboard fallback opens instead.
                    Constants.showLessonList = 1
                    if (push_notification_data.containsKey("SKILLID") && push_notification_data.containsKey(
                            "LESSONID"
                        )
                    ) {
                        Intent(activity, LessonDetailActivity::class.java).putExtra(
                            "LESSON_ID",
                            push_notification_data["LESSONID"].toString()
                        ).putExtra(
                            "Skill_Id", push_notification_data["SKILLID"].toString()
                        )
                    } else null
                }
                "BUCKET_DETAIL" -> if (push_notification_data.containsKey("BUCKETID")) Intent(
                    activity,
                    BucketListActivity::class.java
                )
                    .putExtra("BUCKET_ID", push_notification_data["BUCKETID"].toString())
                else null
                "PAID_COURSE" -> if (push_notification_data.containsKey("SKILLID") && push_notification_data.containsKey(
                        "LESSONID"
                    )
                ) {
                    // Unlike the other branches, the ids are passed as Int. For example, "12"
                    // becomes 12, while a non-numeric value throws NumberFormatException and no
                    // screen is started.
                    Intent(activity, CourseDetailsActivity::class.java)
                        .putExtra("SKILL_ID", push_notification_data["SKILLID"]!!.toInt())
                        .putExtra("LESSON_ID", push_notification_data["LESSONID"]!!.toInt())
                } else null
                "FASTRACK_INTERVIEW" -> if (push_notification_data.containsKey(
                        "JobId"
                    )
                ) {
                    // Both fastrack types read the mixed-case key "JobId", not the "JOBID" used by
                    // the job and interview types.
                    Intent(activity, FastrackInterviewActivity::class.java).putExtra(
                        "INTERVIEW_ID",
                        push_notification_data["JobId"].toString()
                    )
                } else null
                "FASTRACK_INTERVIEW_RESULT" -> if (push_notification_data.containsKey(
                        "JobId"
                    )
                ) {
                    Intent(activity, FastrackOfferActivity::class.java).putExtra(
                        "FASTRACK_OFFER_JOB",
                        push_notification_data["JobId"].toString()
                    )
                } else null
                "FASTTRACK_JOBS" -> Intent(activity, ClientSearchActivity::class.java)
                    .putExtra("CLIENTNAME", "Fastrack Offers")
                    .putExtra("CLIENTID", "")
                    .putExtra("LATITUDE", store.getData(Constants.Location.LATITUDE))
                    .putExtra("LONGITUDE", store.getData(Constants.Location.LONGITUDE))
                    .putExtra("USER_LOCATION", store.getData(Constants.Location.USER_LCAOTIOn))
                    .putExtra("CITY_NAME", store.getData(Constants.Location.CITYNAME))
                    .putExtra("CITY_ID", store.getData(Constants.Location.CITYID))
                    .putExtra("STATE_ID", store.getData(Constants.Location.STATEID))
                    .putExtra("EMPLOYERTYPE", "").putExtra("FOR_CLIENT", "2")
                "SKILL_STAMP" -> if (push_notification_data.containsKey(
                        "SKILL_STAMP_ID"
                    )
                ) {
                    // SKILL_STAMP needs SKILL_STAMP_ID. The following LESSON_LEARNING and
                    // TEST_DETAIL branches each need only SKILLID, and TEST_DETAIL sends it under
                    // the extra name "STAMPID". SKILL_JOBS requires only STAMPID, so its name,
                    // certificate, date and message extras are null when those keys are absent.
                    Intent(activity, SkillTestDetailsActivity::class.java).putExtra(
                        "SKILL_STAMP_ID",
                        push_notification_data["SKILL_STAMP_ID"].toString()
                    )
                } else null
                "LESSON_LEARNING" -> if (push_notification_data.containsKey("SKILLID")) Intent(
                    activity,
                    SkillLessonsListActivity::class.java
                ).putExtra("SkillId", push_notification_data["SKILLID"].toString())
                else null
                "TEST_DETAIL" -> if (push_notification_data.containsKey("SKILLID")) Intent(
                    activity,
                    TestDetailsActivity::class.java
                ).putExtra("STAMPID", push_notification_data["SKILLID"].toString())
                else null
                "SKILL_JOBS" -> if (push_notification_data.containsKey("STAMPID")) Intent(
                    activity,
                    StampCompletedActivity::class.java
                ).putExtra("STAMP_ID", push_notification_data["STAMPID"].toString())
                    .putExtra("STAMP_NAME", push_notification_data["SKILLNAME"])
                    .putExtra(
                        "CERTIFICATEAVAIL",
                        push_notification_data["ISCERTIFICATEAVAIABLE"]
                    )
                    .putExtra("STAMP_DATE", push_notification_data["CLEAREDDATE"])
                    .putExtra("DsiplayMessage", push_notification_data["DISPLAYMESSAGE"])
                else null
                "REFERAL_UPDATE", "JOBLIST", "INTERVIEW_FEEDBACK", "UPGRADE_PASSPORT", "PASSPORT_EXPIRY", "INTERVIEW_TAB", "PROFILE", "SKILLS_TAB" -> Intent(
                    activity,
                    DashboardActivity::class.java
                ).putExtra("FROM_NOTIFICATION", "1")
                else -> null
            }
            // Types without a match fall through to the dashboard below
            if (redirectIntent != null) launchIntent = redirectIntent
            // True only for the intent picked above. CLEAR_TASK
            // only takes effect with NEW_TASK, and together they make the target the root of a
            // fresh task, so Back does not return to the launching screen.
            if (redirectIntent != null) {
                // Added to every built intent, including the dashboard one that already carries
                // FROM_NOTIFICATION.
                launchIntent.putExtra("FROM_PUSH", true)
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The flags are added before the intent is started, and the launching activity is
                // finished right after.
                activity.startActivity(launchIntent)
                activity.finish()
            } else if (push_notification_data["Type"] != "EXTERNAL_WEB") {
                // Reached when no intent was built for this push. EXTERNAL_WEB is
                // excluded because the browser was already opened and the activity finished.
                launchIntent =
                    Intent(activity, DashboardActivity::class.java).putExtra("FROM_PUSH", true)
                // The fallback gets the same three flags but carries only FROM_PUSH. It lacks the
                // FROM_NOTIFICATION extra that the listed dashboard types add.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(launchIntent)
                activity.finish()
            }
        }
    }
}
