/*
 * Shows the applicant's applied jobs and pending video interviews in two vertical lists, filled by
 * two encrypted POST requests sent once the host activity is created. onCreateView binds the views
 * and sets the loading shimmer and tab bar. onActivityCreated then builds adapters whose row
 * callbacks come back into the fragment to call or message an HR contact, report a recruiter or
 * open an interview. Each loader sets a flag when its list comes back empty, and the empty-state
 * layout appears only once both flags are set. Server messages for call and WhatsApp attempts
 * share one alert overlay.
 */
package com.miderex.hire.dashboard

import com.miderex.hire.VideoInterview.SampleAnswerVideoPlayer
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.gson.Gson
import com.miderex.hire.CallApplyFlow.CallMonitizationCallHr
import com.miderex.hire.CommonApiCall.WhatsAppApiCall
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.R
import com.miderex.hire.VideoInterview.InterviewDetails
import com.miderex.hire.adapters.MyJobAdapter
import com.miderex.hire.adapters.PendingInterviewAdapter
import com.miderex.hire.dashboard.report.ReportRecruiter
import com.miderex.hire.models.MyJobModal
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.DataStore
import com.miderex.hire.utility.InternetCallBack

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONObject

/**
 * The host must be DashboardActivity: dashboardActivity is a lateinit assigned in onAttach only
 * for that type, and almost every method reads it, so with any other host the first access throws
 * UninitializedPropertyAccessException.
 */
class InterviewFragment : Fragment() {

    lateinit var dataStore: DataStore
    lateinit var myJobsRecycler: RecyclerView
    lateinit var pendingInterviewRecycler: RecyclerView
    lateinit var llPendingInterviews: LinearLayout
    private lateinit var jobAdapter: MyJobAdapter
    private lateinit var pendingInterviewAdapter: PendingInterviewAdapter
    lateinit var llNoMyJobs: LinearLayout
    lateinit var llAppliedJobs: LinearLayout
    lateinit var llFindMyJobs: LinearLayout
    lateinit var llNoCallMyJob: LinearLayout
    lateinit var ivCloseMyJob: ImageView
    lateinit var ivStatusMyJob: ImageView
    lateinit var ivBack: ImageView
    lateinit var tvAlertMyJob: TextView
    lateinit var tvNoJobsText: TextView
    lateinit var llHowItWorks: LinearLayout
    lateinit var tvPendingCounter: TextView
    lateinit var shimmerContainer: ShimmerFrameLayout

    /**
     * These are the list objects passed to the adapters' constructors, so the loaders clear and
     * refill them in place and then notify, rather than assigning new lists.
     */
    var jobList: ArrayList<MyJobModal.MyJob> = ArrayList()
    var pendingInterviewList: ArrayList<MyJobModal.MyJobsForInterviews> = ArrayList()

    lateinit var dashboardActivity: DashboardActivity

    /**
     * isCallBasedJob and enableCallPopup are written from each call-HR response. hrContactContent
     * keeps the message text from the last WhatsApp tap and is reused by every WhatsApp open,
     * including the one in getCallHrApi.
     */
    var isCallBasedJob: String = ""
    var enableCallPopup: String = ""
    var hrContactContent: String = ""

    /**
     * Filled from the interviews response; the how-it-works click listener reads it.
     */
    var howVidWorksUrl: String = ""

    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * The order matters here. dataStore must exist before the adapters' WhatsApp calls and the
     * loaders read it. Both adapters must be set before the loaders run, because each loader's
     * success callback notifies one or both adapters.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dataStore = DataStore(dashboardActivity)

        CommonActivity.logScreenView(
            "Screen", "MyJobs", "views", dashboardActivity
        )

        val myJobLlm = LinearLayoutManager(dashboardActivity, LinearLayoutManager.VERTICAL, false)
        myJobsRecycler.layoutManager = myJobLlm

        // Row callbacks from the applied-jobs list. Call taps go through getCallHrApi as a call
        // request, WhatsApp taps first ask the server whether contact is allowed, and report taps
        // build the report helper.
        jobAdapter = object : MyJobAdapter(jobList, dashboardActivity) {
            override fun onClickCallHr(jobId: String, hrId: String, hrNum: String) {
                getCallHrApi(jobId, hrId, hrNum, true)
            }

            override fun onClickWhatsApp(
                jobId: String,
                hrId: String,
                hrNum: String,
                content: String
            ) {
                // Stored before the request starts, because the success callback below and
                // getCallHrApi both read it from the field rather than from this parameter.
                hrContactContent = content


                // The anonymous subclass is built and fired at once with the source tag
                // "myjob_list". Only its success callback is overridden here.
                object : WhatsAppApiCall(dashboardActivity, dataStore) {
                    override fun onWhatsAppSuccess(jsonObject: JSONObject) {
                        tvAlertMyJob.text = NativeUtils.checkNullData(jsonObject.optString("Message"))
                        Glide.with(dashboardActivity)
                            .load(NativeUtils.checkNullData(jsonObject.optString("Icon")))
                            .into(ivStatusMyJob)
                        // ErrorCode "301" shows the overlay with the message and icon set just
                        // above. Otherwise WhatsApp opens when EnableCall is "Y"
                        // (case-insensitive), or failing that when EnableWhatsapp is "1". Example:
                        // EnableCall "n" and EnableWhatsapp "1" opens WhatsApp. If both keys are
                        // absent, optString yields "" for each, so nothing opens and only the
                        // hidden overlay's text and icon change.
                        if (jsonObject.optString("ErrorCode") == "301") {
                            llNoCallMyJob.visibility = View.VISIBLE
                        } else {
                            if (jsonObject.optString("EnableCall").equals(
                                    "Y",
                                    true
                                )
                            ) {
                                CommonActivity.openWhatsAppContact(
                                    dashboardActivity,
                                    NativeUtils.checkNullData(hrNum),
                                    hrContactContent
                                )
                            } else {
                                if (jsonObject.optString("EnableWhatsapp").equals(
                                        "1",
                                        true
                                    )
                                ) {
                                    CommonActivity.openWhatsAppContact(
                                        dashboardActivity,
                                        NativeUtils.checkNullData(hrNum),
                                        hrContactContent
                                    )
                                }
                            }
                        }
                    }
                }
                    .onWhatsAppClick(jobId, hrId, "myjob_list", "")
            }

            override fun onReportJobClick(jobId: String) {
                val source = "Interview"
                // Kept in a field so that onActivityResults and onPermissionsResult can forward
                // later events to this helper. Each report tap replaces the previous one.
                reportRecruiter = object : ReportRecruiter(dashboardActivity, jobId, source) {
                    override fun onCompleted() {}

                }
            }
        }
        myJobsRecycler.adapter = jobAdapter

        val pendingInterviewLlm =
            LinearLayoutManager(dashboardActivity, LinearLayoutManager.VERTICAL, false)
        pendingInterviewRecycler.layoutManager = pendingInterviewLlm

        // The pending-interview rows get the same call and WhatsApp handling as the job rows, plus
        // a take-interview action.
        pendingInterviewAdapter = object :
            PendingInterviewAdapter(pendingInterviewList, dashboardActivity) {
            override fun onClickCallHr(jobId: String, hrId: String, hrNum: String) {
                getCallHrApi(jobId, hrId, hrNum, true)
            }

            override fun onClickWhatsApp(
                jobId: String,
                hrId: String,
                hrNum: String,
                content: String
            ) {
                hrContactContent = content


                object : WhatsAppApiCall(dashboardActivity, dataStore) {
                    override fun onWhatsAppSuccess(jsonObject: JSONObject) {
                        tvAlertMyJob.text = NativeUtils.checkNullData(jsonObject.optString("Message"))
                        Glide.with(dashboardActivity)
                            .load(NativeUtils.checkNullData(jsonObject.optString("Icon")))
                            .into(ivStatusMyJob)
                        // Same 301, then EnableCall, then EnableWhatsapp decision as in the job
                        // adapter above.
                        if (jsonObject.optString("ErrorCode") == "301") {
                            llNoCallMyJob.visibility = View.VISIBLE
                        } else {
                            if (jsonObject.optString("EnableCall").equals(
                                    "Y",
                                    true
                                )
                            ) {
                                CommonActivity.openWhatsAppContact(
                                    dashboardActivity,
                                    NativeUtils.checkNullData(hrNum),
                                    hrContactContent
                                )
                            } else {
                                if (jsonObject.optString("EnableWhatsapp").equals(
                                        "1",
                                        true
                                    )
                                ) {
                                    CommonActivity.openWhatsAppContact(
                                        dashboardActivity,
                                        NativeUtils.checkNullData(hrNum),
                                        hrContactContent
                                    )
                                }
                            }
                        }
                    }
                }
                    .onWhatsAppClick(jobId, hrId, "myjob_list", "")
            }

            override fun onTakeInterviewClick(jobId: String) {
                // Opens the interview screen with the tapped job's id under the extra key
                // "INTERVIEW_JOB_ID".
                val i = Intent(dashboardActivity, InterviewDetails::class.java)
                i.putExtra("INTERVIEW_JOB_ID", jobId)
                dashboardActivity.startActivity(i)
            }
        }
        pendingInterviewRecycler.adapter = pendingInterviewAdapter

        // Both requests are sent back to back without waiting for each other, so their responses
        // can arrive in either order. That is why the empty-state check relies on two separate
        // flags.
        loadMyInterviews()
        loadMyJobs()
        setLanguageText()

        // Closing the overlay only hides it; the message and icon stay until the next response
        // overwrites them.
        ivCloseMyJob.setOnClickListener {
            llNoCallMyJob.visibility = View.GONE
        }
        // The empty listener makes the overlay clickable, so taps on it are consumed and don't
        // reach the lists underneath.
        llNoCallMyJob.setOnClickListener { }
        llFindMyJobs.setOnClickListener {
            // Jobs are found on the home tab, here as from the header link in loadMyInterviews.
            dashboardActivity.setHomeTab()
        }

        llHowItWorks.setOnClickListener {
            // The how-it-works video plays in the interview's video player. howVidWorksUrl is
            // empty until the interviews response arrives, so an early tap passes an empty id.
            val i = Intent(dashboardActivity, SampleAnswerVideoPlayer::class.java)
            i.putExtra("VIDEOID_SAMPLE", howVidWorksUrl)
            dashboardActivity.startActivity(i)
        }
    }

    /**
     * Assigned only when a row's report action is tapped; until then the two forwarding methods
     * check isInitialized and drop the event.
     */
    lateinit var reportRecruiter: ReportRecruiter

    /**
     * Passes an activity result through to the report helper, which needs it to finish its flow.
     * Before any report tap, the result is ignored.
     */
    fun onActivityResults(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        if (::reportRecruiter.isInitialized) {
            reportRecruiter.onActivityResults(requestCode, resultCode, data)
        }
    }

    /**
     * Any host other than DashboardActivity leaves dashboardActivity unassigned.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DashboardActivity) {
            dashboardActivity = context
        }
    }

    /**
     * With FROM "HOME", goes back to the home tab and shows the main tab bar again, which
     * onCreateView hid for any value other than "TABS". Any other value finishes the activity,
     * including missing arguments, because the nullable equals returns false for null.
     */
    fun onBackPressed() {
        if (arguments?.getString("FROM").equals("HOME")) {
            dashboardActivity.setHomeTab()
            dashboardActivity.llMainTabs.visibility = View.VISIBLE
        } else {
            dashboardActivity.finish()
        }
    }

    /**
     * Binds every view field used later. This must finish before onActivityCreated, since the
     * adapters and loaders write to these views.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.fragment_interview, container, false)

        tvFreeDesc = view.findViewById(R.id.tv_free_desc)
        tvFreeHeader = view.findViewById(R.id.tv_free_header)
        rlHeader = view.findViewById(R.id.rl_header)

        tvPendingText = view.findViewById(R.id.tvPendingText)
        tvHowWorks = view.findViewById(R.id.tvHowWorks)
        ivHowWorks = view.findViewById(R.id.ivHowWorks)
        tvAppliedText = view.findViewById(R.id.tvAppliedText)
        shimmerContainer = view.findViewById(R.id.shimmer_view_container_my)

        llHowItWorks = view.findViewById(R.id.llHowItWorks)
        tvPendingCounter = view.findViewById(R.id.tvPendingCounter)
        llPendingInterviews = view.findViewById(R.id.llPendingInt)
        llFindMyJobs = view.findViewById(R.id.llFindMyJobs)
        llNoMyJobs = view.findViewById(R.id.llNoMyJobs)
        llAppliedJobs = view.findViewById(R.id.llAppliedJobs)
        myJobsRecycler = view.findViewById(R.id.rvMyJobs)
        pendingInterviewRecycler = view.findViewById(R.id.rvPendingInt)
        llNoCallMyJob = view.findViewById(R.id.llNoCallMyJob)
        tvAlertMyJob = view.findViewById(R.id.tvAlertMyJob)
        ivStatusMyJob = view.findViewById(R.id.ivStatusMyJob)
        ivBack = view.findViewById(R.id.iv_back)
        ivCloseMyJob = view.findViewById(R.id.ivCloseMyJob)
        tvNoJobsText = view.findViewById(R.id.tv_no_jobs_text)

        // The shimmer stays visible until an interviews response arrives. The call overlay and the
        // empty-state layout start hidden.
        shimmerContainer.visibility = View.VISIBLE
        llNoCallMyJob.visibility = View.GONE
        llNoMyJobs.visibility = View.GONE


        // "TABS" means the fragment sits inside the main tabs: no back arrow, and the tab bar
        // stays visible. "HOME", null or any other value shows the back arrow and hides the tab
        // bar. dashboardActivity is already set here because onAttach runs before onCreateView.
        if (arguments?.getString("FROM").equals("TABS")) {
            ivBack.visibility = View.GONE
            dashboardActivity.llMainTabs.visibility = View.VISIBLE
        } else {
            ivBack.visibility = View.VISIBLE
            dashboardActivity.llMainTabs.visibility = View.GONE
        }

        // Routes the arrow through the activity's back handling rather than this fragment's
        // onBackPressed.
        ivBack.setOnClickListener {
            dashboardActivity.onBackPressed()
        }
        return view
    }
    /**
     * An instance member, not a companion one: it builds a new fragment carrying FROM in its
     * arguments, and the instance it is called on is not used.
     */
    fun newInstance(from: String): InterviewFragment {
        val fragment = InterviewFragment()
        val args = Bundle()
        args.putString("FROM", from)
        fragment.arguments = args
        return fragment
    }

    /**
     * Passes the request code and grant results through to the report helper; the permission names
     * are not forwarded. Nothing happens before any report tap.
     */
    fun onPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (::reportRecruiter.isInitialized) {
            reportRecruiter.onRequestPermissionsResult(requestCode, grantResults)
        }
    }

    lateinit var rlHeader: RelativeLayout
    lateinit var tvFreeHeader: TextView
    lateinit var tvFreeDesc: TextView

    /**
     * Each flag is 0 until its loader gets a successful response with an empty list, and then it
     * becomes 1. 1 means that section came back empty.
     */
    var noMyJobs: Int = 0
    var noPendingInterviews: Int = 0

    /**
     * Runs only when a language name is stored. It takes the first object of the "Interview"
     * language array and, if that object has the no-apply key, replaces the empty-state text. If
     * the array is empty, optJSONObject(0) returns null and the call on it throws; the catch
     * prints the trace and keeps the layout's default text.
     */
    fun setLanguageText() {
        try {
            if (dataStore.getData(Constants.LANG_NAME).isNotEmpty()) {
                val valuesJson = CommonActivity.getLanguageJson("Interview", dataStore)
                if (valuesJson.optJSONObject(0).has("interview_tab_no_apply")) tvNoJobsText.text =
                    valuesJson.optJSONObject(0).optString("interview_tab_no_apply")
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * When offline, shows the no-internet dialog, whose retry calls this method again. When
     * online, it posts the applicant, language and stored location to the my-jobs endpoint.
     */
    fun loadMyJobs() {
        if (NetworkConnectivity.checkNow(dashboardActivity)) {
            try {

                val params = JSONObject()
                params.put("LanguageId", dataStore.getData(Constants.LANG_ID))
                params.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
                params.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                params.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))


                val dataHelper = HeptagonDataHelper(dashboardActivity)
                dataHelper.postDataForEncryption(NativeUtils.getAppDomain(),
                    Constants.URLS.MY_JOBS,
                    params,
                    object : HeptagonCallBack {
                        override fun onSuccess(data: String) {
                            // Gson may return null for an empty body. Nothing below runs unless
                            // the result is non-null and its success field matches SUCCESS,
                            // ignoring case.
                            val myJobModal: MyJobModal? = Gson().fromJson(
                                NativeUtils.getJsonReader(data),
                                MyJobModal::class.java
                            )
                            if (myJobModal != null && myJobModal.success.equals(
                                    Constants.RESPONSE.SUCCESS,
                                    true
                                )
                            ) {
                                // Cleared on every successful response, so rows from an earlier
                                // load never mix with new ones.
                                jobList.clear()

                                if (myJobModal.getJobList().size > 0) {
                                    llAppliedJobs.visibility = View.VISIBLE
                                    llNoMyJobs.visibility = View.GONE
                                    jobList.addAll(myJobModal.getJobList())
                                    jobAdapter.notifyDataSetChanged()
                                    // Notifying the pending adapter here does not depend on this
                                    // response, whose data only goes into jobList.
                                    pendingInterviewAdapter.notifyDataSetChanged()
                                } else {
                                    // An empty job list hides the applied section and sets its
                                    // flag. The empty-state layout appears only if the interviews
                                    // response has already set its own flag.
                                    llAppliedJobs.visibility = View.GONE
                                    noMyJobs = 1
                                    checkForBlankLayout()
                                }

                                // The feedback popup depends only on this flag, not on whether any
                                // jobs came back. It receives the response's question array.
                                if (myJobModal.interviewFeedback.equals(
                                        "Y",
                                        true
                                    )
                                ) {
                                    CommonActivity.showInterviewCallPopUp(
                                        dashboardActivity,
                                        myJobModal.interviewFeedbackQuesArr
                                    )
                                }
                            }
                        }

                        // On failure nothing is changed, so the views keep their current state.
                        override fun onFailure(error: String) {
                        }
                    })
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(dashboardActivity, object : InternetCallBack {
                override fun onRetry() {
                    loadMyJobs()
                }
            })
        }
    }

    /**
     * Uses the same parameters and offline handling as loadMyJobs but a different endpoint. This
     * response fills the how-it-works link, the pending counter and icon, the section titles, the
     * optional header and the pending list.
     */
    fun loadMyInterviews() {
        if (NetworkConnectivity.checkNow(dashboardActivity)) {
            try {

                val params = JSONObject()
                params.put("LanguageId", dataStore.getData(Constants.LANG_ID))
                params.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
                params.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                params.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))


                val dataHelper = HeptagonDataHelper(dashboardActivity)
                dataHelper.postDataForEncryption(NativeUtils.getAppDomain(), Constants.URLS.MY_JOBS_INTERVIEW,
                    params,
                    object : HeptagonCallBack {
                        override fun onSuccess(data: String) {
                            val myJobModal: MyJobModal? = Gson().fromJson(
                                NativeUtils.getJsonReader(data),
                                MyJobModal::class.java
                            )
                            if (myJobModal != null && myJobModal.success.equals(
                                    Constants.RESPONSE.SUCCESS,
                                    true
                                )
                            ) {
                                pendingInterviewList.clear()
                                howVidWorksUrl = myJobModal.howVidWorksUrl
                                // The counter shows the server's string exactly as sent, with no
                                // parsing or formatting.
                                tvPendingCounter.text = myJobModal.pendingInterviews
                                Glide.with(dashboardActivity)
                                    .load(myJobModal.vidIntQuesIcon)
                                    .into(ivHowWorks)


                                // The server's three section titles are used only when no language
                                // is stored; see setLanguageBasedText.
                                setLanguageBasedText(
                                    myJobModal.vidIntHead,
                                    myJobModal.vidIntQues,
                                    myJobModal.myjobHead
                                )

                                // The promotional header shows only when showAppHeaderText is "Y"
                                // (any case). Its text and description arrive as HTML and are
                                // rendered through Html.fromHtml.
                                if (myJobModal.showAppHeaderText.equals(
                                        "Y",
                                        true
                                    )
                                ) {
                                    rlHeader.visibility = View.VISIBLE

                                    tvFreeDesc.text =
                                        Html.fromHtml(myJobModal.appHeaderDescription)
                                    tvFreeHeader.text =
                                        Html.fromHtml(myJobModal.appHeaderText)

                                    //to redirect user according to selected job type
                                    tvFreeDesc.setOnClickListener {
                                        dashboardActivity.setHomeTab()
                                    }
                                } else {
                                    rlHeader.visibility = View.GONE
                                }

                                // A non-empty array fills and shows the pending section. An empty
                                // one sets its flag and hides the section, and if the jobs
                                // response was also empty, the empty-state layout appears.
                                if (myJobModal.pendingIntArray.size > 0) {
                                    llPendingInterviews.visibility = View.VISIBLE
                                    pendingInterviewList.addAll(myJobModal.pendingIntArray)
                                    pendingInterviewAdapter.notifyDataSetChanged()
                                } else {
                                    noPendingInterviews = 1
                                    llPendingInterviews.visibility = View.GONE
                                    checkForBlankLayout()
                                }
                            }
                            // These lines sit outside the success check, so any response that
                            // reaches onSuccess stops the shimmer, even when the success field is
                            // not SUCCESS.
                            shimmerContainer.stopShimmerAnimation()
                            shimmerContainer.visibility = View.GONE
                        }

                        override fun onFailure(error: String) {
                        }
                    })
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(dashboardActivity, object : InternetCallBack {
                override fun onRetry() {
                    loadMyInterviews()
                }
            })
        }
    }

    lateinit var tvHowWorks: TextView
    lateinit var ivHowWorks: ImageView
    lateinit var tvPendingText: TextView
    lateinit var tvAppliedText: TextView

    /**
     * The layout only ever appears, never hides. Example: the jobs response is empty first, so
     * noMyJobs is 1 and noPendingInterviews is 0, and nothing shows. When the interviews response
     * is also empty, both flags are 1 and the layout appears. If either list has rows, the layout
     * stays hidden.
     */
    private fun checkForBlankLayout() {
        if (noMyJobs == 1 && noPendingInterviews == 1) llNoMyJobs.visibility = View.VISIBLE
    }

    /**
     * With a stored language, the three titles come from the "Video_Interview" language array at
     * fixed positions 2, 3 and 4. Without one, they come from the strings in the interviews
     * response.
     */
    private fun setLanguageBasedText(vidIntHead: String, vidIntQues: String, myjobHead: String) {
        if (dataStore.getData(Constants.LANG_NAME).isNotEmpty()) {
            val lngJson = CommonActivity.getLanguageJson("Video_Interview", dataStore)
            tvPendingText.text = lngJson.optJSONObject(2).optString("pending_interview")
            tvHowWorks.text = lngJson.optJSONObject(3).optString("how_video_int_works")
            tvAppliedText.text = lngJson.optJSONObject(4).optString("all_applied_jobs")
        } else {
            tvPendingText.text = vidIntHead
            tvHowWorks.text = vidIntQues
            tvAppliedText.text = myjobHead

        }
    }


    /**
     * Posts a "Call Hr" action for the job and employee to the call-HR endpoint. A non-cancellable
     * progress dialog stays up until either callback dismisses it. The response is a JSON array
     * whose first object holds the result.
     */
    private fun getCallHrApi(
        jobId: String,
        employeeId: String,
        hrNum: String,
        isCallRequest: Boolean
    ) {
        if (NetworkConnectivity.checkNow(dashboardActivity)) {
            try {
                val progress = HeptagonProgressDialog.showHelpr(dashboardActivity, false)

                val params = JSONObject()
                params.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
                params.put("JobId", jobId)
                params.put("EmployeeId", employeeId)
                params.put("LanguageId", dataStore.getData(Constants.LANG_ID))
                params.put("ActionType", "Call Hr")

                val dataHelper = HeptagonDataHelper(dashboardActivity)
                dataHelper.postDataForEncryption(NativeUtils.getAppDomain(), Constants.URLS.JD_CALL_HR, params, object :
                    HeptagonCallBack {
                    override fun onSuccess(data: String) {
                        progress.dismiss()
                        val jsonObject: JSONObject =
                            JSONArray(data).getJSONObject(0)
                        // Any value other than SUCCESS (any case) shows the overlay without
                        // updating its text or icon, so it shows whatever the last response left
                        // there.
                        val isSuccess = jsonObject.optString("success").equals(
                            Constants.RESPONSE.SUCCESS,
                            true
                        )
                        if (isSuccess) {
                            tvAlertMyJob.text = NativeUtils.checkNullData(jsonObject.optString("Message"))
                            Glide.with(dashboardActivity)
                                .load(NativeUtils.checkNullData(jsonObject.optString("Icon")))
                                .into(ivStatusMyJob)
                            val errorCode = jsonObject.optString("ErrorCode")
                            // ErrorCode "301" shows the overlay with the new message and skips the
                            // call options. Any other code stores the two call flags, which the
                            // next lines test.
                            if (errorCode == "301") llNoCallMyJob.visibility = View.VISIBLE else {
                                isCallBasedJob = NativeUtils.checkNullData(jsonObject.optString("IsCallBasedJob"))
                                enableCallPopup = NativeUtils.checkNullData(jsonObject.optString("EnableCallPopup"))


                                // When EnableCall is "Y" and this is a call request, a job with
                                // IsCallBasedJob "1" and EnableCallPopup "Y" first shows the
                                // paid-call dialog, and the dialer opens only if that dialog
                                // reports a connection. Example: IsCallBasedJob "1" with
                                // EnableCallPopup "N" skips the dialog and opens the dialer at
                                // once. ACTION_DIAL only fills in the number; the user still has
                                // to place the call.
                                if (jsonObject.optString("EnableCall").equals(
                                        "Y",
                                        true
                                    )) {
                                    if (isCallRequest) {
                                        if (isCallBasedJob == "1" && enableCallPopup == "Y") {
                                            CallMonitizationCallHr.showCallHrDialog(
                                                dashboardActivity, jobId,
                                                dataStore, object :
                                                    CallMonitizationCallHr.CallMonitizationCallback {
                                                    override fun onCallConnected(isConnected: Boolean) {
                                                        if (isConnected) {
                                                            val dialIntent = Intent(
                                                                Intent.ACTION_DIAL,
                                                                Uri.parse("tel:${hrNum}")
                                                            )
                                                            dashboardActivity.startActivity(dialIntent)
                                                        }
                                                    }
                                                }
                                            )

                                        } else {
                                            val dialIntent = Intent(
                                                Intent.ACTION_DIAL,
                                                Uri.parse("tel:${hrNum}")
                                            )
                                            dashboardActivity.startActivity(dialIntent)
                                        }

                                    } else {
                                        // A non-call request with EnableCall "Y" opens WhatsApp,
                                        // using the text saved by the last WhatsApp tap.
                                        CommonActivity.openWhatsAppContact(
                                            dashboardActivity,
                                            NativeUtils.checkNullData(hrNum),
                                            hrContactContent
                                        )
                                    }
                                } else {
                                    // When calls are not enabled, WhatsApp is the fallback, but
                                    // only when EnableWhatsapp is "1". Otherwise the user gets
                                    // only the updated overlay text and icon.
                                    if (jsonObject.optString("EnableWhatsapp").equals(
                                            "1",
                                            true
                                        )
                                    ) {
                                        CommonActivity
                                            .openWhatsAppContact(
                                                dashboardActivity,
                                                NativeUtils.checkNullData(hrNum),
                                                hrContactContent
                                            )
                                    }
                                }


                            }
                        } else {
                            llNoCallMyJob.visibility = View.VISIBLE
                        }
                    }

                    override fun onFailure(error: String) {
                        progress.dismiss()
                    }
                })
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } else {
            // When offline, the request is not sent and no progress dialog is created; only the
            // no-internet dialog is shown.
            NativeUtils.showNoInternetDialog(dashboardActivity, object : InternetCallBack {
                override fun onRetry() {
                }
            })
        }
    }


}
