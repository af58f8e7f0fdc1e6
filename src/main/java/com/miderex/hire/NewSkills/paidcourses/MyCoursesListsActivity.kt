/*
 * Shows the signed-in applicant's paid courses in three modes: Ongoing courses, Completed courses
 * and Completed tests. A top tab row switches between Ongoing and Completed, and a second tab row
 * under Completed switches between Courses and Tests. Every load first hides all sections, records
 * the mode in two boolean flags and posts a request. onSuccessResponse reads those flags to pick
 * which list or empty state to draw. onResume reloads whichever mode the flags describe when the
 * shared refresh flag is set.
 */
package com.miderex.hire.NewSkills.paidcourses

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.OnRecycleViewItemClickListener
import com.miderex.hire.NewSkills.StampCompletedActivity
import com.miderex.hire.R
import com.miderex.hire.baseclass.HeptagonBaseActivity
import com.miderex.hire.models.Certificate
import com.miderex.hire.models.skillcourses.MyCoursesResult
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.HepSessionConstants

import org.json.JSONObject

import java.util.HashMap

/**
 * Screen listing the user's courses and completed tests, built on HeptagonBaseActivity's request
 * and callback plumbing.
 */
class MyCoursesListsActivity : HeptagonBaseActivity() {

    companion object{
        const val INITIAL_TAB = 0
    }

    /**
     * Together with courseTabSelected this encodes the mode: false/any means Ongoing, true/true
     * means Completed Courses, true/false means Completed Tests. Responses and onResume both
     * branch on this pair.
     */
    var completedTabSelected = false
    /**
     * Starts true, but the first loadOngoingCourses call in initViews sets it to false before any
     * response arrives.
     */
    var courseTabSelected = true
    /**
     * Launches the detail screens with an empty result callback, so nothing is refreshed here when
     * they return; reloading is left to onResume.
     */
    private lateinit var refreshIntent: ActivityResultLauncher<Intent>

    /**
     * Builds both tab rows, wires their listeners, and finally loads the Ongoing list as the
     * default mode.
     */
    override fun initViews() {
        setPlainHeaderCustomActionBar("My Courses")
        CommonActivity.logScreenView("Screen", "Paid_Course_My_Course", "views", this)
        findViewById<TabLayout>(R.id.tab_layout)
            .addTab(findViewById<TabLayout>(R.id.tab_layout).newTab().setText("Ongoing"))
        findViewById<TabLayout>(R.id.tab_layout)
            .addTab(findViewById<TabLayout>(R.id.tab_layout).newTab().setText("Completed"))
        findViewById<TabLayout>(R.id.tab_layout_completed)
            .addTab(findViewById<TabLayout>(R.id.tab_layout_completed).newTab().setText("Courses"))
        findViewById<TabLayout>(R.id.tab_layout_completed)
            .addTab(findViewById<TabLayout>(R.id.tab_layout_completed).newTab().setText("Tests"))
        findViewById<TabLayout>(R.id.tab_layout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls through to the Completed branch, the same as any position other
                // than 0.
                if(tab != null && tab.position == 0){
                        findViewById<TabLayout>(R.id.tab_layout_completed).visibility = View.GONE
                        loadOngoingCourses()
                }else{
                    // Clears the old list before the secondary row appears, so Ongoing cards never
                    // show under the Completed tabs.
                    hideAllSections()
                    completedTabSelected = true
                    findViewById<TabLayout>(R.id.tab_layout_completed).visibility = View.VISIBLE
                    // If tab 0 is already selected, only the empty onTabReselected fires, so the
                    // explicit loadCompletedCourses below is what guarantees a fetch in that case.
                    findViewById<TabLayout>(R.id.tab_layout_completed).selectTab(findViewById<TabLayout>(R.id.tab_layout_completed).getTabAt(0))
                    loadCompletedCourses()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // Only reachable while the Completed row is visible: position 0 loads completed courses,
        // and any other position loads completed tests.
        findViewById<TabLayout>(R.id.tab_layout_completed).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
               if(tab != null && tab.position == 0){
                   loadCompletedCourses()
               }else{
                   loadCompletedSkills()
               }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })
        // Must be registered during setup rather than later, because the activity-result API
        // rejects registration after the activity has started.
        refreshIntent =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
        // The empty-state button for Ongoing simply closes this screen and returns to the previous
        // one.
        findViewById<TextView>(R.id.tv_start_learning).setOnClickListener { finish() }
        loadOngoingCourses()
    }

    /**
     * Sets the Ongoing mode (false/false) before the request, because the response handler reads
     * the flags only when the reply comes back.
     */
    fun loadOngoingCourses() {
        hideAllSections()
        completedTabSelected = false
        courseTabSelected = false
        val mJsonObject = JSONObject()
        mJsonObject.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
        mJsonObject.put("LanguageId", dataStore.getData(Constants.LANG_ID))
        mJsonObject.put("user_id", dataStore.getData(Constants.USER_ID))
        // The filter value is the only difference between this request and the completed-courses
        // request, which use the same URL.
        mJsonObject.put("filter_type", "Ongoing")

        callPostEnData(Constants.URLS.URL_SKILLS_V2_MY_COURSE_LIST, "SKILLS", mJsonObject, true, true)
    }

    /**
     * Completed Courses mode (true/true) and the course-list URL with the "Completed" filter; the
     * response goes into rv_completed_courses.
     */
    fun loadCompletedCourses() {
        hideAllSections()
        completedTabSelected = true
        courseTabSelected = true
        val mJsonObject = JSONObject()
        mJsonObject.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
        mJsonObject.put("LanguageId", dataStore.getData(Constants.LANG_ID))
        mJsonObject.put("user_id", dataStore.getData(Constants.USER_ID))
        mJsonObject.put("filter_type", "Completed")

        callPostEnData(Constants.URLS.URL_SKILLS_V2_MY_COURSE_LIST, "SKILLS", mJsonObject, true, true)
    }

    /**
     * Completed Tests mode (true/false). It posts to the certificate URL with no filter_type, and
     * the response is handled in the MY_CERTIFICATE_URL branch.
     */
    fun loadCompletedSkills() {
        hideAllSections()
        completedTabSelected = true
        courseTabSelected = false
        val mJsonObject = JSONObject()
        mJsonObject.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
        mJsonObject.put("LanguageId", dataStore.getData(Constants.LANG_ID))
        mJsonObject.put("user_id", dataStore.getData(Constants.USER_ID))

        callPostEnData(Constants.URLS.MY_CERTIFICATE_URL, "SKILLS", mJsonObject, true, true)
    }

    /**
     * Called at the start of every load, so if a request fails or its reply is ignored, the screen
     * stays blank instead of showing the previous list.
     */
    private fun hideAllSections(){
        findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
        findViewById<TextView>(R.id.tv_title).visibility = View.GONE
        findViewById<RecyclerView>(R.id.rv_courses).visibility = View.GONE
        findViewById<RecyclerView>(R.id.rv_completed_courses).visibility = View.GONE
        findViewById<RecyclerView>(R.id.rv_completed_skills).visibility = View.GONE
    }

    /**
     * Chooses text and animation from the mode flags. Only Ongoing offers the start-learning
     * button and the "oops" line. The two Completed variants share one animation and differ only
     * in their message.
     */
    private fun showEmptyState(){
        findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
        if(!completedTabSelected){
            findViewById<TextView>(R.id.tv_oops).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_all_the_best).visibility = View.GONE
            findViewById<TextView>(R.id.tv_start_learning).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_message).text = "Looks like you haven't started any courses yet."

            findViewById<LottieAnimationView>(R.id.lav_animation).setAnimation(R.raw.course_ongoing_empty)
            findViewById<LottieAnimationView>(R.id.lav_animation).playAnimation()
        }else if (courseTabSelected){
            findViewById<TextView>(R.id.tv_oops).visibility = View.GONE
            findViewById<TextView>(R.id.tv_all_the_best).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_start_learning).visibility = View.GONE
            findViewById<TextView>(R.id.tv_message).text = "Courses that you successfully complete will appear here."

            findViewById<LottieAnimationView>(R.id.lav_animation).setAnimation(R.raw.course_complete_empty)
            findViewById<LottieAnimationView>(R.id.lav_animation).playAnimation()
        }else{
            findViewById<TextView>(R.id.tv_oops).visibility = View.GONE
            findViewById<TextView>(R.id.tv_all_the_best).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_start_learning).visibility = View.GONE
            findViewById<TextView>(R.id.tv_message).text = "Tests that you successfully complete will appear here."

            findViewById<LottieAnimationView>(R.id.lav_animation).setAnimation(R.raw.course_complete_empty)
            findViewById<LottieAnimationView>(R.id.lav_animation).playAnimation()
        }

    }
    /**
     * The flags still hold the last mode, so returning from a detail screen reloads the same tab.
     * refreshSkillPage is read here but never reset, so while it stays true every resume triggers
     * another request.
     */
    override fun onResume() {
        super.onResume()
        if(HepSessionConstants.refreshSkillPage){
            if(!completedTabSelected){
                loadOngoingCourses()
            }else if (courseTabSelected){
                loadCompletedCourses()
            }else{
                loadCompletedSkills()
            }
        }
    }
    /**
     * Failures are not handled, so after hideAllSections the screen simply stays empty.
     */
    override fun onFailureResponse(key: String, error: String) {
    }

    /**
     * The key is the request URL. Ongoing and Completed Courses share one URL, so the mode flags
     * at reply time, not the request, decide where the data goes.
     */
    override fun onSuccessResponse(key: String, responseData: String) {
        if (key == Constants.URLS.URL_SKILLS_V2_MY_COURSE_LIST) {
            // NativeUtils.getJsonReader wraps the raw body for Gson. A reply whose success field
            // does not match SUCCESS, ignoring case, draws nothing.
            val resultData = Gson().fromJson<MyCoursesResult>(
                NativeUtils.getJsonReader(responseData), MyCoursesResult::class.java
            )
            if (resultData != null && resultData.success.equals(
                    Constants.RESPONSE.SUCCESS, true
                )
            ) {
                // Ongoing mode: cards go into rv_courses, and the section title stays hidden for
                // this list.
                if(!completedTabSelected){
                    //handling all the ongoing courses
                    val myCourses = resultData.myCourses
                    findViewById<TextView>(R.id.tv_title).visibility = View.GONE
                    if (myCourses.size > 0) {
                        val llm = LinearLayoutManager(this)
                        findViewById<RecyclerView>(R.id.rv_courses).layoutManager = llm
                        // A new adapter and layout manager are built on every reply, replacing any
                        // earlier list instead of appending to it.
                        val adapter = MyCoursesListAdapter(this, myCourses, object : OnRecycleViewItemClickListener {
                            override fun onItemClick(position: Int) {
                                // Analytics errors are swallowed so that a failed tracking call
                                // still lets the tap open the course.
                                try {
                                    val properties = HashMap<String, String>()
                                    properties["course_name"] = myCourses[position].title
                                    properties["source"] = "Ongoing"
                                    properties["page"] = "My Courses"
                                    CommonActivity.cleverTapEventTracking("Paid_Course_Card", properties, this@MyCoursesListsActivity)

                                } catch (ignored: Exception) {
                                }
                                // The course's stamp_id is passed as SKILL_ID without conversion;
                                // the certificate screens below receive the ID as a string
                                // instead.
                                val intent = Intent(this@MyCoursesListsActivity, CourseDetailsActivity::class.java)
                                intent.putExtra("SKILL_ID", myCourses[position].stamp_id)
                                refreshIntent.launch(intent)
                            }
                        })
                        findViewById<RecyclerView>(R.id.rv_courses).adapter = adapter
                        findViewById<RecyclerView>(R.id.rv_courses).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
                    }else{
                        findViewById<RecyclerView>(R.id.rv_courses).visibility = View.GONE
                        showEmptyState()
                    }
                }else if(courseTabSelected){
                    // Completed Courses mode. If the user has since switched to Tests
                    // (true/false), neither branch matches and this reply is dropped.
                    val myCourses = resultData.myCourses
                    if (myCourses.size > 0) {
                        val llm = LinearLayoutManager(this)
                        findViewById<RecyclerView>(R.id.rv_completed_courses).layoutManager = llm
                        // The same certificate adapter also serves the Tests list; here it
                        // receives course models, and TYPE "COURSE" tells the certificate screen
                        // which kind of ID it is getting.
                        val adapter = CourseCertificateAdapter(this, myCourses, object : CourseCertificateAdapter.CertificateClickListener{
                            override fun onDownload(position: Int) {
                                val intent = Intent(this@MyCoursesListsActivity, SkillCertificateDetailsActivity::class.java)
                                intent.putExtra("ID", myCourses[position].stamp_id.toString())
                                intent.putExtra("TYPE", "COURSE")
                                refreshIntent.launch(intent)
                            }

                            // Tapping the card body (not the download action) opens course
                            // details, just as in Ongoing, but tracked with source "Completed".
                            override fun onItemClick(position: Int) {
                                try {
                                    val properties = HashMap<String, String>()
                                    properties["course_name"] = myCourses[position].title
                                    properties["source"] = "Completed"
                                    properties["page"] = "My Courses"
                                    CommonActivity.cleverTapEventTracking("Paid_Course_Card", properties, this@MyCoursesListsActivity)

                                } catch (ignored: Exception) {
                                }
                                val intent = Intent(this@MyCoursesListsActivity, CourseDetailsActivity::class.java)
                                intent.putExtra("SKILL_ID", myCourses[position].stamp_id)
                                refreshIntent.launch(intent)
                            }

                        })
                        findViewById<RecyclerView>(R.id.rv_completed_courses).adapter = adapter
                        findViewById<RecyclerView>(R.id.rv_completed_courses).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_title).text = getString(
                            R.string.completed_courses
                        )
                    } else {
                        findViewById<TextView>(R.id.tv_title).visibility = View.GONE
                        findViewById<RecyclerView>(R.id.rv_completed_courses).visibility = View.GONE
                        showEmptyState()
                    }
                }
            }
        } else if (key == Constants.URLS.MY_CERTIFICATE_URL) {
            // The certificate response fills rv_completed_skills only while Tests is the current mode.
            val mCertificateDetails = Gson().fromJson<Certificate>(
                NativeUtils.getJsonReader(responseData), Certificate::class.java
            )

            // The mode check drops replies that arrive after the user has left the Tests tab, so
            // late certificate data never covers another list.
            if (completedTabSelected && !courseTabSelected && mCertificateDetails != null && mCertificateDetails.success.equals(
                    Constants.RESPONSE.SUCCESS, true
                )
            ) {
                val stampList = mCertificateDetails.stampListArray
                if(stampList.size > 0){
                    val llm = LinearLayoutManager(this)
                    findViewById<RecyclerView>(R.id.rv_completed_skills).layoutManager = llm
                    // Each entry is a completed stamp. Download opens the certificate screen with
                    // TYPE "SKILL", and a tap opens the stamp-completed summary.
                    val adapter = CourseCertificateAdapter(this, stampList, object : CourseCertificateAdapter.CertificateClickListener{
                        override fun onDownload(position: Int) {
                            val intent = Intent(this@MyCoursesListsActivity, SkillCertificateDetailsActivity::class.java)
                            // Here stampId is passed as it is, while the STAMP_ID extra below
                            // converts it to a string.
                            intent.putExtra("ID", stampList[position].stampId)
                            intent.putExtra("TYPE", "SKILL")
                            refreshIntent.launch(intent)
                        }

                        override fun onItemClick(position: Int) {
                            // The summary screen receives the stamp's ID, name, completion date
                            // and certificate flag as extras, so it can render without fetching
                            // them itself.
                            val intent = Intent(this@MyCoursesListsActivity, StampCompletedActivity::class.java)
                            intent.putExtra(
                                "STAMP_ID", stampList[position].stampId.toString()
                            )
                            intent.putExtra(
                                "STAMP_NAME", stampList[position].stampName
                            )
                            intent.putExtra(
                                "STAMP_DATE", stampList[position].completedOn
                            )
                            intent.putExtra(
                                "CERTIFICATEAVAIL",
                                stampList[position].isCertificateAvailable
                            )
                            intent.putExtra("DsiplayMessage", "")
                            refreshIntent.launch(intent)
                        }

                    })
                    findViewById<RecyclerView>(R.id.rv_completed_skills).adapter = adapter
                    findViewById<RecyclerView>(R.id.rv_completed_skills).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_title).text = getString(
                        R.string.completed_skills
                    )
                }else{
                    // With no stamps, the title and list are hidden and showEmptyState picks the
                    // Tests message, since the flags are true/false here.
                    findViewById<RecyclerView>(R.id.rv_completed_skills).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_title).visibility = View.GONE
                    showEmptyState()
                }
            }
        }
    }

    /**
     * The layout id goes to the base class's two-argument onCreate instead of the standard
     * one-argument call, which is why the missing-super lint check is suppressed.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState, R.layout.activity_my_courses_list)
    }
}
