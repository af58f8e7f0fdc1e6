/*
 * Shows one completed skill certificate from values in the launching intent: name, icon,
 * completion date, subscription state and whether the certificate can be viewed. onCreate binds
 * and fills the views, then starts a job lookup through CertificateHiringJobs, whose callbacks
 * switch panels and call setSkillRelatedJobs to fill the recycler. The view-certificate card and
 * subscribe button are wired in onResume. Subscribe taps go through CertificateSubscribeApi, whose
 * success callback flips subscribeStatus and calls updateSubscribeUi, so that field is state
 * shared between this activity and the helper.
 */
package com.miderex.hire.NewSkills

import com.miderex.hire.NewSkills.paidcourses.SkillCertificateDetailsActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.miderex.hire.R
import com.miderex.hire.adapters.SkillJobsAdapter
import com.miderex.hire.jobs.JobDetailsActivity
import com.miderex.hire.models.JobResponse
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.views.StoriesLoadingView
import java.util.ArrayList

class MyCertificateDetailActivity : CommonActivity() {
    /**
     * These public views are read by CertificateHiringJobs and CertificateSubscribeApi and are
     * assigned only in onCreate, so neither helper may touch them before onCreate has bound them.
     */
    lateinit var subscribeLayout: LinearLayout
    lateinit var bellIcon: ImageView
    lateinit var subscribeText: TextView
    lateinit var backIcon: ImageView
    lateinit var stampIcon: ImageView
    lateinit var stampNameText: TextView
    lateinit var viewCertCard: CardView
    lateinit var completedDateText: TextView
    lateinit var jobRecycler: RecyclerView
    lateinit var jobsLayout: LinearLayout
    lateinit var jobLoadingFrame: LinearLayout
    lateinit var whiteBackLayout: LinearLayout
    /**
     * Filled from intent extras with toString(), so a missing extra becomes the text "null" rather
     * than an empty string.
     */
    var certId: String = ""
    /**
     * Expected to be "Y" or "N"; CertificateSubscribeApi flips it after each successful request.
     */
    var subscribeStatus: String = ""
    var completedDate: String = ""
    var availStatus: String = ""


    /**
     * The layout manager is built on this activity, while the context argument builds the adapter
     * and launches job details. Each call replaces any earlier adapter.
     */
    fun setSkillRelatedJobs(context: Context, jobList: ArrayList<JobResponse.RecommendedJob>) {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        jobRecycler.layoutManager = layoutManager
        val adapter =
            object : SkillJobsAdapter(jobList, context) {
                override fun onApplyClick(
                    jobId: String,
                    distance: String,
                    jobTitle: String,
                    btnType: String,
                    position: Int,
                ) {
                }

                override fun onEmployerClick(
                    clientId: String,
                    clientName: String,
                    clientType: String,
                    imageView: StoriesLoadingView,
                ) {
                }

                override fun onShareJob(jobLink: String, designation: String) {}

                override fun openJobDescription(jobId: String, position: Int) {
                    logAnalyticsEvent("SkillPage_MyCertificate_Detail_Job", "Button_Click", "Clicks", this@MyCertificateDetailActivity)
                    // The tapped row's position goes into the shared Constants field before
                    // JobDetailsActivity starts.
                    Constants.job_Desc_Position = position
                    val i = Intent(context, JobDetailsActivity::class.java)
                    i.putExtra("JOBID", jobId)
                    // Both extras carry the same source tag, certificate_detail.
                    i.putExtra("ANSWER_PAGE", "certificate_detail")
                    i.putExtra("PAGETYPE", "certificate_detail")
                    context.startActivity(i)
                }
            }
        jobRecycler.adapter = adapter
    }

    /**
     * Styling depends on subscribeStatus alone; any value other than "N" or "Y" matches no branch
     * and leaves the button as it was.
     */
    fun updateSubscribeUi() {
        when(subscribeStatus) {
            "N" -> {
                subscribeText.text = " Subscribe"
                subscribeText.setTextColor(resources.getColor(R.color.col_1e253a))
                bellIcon.setImageResource(R.drawable.bellicon_red)
                subscribeLayout.background = resources.getDrawable(R.drawable.subscribe_bdbdbd)
            }
            "Y" -> {
                subscribeText.text = " Subscribed"
                subscribeText.setTextColor(resources.getColor(R.color.white))
                bellIcon.setImageResource(R.drawable.bellicon_fill)
                subscribeLayout.background = resources.getDrawable(R.drawable.subscribed_red)
            }
        }
    }

    companion object {
        const val DEFAULT_INT = 0
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mycertdetail)

        val introText = findViewById<TextView>(R.id.tvBrandName)
        whiteBackLayout = findViewById(R.id.llWhiteBack)
        jobLoadingFrame = findViewById(R.id.llJobLoadingFrame)
        jobsLayout = findViewById(R.id.llJobs)
        jobRecycler = findViewById(R.id.skillJobRecycler)
        subscribeLayout = findViewById(R.id.llSubscribe)
        bellIcon = findViewById(R.id.ivBellIcon)
        subscribeText = findViewById(R.id.tvSubscribe)
        backIcon = findViewById(R.id.ivBackIcon)
        stampIcon = findViewById(R.id.ivStampIcon)
        stampNameText = findViewById(R.id.tvStampName)
        viewCertCard = findViewById(R.id.cvViewCert)
        completedDateText = findViewById(R.id.tvCompletedDate)

        val loadingLayout = findViewById<LinearLayout>(R.id.llCertDetailLoad)
        var celebImg = findViewById<ImageView>(R.id.ivCertCeleb)
        var stampImg = findViewById<ImageView>(R.id.ivCertJobLoad)

        loadingLayout.background = resources.getDrawable(R.drawable.background_gradient)
        celebImg.setImageResource(R.drawable.celebration)
        stampImg.setImageResource(R.drawable.stamp_completed)

        // completedDate keeps the raw extra, while the label below builds its text from the extra
        // directly, so a missing date shows as "on null".
        completedDate = intent.getStringExtra("Cert_Complete").toString()

        stampNameText.text = intent.getStringExtra("Cert_Name")
        completedDateText.text = "on ${intent.getStringExtra("Cert_Complete")}"
        Glide.with(this).load(intent.getStringExtra("Cert_Icon")).into(stampIcon)
        certId = intent.getStringExtra("Cert_Id").toString()
        subscribeStatus = intent.getStringExtra("Cert_Subscribe").toString()
        availStatus = intent.getStringExtra("Cert_Avail").toString()

        // Styles the button from the intent's initial status, before any subscribe request.
        updateSubscribeUi()

        // SUCCESS shows the certificate card and ERROR hides it; any other value leaves the
        // visibility set in the layout.
        when(availStatus) {
            Constants.RESPONSE.SUCCESS -> {
                viewCertCard.visibility = View.VISIBLE
            }

            Constants.RESPONSE.ERROR -> {
                viewCertCard.visibility = View.GONE
            }
        }

        // dataStore must be set up here because the job helper receives it on the next line.
        initDataStore(this@MyCertificateDetailActivity)
        // The helper is not kept; its callbacks act on views that are all bound above.
        CertificateHiringJobs(this, dataStore).getSkillsRelatedJobs(certId, true)
    }



    override fun onResume() {
        super.onResume()
        logScreenView("", "Screen_SkillPage_MyCertificate_Detail", "", this)
        // Listeners are set on every resume; each assignment replaces the earlier one.
        backIcon.setOnClickListener { onBackPressed() }

        viewCertCard.setOnClickListener {
            logAnalyticsEvent("SkillPage_MyCertificate_Detail_View","Button_Click","Clicks",this)
            // The certificate screen loads, shows and shares the certificate of this stamp.
            val i = Intent(this, SkillCertificateDetailsActivity::class.java)
            i.putExtra("ID", certId)
            // TYPE is always SKILL on this screen, paired with the certificate id.
            i.putExtra("TYPE", "SKILL")
            startActivity(i)
        }

        subscribeLayout.setOnClickListener {
            // A new request object is made per tap. Its success callback flips subscribeStatus and
            // restyles the button.
            // The event follows the status before the request. The status changes only after
            // success; the server toggles the subscription of this skill.
            if (subscribeStatus == "Y") {
                logAnalyticsEvent("SkillPage_MyCertificate_Detail_Unsubscribe","Button_Click","Clicks",this)
            } else if (subscribeStatus == "N") {
                logAnalyticsEvent("SkillPage_MyCertificate_Detail_Subscribe","Button_Click","Clicks",this)
            }
            // Sends the same certId used for the job lookup, with the SKILL subscribe type.
            CertificateSubscribeApi(this, certId, Constants.SUBSCRIBE_TYPE.SKILL).callSubscribeApi()
        }
    }
}
