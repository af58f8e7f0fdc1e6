/*
 * Shows one applied job's details and stage history, fetched again on every resume. onCreate only
 * binds views and reads the job id from the intent. onResume posts that id, the applicant id and
 * the stored location to the my-job detail URL, fills the header from the first job in the reply,
 * and builds a HistoryAdapter whose callbacks open the video screens or a map. The reply also sets
 * phoneNumber, employeeId and whatsappText, which the call and WhatsApp buttons read later, so
 * those buttons work with empty strings until a load succeeds.
 */
package com.miderex.hire.jobs

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.miderex.hire.R
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.VideoInterview.InterviewDetails
import com.miderex.hire.VideoInterview.QuestionsScreenActivity
import com.miderex.hire.adapters.HistoryAdapter
import com.miderex.hire.models.MyJobModal
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.InternetCallBack
import org.json.JSONObject

class MyJobDetailActivity : CommonActivity() {

    /**
     * Prefilled WhatsApp message taken from the last successful detail reply; it stays empty until
     * then.
     */
    var whatsappText : String = ""
    /**
     * Set from the reply's employeeId and sent as EmployeeId in the call-HR request.
     */
    var employeeId: String = ""
    /**
     * Comes only from the launching intent, not from the reply, and is reused for the video,
     * interview and job-detail screens.
     */
    var jobId : String = ""
    /**
     * Set from the reply and used as the WhatsApp contact number; it is empty before the first
     * successful load.
     */
    var phoneNumber : String = ""

    lateinit var tvTitle: TextView
    lateinit var tvSalary: TextView
    lateinit var tvInd: TextView
    lateinit var tvLocation: TextView
    lateinit var rvHistory: RecyclerView
    lateinit var llBack: LinearLayout
    lateinit var tvSalType: TextView
    lateinit var ivCat: ImageView
    lateinit var llCallTrack: LinearLayout
    lateinit var llWhatTrack: LinearLayout
    lateinit var llNoCallMyJob: LinearLayout
    lateinit var ivCloseMyJob: ImageView
    lateinit var ivStatusMyJob: ImageView
    lateinit var tvAlertMyJob: TextView
    lateinit var tvCurrentStatus : TextView
    lateinit var tvApplyDate : TextView
    lateinit var llBtnCTA: LinearLayout

    /**
     * Cleared and refilled on each successful reply; only index 0 is ever read.
     */
    var jobArr: ArrayList<MyJobModal.MyJob> = ArrayList()
    /**
     * The adapter keeps this same list instance, so it is cleared and refilled in place rather
     * than replaced.
     */
    var historyList: ArrayList<MyJobModal.MyJob.History> = ArrayList()

    var isCallBasedJob: String = ""
    var enableCallPopup: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_myjobdetail)
        initDataStore(this)
        // getStringExtra gives null when the extra is absent, and Kotlin's null.toString() then
        // stores the text "null".
        jobId = intent.getStringExtra("MY_JOB_ID").toString()
        llBtnCTA = findViewById(R.id.llBtnCTA)
        tvCurrentStatus = findViewById(R.id.tvCurrentStatus)
        tvApplyDate = findViewById(R.id.tvApplyDate)
        llNoCallMyJob = findViewById(R.id.llNoCallMyJob)
        tvAlertMyJob = findViewById(R.id.tvAlertMyJob)
        ivStatusMyJob = findViewById(R.id.ivStatusMyJob)
        ivCloseMyJob = findViewById(R.id.ivCloseMyJob)
        // Starts hidden; MyJobWhatsAppApiCall shows it for ErrorCode 301, and the close icon hides
        // it again.
        llNoCallMyJob.visibility =View.GONE
        llCallTrack = findViewById(R.id.llCallTrack)
        llWhatTrack = findViewById(R.id.llWhatTrack)
        llBack = findViewById(R.id.llBack)
        rvHistory = findViewById(R.id.rvHistory)
        tvInd = findViewById(R.id.tvInd)
        tvTitle = findViewById(R.id.tvTitle)
        tvSalary = findViewById(R.id.tvSalary)
        tvLocation = findViewById(R.id.tvLocation)
        tvSalType= findViewById(R.id.tvSalType)
        ivCat=findViewById(R.id.ivCat)
    }

    /**
     * Runs on first show and on every return to this screen, so the details reload each time.
     */
    override fun onResume() {
        super.onResume()
        logScreenView("Screen", "TrackJobDetail", "views", this)
        if (NetworkConnectivity.checkNow(this)) {
            try {
                // The dialog is dismissed in both onSuccess and onFailure.
                val dialog = HeptagonProgressDialog.showHelpr(this, false)
                val jsonObjectstring = JSONObject()
                // checkNullData is applied to jobId, while the applicant and location values go in
                // as the data store returns them.
                jsonObjectstring.put("JobId", NativeUtils.checkNullData(jobId))
                jsonObjectstring.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
                jsonObjectstring.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                jsonObjectstring.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))
                // Passes on whatever page type the caller supplied.
                jsonObjectstring.put("PageSource", intent.getStringExtra("PAGETYPE"))
                HeptagonDataHelper(this).postDataForEncryption(
                    NativeUtils.getAppDomain(),
                    Constants.URLS.URL_MYJOB_DETAIL,
                    jsonObjectstring,
                    object : HeptagonCallBack {
                        @SuppressLint("MissingPermission")
                        override fun onSuccess(data: String) {
                            dialog?.dismiss()
                            // The body is parsed through NativeUtils.getJsonReader into
                            // MyJobModal, and the null check below covers a reply that yields no
                            // object.
                            val myJobModal = Gson().fromJson<MyJobModal>(
                                NativeUtils.getJsonReader(data),
                                MyJobModal::class.java
                            )
                            // The success flag is compared ignoring case, so "success" and
                            // "SUCCESS" are both accepted; any other reply leaves the previous
                            // views as they were.
                            if (myJobModal != null && myJobModal.success.equals(
                                    Constants.RESPONSE.SUCCESS,
                                    true
                                )
                            ) {
                                // Clearing first keeps jobArr from piling up jobs across repeated
                                // resumes.
                                jobArr.clear()
                                // A missing jobList reads as an empty list.
                                val myJobList = myJobModal.getJobList()
                                // With an empty list nothing below runs, so the header, history
                                // and buttons keep their earlier state.
                                if (myJobList.size > 0) {
                                    jobArr.addAll(myJobList)
                                    val currentJob: MyJobModal.MyJob = jobArr[0]
                                    whatsappText = NativeUtils.checkNullData(currentJob.whatsappTxt)
                                    tvTitle.text = NativeUtils.checkNullData(currentJob.jobName ?: "")
                                    tvInd.text = NativeUtils.checkNullData(currentJob.category ?: "")
                                    tvSalType.text = NativeUtils.checkNullData(currentJob.salaryType ?: "")
                                    // Strips the " /month" suffix and adds the R.string.Rs prefix;
                                    // for example "12000 - 15000 /month" becomes the prefix
                                    // followed by "12000 - 15000", and a null range leaves just
                                    // the prefix.
                                    tvSalary.text =
                                        NativeUtils.checkNullData(getString(R.string.Rs) + (currentJob.salaryRange?.replace(" /month", "") ?: ""))
                                    tvLocation.text = NativeUtils.checkNullData(currentJob.jobCity ?: "")
                                    employeeId = NativeUtils.checkNullData(currentJob.employeeId ?: "")
                                    phoneNumber = NativeUtils.checkNullData(currentJob.phoneNumber ?: "")
                                    tvCurrentStatus.text = NativeUtils.checkNullData(currentJob.currentStage)
                                    tvApplyDate.text = NativeUtils.checkNullData(currentJob.calledDate)
                                    try {
                                        // The code is sent without "#", so "1E88E5" becomes
                                        // "#1E88E5"; an empty or malformed code makes parseColor
                                        // throw IllegalArgumentException, which is caught so the
                                        // text keeps its current color.
                                        tvCurrentStatus.setTextColor(Color.parseColor("#" + NativeUtils.checkNullData(currentJob.curColorCode)));
                                    } catch (e: IllegalArgumentException) {
                                        e.printStackTrace()
                                    }
                                    Glide.with(applicationContext).load(NativeUtils.checkNullData(currentJob.icon ?: ""))
                                        .into(ivCat);

                                    // When the reply has no history, the list keeps what an
                                    // earlier load put in it.
                                    if (currentJob.historyList != null) {
                                        try {
                                            // historyList is declared non-null, so this check
                                            // always passes; the annotation only silences the
                                            // compiler warning.
                                            @Suppress("SENSELESS_COMPARISON")
                                            if (historyList != null) {
                                                historyList.clear()
                                            }
                                            historyList.addAll(currentJob.historyList!!)
                                        } catch (ignored: Exception) {

                                        }
                                    }
                                    // A new layout manager and adapter are made on every
                                    // successful load, so each adapter is tied to that load's
                                    // currentJob.
                                    val layoutManager = LinearLayoutManager(
                                        this@MyJobDetailActivity,
                                        LinearLayoutManager.VERTICAL, false
                                    )
                                    rvHistory.layoutManager = layoutManager
                                    rvHistory.adapter =
                                        object : HistoryAdapter(
                                            historyList,
                                            this@MyJobDetailActivity,
                                            currentJob
                                        ) {
                                            // Called by the adapter and opens the questions screen
                                            // for this job's id.
                                            override fun openQuestionScreen() {
                                                logAnalyticsEvent(
                                                    "MyJob_Detail_ViewVideos",
                                                    "button",
                                                    "clicks",
                                                    this@MyJobDetailActivity
                                                )
                                                val intent = Intent(
                                                    this@MyJobDetailActivity,
                                                    QuestionsScreenActivity::class.java
                                                )
                                                intent.putExtra("VIDEO_JOB_ID", jobId)
                                                startActivity(intent)
                                            }

                                            // Called by the adapter and opens the interview
                                            // details for the same jobId.
                                            override fun openInterviewDetail() {
                                                logAnalyticsEvent(
                                                    "MyJob_Detail_TakeVideos",
                                                    "button",
                                                    "clicks",
                                                    this@MyJobDetailActivity
                                                )
                                                val intent = Intent(
                                                    context,
                                                    InterviewDetails::class.java
                                                )
                                                intent.putExtra("INTERVIEW_JOB_ID", jobId)
                                                startActivity(intent)
                                            }

                                            override fun openMaps() {
                                                val uri: String =
                                                    "http://maps.google.com/maps?q=loc:" + currentJob.interviewLocationLat + "," + currentJob.interviewLocationLon
                                                val intent =
                                                    Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                                                startActivity(intent)
                                            }
                                        }

                                    // Only "0" hides the WhatsApp button; "1", an empty value or a
                                    // missing flag all leave it visible.
                                    if (NativeUtils.checkNullData(currentJob.enableWhatsapp ?: "").equals("0", true)) {
                                        llWhatTrack.visibility = View.GONE
                                    } else {
                                        llWhatTrack.visibility = View.VISIBLE
                                    }
                                    // Same rule for the call button: only "0" hides it.
                                    if (NativeUtils.checkNullData(currentJob.enableCall ?: "").equals("0", true)) {
                                        llCallTrack.visibility = View.GONE
                                    } else {
                                        llCallTrack.visibility = View.VISIBLE
                                    }
                                    // The shared button bar is hidden only when both flags are
                                    // "0", so the layout keeps no empty bar.
                                    if(NativeUtils.checkNullData(currentJob.enableCall ?: "") == "0" && NativeUtils.checkNullData(currentJob.enableWhatsapp ?: "") =="0"){
                                        llBtnCTA.visibility = View.GONE
                                    }
                                    else{
                                        llBtnCTA.visibility = View.VISIBLE
                                    }
                                }
                            }
                        }

                        // On failure only the dialog goes away; the views keep whatever an earlier
                        // load showed.
                        override fun onFailure(error: String) {
                            dialog?.dismiss()
                        }
                    }
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // The retry callback is empty, so a new fetch happens only on the next onResume.
            NativeUtils.showNoInternetDialog(this@MyJobDetailActivity, object : InternetCallBack {
                override fun onRetry() {}
            })
        }

        // These listeners are attached on every resume, whatever the network result, and each call
        // replaces the previous listener on that view.
        llWhatTrack.setOnClickListener { view: View ->
            onWhatTrackClicked(view)
        }
        llCallTrack.setOnClickListener { view: View ->
            onCallTrackClicked(view)
        }
        tvTitle.setOnClickListener { view: View ->
            onJobDetail(view)
        }
        llBack.setOnClickListener { view: View ->
            onBackClicked(view)
        }
        ivCloseMyJob.setOnClickListener { view: View ->
            onAlertCloseClicked(view)
        }
        // swallows clicks on the alert
        llNoCallMyJob.setOnClickListener { }
    }

    /**
     * Only hides the overlay that MyJobWhatsAppApiCall can show.
     */
    fun onAlertCloseClicked(view: View){
        llNoCallMyJob.visibility =View.GONE
    }
    /**
     * Here the analytics event is logged inside the clickHelper block, unlike the WhatsApp
     * handler, which logs before it.
     */
    fun onCallTrackClicked(view: View) {
        HeptagonProgressDialog.clickHelper(
            view,
            applicationContext
        ) {
            logAnalyticsEvent(
                "MyJob_Detail_CallApplicant",
                "button",
                "clicks",
                this@MyJobDetailActivity
            )
            // employeeId goes in as hrName, and phoneNumber is the value from the last detail
            // reply.
            getCallHrApi(employeeId, phoneNumber)
        }
    }

    /**
     * Posts EmployeeId, applicant id and location to the call-HR URL. CallHrCallback handles the
     * reply and gets the progress dialog, this activity and both HR values. Unlike the detail
     * load, the dialog here is shown with true as its second argument.
     */
    private fun getCallHrApi(hrName: String, hrPhoneNumber: String) {
        if (NetworkConnectivity.checkNow(this)) {
            try {
                val progressDialog = HeptagonProgressDialog.showHelpr(this, true)
                val jsonObject = JSONObject()
                jsonObject.put("EmployeeId", NativeUtils.checkNullData(employeeId))
                jsonObject.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
                jsonObject.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                jsonObject.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))
                HeptagonDataHelper(this).postDataForEncryption(
                    NativeUtils.getAppDomain(),
                    Constants.URLS.JD_CALL_HR,
                    jsonObject,
                    CallHrCallback(progressDialog, this@MyJobDetailActivity, hrName, hrPhoneNumber)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // The no-internet dialog gets CallHrRetryCallback, whose retry is empty, so the user
            // has to tap the call button again.
            NativeUtils.showNoInternetDialog(this@MyJobDetailActivity, CallHrRetryCallback())
        }
    }

    /**
     * The event is logged before clickHelper, so it is recorded outside the guarded block.
     */
    fun onWhatTrackClicked(view: View) {
        logAnalyticsEvent(
            "MyJob_Detail_WhatsappApplicant",
            "button",
            "clicks",
            this@MyJobDetailActivity
        )

        HeptagonProgressDialog.clickHelper(view, applicationContext) {
            // Opens WhatsApp directly with the stored number and text, without any server call
            // first.
            openWhatsAppContact(
                this@MyJobDetailActivity,
                NativeUtils.checkNullData(phoneNumber),
                whatsappText
            )
        }
    }

    fun onJobDetail(view: View) {
        logAnalyticsEvent(
            "MyJob_Detail_ViewJobDetail",
            "button",
            "clicks",
            this@MyJobDetailActivity
        )

        HeptagonProgressDialog.clickHelper(
            view,
            applicationContext
        ) {
            // The SCREEN_NAME, EVENT_NAME and EVENT_TYPE extras go to the details screen along
            // with the job id and a fixed "myjobs" page type.
            val intent = Intent(this@MyJobDetailActivity, JobDetailsActivity::class.java)
            intent.putExtra(
                "SCREEN_NAME",
                "Screen"
            )
            intent.putExtra(
                "EVENT_NAME",
                "TrackJobTour_WatchJobTour"
            )
            intent.putExtra("EVENT_TYPE", "clicks")
            // JOBID picks the job that the details screen shows.
            intent.putExtra("JOBID", jobId)
            intent.putExtra("PAGETYPE", "myjobs")
            startActivity(intent)
        }

    }

    fun onBackClicked(view: View) {
        // finish() runs inside clickHelper, like the other buttons.
        HeptagonProgressDialog.clickHelper(view, applicationContext) { finish() }
    }
}
