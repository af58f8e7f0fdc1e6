/*
 * Shows every course in a list that loads page by page, using one request path for first load,
 * paging, filtering and refresh. loadCourses posts the current page number and any selected filter
 * ids, and onSuccessResponse either replaces or extends the shared courses list before notifying
 * the adapter. Scrolling the outer NestedScrollView to the bottom asks for the next page. Applying
 * or clearing a filter resets to page 1. So does a RESULT_OK from the course details screen or the
 * session refresh flag in onResume. The filter list is fetched on the first filter tap, then kept
 * and reused for later dialogs.
 */
package com.miderex.hire.NewSkills.paidcourses

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.OnRecycleViewItemClickListener
import com.miderex.hire.R
import com.miderex.hire.baseclass.HeptagonBaseActivity
import com.miderex.hire.models.skillcourses.CategoryFilterListResult
import com.miderex.hire.models.skillcourses.CourseItem
import com.miderex.hire.models.skillcourses.MyCoursesResult
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.HepSessionConstants

import org.json.JSONObject

class AllCourseListActivity : HeptagonBaseActivity() {
    /**
     * Backing list handed to the adapter and changed in place, so every change must be followed by
     * a notify call on courseAdapter.
     */
    val courses = ArrayList<CourseItem>()
    lateinit var courseAdapter: MyCoursesListAdapter
    lateinit var refreshIntent: ActivityResultLauncher<Intent>

    val filterList = ArrayList<CategoryFilterListResult.FilterList>()
    /**
     * Ids chosen in the filter dialog; when non-empty they are sent as one comma-joined value and
     * shown as a count badge.
     */
    val selectedFilterIds = ArrayList<Int>()

    companion object {
        const val DEFAULT_CODE = 0
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState, R.layout.activity_all_course_list)
    }

    override fun initViews() {
        setPlainHeaderCustomActionBar(getString(R.string.all_courses))
        CommonActivity.logScreenView("Screen", "Paid_Course_Explore_Course_View_All", "views", this)
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_all_courses).layoutManager = layoutManager
        // Item clicks read courses by position, so positions match the list only while the adapter
        // has been notified of the latest contents.
        courseAdapter = MyCoursesListAdapter(this, courses, object : OnRecycleViewItemClickListener {
            override fun onItemClick(position: Int) {
                logCourseCardEvents(courses[position].title)
                val intent = Intent(this@AllCourseListActivity, CourseDetailsActivity::class.java)
                intent.putExtra("SKILL_ID", courses[position].stamp_id)
                // Opens the details screen through refreshIntent so that a RESULT_OK coming back
                // reloads page 1.
                refreshIntent.launch(intent)
            }
        })
        findViewById<RecyclerView>(R.id.rv_all_courses).adapter = courseAdapter

        findViewById<NestedScrollView>(R.id.nsv_scroll).setOnScrollChangeListener(
                NestedScrollView.OnScrollChangeListener { scrollView, _, scrollY, _, oldScrollY ->
                    // Loads the next page once the bottom of the list is reached
                    val lastChild = scrollView.getChildAt(scrollView.childCount - 1)
                    // Fires only while scrolling down and near the bottom; for example, with
                    // content 2000px tall in an 800px view, it fires once scrollY reaches 1200.
                    if (lastChild != null && scrollY > oldScrollY &&
                            scrollY >= lastChild.measuredHeight - scrollView.measuredHeight
                    ) {
                        lastCount = layoutManager.itemCount
                        lastIndex = layoutManager.findLastVisibleItemPosition()
                        // Setting hasMorePages to false before the request blocks repeat triggers
                        // from further scroll events until the response sets it again.
                        if (hasMorePages && lastIndex + 1 >= lastCount) {
                            hasMorePages = false
                            currentPage++
                            loadCourses(false)
                        }
                    }
                }
        )
        // A RESULT_OK from the launched screen rebuilds the list from page 1 with the loader
        // shown; other results leave the list as it is.
        refreshIntent =
                registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                    if (result.resultCode == Activity.RESULT_OK) {
                        currentPage = 1
                        loadCourses(true)
                    }
                }

        findViewById<LinearLayout>(R.id.ll_filter).setOnClickListener {
            // An empty cache means the filter list has not been fetched yet. Its success response
            // opens the dialog, so the first tap waits on the network.
            if (filterList.size == 0) {
                val data = JSONObject()
                data.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
                data.put("LanguageId", dataStore.getData(Constants.LANG_ID))
                data.put("user_id", dataStore.getData(Constants.USER_ID))
                callPostEnData(Constants.URLS.URL_SKILLS_V2_MY_COURSE_FILTER_LIST, "SKILLS", data, true, true)
            } else {
                openFilterDialog()
            }
        }
        findViewById<LinearLayout>(R.id.ll_clear_filter).setOnClickListener {
            selectedFilterIds.clear()
            currentPage = 1
            loadCourses(true)
        }
        // Disabling nested scrolling makes the RecyclerView scroll with the NestedScrollView,
        // which is why paging listens to the outer view.
        findViewById<RecyclerView>(R.id.rv_all_courses).isNestedScrollingEnabled = false
        // Loads the first page without the blocking loader.
        loadCourses(false)
    }

    /**
     * Any exception from event tracking is swallowed so the tap still opens the details screen.
     */
    private fun logCourseCardEvents(courseName: String) {
        try {
            val params =
                    HashMap<String, String>()
            params["course_name"] = courseName
            params["page"] = "Explore Courses"
            params["source"] = "Explore Courses"
            CommonActivity.cleverTapEventTracking("Paid_Course_Card", params, this)
        } catch (error: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        // The list scrolls back to the top before it is rebuilt, so the user does not stay at an
        // offset from the old, longer list.
        if (HepSessionConstants.refreshSkillPage) {
            findViewById<NestedScrollView>(R.id.nsv_scroll).scrollTo(0, 0)
            currentPage = 1
            loadCourses(true)
        }
    }

    var currentPage = 1
    var lastIndex = 0
    var lastCount = 0
    /**
     * Stays false until a successful response says more items remain, so no paging happens before
     * the first page arrives.
     */
    var hasMorePages = false

    fun loadCourses(showLoader: Boolean) {
        val data = JSONObject()
        data.put(
                "applicant_id",
                dataStore.getData(Constants.APPLICANT_ID)
        )
        data.put("LanguageId", dataStore.getData(Constants.LANG_ID))
        data.put("user_id", dataStore.getData(Constants.USER_ID))
        // The page number goes out under the key page_limit; currentPage starts at 1 and is only
        // raised by the scroll listener.
        data.put("page_limit", currentPage)
        data.put("is_all_course", 1)
        if (selectedFilterIds.size > 0) {
            // For example, selected ids [3, 7] are sent as "3,7".
            data.put("filter_id", selectedFilterIds.joinToString(","))
        }
        callPostEnData(
                Constants.URLS.URL_SKILLS_V2_EXPLORE_COURSES,
                "SKILLS",
                data,
                showLoader,
                true
        )
    }

    override fun onSuccessResponse(key: String, responseData: String) {
        if (key == Constants.URLS.URL_SKILLS_V2_EXPLORE_COURSES) {
            val gson = Gson()
            val model =
                    gson.fromJson<MyCoursesResult>(NativeUtils.getJsonReader(responseData), MyCoursesResult::class.java)
            if (model != null && model.success.equals(
                            Constants.RESPONSE.SUCCESS,
                            true
                    )
            ) {
                // Page 1 replaces the list, covering initial load, refresh and filter changes;
                // later pages append.
                if (currentPage == 1) {
                    courses.clear()
                }
                courses.addAll(model.myCourses)
                findViewById<TextView>(R.id.tv_course_text).text = "${model.paginateResult.total} ${"Courses Found"}"
                findViewById<RelativeLayout>(R.id.rl_course_count).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rv_all_courses).visibility = if (courses.size > 0) View.VISIBLE else View.GONE
                courseAdapter.notifyDataSetChanged()
                // More pages exist while fewer items are held than the reported total. For
                // example, with a total of 25, holding 10 gives true and holding 25 gives false.
                hasMorePages =
                        if (courses.size >= model.paginateResult.total) false else true
                // The bottom loader row is visible only while another page can still be requested.
                findViewById<LinearLayout>(R.id.ll_loaders).visibility = if (!hasMorePages) View.GONE else View.VISIBLE
                if (selectedFilterIds.size > 0) {
                    findViewById<TextView>(R.id.tv_filter_count).text = selectedFilterIds.size.toString()
                    findViewById<TextView>(R.id.tv_filter_count).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_clear_filter).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.tv_filter_count).text = ""
                    findViewById<TextView>(R.id.tv_filter_count).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_clear_filter).visibility = View.GONE
                }
            }
        } else if(key == Constants.URLS.URL_SKILLS_V2_MY_COURSE_FILTER_LIST){
            val gson = Gson()
            val model = gson.fromJson<CategoryFilterListResult>(
                    NativeUtils.getJsonReader(responseData),
                    CategoryFilterListResult::class.java
            )
            if (model != null && model.success.equals(
                            Constants.RESPONSE.SUCCESS,
                            true
                    )
            ) {
                // Caches the filter options so later taps open the dialog without a request.
                filterList.clear()
                filterList.addAll(model.filterList)
                openFilterDialog()
            }
        }
    }

    private fun openFilterDialog() {
        // The dialog edits a copy, so closing it without applying leaves selectedFilterIds
        // unchanged.
        val selectedList = ArrayList<Int>()
        selectedList.addAll(selectedFilterIds)
        val filterBottomDialog = SkillsCategoryFilterBottomDialog(
                this@AllCourseListActivity,
                filterList,
                selectedList,
                object : SkillsCategoryFilterBottomDialog.OnFilterSelected {
                    override fun onSelection(
                            dialog: SkillsCategoryFilterBottomDialog,
                            selectedList: ArrayList<Int>
                    ) {
                        dialog.dismiss()
                        // Replaces the whole selection, then restarts at page 1 so the filtered
                        // results are not appended to unfiltered ones.
                        selectedFilterIds.clear()
                        selectedFilterIds.addAll(selectedList)
                        currentPage = 1
                        loadCourses(true)
                        CommonActivity.logAnalyticsEvent(
                                "Paid_Course_Apply_Filter",
                                "button",
                                "Clicks",
                                this@AllCourseListActivity
                        )
                    }
                }
        )
        // Forces the bottom sheet fully open when shown, instead of its default collapsed height.
        filterBottomDialog.setOnShowListener { dialogInterface ->
            val sheetInternal = (dialogInterface as BottomSheetDialog).findViewById<View>(
                    com.miderex.hire.R.id.design_bottom_sheet
            ) as View
            val behavior =
                    BottomSheetBehavior.from<View>(sheetInternal)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        filterBottomDialog.show()
    }

    override fun onFailureResponse(key: String, error: String) {
        // A failed next-page request steps back to the previous page and allows paging again.
        if (key == Constants.URLS.URL_SKILLS_V2_EXPLORE_COURSES && currentPage > 1) {
            // This restores the page number that the scroll listener raised before the failed
            // request.
            currentPage--
            hasMorePages = true
        }
    }
}
