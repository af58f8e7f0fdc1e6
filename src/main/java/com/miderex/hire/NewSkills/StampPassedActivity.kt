/*
 * Shows the result screen after a skill test is passed. It reads the stamp, score and flags from
 * the launching intent, then fills in the score text, the certificate card and a confetti burst.
 * It then either offers a link back to a fast-track interview or loads jobs related to the stamp.
 * A star-rating sheet can open at start when the intent asks for it. The rating bar switches
 * between negative and positive feedback panels, and each submit button hands the rating to a
 * feedback call whose success hides the sheet through hideRatingSheet.
 */
package com.miderex.hire.NewSkills

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.miderex.hire.R
import com.miderex.hire.NewSkills.paidcourses.SkillCertificateDetailsActivity
import com.miderex.hire.adapters.ReasonsAdapter
import com.miderex.hire.adapters.SkillJobsAdapter
import com.miderex.hire.dashboard.DashboardActivity
import com.miderex.hire.fastrack.FastrackInterviewActivity
import com.miderex.hire.jobs.JobDetailsActivity
import com.miderex.hire.models.JobResponse
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.HepSessionConstants
import com.miderex.hire.views.StoriesLoadingView
import com.willy.ratingbar.ScaleRatingBar

import nl.dionsegijn.konfetti.KonfettiView
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size

class StampPassedActivity : CommonActivity() {
    /**
     * Only assigned when the intent's rating flag is "Y"; hideRatingSheet relies on its catch when
     * it was never set.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    lateinit var cancelDialogIcon: ImageView
    lateinit var dimBackground: View
    lateinit var ratingSheet: ConstraintLayout
    lateinit var negativeFeedbackLayout: LinearLayout
    lateinit var positiveFeedbackLayout: LinearLayout
    lateinit var reasonsList: RecyclerView
    lateinit var reasonOtherInput: EditText
    lateinit var positiveHeader: TextView
    lateinit var negativeHeader: TextView
    lateinit var negativeFeedbackSubmit: TextView
    lateinit var rateOnStoreView: TextView
    lateinit var reasonAdapter: ReasonsAdapter
    lateinit var ratingBar: ScaleRatingBar
    /**
     * Intent flag, compared against "Y" ignoring case; a missing extra becomes the text "null"
     * through toString, so the sheet stays closed.
     */
    var showRatingPopup = ""

    companion object {
        const val DEFAULT_CODE = 0
    }

    lateinit var stampCompletedImage: ImageView
    lateinit var confettiView: KonfettiView
    lateinit var returnInterviewLayout: LinearLayout
    lateinit var jobsLayout: LinearLayout
    lateinit var successMessageView: TextView
    lateinit var skillJobsRecycler: RecyclerView

    var stampName = ""
    var total = ""
    var correct = ""
    /**
     * Same "Y" test as showRatingPopup, but it decides whether the certificate card is shown.
     */
    var certificateAvail = ""
    var stampId = ""
    lateinit var testNameView:TextView
    lateinit var backIcon:ImageView
    lateinit var testScoreView:TextView
    lateinit var certificateLayout:CardView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_skilltest_pass)
        // getStringExtra returns null for an absent key, and toString turns that into the text
        // "null", so these fields are never Kotlin null.
        stampId = intent.getStringExtra("STAMP_ID").toString()
        total = intent.getStringExtra("TOTAL").toString()
        intent.getStringExtra("WRONG")
        correct = intent.getStringExtra("CORRECT").toString()
        stampName = intent.getStringExtra("STAMP_NAME").toString()
        certificateAvail = intent.getStringExtra("CERTIFICATEAVAIL").toString()
        showRatingPopup = intent.getStringExtra("ShowRatingPopup").toString()


        initDataStore(this)

        negativeFeedbackLayout = findViewById(R.id.llNegativeFeedback)
        positiveFeedbackLayout = findViewById(R.id.llPositiveFeedback)
        reasonOtherInput = findViewById(R.id.etReasonOther)
        reasonsList = findViewById(R.id.rvReasonsList)
        positiveHeader = findViewById(R.id.tvPositiveHeader)
        negativeHeader = findViewById(R.id.tvNegativeHeader)
        negativeFeedbackSubmit = findViewById(R.id.tvNegFeedSubmit)
        rateOnStoreView = findViewById(R.id.tvRateOnStore)
        ratingBar = findViewById(R.id.ratingBar)

        dimBackground = findViewById(R.id.bgDim)
        cancelDialogIcon = findViewById(R.id.ivCancelDilog)
        ratingSheet = findViewById(R.id.bottomRatingSheet)
        stampCompletedImage = findViewById(R.id.ivStampCompleted)
        confettiView = findViewById(R.id.viewKonfetti)
        returnInterviewLayout = findViewById(R.id.llReturnInterview)
        jobsLayout = findViewById(R.id.llJobs)
        successMessageView = findViewById(R.id.tvSucMsg)
        skillJobsRecycler = findViewById(R.id.skillJobRecycler)
        testNameView = findViewById(R.id.tvTestName)
        backIcon = findViewById(R.id.ivBackIcon)
        testScoreView = findViewById(R.id.tvTestPassScore)
        certificateLayout = findViewById(R.id.llViewCert)


        testNameView.text = stampName
        // The message extra is parsed as HTML, so markup sent by the caller is rendered rather
        // than shown as text.
        successMessageView.text = Html.fromHtml(intent.getStringExtra("DsiplayMessage"))
        stampCompletedImage.setImageResource(R.drawable.job_success_icon)
        // With correct "7" and total "10" this renders "Your Test Score : 7/10", with only the 7
        // in blue.
        testScoreView.text = Html.fromHtml("Your Test Score : <font color='#308eed'>" + correct + "</font>/" + total)
        if(certificateAvail.equals("Y", true)){
            certificateLayout.visibility = View.VISIBLE
        }else{
            certificateLayout.visibility = View.GONE
        }


        // Streams 300 particles a second for 4 seconds, each living 2 seconds and fading out,
        // flying in any direction from 0 to 359 degrees; they start along the top edge, with x
        // from 0 to the view width plus 500.
        confettiView.build().addColors(
            Color.rgb(226, 130, 160),
            Color.rgb(181, 141, 238),
            Color.rgb(255, 114, 110),
            Color.rgb(252, 225, 138)
        )
            .setDirection(0.0, 359.0).setSpeed(4f, 7f).setFadeOutEnabled(true)
            .setTimeToLive(2000L).addShapes(Shape.Square, Shape.Circle)
            .addSizes(Size(12)).setPosition(
                0f, confettiView.width.plus(500f), 0f, 0f
            )
            .streamFor(300, 4000L)

        // The fast-track flag is shared static state, so it is cleared on read: only the first
        // pass screen after a fast-track visit shows the return link, and any other visit requests
        // jobs for this stamp instead.
        if (FastrackInterviewActivity.fromFastrack) {
            FastrackInterviewActivity.fromFastrack = false
            returnInterviewLayout.visibility = View.VISIBLE
        } else {
            returnInterviewLayout.visibility = View.GONE
            getJobsData(this)
        }
        positiveHeader.text = getEmojiByUnicode(0x1F607) + " Glad you are happy!"
        negativeHeader.text = getEmojiByUnicode(0x1F607) + " We’re sorry to hear this!"
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        reasonsList.layoutManager = linearLayoutManager
        // The adapter also gets the free-text field; getReasons and getReasonsId later supply the
        // chosen reasons to the submit call.
        reasonAdapter = ReasonsAdapter(HepSessionConstants.reasonsArr, this, reasonOtherInput)
        reasonsList.adapter = reasonAdapter

        // Negative path: sends the star value, the selected reason texts and their ids; the
        // callback class closes the sheet only on success, so a failure leaves it open.
        negativeFeedbackSubmit.setOnClickListener {
            cleverTapEventTracking("RatingDialog_Submit", hashMapOf("rating_value" to ratingBar.rating.toString(), "reason_option" to reasonAdapter.getReasons(), "reason_other" to reasonOtherInput.text.toString()), this)
            StampPassedNegativeFeedbackCallback(this).saveUserFeedback(ratingBar.rating.toString(), reasonAdapter.getReasons(), reasonAdapter.getReasonsId())
        }
        // Store path saves the rating with empty reasons; on success its callback closes the sheet
        // and starts the in-app review.
        rateOnStoreView.setOnClickListener {
            logAnalyticsEvent("RatingDialog_Rate_On_Play_Store", "button", "Clicks", this)
            cleverTapEventTracking("RatingDialog_Submit", hashMapOf("rating_value" to ratingBar.rating.toString(), "reason_option" to "", "reason_other" to ""), this)
            StampPassedStoreReviewFeedbackCallback(this).saveUserFeedback(ratingBar.rating.toString(), "", "")
        }
        // Ratings above 0 up to 3 show the reasons panel, ratings above 3 show the store panel,
        // and 0 hides both; for example, 3.5 shows the store panel and 3.0 the reasons panel.
        ratingBar.setOnRatingChangeListener { BaseRatingBar, rating, fromUser ->
            if (rating > 0 && rating <= 3) {
                negativeFeedbackLayout.visibility = View.VISIBLE
                positiveFeedbackLayout.visibility = View.GONE
            } else if (rating > 3) {
                negativeFeedbackLayout.visibility = View.GONE
                positiveFeedbackLayout.visibility = View.VISIBLE
            } else {
                negativeFeedbackLayout.visibility = View.GONE
                positiveFeedbackLayout.visibility = View.GONE
            }
        }
        // An empty listener makes the sheet clickable, so taps on it are consumed instead of
        // reaching the views beneath; dimBackground gets the same treatment in onResume.
        ratingSheet.setOnClickListener { }
        if (showRatingPopup.equals("Y", true)) {
            // The sheet cannot be dragged away and starts hidden, so closing it goes through
            // hideRatingSheet, which is called from the cancel icon and from successful feedback.
            bottomSheetBehavior = BottomSheetBehavior.from(ratingSheet)
            bottomSheetBehavior.isDraggable = false
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                override fun onStateChanged(bottomSheet: View, newState: Int) {}
            })
            // Opening also makes the dim layer visible; hideRatingSheet undoes both.
            if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED || bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
                logAnalyticsEvent("RatingDialog_Open", "button", "Clicks", this);
                dimBackground.visibility = View.VISIBLE
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            } else {
                hideRatingSheet()
            }
        }

    }

    /**
     * Fetches jobs for the current stampId through an anonymous HiringJobs subclass; its callbacks
     * either show the jobs section and fill the list, or hide the section when nothing comes back.
     */
    private fun getJobsData(context: Context) {
        val hiringJobs = object : HiringJobs(context, dataStore) {
            override fun onJobsAvailable(jobArr: ArrayList<JobResponse.RecommendedJob>) {
                jobsLayout.visibility = View.VISIBLE
                setSkillRelatedJobs(context, jobArr)
            }

            override fun onNoJobsAvailable() {
                jobsLayout.visibility = View.GONE
            }
        }
        hiringJobs.getSkillsRelatedJobs(stampId, true)
    }

    /**
     * Only opening a job's description does anything here; apply, employer and share taps are
     * ignored on this screen.
     */
    private fun setSkillRelatedJobs(context: Context, list: ArrayList<JobResponse.RecommendedJob>) {
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        skillJobsRecycler.layoutManager = linearLayoutManager
        val jobAdapter = object : SkillJobsAdapter(list, context) {
            override fun onApplyClick(jobId: String, distance: String, jobTitle: String, btnType: String, position: Int) {}

            override fun openJobDescription(jobId: String, position: Int) {
                logAnalyticsEvent("SkillPage_EvalTestSuccess_JobDetail", "button", "Clicks", context)
                // The tapped row's position is kept in shared Constants before the detail screen
                // opens, and both extras mark the origin as certificate_detail.
                Constants.job_Desc_Position = position
                val intent = Intent(context, JobDetailsActivity::class.java)
                intent.putExtra("JOBID", jobId)
                intent.putExtra("ANSWER_PAGE", "certificate_detail")
                intent.putExtra("PAGETYPE", "certificate_detail")
                context.startActivity(intent)
            }

            override fun onEmployerClick(clientId: String, clientName: String, clientType: String, imageView: StoriesLoadingView) {}

            override fun onShareJob(jobLink: String, designation: String) {}
        }
        skillJobsRecycler.adapter = jobAdapter
    }

    /**
     * Runs each time the screen returns to the foreground, so the screen-view and AppsFlyer events
     * are logged again on every resume and the listeners are reattached.
     */
    override fun onResume() {
        super.onResume()
        logScreenView("", "SkillPage_EvalTest_Success", "", this)
        logAppsFlyerEvent(this, "SkillPage_EvalTest_Success", emptyMap())
        dimBackground.setOnClickListener { }
        cancelDialogIcon.setOnClickListener { hideRatingSheet() }


        certificateLayout.setOnClickListener {
            startActivity(Intent(this,SkillCertificateDetailsActivity::class.java).putExtra("ID",stampId).putExtra("TYPE","SKILL"))
        }

        // Back opens the dashboard and finishes this screen, while the return-interview link only
        // finishes it, going back to whatever launched it.
        backIcon.setOnClickListener{
            startActivity(Intent(this, DashboardActivity::class.java))
            finish()
        }

        returnInterviewLayout.setOnClickListener {
            finish()
        }
    }

    /**
     * Logs the close event, hides the dim layer, then collapses the sheet. When the rating flag
     * was not "Y", bottomSheetBehavior was never assigned, so that access throws
     * UninitializedPropertyAccessException; the catch prints it after the log and dim steps have
     * already run.
     */
    fun hideRatingSheet(){
        try {
            logAnalyticsEvent("RatingDialog_Close", "button", "Clicks", this);
            dimBackground.visibility = View.GONE
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        } catch (e:Exception){
            e.printStackTrace()
        }
    }
}
