/*
 * Shows the result screen after a skill stamp is completed: the stamp name, completion date and an
 * HTML success message come from intent extras, and the certificate card appears only when the
 * CERTIFICATEAVAIL extra equals "Y" in any letter case. onCreate hands the stamp id to
 * StampCompletedJobsHiring, which calls back into this activity through jobsLayout and
 * setSkillRelatedJobs. Those views must therefore be bound before that call. onResume binds the
 * remaining views and sets the click handlers, which open the certificate details screen or go
 * back toward DashboardActivity.
 */
package com.miderex.hire.NewSkills

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.miderex.hire.NewSkills.paidcourses.SkillCertificateDetailsActivity
import com.miderex.hire.dashboard.DashboardActivity
import com.miderex.hire.R
import com.miderex.hire.models.JobResponse
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants

class StampCompletedActivity : CommonActivity() {
    lateinit var skillJobRecycler: RecyclerView
    lateinit var stampCompletedImage: ImageView
    lateinit var completedRootLayout: LinearLayout
    lateinit var testNameView: TextView
    lateinit var backIconView: ImageView
    lateinit var successMessageView: TextView
    lateinit var viewCertLayout: CardView
    lateinit var passScoreView: TextView
    lateinit var jobsLayout: LinearLayout
    /**
     * These four are filled from intent extras in onCreate. A missing extra becomes the text
     * "null" because a string template prints null that way, so the fields are never null but can
     * hold "null".
     */
    var stampId: String = ""
    var stampDate: String = ""
    var stampName: String = ""
    var certificateAvail : String = ""
    companion object{
        const val ZERO = 0
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_skilltest_pass)
        stampId = "${intent.getStringExtra("STAMP_ID")}"
        stampName = "${intent.getStringExtra("STAMP_NAME")}"
        certificateAvail = "${intent.getStringExtra("CERTIFICATEAVAIL")}"
        stampDate = "${intent.getStringExtra("STAMP_DATE")}"

        // initDataStore runs before StampCompletedJobsHiring is built below, and that helper
        // receives dataStore.
        initDataStore(this)
        // jobsLayout and skillJobRecycler are bound here rather than in onResume because the job
        // lookup started at the end of onCreate writes to them through its callbacks. An unbound
        // lateinit would throw on access.
        jobsLayout = findViewById(R.id.llJobs)
        successMessageView = findViewById(R.id.tvSucMsg)
        skillJobRecycler = findViewById(R.id.skillJobRecycler)
        testNameView = findViewById(R.id.tvTestName)
        backIconView = findViewById(R.id.ivBackIcon)
        passScoreView = findViewById(R.id.tvTestPassScore)
        viewCertLayout = findViewById(R.id.llViewCert)
        testNameView.text = stampName
        successMessageView.text = Html.fromHtml(intent.getStringExtra("DsiplayMessage"))
        passScoreView.text = Html.fromHtml("Completed On: $stampDate")
        // Only "Y" or "y" shows the card, so an absent extra, read as "null", hides it.
        if (certificateAvail.equals("Y", ignoreCase = true)) {
            viewCertLayout.visibility = View.VISIBLE
        } else {
            viewCertLayout.visibility = View.GONE
        }
        // The activity is passed twice: once as the Context and once as the target that the job
        // callbacks update.
        val jobDetailsActivity = StampCompletedJobsHiring(this,this,dataStore)
        jobDetailsActivity.getSkillsRelatedJobs(stampId,true)
    }

    override fun onResume() {
        super.onResume()
        logScreenView("", "Screen_SkillPage_Completed_Stamp", "", this)
        // setOnClickListener replaces any earlier listener, so running this block on every resume
        // still leaves one handler per view.
        completedRootLayout = findViewById(R.id.llCompletedRoot)
        stampCompletedImage = findViewById(R.id.ivStampCompleted)
        completedRootLayout.background = resources.getDrawable(R.drawable.background_gradient)
        Glide.with(this).load(R.drawable.job_success_icon).into(stampCompletedImage)
        viewCertLayout.setOnClickListener {
            logAnalyticsEvent("CertificateStamp_View_Clicked", "button_click", "clicks", this)
            val stampCertificateIntent = Intent(this, SkillCertificateDetailsActivity::class.java)
            stampCertificateIntent.putExtra("ID", stampId)
            stampCertificateIntent.putExtra("TYPE", "SKILL")
            startActivity(stampCertificateIntent)
        }

        backIconView.setOnClickListener {
            // A non-empty SKILLS_RECOMMENDATION_JOBS means the user came from the recommendation
            // flow. That flag is cleared so it fires once, and the whole task is replaced by a
            // fresh DashboardActivity.
            if (Constants.SKILLS_RECOMMENDATION_JOBS.length > ZERO) {
                Constants.SKILLS_RECOMMENDATION_JOBS = ""
                val jobDescIntent = Intent(this, DashboardActivity::class.java)
                startActivity(jobDescIntent)
                finishAffinity()
            } else {
                // When this screen is the only one in its task, DashboardActivity is started first so
                // that going back does not leave the app.
                if (isTaskRoot) {
                    val jobDescIntent = Intent(this, DashboardActivity::class.java)
                    startActivity(jobDescIntent)
                }
                finish()
            }
        }
    }

    /**
     * StampCompletedJobsHiring calls this once jobs arrive. Each call installs a new vertical
     * layout manager and a new StampCompletedJobAdapter, so a second call replaces the earlier
     * list instead of adding to it. The context parameter goes to the adapter for starting job
     * details, and this activity serves as the adapter's analytics owner.
     */
    fun setSkillRelatedJobs(context: Context, jobList: ArrayList<JobResponse.RecommendedJob>){
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        skillJobRecycler.layoutManager = layoutManager
        val skillJobAdapter = StampCompletedJobAdapter(this,context,jobList)
        skillJobRecycler.adapter = skillJobAdapter
    }




}
