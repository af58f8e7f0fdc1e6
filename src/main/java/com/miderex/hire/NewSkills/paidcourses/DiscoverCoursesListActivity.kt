/*
 * Shows the paid courses of one course bucket together with the skill tests that match it, each
 * loaded by its own POST request. initViews reads the bucket title and id from the launching
 * intent, wires a vertical course list whose adapter shares the courses list, then starts both
 * requests. onSuccessResponse picks its branch by URL constant and fills the matching section.
 * Tapping a course logs an analytics event and opens course details through a result launcher, so
 * a RESULT_OK return reloads the courses. onResume also checks static flags in HepSessionConstants
 * and reloads courses or tests when they ask for it.
 */
package com.miderex.hire.NewSkills.paidcourses

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.OnRecycleViewItemClickListener
import com.miderex.hire.R
import com.miderex.hire.baseclass.HeptagonBaseActivity
import com.miderex.hire.NewSkills.SkillLessonsListActivity
import com.miderex.hire.NewSkills.StampCompletedActivity
import com.miderex.hire.NewSkills.TestDetailsActivity
import com.miderex.hire.models.skillcourses.CourseItem
import com.miderex.hire.models.skillcourses.PromotedSkillsResult
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.HepSessionConstants

import org.json.JSONObject

@Suppress("IMPLICIT_CAST_TO_ANY")
class DiscoverCoursesListActivity : HeptagonBaseActivity() {

    /**
     * Launcher for the course details screen, registered in initViews and used by course taps, so
     * that a RESULT_OK coming back triggers fetchExploreCourses.
     */
    lateinit var refreshIntent: ActivityResultLauncher<Intent>
    /**
     * Sent as bucket_id by both fetch methods; it stays -1 when the intent has no BUCKET_ID extra,
     * and that -1 is then sent as is.
     */
    var bucketId = -1
    lateinit var courseAdapter: MyCoursesListAdapter
    /**
     * The same list instance is handed to MyCoursesListAdapter, so the explore response refills it
     * in place with clear and addAll; assigning a new list here would leave the adapter showing
     * stale items.
     */
    lateinit var courses: ArrayList<CourseItem>

    init {

        // Filled at construction so the list already exists when initViews passes it to the
        // adapter.
        courses = ArrayList()

    }

    /**
     * This override forwards to the base class variant that takes a layout id, not to the
     * framework onCreate.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState, R.layout.activity_discover_course_list)

    }

    override fun initViews() {

        // The title feeds both the action bar and the "Courses in" heading; without the extra,
        // neither is set here.
        if (intent.hasExtra("TITLE")) {

            setPlainHeaderCustomActionBar(intent?.getStringExtra("TITLE").toString())

            val tv_course_title = findViewById<TextView>(R.id.tv_course_title)

            tv_course_title.text = "Courses in ".plus( intent?.getStringExtra("TITLE").toString())

        }

        if (intent.hasExtra("BUCKET_ID")) {

            bucketId = intent.getIntExtra("BUCKET_ID", -1)

        }

        val llManager = LinearLayoutManager(this)

        findViewById<RecyclerView>(R.id.rv_courses).layoutManager = llManager

        // Course taps first log an analytics event, then open course details for the tapped item
        // through refreshIntent.
        courseAdapter = MyCoursesListAdapter(this, courses, object : OnRecycleViewItemClickListener {

            override fun onItemClick(pos: Int) {

                /**
                 *
                 * CleverTap
                 *
                 */

                try {

                    // Any failure while building or sending the event, including a missing TITLE
                    // extra hitting the non-null assertion, is swallowed so that the navigation
                    // below still runs.
                    val map: HashMap<String, String> = HashMap()

                    map["course_name"] = courses[pos].title

                    map["bucket"] = intent.getStringExtra("TITLE")!!

                    map["page"] = "Discover Courses"

                    map["source"] = "Discover Courses"

                    CommonActivity.cleverTapEventTracking("Paid_Course_Card", map, this@DiscoverCoursesListActivity)

                } catch (e: java.lang.Exception) {

                }

                val intent = Intent(this@DiscoverCoursesListActivity, CourseDetailsActivity::class.java)

                // Course details receives the course's stamp_id under the key SKILL_ID.
                intent.putExtra("SKILL_ID", courses[pos].stamp_id)

                refreshIntent.launch(intent)

            }

        })

        findViewById<RecyclerView>(R.id.rv_courses).adapter = courseAdapter

        // Registered before any tap can reach refreshIntent; a result other than RESULT_OK leaves
        // the course list untouched.
        refreshIntent =  registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                fetchExploreCourses()
            }
        }

        // Nested scrolling is turned off on both lists so that they do not pass scroll events to a
        // nested-scrolling parent.
        ViewCompat.setNestedScrollingEnabled(findViewById<RecyclerView>(R.id.rv_courses), false)

        ViewCompat.setNestedScrollingEnabled(findViewById<RecyclerView>(R.id.rv_skill_tests), false)

        // Both requests are started here, and each response is handled in its own branch of
        // onSuccessResponse.
        fetchExploreCourses()

        fetchMatchingSkills()

    }

    /**
     * Posts the applicant, language, user and bucket ids; the reply is handled by the
     * URL_SKILLS_V2_EXPLORE_COURSES branch of onSuccessResponse.
     */
    fun fetchExploreCourses() {

        val jsonObject = JSONObject()

        jsonObject.put("applicant_id", getDataStore().getData(Constants.APPLICANT_ID))

        jsonObject.put("LanguageId", getDataStore().getData(Constants.LANG_ID))

        jsonObject.put("user_id", getDataStore().getData(Constants.USER_ID))

        jsonObject.put("bucket_id", bucketId)

        callPostEnData(Constants.URLS.URL_SKILLS_V2_EXPLORE_COURSES, "SKILLS", jsonObject, true, true)

    }

    fun fetchMatchingSkills() {

        val jsonObject = JSONObject()

        jsonObject.put("applicant_id", getDataStore().getData(Constants.APPLICANT_ID))

        jsonObject.put("LanguageId", getDataStore().getData(Constants.LANG_ID))

        jsonObject.put("user_id", getDataStore().getData(Constants.USER_ID))

        jsonObject.put("bucket_id", bucketId)

        // The body is the same as in fetchExploreCourses, but it is sent to the matching-skills
        // URL with both trailing flags false, where the explore call passes true.
        callPostEnData(Constants.URLS.URL_SKILLS_V2_MATCHING_SKILLS_LIST, "SKILLS", jsonObject, false, false)

    }

    override fun onResume() {

        super.onResume()

        // refreshSkillPage is only read here and never cleared, so while it stays true every
        // resume reloads the courses.
        if(HepSessionConstants.refreshSkillPage){

            fetchExploreCourses()

        }

        if(HepSessionConstants.TEST_SUCCESS == "Y"){

            // Reset before fetching so that one passed test triggers a single reload; RESULT_OK is
            // then set so the screen that started this one gets a positive result when it
            // finishes.
            HepSessionConstants.TEST_SUCCESS = "N"

            fetchMatchingSkills()

            setResult(RESULT_OK, Intent())

        }

    }

    override fun onSuccessResponse(key: String, responseData: String) {

        // key is compared with the same URL constants that the fetch methods pass to
        // callPostEnData.
        when (key) {

            Constants.URLS.URL_SKILLS_V2_EXPLORE_COURSES -> {

                // A null parse result, or a success value other than Constants.RESPONSE.SUCCESS
                // (case ignored), leaves the loader showing and the list unchanged.
                val exploreCoursesResult: PromotedSkillsResult? = Gson().fromJson(
                    NativeUtils.getJsonReader(responseData),
                    PromotedSkillsResult::class.java
                )

                exploreCoursesResult?.let {

                    if (exploreCoursesResult.success.equals(Constants.RESPONSE.SUCCESS, ignoreCase = true)) {

                        findViewById<ImageView>(R.id.iv_explore_loader).visibility = View.GONE

                        courses.clear()

                        courses.addAll(exploreCoursesResult.coursesLists)

                        // The whole course section hides when the bucket has no courses: for
                        // example, an empty coursesLists gives size 0 and therefore GONE.
                        findViewById<LinearLayout>(R.id.ll_explore_courses).visibility = if (courses.size > 0) View.VISIBLE else View.GONE

                        courseAdapter.notifyDataSetChanged()

                    }

                }

            }

            Constants.URLS.URL_SKILLS_V2_MATCHING_SKILLS_LIST -> {

                val skillsResult: PromotedSkillsResult? = Gson().fromJson(
                    NativeUtils.getJsonReader(responseData),
                    PromotedSkillsResult::class.java
                )

                skillsResult?.let {

                    if (skillsResult.success.equals(Constants.RESPONSE.SUCCESS, ignoreCase = true)) {

                        findViewById<ImageView>(R.id.iv_skill_loader).visibility = View.GONE

                        val matchingSkill = skillsResult.matchingSkill

                        // Each successful response builds a fresh layout manager and adapter for
                        // the horizontal tests row; with no matches, the section is hidden
                        // instead.
                        if (matchingSkill.size > 0) {

                            findViewById<LinearLayout>(R.id.ll_skill_test).visibility = View.VISIBLE

                            findViewById<RecyclerView>(R.id.rv_skill_tests).layoutManager = LinearLayoutManager(this@DiscoverCoursesListActivity, LinearLayoutManager.HORIZONTAL, false)

                            val adapter = SkillTestListAdapter(

                                this@DiscoverCoursesListActivity, matchingSkill,

                                object : OnRecycleViewItemClickListener {

                                    // matchingSkill is captured from this response, so pos indexes
                                    // the same list the adapter was built with.
                                    override fun onItemClick(pos: Int) {

                                        /**
                                         *
                                         * CleverTap
                                         *
                                         */

                                        try {

                                            val map: HashMap<String, String> = HashMap()

                                            map["test_name"] = matchingSkill[pos].stampName

                                            map["source"] = "Discover Courses"

                                            map["bucket"] = intent.getStringExtra("TITLE")!!

                                            CommonActivity.cleverTapEventTracking("Paid_Course_Skill_Test", map, this@DiscoverCoursesListActivity)

                                        } catch (e: java.lang.Exception) {

                                        }
                                        // The cooling flag is checked first. With
                                        // coolingPeriodComplete "N", a coolingPeriod of 3 shows
                                        // the popup with 3 and the unit, while 0 makes the tap do
                                        // nothing. Otherwise isTestClear "Y" opens the completed
                                        // stamp screen, and any other value lets isLesson choose
                                        // between lessons and test details.
                                        if (matchingSkill[pos].coolingPeriodComplete.equals("N")) {
                                            if (matchingSkill[pos].coolingPeriod > 0) {
                                                CommonActivity.showCoolingPopUp(
                                                    this@DiscoverCoursesListActivity,
                                                    matchingSkill[pos].coolingPeriod,
                                                    matchingSkill[pos].unit
                                                )
                                            }
                                        } else if (matchingSkill[pos].isTestClear.equals("Y")) {
                                            // The stamp id is sent as a string, with name, clear
                                            // date, certificate flag and display message as
                                            // separate extras.
                                            val intent = Intent(
                                                this@DiscoverCoursesListActivity,
                                                StampCompletedActivity::class.java
                                            )
                                            intent.putExtra(
                                                "STAMP_ID",
                                                matchingSkill[pos].stampId.toString()
                                            )
                                            intent.putExtra("STAMP_NAME", matchingSkill[pos].stampName)
                                            intent.putExtra("STAMP_DATE", matchingSkill[pos].clearedOn)
                                            intent.putExtra(
                                                "CERTIFICATEAVAIL",
                                                matchingSkill[pos].isCertificateAvailable
                                            )
                                            intent.putExtra(
                                                "DsiplayMessage",
                                                matchingSkill[pos].displayMessage
                                            )
                                            startActivity(intent)

                                        } else {
                                            // isLesson is compared with the response status
                                            // constants; a value matching neither starts no
                                            // screen.
                                            if (matchingSkill[pos].isLesson == Constants.RESPONSE.SUCCESS) {
                                                val intent = Intent(
                                                    this@DiscoverCoursesListActivity,
                                                    SkillLessonsListActivity::class.java
                                                )
                                                intent.putExtra(
                                                    "SkillId",
                                                    matchingSkill[pos].stampId.toString()
                                                )
                                                intent.putExtra("SkillName", matchingSkill[pos].stampName)
                                                startActivity(intent)
                                            } else if (matchingSkill[pos].isLesson == Constants.RESPONSE.ERROR) {
                                                // The call on Constants comes before startActivity,
                                                // so its value is already set when the test details
                                                // screen is created.
                                                Constants.setFromCallHrFlow("-1")
                                                val intent = Intent(
                                                    this@DiscoverCoursesListActivity,
                                                    TestDetailsActivity::class.java
                                                )
                                                intent.putExtra(
                                                    "STAMPID",
                                                    matchingSkill[pos].stampId.toString()
                                                )
                                                startActivity(intent)
                                            }
                                        }

                                    }

                                })

                            findViewById<RecyclerView>(R.id.rv_skill_tests).adapter = adapter

                        } else {

                            findViewById<LinearLayout>(R.id.ll_skill_test).visibility = View.GONE

                        }

                    }

                }

            }

        }

    }

    /**
     * Failures are ignored: loaders stay visible and both sections keep their previous contents.
     */
    override fun onFailureResponse(key: String, error: String) {



    }

}
