/*
 * Shows the discover course buckets in a two-column grid, loaded from a single request that asks
 * for the full set with view_all=1. Each successful response builds a new adapter over a fresh
 * copy of the returned buckets. Tapping a bucket opens DiscoverCoursesListActivity with the
 * bucket's title and id. A RESULT_OK from that screen reloads the buckets.
 */
package com.miderex.hire.NewSkills.paidcourses

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.OnRecycleViewItemClickListener
import com.miderex.hire.R
import com.miderex.hire.baseclass.HeptagonBaseActivity
import com.miderex.hire.models.skillcourses.DiscoverCourseList
import com.miderex.hire.models.skillcourses.PromotedSkillsResult
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.views.ArcProgress

import org.json.JSONObject

class AllDiscoverCourseListActivity : HeptagonBaseActivity() {
    lateinit var refreshIntent: ActivityResultLauncher<Intent>

    companion object {
        const val DEFAULT_CODE = 0
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState, R.layout.activity_all_courses_test_list)
    }

    override fun initViews() {
        setPlainHeaderCustomActionBar("Discover Courses")
        CommonActivity.logScreenView("Screen", "Paid_Course_Discover_Course_View_All", "views", this)

        // A RESULT_OK from a bucket's course list triggers a full reload of the buckets.
        refreshIntent =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    loadBucketList()
                }
            }

        // Padding is converted from dp to pixels: 15dp left, 10dp top, none on the right and 15dp
        // bottom.
        findViewById<RecyclerView>(R.id.rv_list).setPadding(
            ArcProgress.dp2px(resources, 15.0f).toInt(),
            ArcProgress.dp2px(resources, 10.0f).toInt(),
            0,
            ArcProgress.dp2px(resources, 15.0f).toInt()
        )
        loadBucketList()
    }

    /**
     * Tracking failures are caught and ignored so a tap still opens the bucket screen.
     */
    private fun logBucketEvents(bucketName: String) {
        try {
            val params =
                HashMap<String, String>()
            params["bucket_name"] = bucketName
            params["source"] = "View All"
            CommonActivity.cleverTapEventTracking(
                "Paid_Course_Bucket",
                params,
                this
            )
        } catch (error: Exception) {
        }
    }

    fun loadBucketList() {
        val data = JSONObject()
        data.put(
            "applicant_id",
            dataStore.getData(Constants.APPLICANT_ID)
        )
        data.put("LanguageId", dataStore.getData(Constants.LANG_ID))
        data.put("user_id", dataStore.getData(Constants.USER_ID))
        // The view_all flag asks the server for the complete bucket list rather than a shortened
        // one.
        data.put("view_all", 1)
        callPostEnData(
            Constants.URLS.URL_SKILLS_V2_MATCHING_BUCKET_LIST,
            "SKILLS",
            data,
            true,
            true
        )
    }

    override fun onSuccessResponse(key: String, responseData: String) {
        if (key == Constants.URLS.URL_SKILLS_V2_MATCHING_BUCKET_LIST) {
            val gson = Gson()
            val model = gson.fromJson<PromotedSkillsResult>(
                NativeUtils.getJsonReader(responseData),
                PromotedSkillsResult::class.java
            )
            if (model != null && model.success.equals(
                    Constants.RESPONSE.SUCCESS,
                    true
                )
            ) {
                // Copies the buckets into a list owned by this response, which the click handler
                // below reads by position.
                val list = ArrayList<DiscoverCourseList>()
                list.addAll(model.discoverSkill)
                if (list.size > 0) {
                    // A new grid manager and adapter are set on each successful load, replacing
                    // whatever the RecyclerView showed before.
                    val listManager = GridLayoutManager(this, 2)
                    findViewById<RecyclerView>(R.id.rv_list).layoutManager = listManager
                    val courseListAdapter =
                        DiscoverCourseListAdapter(this, list, object : OnRecycleViewItemClickListener {
                            override fun onItemClick(position: Int) {
                                logBucketEvents(list[position].bucket_name)
                                val intent =
                                    Intent(this@AllDiscoverCourseListActivity, DiscoverCoursesListActivity::class.java)
                                intent.putExtra("TITLE", list[position].bucket_name)
                                intent.putExtra("BUCKET_ID", list[position].skill_bucket_id)
                                refreshIntent.launch(intent)
                            }
                        })
                    findViewById<RecyclerView>(R.id.rv_list).adapter = courseListAdapter
                }else{
                    // An empty result hides the grid rather than showing an empty list.
                    findViewById<RecyclerView>(R.id.rv_list).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Failures are ignored, so the grid keeps its previous contents.
     */
    override fun onFailureResponse(key: String, error: String) {
    }
}
