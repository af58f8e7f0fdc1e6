/*
 * Shows the jobs linked to one skill, whose id and name arrive as intent extras. onCreate binds
 * the views, shows the name as the page title, then asks a HiringJobs instance for jobs matching
 * the id. When jobs arrive, setSkillRelatedJobs fills the RecyclerView. Tapping a job logs an
 * analytics event, stores its position in Constants and opens JobDetailsActivity. The back icon,
 * wired in onResume, closes the screen.
 */
package com.miderex.hire.NewSkills

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.R
import com.miderex.hire.adapters.SkillJobsAdapter
import com.miderex.hire.jobs.JobDetailsActivity
import com.miderex.hire.models.JobResponse
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.DataStore
import com.miderex.hire.views.StoriesLoadingView

class SkillsJobListActivity : CommonActivity() {
    private var stampId = ""
    private var stampName = ""
    private lateinit var backIconView: ImageView
    private lateinit var pageTitleView: TextView
    private lateinit var jobRecyclerView: RecyclerView

    /**
     * Each call builds a new vertical layout manager and adapter, so a later job list fully
     * replaces the earlier one instead of adding to it.
     */
    private fun setSkillRelatedJobs(context: Context, list: ArrayList<JobResponse.RecommendedJob>) {
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        jobRecyclerView.setLayoutManager(linearLayoutManager)
        val jobAdapter = object : SkillJobsAdapter(list, context) {
            override fun openJobDescription(jobId: String, position: Int) {
                CommonActivity.logAnalyticsEvent("SkillPage_SkillDetailPage_Lesson_Job","Button_Click","Clicks", this@SkillsJobListActivity)
                // The tapped row's position goes into a shared static field before the details
                // screen starts.
                Constants.job_Desc_Position = position
                val intent = Intent(context, JobDetailsActivity::class.java)
                intent.putExtra("JOBID", jobId)
                intent.putExtra("ANSWER_PAGE", "skill_joblist_detail")
                intent.putExtra("PAGETYPE", "skill_joblist_detail")
                context.startActivity(intent)
            }

            override fun onShareJob(jobLink: String, designation: String) {}
            override fun onApplyClick(
                jobId: String,
                distance: String,
                jobTitle: String,
                btnType: String,
                position: Int
            ) {
            }

            override fun onEmployerClick(clientId: String, clientName: String, clientType: String, imageView: StoriesLoadingView) {}
        }
        jobRecyclerView.adapter = jobAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_skill_joblist)
        // If an extra is missing, getStringExtra gives null and Kotlin's toString turns it into
        // the text "null", not an empty string; the same holds for the name below.
        stampId = intent.getStringExtra("STAMP_ID").toString()
        stampName = intent.getStringExtra("STAMP_NAME").toString()
        initDataStore(this)
        backIconView = findViewById(R.id.ivBackIcon)
        pageTitleView = findViewById(R.id.tvPageTitle)
        jobRecyclerView = findViewById(R.id.skillJobRecycler)
        pageTitleView.text = stampName
        val dataStore: DataStore = dataStore
        // The request callback fills the list only when jobs exist; with no jobs the list stays
        // empty and nothing else changes.
        object : HiringJobs(this, dataStore) {
            override fun onJobsAvailable(jobArr: ArrayList<JobResponse.RecommendedJob>) {
                setSkillRelatedJobs(this@SkillsJobListActivity, jobArr)
            }
            override fun onNoJobsAvailable() {}
        }.getSkillsRelatedJobs(stampId, true)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, but setOnClickListener replaces the earlier listener, so one
        // tap still calls finish once.
        backIconView.setOnClickListener{
            finish()
        }

    }
}
