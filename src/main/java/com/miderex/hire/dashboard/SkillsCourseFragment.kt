/*
 * Builds the skills dashboard screen from five posts to the skill service: trending courses (sent
 * only from onViewCreated) and promoted courses, matching skill tests, discover buckets and
 * continue-learning lessons (sent from loadSkillsData). Each post sends the same three-field body
 * read from DataStore, parses the reply into PromotedSkillsResult and, if its success field
 * matches, hides that section's loader and then fills or hides the section. Promoted cards share
 * state: promotedCourses is refilled in place for courseListAdapter, positionItem is moved by both
 * the snap scroll listener and the five-second scrollTimer, and the timer is replaced on each
 * reload and cancelled in onDestroy. Order matters: onAttach sets dashboardActivity, onCreate
 * registers refreshIntent, and onViewCreated creates dataStore and courseListAdapter before the
 * first loadSkillsData; onResume reloads only when the session flag is set.
 */
package com.miderex.hire.dashboard

import unnamed.GsonFactory
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.Heptagon.OnRecycleViewItemClickListener
import com.miderex.hire.NewSkills.SkillLessonsListActivity
import com.miderex.hire.NewSkills.StampCompletedActivity
import com.miderex.hire.NewSkills.TestDetailsActivity
import com.miderex.hire.NewSkills.paidcourses.CourseDetailsActivity
import com.miderex.hire.NewSkills.paidcourses.CourseListAdapter
import com.miderex.hire.NewSkills.paidcourses.DiscoverCourseListAdapter
import com.miderex.hire.NewSkills.paidcourses.DiscoverCoursesListActivity
import com.miderex.hire.NewSkills.paidcourses.SkillTestListAdapter
import com.miderex.hire.NewSkills.paidcourses.SkillsContinueLessonAdapter
import com.miderex.hire.NewSkills.paidcourses.TrendingCourseListAdapter
import com.miderex.hire.R
import com.miderex.hire.models.skillcourses.CourseItem
import com.miderex.hire.models.skillcourses.PromotedSkillsResult
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.DataStore
import com.miderex.hire.utility.HepSessionConstants
import com.miderex.hire.utility.WebViewCommon
import com.miderex.hire.views.AutoScrollRecyclerView
import com.miderex.hire.views.LinePagerIndicatorDecoration
import org.json.JSONObject
import unnamed.ClickDispatchListener
import unnamed.ClickDispatcher2
import unnamed.RedirectClickListener
import unnamed.TrendingOverlayRedirectClickListener
import unnamed.ResultDispatcher
import unnamed.ViewClickHandler2
import java.util.Timer
import java.util.TimerTask

/**
 * Expects to be hosted by DashboardActivity. Several fields are lateinit and are set only by
 * lifecycle callbacks, so reading them before onAttach or onViewCreated throws
 * UninitializedPropertyAccessException.
 */
class SkillsCourseFragment : Fragment() {

    /**
     * Set in onAttach only when the host is a DashboardActivity. With any other host it stays
     * unset, and the first read in onViewCreated throws.
     */
    lateinit var dashboardActivity: DashboardActivity
    /**
     * Created in onViewCreated. loadSkillsData reads it, and the lifecycle runs onViewCreated
     * before onResume, so the reload from onResume finds it set.
     */
    lateinit var dataStore: DataStore

    /**
     * Index of the promoted card that is currently snapped. The scroll listener writes it after a
     * swipe, and the timer task writes it on each tick, so auto-advance carries on from wherever
     * the user left the list.
     */
    var positionItem = DEFAULT_POSITION
    /**
     * Null until a promoted load returns more than one course. At most one live timer is kept,
     * because each load cancels the previous timer before it assigns a new one.
     */
    var scrollTimer: Timer? = null

    /**
     * Returns a fresh fragment with no arguments bundle. It is declared as a member rather than in
     * the companion, so calling it needs an existing instance.
     */
    fun newInstance() = SkillsCourseFragment()


    /**
     * Captures the host before any view work. onViewCreated and every request and click handler
     * use dashboardActivity as their Context.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DashboardActivity) {
            dashboardActivity = context
        }
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_skills_courses, container, false)
    }

    fun onPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    }

    /**
     * Kept as a field only for the promoted list, because the scroll listener asks it for the
     * adapter position of the snapped view. The other sections create local managers that reuse
     * this name without touching the field.
     */
    lateinit var rvLayoutManager: LinearLayoutManager
    /**
     * Built once in onViewCreated. The promoted success callback calls notifyDataSetChanged on it,
     * so onViewCreated must create it before the first loadSkillsData call.
     */
    lateinit var courseListAdapter: CourseListAdapter
    /**
     * Passed to courseListAdapter and never reassigned. Each load only clears and refills it, and
     * the click handler reads it by position at tap time.
     */
    var promotedCourses = ArrayList<CourseItem>()

    /**
     * Every in-app screen opened from this page is launched through this one launcher, so each
     * result comes back to the single ResultDispatcher registered in onCreate.
     */
    lateinit var refreshIntent: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Activity-result launchers must be registered before the fragment is created, which is
        // why this is done here and not inside a click handler. The dispatcher receives the
        // integer 3 and this fragment.
        refreshIntent = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ResultDispatcher(3, this)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the auto-advance timer when the fragment is destroyed. The timer task also checks
        // view and activity itself, because no earlier callback cancels the timer.
        scrollTimer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // The shared flag is reset before reloading, so one request to refresh triggers exactly
        // one reload. The outer scroll view returns to the top so the refreshed sections are seen
        // from the start; the trending list is not refetched here.
        if (HepSessionConstants.refreshSkillPage) {
            HepSessionConstants.refreshSkillPage = false
            requireView().findViewById<NestedScrollView>(R.id.sv_scroll).scrollTo(0, 0)
            loadSkillsData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Logs the screen view with the host activity before any data is loaded.
        CommonActivity.logScreenView("Screen", "Paid_Course", "views", dashboardActivity)

        // Must come before every getData call below and before loadSkillsData, which builds each
        // request body from this store.
        dataStore = DataStore(dashboardActivity)

        // A stored tab name replaces the title. When it is empty, the title set in the layout
        // stays.
        if (dataStore.getData("TAB_NAME_SKILL").isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_skill_title).text =
                dataStore.getData("TAB_NAME_SKILL")
        }

        // Each of these three rows gets a different click handler class, which receives this
        // fragment and its own integer; what each one does lives in that class.
        requireView().findViewById<LinearLayout>(R.id.ll_my_courses).setOnClickListener(
            ClickDispatcher2(
                7,
                this
            )
        )

        requireView().findViewById<LinearLayout>(R.id.ll_test_view_all).setOnClickListener(
            ViewClickHandler2(
                4,
                this
            )
        )

        requireView().findViewById<LinearLayout>(R.id.ll_discover_courses_view_all).setOnClickListener (
            ClickDispatchListener(
                5,
                this
            )
        )

        // Nested scrolling is turned off on the lists inside sv_scroll so that vertical drags are
        // handled by the outer NestedScrollView rather than by each list.
        ViewCompat.setNestedScrollingEnabled(
            requireView().findViewById<RecyclerView>(R.id.rv_promoted_course),
            false
        )
        ViewCompat.setNestedScrollingEnabled(
            requireView().findViewById<RecyclerView>(R.id.rv_continue_learning),
            false
        )
        ViewCompat.setNestedScrollingEnabled(
            requireView().findViewById<RecyclerView>(R.id.rv_discover_courses),
            false
        )

        ViewCompat.setNestedScrollingEnabled(
            requireView().findViewById<AutoScrollRecyclerView>(R.id.rv_trending_list),
            false
        )

        // Localized labels load only when a language name is stored. The Skill array holds
        // objects; each object is tested for the three keys in order and only its first match is
        // applied. For example, [{"continue_learning":"A"},{"skill_test_you":"B"}] sets two labels
        // and leaves the discover label as laid out.
        try {
            if (dataStore.getData(Constants.LANG_NAME).isNotEmpty()) {
                val skillData = CommonActivity.getLanguageJson("Skill", dataStore)

                for (i in 0 until skillData.length()) {
                    // A non-object entry yields null, so the has call below throws. The catch
                    // around the loop logs it, and the entries after it are not applied.
                    val jObject1 = skillData.optJSONObject(i)

                    if (jObject1.has("continue_learning")) {
                        requireView().findViewById<TextView>(R.id.tv_continue_learning).text =
                            jObject1.getString("continue_learning")

                    } else if (jObject1.has("discover_skill")) {
                        requireView().findViewById<TextView>(R.id.tv_discover_courses_label).text =
                            jObject1.getString("discover_skill")

                    } else if (jObject1.has("skill_test_you")) {
                        requireView().findViewById<TextView>(R.id.tv_skill_test_label).text =
                            jObject1.getString("skill_test_you")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Horizontal and not reversed, so promoted cards page sideways. The same instance is
        // stored in the field for the scroll listener.
        rvLayoutManager = LinearLayoutManager(
            dashboardActivity, LinearLayoutManager.HORIZONTAL, false
        )
        requireView().findViewById<RecyclerView>(R.id.rv_promoted_course).setLayoutManager(
            rvLayoutManager
        )

        // The listener closes over promotedCourses, so a tap after a reload resolves the position
        // against the refilled list rather than the one present when the adapter was built.
        courseListAdapter = CourseListAdapter(
            dashboardActivity,
            promotedCourses,
            object : OnRecycleViewItemClickListener {
                override fun onItemClick(position: Int) {
                    val courseData: CourseItem = promotedCourses[position]

                    // The tracking call sits in a try with an empty catch, so any exception from
                    // it is dropped and never stops the navigation below.
                    try {
                        val eventAttributeMap = HashMap<String, String>()
                        eventAttributeMap["course_name"] = courseData.title
                        eventAttributeMap["source"] = "Promoted Course"
                        eventAttributeMap["page"] = "Landing"

                        CommonActivity.cleverTapEventTracking(
                            "Paid_Course_Card",
                            eventAttributeMap,
                            dashboardActivity
                        )
                    } catch (e: Exception) {

                    }

                    // No redirect URL opens the course details, redirect type "INTERNAL" the in-app web view, anything else the browser
                    if (courseData.external_redirect_url.isEmpty()) {
                        // Promoted cards pass stamp_id as SKILL_ID, while trending cards pass
                        // skill_id under the same key.
                        val intent = Intent(dashboardActivity, CourseDetailsActivity::class.java)
                        intent.putExtra("SKILL_ID", courseData.stamp_id)
                        refreshIntent.launch(intent)
                    } else if (courseData.external_redirection_type == "INTERNAL") {
                        // The in-app web view receives the course title as its header and the
                        // redirect URL to load, and its result also returns through refreshIntent.
                        val intent = Intent(dashboardActivity, WebViewCommon::class.java)
                        intent.putExtra("HeaderTitle", courseData.title)
                        intent.putExtra("LoadUrl", courseData.external_redirect_url)
                        refreshIntent.launch(intent)
                    } else {
                        // Opened outside the launcher, so no activity result comes back to the
                        // ResultDispatcher for this branch.
                        NativeUtils.openChromeBrowserApp(
                            dashboardActivity,
                            courseData.external_redirect_url
                        )
                    }
                }
            })

        requireView().findViewById<RecyclerView>(R.id.rv_promoted_course).setAdapter(
            courseListAdapter
        )

        // Makes each fling settle on a single card. The same helper's findSnapView is used by the
        // scroll listener to read which card is showing.
        val helper = PagerSnapHelper()
        helper.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.rv_promoted_course))

        // Adds a decoration to the promoted list. It is added once here, so reloads do not stack
        // duplicate decorations.
        requireView().findViewById<RecyclerView>(R.id.rv_promoted_course).addItemDecoration(
            LinePagerIndicatorDecoration()
        )

        requireView().findViewById<RecyclerView>(R.id.rv_promoted_course).addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                // Runs on every state change, including dragging, settling and idle, and updates
                // positionItem from the snapped view each time. For example, if the user swipes to
                // card 2 of 4, the next timer tick moves to card 3.
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    positionItem = rvLayoutManager.getPosition(
                        helper.findSnapView(
                            rvLayoutManager
                        )!!
                    )
                }
            })

        // Starts the four section requests. The trending request below is sent only from here, so
        // a refresh triggered in onResume leaves the trending list as it was.
        loadSkillsData()

        // When offline nothing is sent and nothing is retried, so vw_trending keeps its laid-out
        // visibility.
        if (NetworkConnectivity.checkNow(dashboardActivity)) {
            try {
                // The same three fields are sent with every request on this page: applicant,
                // language and user id, all read from DataStore.
                val jsonObject = JSONObject()
                jsonObject.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
                jsonObject.put("LanguageId", dataStore.getData(Constants.LANG_ID))
                jsonObject.put("user_id", dataStore.getData(Constants.USER_ID))

                // Posts to the skill service domain at the trending path. Only the callback below
                // reacts to the reply; the code after this call does not wait for it.
                HeptagonDataHelper(dashboardActivity).postDataForEncryption(
                    NativeUtils.getSkillMicroServiceDomain(),
                    Constants.URLS.URL_SKILLS_V2_TRENDING_LIST,
                    jsonObject,
                    object : HeptagonCallBack {
                        override fun onSuccess(response: String) {
                            // Each of the five replies is parsed into PromotedSkillsResult through
                            // a reader from NativeUtils, and each handler reads only its own list
                            // field from that result.
                            val resData = GsonFactory.newGson(response, "data")
                                .fromJson(
                                    NativeUtils.getJsonReader(response),
                                    PromotedSkillsResult::class.java
                                )

                            if (resData != null) {
                                // Success is compared ignoring case. A null parse or any other
                                // status leaves every trending view as it was.
                                if (resData.success.equals(Constants.RESPONSE.SUCCESS, true)
                                ) {
                                    // Hidden on any successful reply, even when the list it
                                    // returns is empty.
                                    requireView().findViewById<View>(R.id.vw_trending).setVisibility(
                                        View.GONE
                                    )

                                    val courseList = resData.trendingList

                                    val redirection_type = resData.redirection_type
                                    val redirection_url = resData.redirection_url
                                    try {
                                        // A non-empty list shows both the list and the click
                                        // overlay; an empty list hides both of them.
                                        if (courseList.size > 0) {
                                            requireView().findViewById<View>(R.id.vw_click_trending)
                                                .setVisibility(View.VISIBLE)
                                            requireView().findViewById<AutoScrollRecyclerView>(R.id.rv_trending_list)
                                                .setVisibility(View.VISIBLE)

                                            // This local name hides the field, so the promoted
                                            // list's layout manager and its scroll listener are
                                            // left untouched.
                                            val rvLayoutManager = LinearLayoutManager(
                                                dashboardActivity,
                                                LinearLayoutManager.HORIZONTAL,
                                                false
                                            )
                                            requireView().findViewById<AutoScrollRecyclerView>(R.id.rv_trending_list)
                                                .setLayoutManager(rvLayoutManager)

                                            // The item listener closes over this reply's
                                            // courseList and opens course details with skill_id
                                            // through the shared launcher.
                                            val trendingCourseListAdapter =
                                                TrendingCourseListAdapter(
                                                    dashboardActivity,
                                                    courseList,
                                                    object : OnRecycleViewItemClickListener {
                                                        override fun onItemClick(position: Int) {
                                                            val intent = Intent(
                                                                dashboardActivity,
                                                                CourseDetailsActivity::class.java
                                                            )
                                                            intent.putExtra(
                                                                "SKILL_ID",
                                                                courseList[position].skill_id
                                                            )
                                                            refreshIntent.launch(intent)
                                                        }
                                                    })
                                            requireView().findViewById<AutoScrollRecyclerView>(R.id.rv_trending_list)
                                                .setAdapter(trendingCourseListAdapter)

                                            // Auto-scroll is started, set to loop, made not
                                            // touchable and unpaused on each successful reply, in
                                            // that order.
                                            requireView().findViewById<AutoScrollRecyclerView>(R.id.rv_trending_list)
                                                .startAutoScroll()
                                            requireView().findViewById<AutoScrollRecyclerView>(R.id.rv_trending_list)
                                                .setLoopEnabled(true)
                                            requireView().findViewById<AutoScrollRecyclerView>(R.id.rv_trending_list)
                                                .setCanTouch(false)
                                            requireView().findViewById<AutoScrollRecyclerView>(R.id.rv_trending_list)
                                                .pauseAutoScroll(false)


                                            // With a redirect URL, both the arrow row and the
                                            // overlay get listeners that carry the same type and
                                            // URL. Without one, only the arrow is hidden; the
                                            // overlay stays visible, and no listener is set on it
                                            // here.
                                            if (redirection_url.isNotEmpty()) {
                                                requireView().findViewById<LinearLayout>(R.id.ll_trending_arrow)
                                                    .setVisibility(View.VISIBLE)

                                                requireView().findViewById<LinearLayout>(R.id.ll_trending_arrow)
                                                    .setOnClickListener(
                                                        RedirectClickListener(
                                                            this@SkillsCourseFragment,
                                                            redirection_type,
                                                            redirection_url
                                                        )
                                                    )
                                                requireView().findViewById<View>(R.id.vw_click_trending)
                                                    .setOnClickListener(
                                                        TrendingOverlayRedirectClickListener(
                                                            this@SkillsCourseFragment,
                                                            redirection_type,
                                                            redirection_url
                                                        )
                                                    )

                                            } else {
                                                requireView().findViewById<LinearLayout>(R.id.ll_trending_arrow)
                                                    .setVisibility(View.GONE)
                                            }
                                        } else {
                                            // No trending courses: the overlay and the list are
                                            // both removed from layout.
                                            requireView().findViewById<View>(R.id.vw_click_trending)
                                                .setVisibility(View.GONE)
                                            requireView().findViewById<AutoScrollRecyclerView>(R.id.rv_trending_list)
                                                .setVisibility(View.GONE)
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        }

                        // A failed request is only logged. Loaders and section visibility stay as
                        // they were.
                        override fun onFailure(errorMsg: String) {
                            NativeUtils.ErrorLog("error", errorMsg)
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sends four independent requests, each behind its own connectivity check, without waiting for
     * the others; their replies may arrive in any order, and each one only touches its own
     * section's views. It needs dataStore and courseListAdapter from onViewCreated.
     */
    fun loadSkillsData() {
        if (NetworkConnectivity.checkNow(dashboardActivity)) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
                jsonObject.put("LanguageId", dataStore.getData(Constants.LANG_ID))
                jsonObject.put("user_id", dataStore.getData(Constants.USER_ID))

                HeptagonDataHelper(dashboardActivity).postDataForEncryption(
                    NativeUtils.getSkillMicroServiceDomain(),
                    Constants.URLS.URL_SKILLS_V2_PROMOTED_COURSE_LIST,
                    jsonObject,
                    object : HeptagonCallBack {
                        override fun onSuccess(response: String) {
                            // Parsed the same way as the trending reply. Only a success status
                            // lets the promoted section change.
                            val resData = GsonFactory.newGson(response, "data")
                                .fromJson(
                                    NativeUtils.getJsonReader(response),
                                    PromotedSkillsResult::class.java
                                )

                            if (resData != null) {
                                if (resData.success.equals(Constants.RESPONSE.SUCCESS, true)
                                ) {
                                    // On success, both the loader and the empty-courses image are
                                    // hidden and the my-courses row is shown, whatever the course
                                    // count is.
                                    requireView().findViewById<ImageView>(R.id.iv_promoted_loader).visibility =
                                        View.GONE
                                    requireView().findViewById<ImageView>(R.id.iv_empty_courses_count).visibility =
                                        View.GONE

                                    requireView().findViewById<LinearLayout>(R.id.ll_my_courses).visibility =
                                        View.VISIBLE
                                    // The gold icon shows only when goldUser is exactly 1; any
                                    // other value hides it.
                                    requireView().findViewById<ImageView>(R.id.iv_gold_icon).visibility =
                                        if (resData.goldUser == 1) View.VISIBLE else View.GONE

                                    // The count badge shows only for a positive count. For
                                    // example, 3 shows "3", while 0 hides the badge.
                                    if (resData.myCourseCount > 0) {
                                        requireView().findViewById<TextView>(R.id.tv_certificate_count).text =
                                            resData.myCourseCount.toString()
                                        requireView().findViewById<TextView>(R.id.tv_certificate_count).visibility =
                                            View.VISIBLE
                                    } else {
                                        requireView().findViewById<TextView>(R.id.tv_certificate_count).visibility =
                                            View.GONE
                                    }

                                    // Cleared and refilled in place, so the list the adapter and
                                    // click handler read stays the same object.
                                    // notifyDataSetChanged then redraws every card.
                                    promotedCourses.clear()
                                    promotedCourses.addAll(resData.promotedCourses)
                                    courseListAdapter.notifyDataSetChanged()

                                    // An empty result hides the promoted list entirely rather than
                                    // showing an empty strip.
                                    if (promotedCourses.size > 0) {
                                        requireView().findViewById<RecyclerView>(R.id.rv_promoted_course).visibility =
                                            View.VISIBLE
                                    } else {
                                        requireView().findViewById<RecyclerView>(R.id.rv_promoted_course).visibility =
                                            View.GONE
                                    }

                                    // Auto-advance the promoted courses every five seconds, wrapping to the first
                                    if (promotedCourses.size > 1) {
                                        // TimerTask.run executes on the Timer's own thread, so the
                                        // scroll is posted to the UI thread. It is skipped when
                                        // the fragment has no activity or its view is gone. With
                                        // three courses, the position goes 0, 1, 2, 0 and so on.
                                        val timerTask = object : TimerTask() {
                                            override fun run() {
                                                activity?.runOnUiThread {
                                                    if (view == null) return@runOnUiThread
                                                    positionItem =
                                                        if (positionItem == promotedCourses.size - 1) 0 else positionItem + 1
                                                    requireView().findViewById<RecyclerView>(R.id.rv_promoted_course)
                                                        .smoothScrollToPosition(positionItem)
                                                }
                                            }
                                        }

                                        // The previous timer is cancelled before a new one
                                        // replaces it, so reloads from onResume never leave two
                                        // timers advancing the list. The first tick comes after
                                        // 5000 ms, then one every 5000 ms.
                                        scrollTimer?.cancel()
                                        scrollTimer = Timer()
                                        scrollTimer!!.schedule(timerTask, 5000, 5000)
                                    } else {
                                        // With zero or one course, any timer from an earlier load
                                        // is stopped. Calling cancel on an already cancelled Timer
                                        // has no effect.
                                        scrollTimer?.cancel()
                                    }
                                }
                            }
                        }

                        // Failure is only logged, and the promoted loader stays visible.
                        override fun onFailure(errorMsg: String) {
                            NativeUtils.ErrorLog("error", errorMsg)
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Second request: the matching skill tests for the horizontal test strip.
        if (NetworkConnectivity.checkNow(dashboardActivity)) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
                jsonObject.put("LanguageId", dataStore.getData(Constants.LANG_ID))
                jsonObject.put("user_id", dataStore.getData(Constants.USER_ID))

                HeptagonDataHelper(dashboardActivity).postDataForEncryption(
                    NativeUtils.getSkillMicroServiceDomain(),
                    Constants.URLS.URL_SKILLS_V2_MATCHING_SKILLS_LIST,
                    jsonObject,
                    object : HeptagonCallBack {
                        override fun onSuccess(response: String) {
                            val resData = GsonFactory.newGson(response, "data")
                                .fromJson(
                                    NativeUtils.getJsonReader(response),
                                    PromotedSkillsResult::class.java
                                )

                            if (resData != null) {
                                if (resData.success.equals(Constants.RESPONSE.SUCCESS, true)
                                ) {
                                    // The loader hides on any successful reply, before it is known
                                    // whether the list has items.
                                    requireView().findViewById<ImageView>(R.id.iv_skill_loader).visibility =
                                        View.GONE

                                    // A new layout manager and adapter are created on every
                                    // successful reply, so a reload replaces the test strip's
                                    // adapter rather than updating it.
                                    val matchingSkills = resData.matchingSkill
                                    if (matchingSkills.size > 0) {
                                        requireView().findViewById<LinearLayout>(R.id.ll_skill_test).visibility =
                                            View.VISIBLE
                                        val rvLayoutManager = LinearLayoutManager(
                                            dashboardActivity, LinearLayoutManager.HORIZONTAL, false
                                        )
                                        requireView().findViewById<RecyclerView>(R.id.rv_skill_tests).setLayoutManager(
                                            rvLayoutManager
                                        )

                                        val skillTestListAdapter = SkillTestListAdapter(
                                            dashboardActivity,
                                            matchingSkills,
                                            object : OnRecycleViewItemClickListener {
                                                override fun onItemClick(position: Int) {
                                                    try {
                                                        val eventAttributeMap =
                                                            HashMap<String, String>()
                                                        eventAttributeMap["test_name"] =
                                                            matchingSkills[position].stampName
                                                        eventAttributeMap["source"] = "Landing"

                                                        CommonActivity.cleverTapEventTracking(
                                                            "Paid_Course_Skill_Test",
                                                            eventAttributeMap,
                                                            dashboardActivity
                                                        )
                                                    } catch (e: Exception) {

                                                    }

                                                    // When coolingPeriodComplete is "N", only a positive
                                                    // cooling period shows a popup; zero or less does
                                                    // nothing. Otherwise, a cleared test opens the
                                                    // completed screen, and an uncleared one opens the
                                                    // lesson list or test details depending on isLesson.
                                                    // Any other isLesson value does nothing.
                                                    if (matchingSkills[position].coolingPeriodComplete == "N") {
                                                        if (matchingSkills[position].coolingPeriod > 0) {
                                                            // When the fragment is detached, context is null and
                                                            // the popup is skipped.
                                                            if (context != null) {
                                                                CommonActivity.showCoolingPopUp(
                                                                    context!!,
                                                                    matchingSkills[position].coolingPeriod,
                                                                    matchingSkills[position].unit
                                                                )
                                                            }
                                                        }
                                                    } else {
                                                        // Only the exact value "Y" counts as cleared; any
                                                        // other value, including "y", takes the uncleared
                                                        // path.
                                                        val isCleared =
                                                            matchingSkills[position].isTestClear == "Y"

                                                        if (isCleared) {
                                                            val intent = Intent(
                                                                context,
                                                                StampCompletedActivity::class.java
                                                            )
                                                            // stampId is sent as a String. Extras are keyed by
                                                            // these exact strings, including "DsiplayMessage",
                                                            // so renaming any key changes what the opened screen
                                                            // receives.
                                                            intent.putExtra(
                                                                "STAMP_ID",
                                                                matchingSkills[position].stampId.toString()
                                                            )
                                                            intent.putExtra(
                                                                "STAMP_NAME",
                                                                matchingSkills[position].stampName
                                                            )
                                                            intent.putExtra(
                                                                "STAMP_DATE",
                                                                matchingSkills[position].clearedOn
                                                            )
                                                            intent.putExtra(
                                                                "CERTIFICATEAVAIL",
                                                                matchingSkills[position].isCertificateAvailable
                                                            )
                                                            intent.putExtra(
                                                                "DsiplayMessage",
                                                                matchingSkills[position].displayMessage
                                                            )
                                                            refreshIntent.launch(intent)

                                                        } else {
                                                            // isLesson is compared with == and so is
                                                            // case-sensitive, unlike the status check, which
                                                            // ignores case.
                                                            if (matchingSkills[position].isLesson == Constants.RESPONSE.SUCCESS) {
                                                                val intent = Intent(
                                                                    context,
                                                                    SkillLessonsListActivity::class.java
                                                                )
                                                                intent.putExtra(
                                                                    "SkillId",
                                                                    matchingSkills[position].stampId.toString()
                                                                )
                                                                intent.putExtra(
                                                                    "SkillName",
                                                                    matchingSkills[position].stampName
                                                                )
                                                                refreshIntent.launch(intent)

                                                            } else if (matchingSkills[position].isLesson == Constants.RESPONSE.ERROR) {
                                                                // The shared global is set to "-1" only in this
                                                                // branch, just before test details opens.
                                                                Constants.fromCallHrFlow = "-1"
                                                                val intent = Intent(
                                                                    context,
                                                                    TestDetailsActivity::class.java
                                                                )
                                                                intent.putExtra(
                                                                    "STAMPID",
                                                                    matchingSkills[position].stampId.toString()
                                                                )
                                                                refreshIntent.launch(intent)
                                                            }
                                                        }
                                                    }
                                                }
                                            })
                                        // The adapter closes over this reply's matchingSkills, so
                                        // positions resolve against the list from the latest
                                        // successful reply.
                                        requireView().findViewById<RecyclerView>(R.id.rv_skill_tests).setAdapter(
                                            skillTestListAdapter
                                        )
                                    } else {
                                        requireView().findViewById<LinearLayout>(R.id.ll_skill_test).visibility =
                                            View.GONE
                                    }
                                }
                            }
                        }

                        // Failure is only logged, and iv_skill_loader stays visible.
                        override fun onFailure(errorMsg: String) {
                            NativeUtils.ErrorLog("error", errorMsg)
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Third request: the discover buckets shown as a two-column grid.
        if (NetworkConnectivity.checkNow(dashboardActivity)) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
                jsonObject.put("LanguageId", dataStore.getData(Constants.LANG_ID))
                jsonObject.put("user_id", dataStore.getData(Constants.USER_ID))

                HeptagonDataHelper(dashboardActivity).postDataForEncryption(
                    NativeUtils.getSkillMicroServiceDomain(),
                    Constants.URLS.URL_SKILLS_V2_MATCHING_BUCKET_LIST,
                    jsonObject,
                    object : HeptagonCallBack {
                        override fun onSuccess(response: String) {
                            val resData = GsonFactory.newGson(response, "data")
                                .fromJson(
                                    NativeUtils.getJsonReader(response),
                                    PromotedSkillsResult::class.java
                                )

                            if (resData != null) {
                                if (resData.success.equals(Constants.RESPONSE.SUCCESS, true)
                                ) {
                                    requireView().findViewById<ImageView>(R.id.iv_discover_loader).visibility =
                                        View.GONE

                                    // An empty bucket list hides the whole discover block; a
                                    // non-empty one shows it and rebuilds the grid.
                                    val discoverCourses = resData.discoverSkill
                                    if (discoverCourses.size > 0) {
                                        requireView().findViewById<LinearLayout>(R.id.ll_discover_courses).visibility =
                                            View.VISIBLE
                                        // Two columns, so for example five buckets fill three
                                        // rows, with the last row holding a single bucket.
                                        val rvLayoutManager = GridLayoutManager(dashboardActivity, 2)
                                        requireView().findViewById<RecyclerView>(R.id.rv_discover_courses).setLayoutManager(
                                            rvLayoutManager
                                        )

                                        val discoverCourseListAdapter = DiscoverCourseListAdapter(
                                            dashboardActivity,
                                            discoverCourses,
                                            object : OnRecycleViewItemClickListener {
                                                override fun onItemClick(position: Int) {
                                                    try {
                                                        val eventAttributeMap =
                                                            HashMap<String, String>()
                                                        // bucket_name is used both as the tracking attribute
                                                        // and as the TITLE extra for the bucket list screen.
                                                        eventAttributeMap["bucket_name"] =
                                                            discoverCourses[position].bucket_name
                                                        eventAttributeMap["source"] = "Landing"

                                                        CommonActivity.cleverTapEventTracking(
                                                            "Paid_Course_Bucket",
                                                            eventAttributeMap,
                                                            dashboardActivity
                                                        )
                                                    } catch (e: Exception) {

                                                    }

                                                    // Opens the bucket's course list with its title and
                                                    // skill_bucket_id, through the shared launcher.
                                                    val intent = Intent(
                                                        dashboardActivity,
                                                        DiscoverCoursesListActivity::class.java
                                                    )
                                                    intent.putExtra(
                                                        "TITLE",
                                                        discoverCourses[position].bucket_name
                                                    )
                                                    intent.putExtra(
                                                        "BUCKET_ID",
                                                        discoverCourses[position].skill_bucket_id
                                                    )
                                                    refreshIntent.launch(intent)
                                                }
                                            })
                                        requireView().findViewById<RecyclerView>(R.id.rv_discover_courses).setAdapter(
                                            discoverCourseListAdapter
                                        )
                                    } else {
                                        requireView().findViewById<LinearLayout>(R.id.ll_discover_courses).visibility =
                                            View.GONE
                                    }
                                }
                            }
                        }

                        // Failure is only logged, and iv_discover_loader stays visible.
                        override fun onFailure(errorMsg: String) {
                            NativeUtils.ErrorLog("error", errorMsg)
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        // Fourth request: the courses the user has started, for the continue-learning strip.
        if (NetworkConnectivity.checkNow(dashboardActivity)) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
                jsonObject.put("LanguageId", dataStore.getData(Constants.LANG_ID))
                jsonObject.put("user_id", dataStore.getData(Constants.USER_ID))

                HeptagonDataHelper(dashboardActivity).postDataForEncryption(
                    NativeUtils.getSkillMicroServiceDomain(),
                    Constants.URLS.URL_SKILLS_V2_CONTINUE_COURSE_LIST,
                    jsonObject,
                    object : HeptagonCallBack {
                        override fun onSuccess(response: String) {
                            val resData = GsonFactory.newGson(response, "data")
                                .fromJson(
                                    NativeUtils.getJsonReader(response),
                                    PromotedSkillsResult::class.java
                                )

                            if (resData != null) {
                                if (resData.success.equals(Constants.RESPONSE.SUCCESS, true)
                                ) {
                                    requireView().findViewById<ImageView>(R.id.iv_learning_loader).visibility =
                                        View.GONE

                                    // The strip and its container are shown only when the list has
                                    // items; otherwise ll_continue_lessons is hidden.
                                    val learningSkills = resData.continueLearningList
                                    if (learningSkills.size > 0) {
                                        val rvLayoutManager = LinearLayoutManager(
                                            dashboardActivity, LinearLayoutManager.HORIZONTAL, false
                                        )
                                        requireView().findViewById<RecyclerView>(R.id.rv_continue_learning).setLayoutManager(
                                            rvLayoutManager
                                        )

                                        val continueLearningAdapter =
                                            SkillsContinueLessonAdapter(
                                                dashboardActivity,
                                                learningSkills,
                                                object : OnRecycleViewItemClickListener {
                                                    override fun onItemClick(position: Int) {
                                                        try {
                                                            val eventAttributeMap =
                                                                HashMap<String, String>()
                                                            // The tracking name comes from stamp here, while the
                                                            // intent below uses skill_id and skill_lesson_id.
                                                            eventAttributeMap["course_name"] =
                                                                learningSkills[position].stamp
                                                            eventAttributeMap["source"] =
                                                                "Continue Learning"
                                                            eventAttributeMap["page"] = "Landing"

                                                            CommonActivity.cleverTapEventTracking(
                                                                "Paid_Course_Card",
                                                                eventAttributeMap,
                                                                dashboardActivity
                                                            )
                                                        } catch (e: Exception) {

                                                        }

                                                        // Unlike promoted cards, this also passes LESSON_ID,
                                                        // so course details receives both the skill and the
                                                        // lesson to resume.
                                                        val intent = Intent(
                                                            dashboardActivity,
                                                            CourseDetailsActivity::class.java
                                                        )
                                                        intent.putExtra(
                                                            "SKILL_ID",
                                                            learningSkills[position].skill_id
                                                        )
                                                        intent.putExtra(
                                                            "LESSON_ID",
                                                            learningSkills[position].skill_lesson_id
                                                        )
                                                        refreshIntent.launch(intent)
                                                    }
                                                })
                                        requireView().findViewById<RecyclerView>(R.id.rv_continue_learning).setAdapter(
                                            continueLearningAdapter
                                        )
                                        // The container is made visible only after its adapter is
                                        // set, so the strip never appears without an adapter.
                                        requireView().findViewById<LinearLayout>(R.id.ll_continue_lessons).visibility =
                                            View.VISIBLE
                                    } else {
                                        requireView().findViewById<LinearLayout>(R.id.ll_continue_lessons).visibility =
                                            View.GONE
                                    }
                                }
                            }
                        }

                        // Failure is only logged, and iv_learning_loader stays visible.
                        override fun onFailure(errorMsg: String) {
                            NativeUtils.ErrorLog("error", errorMsg)
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        /**
         * Starting value of positionItem, the first promoted card, used before any swipe or timer
         * tick.
         */
        const val DEFAULT_POSITION = 0
    }
}
