/*
 * Lists jobs for one category or type from a server endpoint given by the caller, loading further
 * pages as the user scrolls. It also offers sorting and one of two filter UIs, chosen by
 * HepSessionConstants.isFromNewJobList. initViews reads the intent extras, builds the adapters and
 * listeners, then calls loadJobs. Replies come to onSuccessResponse, which tells them apart by the
 * URL key: job pages replace or extend recommendedJobs, and blocker-check replies start the apply,
 * call-HR, fast-track or quick-interview flows. Those flows read shared fields (jobId, buttonType,
 * distance, employeeId, hrPhone, enableCall) that fetchBlockerCheck and the blocker reply fill in
 * first, so the fields must be set before any flow runs.
 */
package com.miderex.hire.dashboard

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.miderex.hire.CallApplyFlow.CallHrPreScreenActivity
import com.miderex.hire.CommonApiCall.ApplyApiCall
import com.miderex.hire.CommonApiCall.CallHrApiCall
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NativeUtils.Companion.checkNullData
import com.miderex.hire.Heptagon.NativeUtils.Companion.showNoInternetDialog
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.R
import com.miderex.hire.adapters.JobAdapter
import com.miderex.hire.adapters.NewJobListAdapter
import com.miderex.hire.baseclass.HeptagonBaseActivity
import com.miderex.hire.dashboard.filters.FilterBottomDialog
import com.miderex.hire.dashboard.filters.FilterHeaderAdapter
import com.miderex.hire.dashboard.filters.JobFilterUtils
import com.miderex.hire.fastrack.FastackUtility
import com.miderex.hire.jobs.JobConfirmationActivity
import com.miderex.hire.jobs.JobDetailsActivity
import com.miderex.hire.models.BlockerResponse
import com.miderex.hire.models.JobInfoResponse
import com.miderex.hire.models.JobResponse
import com.miderex.hire.models.ReqQuesModal
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.CommonActivity.Companion.logAnalyticsEvent
import com.miderex.hire.utility.CommonActivity.Companion.logAppsFlyerEvent
import com.miderex.hire.utility.CommonActivity.Companion.logScreenView
import com.miderex.hire.utility.CommonActivity.Companion.openCallHrSuccessScreen
import com.miderex.hire.utility.CommonActivity.Companion.showStartPreScreenDialog
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.Constants.Companion.APPLICANT_ID
import com.miderex.hire.utility.Constants.Companion.LANG_ID
import com.miderex.hire.utility.Constants.Companion.LANG_NAME
import com.miderex.hire.utility.Constants.Companion.USER_NAME
import com.miderex.hire.utility.Constants.FASTRACK_JOB
import com.miderex.hire.utility.Constants.Location.Companion.LATITUDE
import com.miderex.hire.utility.Constants.Location.Companion.LONGITUDE
import com.miderex.hire.utility.Constants.RESPONSE
import com.miderex.hire.utility.Constants.URLS
import com.miderex.hire.utility.HepSessionConstants
import com.miderex.hire.utility.InternetCallBack
import com.miderex.hire.utility.StartInterface
import org.json.JSONArray
import org.json.JSONObject
import unnamed.AdditionalFiltersComparator
import unnamed.ViewAllJobsFilterSheetShowListener
import unnamed.FilterSelectedComparator
import unnamed.IndexedClickRouter
import unnamed.MultiComparator
import unnamed.MultiSortComparator
import unnamed.ScreenClickListener
import unnamed.SwitchClickListener4
import unnamed.ViewActionClickListener
import unnamed.ViewClickDispatcher
import unnamed.ViewClickDispatcher2

/**
 * onSuccessResponse tells replies apart by comparing its key with the URL given to callPostEnData:
 * endPoint for job pages and URLS.JOB_BLOCKER_CHECK for blocker checks.
 */
class ViewAllJobsActivity : HeptagonBaseActivity() {

    /**
     * Comes from the "TYPE" extra and is sent unchanged as "type" in every job request.
     */
    private var jobType =""
    /**
     * Comes from the "TITLE" extra, which is also the header text, and is reported as CategoryName
     * by trackNewJobsApply.
     */
    private var categoryName =""
    private var categoryId =""
    /**
     * The URL used both to post job requests and to recognise their replies in onSuccessResponse.
     * It stays empty if the "END_POINT" extra is missing.
     */
    private var endPoint =""
    /**
     * Public so SortingItemSelectedCallback and the filter dialog can change it. It is sent as
     * "SortBy" on every load.
     */
    var sortBy =""
    /**
     * 1-based page number. It is reset to 1 whenever the sort or filters change, and raised by the
     * scroll listener. A reply that arrives while it is 1 replaces the list instead of appending
     * to it.
     */
    var page = 1
    /**
     * When 1, the old filter UI shows the sort button, and the new filter header gets sortingList.
     * Any other value hides sorting from the header.
     */
    private var sortingFlag = 0
    /**
     * Only the value 1 turns on filter UI and adds "additionalFilters" to job requests.
     */
    private var filterFlag = 0
    /**
     * Index of the last tapped job in recommendedJobs. It stays -1 until a tap, and getCallHrApi
     * writes the new job status at this index.
     */
    private var selectedJobPosition = -1
    private var newFilterJobs ="N"
    private var longTailUser = false

    /**
     * These three are refreshed from the layout manager on every scroll event. They decide when
     * the next page is requested.
     */
    private var visibleItemCount = 0
    private var firstVisibleItemPosition = INITIAL_VALUE
    private var totalItemCount = 0
    /**
     * False until a reply shows that the server has more jobs than are loaded. It is set false
     * again as soon as a page request goes out, so repeated scroll events cannot request the same
     * page twice.
     */
    private var canLoadMore = false

    /**
     * True only after a tap with button type "4". Other known types set it false, and unknown
     * types keep the previous value. It is passed on to showStartPreScreenDialog.
     */
    private var isVideoInterview = false
    /**
     * Both are set by fetchBlockerCheck for the tapped job. The prescreen and fast-track flows
     * later read them.
     */
    var fastrackFlag=""
    var distance=""

    //Call HR + WhatsApp
    var jobId = ""
    /**
     * Taken from the first hrDetailsArray entry of the blocker reply, or emptied when that array
     * is empty. Call HR, apply and the confirmation screens use them.
     */
    var employeeId = ""
    var hrPhone = ""
    var whatsAppText = ""
    /**
     * btnType of the last tapped job. It picks the branch in the blocker reply and the action in
     * performJobAction.
     */
    var buttonType = ""
    var appliedSuccessMsg = ""
    /**
     * Starts at "Y". It is replaced by EnableCallHr from the blocker reply, and by EnableCall from
     * apply and call-HR replies. An exact "Y" maps to BUTTONTYPE "0" on the confirmation screen,
     * and any other value maps to "1".
     */
    private var enableCall = "Y"
    private var shareText = ""
    var callBasedJobFlag = ""
    var enableCallPopup = ""

    /**
     * Only one of these two adapters is created, depending on isFromNewJobList. The other stays
     * null, so the safe-call notify calls skip it.
     */
    private var jobAdapter: JobAdapter? = null
    private var jobNewAdapter: NewJobListAdapter? = null
    /**
     * Changed in place: cleared on page 1, appended to on later pages, and status fields edited
     * after call HR. Each change is followed by notifyDataSetChanged on whichever adapter exists.
     */
    private var recommendedJobs: ArrayList<JobResponse.RecommendedJob> = ArrayList()
    /**
     * Rebuilt from the "JobQuestions" array of each blocker reply that has the question check
     * turned on.
     */
    private var jobQuestions: ArrayList<ReqQuesModal> = ArrayList()

    /**
     * Public so SortingItemSelectedCallback can read and re-mark it. The entry whose selected is
     * "Y" gives the sort applied at start.
     */
    var sortingList: ArrayList<JobInfoResponse.Sorting> = ArrayList()
    /**
     * Ids of the active filters. In the old UI it is kept next to each chip's isSelected flag. In
     * the new UI it is the only record of the selection and is handed to JobFilterUtils.
     */
    var appliedFilterIds: ArrayList<Int> = ArrayList()
    var additionalFilters: ArrayList<JobInfoResponse.AdditionalFilters> = ArrayList()
    private var additionalFiltersV2: ArrayList<JobInfoResponse.AdditionalFiltersV2> = ArrayList()
    /**
     * Initialised only on the old-filter path in initViews. updateAdditionalFilters uses it, so
     * that method must not run on the new-filter or no-filter paths.
     */
    lateinit var additionalFilterListAdapter: AdditionalFilterListAdapter

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState, R.layout.activity_view_all_jobs)
    }

    /**
     * Order matters here: intent extras first, then filter UI, adapter, scroll listener and click
     * listeners, then the initial sortBy from sortingList, and loadJobs last, so that the first
     * request carries all of them.
     */
    override fun initViews() {
        logScreenView("Screen", "ViewAllJobs", "views", this@ViewAllJobsActivity)
        // Every extra is read only when present. A missing extra leaves the field at its empty or
        // default value, and the request is still built with it.
        if (intent.hasExtra("TITLE")) {
            val title = intent.getStringExtra("TITLE")
            title?.let {
                setPlainHeaderCustomActionBar(it)
                categoryName = it
            }
        }
        if (intent.hasExtra("TYPE")) {
            val type = intent.getStringExtra("TYPE")
            type?.let {
                jobType = it
            }
        }

        if (intent.hasExtra("CATEGORY_ID")) {
            val category_id = intent.getStringExtra("CATEGORY_ID")
            category_id?.let {
                categoryId = it
            }
        }

        if (intent.hasExtra("END_POINT")) {
            val end_point = intent.getStringExtra("END_POINT")
            end_point?.let {
                endPoint = it
            }
        }

        if (intent.hasExtra("LONG_TAIL_USER")) {
            longTailUser = intent.getBooleanExtra("LONG_TAIL_USER",false)
        }
        // The lists arrive as Serializable extras and replace the empty defaults declared above.
        if (intent.hasExtra("SORTING_LIST")) {
            sortingList = intent.getSerializableExtra("SORTING_LIST") as ArrayList<JobInfoResponse.Sorting>
        }
        if (intent.hasExtra("ADDITIONAL_FILTERS")) {
            additionalFilters = intent.getSerializableExtra("ADDITIONAL_FILTERS") as ArrayList<JobInfoResponse.AdditionalFilters>
        }
        if (intent.hasExtra("ADDITIONAL_FILTERS_V2")) {
            additionalFiltersV2 = intent.getSerializableExtra("ADDITIONAL_FILTERS_V2") as ArrayList<JobInfoResponse.AdditionalFiltersV2>
        }
        if (intent.hasExtra("APPLIED_FILTERS")) {
            appliedFilterIds = intent.getSerializableExtra("APPLIED_FILTERS") as ArrayList<Int>
        }

        if (intent.hasExtra("SORTING_FLAG")) {
            sortingFlag = intent.getIntExtra("SORTING_FLAG",0)
        }

        if (intent.hasExtra("FILTER_FLAG")) {
            filterFlag = intent.getIntExtra("FILTER_FLAG",0)
        }

        // filterFlag 1 shows either the old chip list (ll_old_filter) or the new header
        // (ll_new_filter). Any other value hides both, and loadJobs sends no filters.
        if(filterFlag == 1){
            if(!HepSessionConstants.isFromNewJobList){
                findViewById<LinearLayout>(R.id.ll_new_filter).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_old_filter).visibility = View.VISIBLE
                // The sort button shows only when sortingFlag is 1.
                findViewById<LinearLayout>(R.id.ll_filter).visibility = if(sortingFlag == 1) View.VISIBLE else View.GONE
                if(filterFlag == 1){
                    findViewById<RecyclerView>(R.id.rv_additional_filter).visibility = View.VISIBLE
                }else{
                    findViewById<RecyclerView>(R.id.rv_additional_filter).visibility = View.GONE
                }

                val linearLayoutManager = LinearLayoutManager(
                    this,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                findViewById<RecyclerView>(R.id.rv_additional_filter).layoutManager = linearLayoutManager
                // Chip list built from additionalFilters. Taps add or remove ids in
                // appliedFilterIds, re-sort the chips and reload page 1.
                additionalFilterListAdapter = AdditionalFilterListAdapter(
                    this,
                    additionalFilters,
                    object : AdditionalFilterListAdapter.AdditionalFilterCallback {

                        override fun onClick(position: Int) {
                            // Acts only on a chip that is not already selected, so a second tap
                            // cannot add its id to appliedFilterIds twice.
                            if (additionalFilters[position].isSelected != 1) {
                                additionalFilters[position].isSelected = 1
                                appliedFilterIds.add(additionalFilters[position].id)
                                // The name is read before sortWith, because the sort can move a
                                // different filter into this position.
                                val filterName = additionalFilters[position].display_text
                                additionalFilters.sortWith(AdditionalFiltersComparator())
                                // Scrolls back to the start after the sort, since the reordered
                                // chips have shifted.
                                findViewById<RecyclerView>(R.id.rv_additional_filter).scrollToPosition(
                                    0
                                )

                                updateAdditionalFilters()
                                additionalFilterListAdapter.notifyDataSetChanged()

                                logFilterSelectionEvent(filterName)

                                // Page is reset before the load, so the reply replaces the list
                                // instead of appending to it.
                                page = 1
                                loadJobs(true)
                            }
                        }

                        // Has no selected check. Removing an id that is not in appliedFilterIds
                        // leaves the list unchanged.
                        override fun onClickClose(position: Int) {
                            additionalFilters[position].isSelected = 0
                            // appliedFilterIds holds Ints, and Kotlin's remove takes an element,
                            // not an index. So this drops the first entry equal to the id.
                            // Example: with [4, 9], removing 9 leaves [4].
                            appliedFilterIds.remove(additionalFilters[position].id)
                            additionalFilters.sortWith(MultiSortComparator(3))
                            findViewById<RecyclerView>(R.id.rv_additional_filter).scrollToPosition(
                                0
                            )

                            updateAdditionalFilters()
                            additionalFilterListAdapter.notifyDataSetChanged()

                            page = 1
                            loadJobs(true)
                        }
                    })
                findViewById<RecyclerView>(R.id.rv_additional_filter).adapter =
                    additionalFilterListAdapter
                if(filterFlag == 1){
                    // Adds the ids of chips that arrive already marked selected, so that the count
                    // text and requests reflect them from the start.
                    additionalFilters.forEach {
                        if(it.isSelected == 1){
                            appliedFilterIds.add(it.id)
                        }
                    }
                    updateAdditionalFilters()
                }else{
                    findViewById<LinearLayout>(R.id.ll_selected_filters).visibility = View.GONE
                }
            }else{
                // New filter UI. setupFilterHeader builds the header chips from
                // additionalFiltersV2. updateFilterCount sets the badge and also resets page to 1
                // and calls loadJobs.
                findViewById<LinearLayout>(R.id.ll_new_filter).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_old_filter).visibility = View.GONE
                setupFilterHeader()
                updateFilterCount()
            }
        }else{
            findViewById<LinearLayout>(R.id.ll_new_filter).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_old_filter).visibility = View.GONE

        }

        // The scroll listener below captures this layout manager to read the child and item
        // counts.
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_jobs).layoutManager = layoutManager
        // isFromNewJobList chooses NewJobListAdapter, and otherwise a JobAdapter subclass. Both
        // work on recommendedJobs.
        if(HepSessionConstants.isFromNewJobList){
            jobNewAdapter = NewJobListAdapter(
                this,
                recommendedJobs,false,
                object : NewJobListAdapter.onItemClickListerner {
                    // Opens the job details for the tapped job and records its position, both in
                    // Constants.job_Desc_Position and in selectedJobPosition.
                    override fun onClick(
                        jobId: String,
                        distance: String,
                        jobTitle: String,
                        btnType: String,
                        position: Int
                    ) {
                        Constants.callPageType = "normal_apply"
                        Constants.job_Desc_Position = position
                        selectedJobPosition = position
                        val intent = Intent(this@ViewAllJobsActivity, JobDetailsActivity::class.java)
                        intent.putExtra("PAGETYPE", "normal_apply")
                        intent.putExtra("ANSWER_PAGE", "jd")
                        intent.putExtra("JOBID", jobId)
                        startActivity(intent)
                    }

                    // Logs analytics by button type, then sends the job through fetchBlockerCheck.
                    // The blocker reply chooses what happens next.
                    override fun onCallHrClick(
                        jobId: String,
                        distance: String,
                        jobTitle: String,
                        btnType: String,
                        position: Int
                    ) {
                        trackNewJobsApply()
                        when (btnType) {
                            "1" -> {
                                this@ViewAllJobsActivity.isVideoInterview = false
                                logAnalyticsEvent("Universal_Apply", "button", "Clicks", this@ViewAllJobsActivity)
                                logAnalyticsEvent("JobList_Apply", "button", "clicks", this@ViewAllJobsActivity)
                                logAppsFlyerEvent(this@ViewAllJobsActivity,"JobList_Apply", mapOf())
                                logAppsFlyerEvent(this@ViewAllJobsActivity,"Universal_Apply", mapOf())
                            }

                            "2" -> {
                                this@ViewAllJobsActivity.isVideoInterview = false
                                logAnalyticsEvent("Universal_CallHr", "button", "Clicks", this@ViewAllJobsActivity)
                                logAnalyticsEvent("JobList_CallHr", "button", "clicks", this@ViewAllJobsActivity)
                                logAppsFlyerEvent(this@ViewAllJobsActivity,"JobList_CallHr", mapOf())
                                logAppsFlyerEvent(this@ViewAllJobsActivity,"Universal_CallHr", mapOf())
                            }

                            "4" -> {
                                this@ViewAllJobsActivity.isVideoInterview = true
                                logAnalyticsEvent("JobList_VideoInterview", "button", "clicks", this@ViewAllJobsActivity)
                            }

                            else-> {}
                        }

                        selectedJobPosition = position
                        // The fast-track flag comes from the tapped job's isFT and is stored by
                        // fetchBlockerCheck for the prescreen dialogs.
                        fetchBlockerCheck(
                            jobId,
                            distance,
                            btnType,
                            recommendedJobs[selectedJobPosition].isFT
                        )
                    }

                    override fun viewAllClick() {
                    }

                })

            findViewById<RecyclerView>(R.id.rv_jobs).adapter = jobNewAdapter

        }else {

            jobAdapter = object : JobAdapter(recommendedJobs, this) {

                // Each known banner type saves a different WHERETOGO value, then opens
                // DashboardActivity with FROM_NOTIFICATION "1". Any other type is only logged.
                override fun onJobBannerClick(type: String) {
                    logAnalyticsEvent("Header_Banner_$type","Banner_Click","clicks",this@ViewAllJobsActivity)
                    when (type) {
                        "TRACK" -> {
                            getDataStore().saveData("WHERETOGO", "INTERVIEW_TAB")
                            val track = Intent(
                                this@ViewAllJobsActivity,
                                DashboardActivity::class.java
                            )
                            track.putExtra("FROM_NOTIFICATION", "1")
                            startActivity(track)
                        }
                        "PASSPORT" -> {
                            getDataStore().saveData("WHERETOGO", "PROFILE")
                            val skills = Intent(
                                this@ViewAllJobsActivity,
                                DashboardActivity::class.java
                            )
                            skills.putExtra("FROM_NOTIFICATION", "1")
                            startActivity(skills)
                        }
                        "REFERRAL" -> {
                            getDataStore().saveData("WHERETOGO", "REFERAL_UPDATE")
                            val referral = Intent(
                                this@ViewAllJobsActivity,
                                DashboardActivity::class.java
                            )
                            referral.putExtra("FROM_NOTIFICATION", "1")
                            startActivity(referral)
                        }
                        "SKILLS" -> {
                            getDataStore().saveData("WHERETOGO", "SKILLS_TAB")
                            val browJobs = Intent(
                                this@ViewAllJobsActivity,
                                DashboardActivity::class.java
                            )
                            browJobs.putExtra("FROM_NOTIFICATION", "1")
                            startActivity(browJobs)
                        }
                    }
                }

                // Same flow as the new adapter's onCallHrClick. Without an else branch, an unknown
                // btnType keeps the previous isVideoInterview value.
                override fun onApplyClick(
                    jobId: String,
                    distance: String,
                    jobTitle: String,
                    btnType: String,
                    position: Int
                ) {
                    trackNewJobsApply()
                    when (btnType) {
                        "1" -> {
                            this@ViewAllJobsActivity.isVideoInterview = false
                            logAnalyticsEvent("Universal_Apply", "button", "Clicks", this@ViewAllJobsActivity)
                            logAnalyticsEvent("JobList_Apply", "button", "clicks", this@ViewAllJobsActivity)
                            logAppsFlyerEvent(this@ViewAllJobsActivity,"JobList_Apply", mapOf())
                            logAppsFlyerEvent(this@ViewAllJobsActivity,"Universal_Apply", mapOf())
                        }

                        "2" -> {
                            this@ViewAllJobsActivity.isVideoInterview = false
                            logAnalyticsEvent("Universal_CallHr", "button", "Clicks", this@ViewAllJobsActivity)
                            logAnalyticsEvent("JobList_CallHr", "button", "clicks", this@ViewAllJobsActivity)
                            logAppsFlyerEvent(this@ViewAllJobsActivity,"JobList_CallHr", mapOf())
                            logAppsFlyerEvent(this@ViewAllJobsActivity,"Universal_CallHr", mapOf())
                        }

                        "4" -> {
                            this@ViewAllJobsActivity.isVideoInterview = true
                            logAnalyticsEvent("JobList_VideoInterview", "button", "clicks", this@ViewAllJobsActivity)
                        }
                    }

                    selectedJobPosition = position
                    fetchBlockerCheck(jobId, distance,  btnType, recommendedJobs[selectedJobPosition].isFT)
                }

                // Fills the static FASTRACK_JOB fields before the blocker check. The job's
                // jobStatus is passed as the button type, so jobStatus picks the branch in the
                // blocker reply and in performJobAction.
                override fun onGetOfferClick( job: JobResponse.RecommendedJob, position: Int) {
                    logAnalyticsEvent("Fastrack_JobList","button","Clicks",this@ViewAllJobsActivity)
                    trackNewJobsApply()
                    FASTRACK_JOB.JOBNAME = job.jobName
                    FASTRACK_JOB.JOBCOMP = job.client
                    FASTRACK_JOB.JOBSALARY = job.salaryTo
                    FASTRACK_JOB.JOBBANNER = job.categoryImage
                    selectedJobPosition = position
                    fetchBlockerCheck(job.jobId.toString(), job.distance.toString(),
                            job.jobStatus, job.isFT)

                }

                override fun viewAllClick() {

                }

                override fun showcaseView(holder: LinearLayout) {

                }

                // Builds the share text and offers it through a chooser. <LINK>, <NAME> and
                // <DESIGNATION> in the template are replaced by the link, the stored user name and
                // the job title.
                override fun onShareJob(jobLink: String, designation: String) {
                    logAnalyticsEvent("JobList_Share", "button", "clicks", this@ViewAllJobsActivity)
                    try {
                        // A saved language name selects the template from the language JSON.
                        // Otherwise the built-in template below is used.
                        if (getDataStore().getData(LANG_NAME).isNotEmpty()) {
                            val array = CommonActivity.getLanguageJson("Share", getDataStore())
                            for (count in 0 until array.length()) {
                                val job = array.getJSONObject(count)
                                if (job.has("activity_stamp_text")) {
                                    array.optJSONObject(4).optString("activity_stamp_text")
                                            ?: ""
                                }
                            }
                            // The template is read from the object at index 2 of the language
                            // array. If that object is missing, the chain throws, the catch
                            // swallows it, and shareText keeps its earlier value.
                            shareText = array.optJSONObject(2).optString("job_detail_share")
                            val refer_friend_msgP =
                                array.optJSONObject(0).optString("job_list_refer_friend")
                            refer_friend_msgP.replace(
                                    "<NAME>",
                                    getDataStore().getData(USER_NAME)
                            )

                        } else {

                            // Built-in template used when no language is saved. It carries the
                            // same three placeholders that are replaced below.
                            shareText = "<NAME> ne <DESIGNATION> ki job ke liye aapko refer kiya hai. " +
                                    "Job pane ke liye aaj hi Hamara Jobs app download kare aur HR se directly " +
                                    "baat kare <LINK>"
                            val refer_friend_msgP = getDataStore().getData(USER_NAME)

                        }
                    } catch (e: Exception) {
                    }
                    val shareIntent = Intent()
                    shareIntent.action = Intent.ACTION_SEND
                    shareIntent.type = "text/plain"
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "")
                    // The replacements run in order: link, then name, then designation. A
                    // placeholder that is missing from the template is simply left out.
                    shareIntent.putExtra(
                            Intent.EXTRA_TEXT,
                            shareText.replace(
                                    "<LINK>",
                                    jobLink
                            ).replace("<NAME>",
                                    getDataStore().getData(USER_NAME)
                            ).replace("<DESIGNATION>", designation)

                    )
                    // With no app able to take ACTION_SEND text, the chooser cannot start, and a
                    // toast shows instead of a crash.
                    try {
                        startActivity(
                                Intent.createChooser(
                                        shareIntent,
                                        "Share Job"
                                )
                        )
                    } catch (ex: ActivityNotFoundException) {
                        Toast.makeText(
                                this@ViewAllJobsActivity,
                                "No App Available",
                                Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            findViewById<RecyclerView>(R.id.rv_jobs).adapter = jobAdapter
        }
        findViewById<RecyclerView>(R.id.rv_jobs).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            // Asks for the next page once the last item is on screen. Example: 5 visible children
            // from position 15, with 20 items, gives 5 + 15 >= 20, so page goes up by 1 and
            // loadJobs(false) runs without a dialog.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                visibleItemCount = layoutManager.childCount
                totalItemCount = layoutManager.itemCount
                firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                if (canLoadMore) {
                    if (visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
                        // canLoadMore is cleared before the request. Further scroll events then do
                        // nothing until onSuccessResponse sets it again.
                        canLoadMore = false
                        page += 1
                        loadJobs(false)
                    }
                }
            }
        })

        // Click handling for these views lives in separate listener classes. Each one gets this
        // activity and an int argument.
        findViewById<LinearLayout>(R.id.ll_filter).setOnClickListener(ViewActionClickListener(6,this))
        findViewById<LinearLayout>(R.id.llSearchMyJobs).setOnClickListener(ViewClickDispatcher(7,this))
        findViewById<LinearLayout>(R.id.ll_clear_filter).setOnClickListener(ScreenClickListener(6,this))
        findViewById<LinearLayout>(R.id.ll_filters).setOnClickListener(SwitchClickListener4(this,5))
        findViewById<ImageView>(R.id.iv_filter_close).setOnClickListener(IndexedClickRouter(7,this))


        // Takes the sort marked "Y" as the starting sortBy. If several are marked, the last one
        // wins, and with none it stays empty. This value is sent as-is, unlike the lower-cased
        // value the sorting callback stores.
        for(item in sortingList){
            if(item.selected == "Y"){
                sortBy = item.sortBy
                findViewById<TextView>(R.id.tv_filter_type).text = item.sortBy
            }
        }

        // First load, with the page, sort and filters prepared above.
        loadJobs(true)
    }

    override fun onSuccessResponse(key: String, responseData: String) {
        // Job page reply. It is matched on endPoint, so this branch only runs for requests sent by
        // loadJobs.
        if (key == endPoint) {
            val reader = NativeUtils.getJsonReader(responseData)
            val homeDataResponse = Gson().fromJson(reader, JobResponse::class.java)
            // Success is compared ignoring case. A missing or non-success reply changes nothing
            // here, so the list, the empty view and canLoadMore stay as they were.
            if (homeDataResponse != null && homeDataResponse.success.equals(RESPONSE.SUCCESS, true)) {
                // On page 1 the old jobs are dropped first, so a sort or filter change replaces
                // the list instead of adding to it.
                if(page == 1)
                    recommendedJobs.clear()
                recommendedJobs.addAll(homeDataResponse.recommendedJobList)
                jobAdapter?.notifyDataSetChanged()
                jobNewAdapter?.notifyDataSetChanged()
                // The empty-state layout and the list swap visibility depending on whether any job
                // is loaded.
                if (recommendedJobs.isNotEmpty()) {
                    findViewById<LinearLayout>(R.id.llNoJobs).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.rv_jobs).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.llNoJobs).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.rv_jobs).visibility = View.GONE
                }
                // More pages remain while fewer jobs are held than the server's total. Example:
                // count 45 with 40 loaded gives true, and with 45 loaded gives false.
                canLoadMore = recommendedJobs.size < homeDataResponse.count
            }
        }else if(key == URLS.JOB_BLOCKER_CHECK){
            // Checks in order, first match wins: a blocker, then the question check, then button
            // type "5", then already applied, then pendingSkillTest "N", and otherwise the
            // prescreen dialog.
            val reader = NativeUtils.getJsonReader(responseData)
            val blockerResponse = Gson().fromJson(reader, BlockerResponse::class.java)
            if(blockerResponse != null) {
                if(blockerResponse.success.equals(RESPONSE.SUCCESS, true)) {
                    whatsAppText = blockerResponse.whatsappTxt
                    appliedSuccessMsg = blockerResponse.appliedSuccessMsg
                    val enableQuestionCheck =
                        blockerResponse.enableQuestionCheck == "Y"
                    enableCall = blockerResponse.enableCallHr

                    // The HR contact comes from the first hrDetailsArray entry. An empty array
                    // clears both fields so that a previous job's HR is not reused.
                    if (blockerResponse.hrDetailsArray.size > 0) {
                        employeeId = blockerResponse.hrDetailsArray[0].employeeId
                        hrPhone = blockerResponse.hrDetailsArray[0].phoneNumber
                    } else {
                        employeeId = ""
                        hrPhone = ""
                    }

                    val simJobsAvail =
                        blockerResponse.simJobsAvail == "Y"

                    //Check Blocker
                    if (blockerResponse.blockerAvailability == "1") {
                        // Blocker availability "1" shows the first blocker in a dialog, reports it
                        // to URL_BLOCKER and goes no further, so no apply, call or prescreen
                        // starts.
                        var blocker = blockerResponse.blockerArray.get(0)
                        var mJobIdStr = jobId

                        val inflater = LayoutInflater.from(this@ViewAllJobsActivity)
                        val clView = inflater.inflate(R.layout.popup_block_checker, null, false)
                        val builder = AlertDialog.Builder(this@ViewAllJobsActivity)
                        // The dialog cannot be dismissed by back or an outside touch. alertDialog
                        // is handed to the find-more listener below.
                        builder.setCancelable(false)
                        builder.setView(clView)
                        val alertDialog = builder.create()
                        val window = alertDialog.window
                        // A transparent window background lets only the inflated layout's own
                        // background show.
                        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        alertDialog.show()
                        val type = blocker.type
                        val message = blocker.message
                        // Callblocker Api Post
                        val body = JSONObject()
                        body.put("ApplicantId", getDataStore().getData(APPLICANT_ID))
                        body.put("JobId", mJobIdStr)
                        body.put("Reason", message)
                        body.put("LanguageId", getDataStore().getData(LANG_ID))
                        body.put("Type", type)
                        body.put("PageType", "job_list")
                        body.put("Latitude", getDataStore().getData(LATITUDE))
                        body.put("Longitude", getDataStore().getData(LONGITUDE))
                        callPostEnData(URLS.URL_BLOCKER, "", body, false, false)
                        val mIvImage = clView.findViewById<ImageView>(R.id.ivBlockerIcon)
                        Glide.with(applicationContext).load(blocker.icon).into(mIvImage)
                        clView.findViewById<TextView>(R.id.tvBlockerTitle).text =
                            Html.fromHtml(blocker.heading)
                        clView.findViewById<TextView>(R.id.tvBlockerDesc).text =
                            Html.fromHtml(blocker.message)
                        // The try-again card is always hidden in this dialog.
                        clView.findViewById<CardView>(R.id.cvTryAgainBlocker).visibility =
                            View.GONE
                        val tvFindMoreJobs =
                            clView.findViewById<TextView>(R.id.tvFindMoreJobs)
                        tvFindMoreJobs.text = blocker.buttons.findMore.button_name

                        tvFindMoreJobs.setOnClickListener(
                            ViewClickDispatcher2(
                                0,
                                this,
                                alertDialog
                            )
                        )

                        // The find-more button shows only when its enable flag is "Y", ignoring
                        // case.
                        if (blocker.buttons.findMore.enable.equals("Y", true)) {
                            tvFindMoreJobs.visibility = View.VISIBLE
                        } else {
                            tvFindMoreJobs.visibility = View.GONE
                        }
                    }else  if (enableQuestionCheck) {
                        // The questions are parsed from the raw reply JSON rather than from
                        // BlockerResponse. A missing or empty "JobQuestions" array leaves the list
                        // empty.
                        jobQuestions.clear()
                        val questionArray = JSONObject(responseData).optJSONArray("JobQuestions")
                        questionArray?.let {
                            if (it.length() > 0) {
                                for (item in 0 until it.length()) {
                                    val job = it.optJSONObject(item)
                                    val question = job.optString("Question") ?: ""
                                    val options = job.optJSONArray("Options")
                                    val questionId = job.optString("QuestionId") ?: ""
                                    jobQuestions.add(ReqQuesModal(question, options, questionId, ""))
                                }
                            }
                        }

                        // Button type "5" opens the fast-track stage named by next_stage in the
                        // reply. Any other type opens CallHrPreScreenActivity with the job,
                        // distance, button type and HR contact. Both start only when the user
                        // presses start in the prescreen dialog.
                        if (buttonType == "5") {
                            showStartPreScreenDialog(this, object : StartInterface {
                                override fun onStartButtonClicked() {
                                    // Employee id comes from the first HR entry, or is empty when
                                    // there is none.
                                    val fastrackUtility = FastackUtility(
                                        jobId,
                                        distance,
                                        this@ViewAllJobsActivity,
                                        blockerResponse.next_stage,
                                        blockerResponse.ft_select_top,
                                        blockerResponse.ft_message,
                                        blockerResponse.hrDetailsArray.getOrNull(0)?.employeeId ?: ""
                                    )
                                    fastrackUtility.openStageActivity("job_list")
                                }
                            }, isVideoInterview, fastrackFlag)
                        } else {
                            showStartPreScreenDialog(this, object : StartInterface {
                                override fun onStartButtonClicked() {
                                    val intent = Intent(
                                        this@ViewAllJobsActivity,
                                        CallHrPreScreenActivity::class.java
                                    )
                                    intent.putExtra("FASTRACK_JOBID", jobId)
                                    intent.putExtra("FASTRACK_DISTANCE", distance)
                                    intent.putExtra("CALL_BUTTONTYPE", buttonType)
                                    intent.putExtra("HrId", employeeId)
                                    intent.putExtra("HrPhone", hrPhone)
                                    intent.putExtra("WhatsAppText", whatsAppText)
                                    startActivity(intent)
                                }
                            }, isVideoInterview, fastrackFlag)
                        }
                    }else if (buttonType == "5") {
                        // Without the question check, type "5" still starts fast track, but at the
                        // fixed stage "prescreen_result" instead of next_stage.
                        showStartPreScreenDialog(this, object : StartInterface {
                            override fun onStartButtonClicked() {
                                val fastrackUtility = FastackUtility(
                                    jobId,
                                    distance,
                                    this@ViewAllJobsActivity,
                                    "prescreen_result",
                                    blockerResponse.ft_select_top,
                                    blockerResponse.ft_message,
                                    blockerResponse.hrDetailsArray.getOrNull(0)?.employeeId ?: ""
                                )
                                fastrackUtility.openStageActivity("job_list")
                            }
                        }, isVideoInterview, fastrackFlag)

                    } else if (blockerResponse.applied == "Y") {
                        // Runs the action straight away, without a prescreen dialog, when the job
                        // is already applied or pendingSkillTest is exactly "N".
                        performJobAction(buttonType)
                    } else if (blockerResponse.pendingSkillTest.equals("N")) {
                        performJobAction(buttonType)
                    } else {
                        // Every other case goes through the prescreen dialog to
                        // CallHrPreScreenActivity.
                        showStartPreScreenDialog(this, object : StartInterface {
                            override fun onStartButtonClicked() {
                                val intent = Intent(
                                    this@ViewAllJobsActivity,
                                    CallHrPreScreenActivity::class.java
                                )
                                intent.putExtra("FASTRACK_JOBID", jobId)
                                intent.putExtra("FASTRACK_DISTANCE", distance)
                                intent.putExtra("CALL_BUTTONTYPE", buttonType)
                                intent.putExtra("HrId", employeeId)
                                intent.putExtra("HrPhone", hrPhone)
                                intent.putExtra("WhatsAppText", whatsAppText)
                                startActivity(intent)
                            }
                        }, isVideoInterview, fastrackFlag)
                    }
                }
            }
        }
    }

    /**
     * Failures for both job loads and blocker checks are ignored, so the screen keeps its current
     * state.
     */
    override fun onFailureResponse(key: String, error: String) {
    }

    override fun onResume() {
        // Reloads from page 1 whenever HomeFragment.refreshJobList is set. The flag is not cleared
        // here, so each resume reloads while it stays true.
        super.onResume()
        if(HomeFragment.refreshJobList){
            page = 1
            loadJobs(true)
        }
    }

    /**
     * Posts one page request to endPoint, built from the stored location, paging, sort, category
     * and, when filterFlag is 1, the filters. The reply returns through onSuccessResponse under
     * the endPoint key. showDialog is false only for scroll-triggered pages.
     */
    fun loadJobs(showDialog: Boolean) {
        val startBody = JSONObject()
        startBody.put("Latitude", getDataStore().getData(Constants.Location.LATITUDE))
        startBody.put("Longitude", getDataStore().getData(Constants.Location.LONGITUDE))
        startBody.put("UserLocation", getDataStore().getData(Constants.Location.USER_LCAOTIOn))
        startBody.put("CityName", getDataStore().getData(Constants.Location.CITYNAME))
        startBody.put("CityId", getDataStore().getData(Constants.Location.CITYID))
        startBody.put("StateId", getDataStore().getData(Constants.Location.STATEID))
        // Page size is Constants.LIMIT. Together with page, it decides which slice the server
        // returns.
        startBody.put("Limit", Constants.LIMIT)
        startBody.put("Page", page)
        startBody.put("NewFilterJobs", newFilterJobs)
        startBody.put("CategoryId", categoryId)
        startBody.put("longTailUser", longTailUser)
        startBody.put("SortBy", sortBy)
        startBody.put("type", jobType)
        if(filterFlag == 1){
            // The new UI builds the filter JSON from additionalFiltersV2 and appliedFilterIds in
            // JobFilterUtils.
            if(HepSessionConstants.isFromNewJobList){
                startBody.put("additionalFilters", JobFilterUtils.getAdditionalFiltersArray(additionalFiltersV2, appliedFilterIds))
            }else{
                // The old UI sends every chip whose isSelected is 1, as {id, type}.
                // appliedFilterIds is not read on this path. Example: chips 3 and 7 selected give
                // two objects, in list order.
                val additionalFiltersArray = JSONArray()
                additionalFilters.forEach {
                    if (it.isSelected == 1) {
                        val jsonObject = JSONObject()
                        jsonObject.put("id", it.id)
                        jsonObject.put("type", it.type)
                        additionalFiltersArray.put(jsonObject)
                    }
                }
                startBody.put("additionalFilters", additionalFiltersArray)
            }
        }

        callPostEnData(endPoint, "DASH", startBody, showDialog, true)
    }

    /**
     * Shows the "N Selected Filter(s)" bar and divider when any filter id is applied. Otherwise it
     * hides them. Each case re-sorts the chips with a different comparator and notifies the
     * adapter. Example: two ids gives "2 Selected Filter(s)".
     */
    fun updateAdditionalFilters(){
        if(appliedFilterIds.size > 0) {
            findViewById<LinearLayout>(R.id.ll_selected_filters).visibility = View.VISIBLE
            findViewById<View>(R.id.vw_divider).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_filter_text).text =
                "${appliedFilterIds.size} Selected Filter(s)"
            additionalFilters.sortWith(FilterSelectedComparator())
            additionalFilterListAdapter.notifyDataSetChanged()
        }else{
            additionalFilters.sortWith(MultiComparator(3))
            additionalFilterListAdapter.notifyDataSetChanged()
            findViewById<LinearLayout>(R.id.ll_selected_filters).visibility = View.GONE
            findViewById<View>(R.id.vw_divider).visibility = View.GONE
        }
    }

    /**
     * Any exception from the tracking call is swallowed, so a failed event does not interrupt
     * filter selection.
     */
    private fun logFilterSelectionEvent(filterName: String) {
        try {
            val params = HashMap<String, String>()
            params["FilterName"] = filterName
            params["Source"] = "ViewAllJobs"
            CommonActivity.cleverTapEventTracking("Additional_filters", params, this)
        } catch (e: Exception) {
        }
    }

    /**
     * Stores the job, button type, distance and fast-track flag in fields before posting, because
     * the blocker reply and every later flow read them from there. A second tap before the reply
     * arrives overwrites them.
     */
    private fun fetchBlockerCheck(jobId: String, distance: String, buttonType: String, fastrackFlag:String) {
        this.jobId = jobId
        this.buttonType = buttonType
        this.distance = distance
        this.fastrackFlag = fastrackFlag
        val params = JSONObject()
        params.put("Distance",distance)
        params.put("JobId",jobId)
        params.put("Latitude", getDataStore().getData(Constants.Location.LATITUDE))
        params.put("Longitude", getDataStore().getData(Constants.Location.LONGITUDE))
        params.put("LanguageId", getDataStore().getData(Constants.LANG_ID))
        callPostEnData(URLS.JOB_BLOCKER_CHECK,"",params,true,true)
    }

    /**
     * Calls HR for the stored jobId and employeeId. The success callback decides between the
     * confirmation screen, the call success screen and a no-call alert.
     */
    fun getCallHrApi() {
        object : CallHrApiCall(this@ViewAllJobsActivity, getDataStore()) {
            override fun onCallSuccess(jsonObject: JSONObject) {

                // Marks the job at selectedJobPosition with status "3" and "Track Status". The
                // only guard is a non-empty list, so selectedJobPosition must be a valid index
                // here.
                if (recommendedJobs.size > 0) {
                    recommendedJobs[selectedJobPosition].jobStatus = "3"
                    recommendedJobs[selectedJobPosition].jobStatusText = "Track Status"
                    jobAdapter?.notifyDataSetChanged()
                    jobNewAdapter?.notifyDataSetChanged()
                }

                this@ViewAllJobsActivity.enableCall = jsonObject.optString("EnableCall")
                val enableWhatsAppResponse =
                    checkNullData(jsonObject.optString("EnableWhatsapp"))
                callBasedJobFlag =
                    checkNullData(jsonObject.optString("IsCallBasedJob"))
                enableCallPopup =
                    checkNullData(jsonObject.optString("EnableCallPopup"))
                //Check HR call success/redirect track page
                if (jsonObject.optString("ErrorCode").equals("301")
                ) {

                    // ErrorCode "301" opens JobConfirmationActivity with the reply's Message as
                    // the success text. BUTTONTYPE is "0" when enableCall is exactly "Y", and "1"
                    // otherwise.
                    logAnalyticsEvent(
                        "JobList_CallHr_Failure_Similar",
                        "button",
                        "clicks",
                        this@ViewAllJobsActivity
                    )

                    this@ViewAllJobsActivity.appliedSuccessMsg =
                        checkNullData(jsonObject.optString("Message"))

                    val intent = Intent(
                        this@ViewAllJobsActivity,
                        JobConfirmationActivity::class.java
                    )
                    intent.putExtra("RESULT_JOBID", this@ViewAllJobsActivity.jobId)
                    intent.putExtra("HRNUM", hrPhone)
                    intent.putExtra("WHATSAPPTEXT", whatsAppText)
                    intent.putExtra("whatsAppEnable", enableWhatsAppResponse)
                    intent.putExtra("AppliedSuccessMsg", this@ViewAllJobsActivity.appliedSuccessMsg)
                    intent.putExtra("CallBasedJobFlag", callBasedJobFlag)
                    intent.putExtra("EnableCallPopup", enableCallPopup)

                    if (enableCall.equals("Y")) {
                        intent.putExtra("BUTTONTYPE", "0")
                    } else {
                        intent.putExtra("BUTTONTYPE", "1")
                    }
                    startActivity(intent)
                } else if (jsonObject.optString("EnableCall").equals(
                        "Y",
                        true
                    )
                ) {
                    // The EnableCall test here ignores case, while the BUTTONTYPE mapping above
                    // needs an exact "Y".
                    logAnalyticsEvent("JobList_CallHr_Success", "button", "clicks", this@ViewAllJobsActivity)

                    openCallHrSuccessScreen(this@ViewAllJobsActivity, jobId,hrPhone,whatsAppText,enableWhatsAppResponse,appliedSuccessMsg,enableCall)

                } else {
                    // With neither "301" nor call enabled, the reply is shown in the no-call
                    // alert.
                    logAnalyticsEvent("JobList_CallHr_Failure", "button", "clicks", this@ViewAllJobsActivity)
                    NativeUtils.showNoCallAlert(
                        this@ViewAllJobsActivity,
                        jsonObject
                    )
                }
            }
        }.onCallHrApiCall(jobId, employeeId, "job_list")
    }

    /**
     * Button type "1" applies, "2" calls HR and "4" starts a quick interview. Any other value does
     * nothing.
     */
    private fun performJobAction(buttonType: String) {
        when (buttonType) {
            "1" -> {
                object : ApplyApiCall(
                    this@ViewAllJobsActivity,
                    getDataStore()
                ) {
                    /**
                     * The "301" and EnableCall branches both open JobConfirmationActivity with the
                     * same extras. They differ only in that the "301" branch logs an analytics
                     * event.
                     */
                    override fun onApplySuccess(jsonObject: JSONObject) {

                        // The reply's Message replaces the text from the blocker reply before
                        // either confirmation branch reads it.
                        appliedSuccessMsg =
                            checkNullData(jsonObject.optString("Message"))
                        enableCall = jsonObject.optString("EnableCall")

                        val enableWhatsAppResponse =
                            checkNullData(jsonObject.optString("EnableWhatsapp"))
                        callBasedJobFlag =
                            checkNullData(jsonObject.optString("IsCallBasedJob"))
                        enableCallPopup =
                            checkNullData(jsonObject.optString("EnableCallPopup"))

                        if (jsonObject.optString("ErrorCode").equals("301")
                        ) {
                            logAnalyticsEvent("JobList_Apply_Success_Similar","button","clicks",this@ViewAllJobsActivity)
                            val intent = Intent(
                                this@ViewAllJobsActivity,
                                JobConfirmationActivity::class.java
                            )
                            intent.putExtra("RESULT_JOBID", jobId)
                            intent.putExtra("HRNUM", hrPhone)
                            intent.putExtra("WHATSAPPTEXT", whatsAppText)
                            intent.putExtra("whatsAppEnable", enableWhatsAppResponse)
                            intent.putExtra("AppliedSuccessMsg", appliedSuccessMsg)
                            intent.putExtra("CallBasedJobFlag", callBasedJobFlag)
                            intent.putExtra("EnableCallPopup", enableCallPopup)
                            if (enableCall.equals("Y")) {
                                intent.putExtra("BUTTONTYPE", "0")
                            } else {
                                intent.putExtra("BUTTONTYPE", "1")
                            }
                            startActivity(intent)
                        } else if (jsonObject.optString("EnableCall").equals(
                                "Y",
                                true
                            )
                        ) {
                            val intent = Intent(
                                this@ViewAllJobsActivity,
                                JobConfirmationActivity::class.java
                            )
                            intent.putExtra("RESULT_JOBID", jobId)
                            intent.putExtra("HRNUM", hrPhone)
                            intent.putExtra("WHATSAPPTEXT", whatsAppText)
                            intent.putExtra("whatsAppEnable", enableWhatsAppResponse)
                            intent.putExtra("AppliedSuccessMsg", appliedSuccessMsg)
                            intent.putExtra("CallBasedJobFlag", callBasedJobFlag)
                            intent.putExtra("EnableCallPopup", enableCallPopup)

                            if (enableCall.equals("Y")) {
                                intent.putExtra("BUTTONTYPE", "0")
                            } else {
                                intent.putExtra("BUTTONTYPE", "1")
                            }
                            startActivity(intent)
                        } else {
                            // Otherwise the reply is shown in the no-call alert.
                            NativeUtils.showNoCallAlert(
                                this@ViewAllJobsActivity,
                                jsonObject
                            )
                        }
                    }
                }.onApplyCall(jobId, employeeId, "job_list")


            }
            "2" -> {
                getCallHrApi()
            }
            "4" -> {
                callQuickInterview()
            }
        }
    }

    /**
     * Needs connectivity. When offline, a no-internet dialog appears whose retry runs this method
     * again. When online, it shows a progress dialog and posts a quick-interview request for the
     * stored job to JD_CALL_HR.
     */
    private fun callQuickInterview() {
        if (NetworkConnectivity.checkNow(this)) {
            try {
                // The progress dialog is dismissed in both onSuccess and onFailure.
                val dailog = HeptagonProgressDialog.showHelpr(this, false)

                val body = JSONObject()
                body.put("ApplicantId", getDataStore().getData(APPLICANT_ID))
                body.put("JobId", jobId)
                body.put("EmployeeId", employeeId)
                body.put("LanguageId", getDataStore().getData(LANG_ID))
                body.put(
                    "ActionType",
                    Constants.CallHr_ActionType.QUICK_INTERVIEW
                )
                body.put("Page", "job_list")
                body.put("JobActivityHistorId", "")
                body.put("Latitude", getDataStore().getData(LATITUDE))
                body.put("Longitude", getDataStore().getData(LONGITUDE))

                HeptagonDataHelper(this).postDataForEncryption(
                    NativeUtils.getAppDomain(),
                    URLS.JD_CALL_HR,
                    body,
                    object : HeptagonCallBack {
                        override fun onSuccess(message: String) {
                            dailog.dismiss()

                            // The reply is a JSON array, and only its first object is read.
                            val jsonObject = JSONArray(message).getJSONObject(0)

                            // A non-success reply only dismisses the dialog, with no message.
                            if (jsonObject.optString("success").equals(
                                    RESPONSE.SUCCESS,
                                    true
                                )
                            ) {

                                val enableWhatsAppResponse =
                                    checkNullData(jsonObject.optString("EnableWhatsapp"))
                                callBasedJobFlag =
                                    checkNullData(jsonObject.optString("IsCallBasedJob"))
                                enableCallPopup =
                                    checkNullData(jsonObject.optString("EnableCallPopup"))

                                // Only the "301" branch takes Message from this reply. The
                                // EnableCall branch keeps appliedSuccessMsg from the blocker
                                // reply, and enableCall itself is not updated from this reply.
                                if (jsonObject.optString("ErrorCode").equals("301")
                                ) {
                                    appliedSuccessMsg =
                                        checkNullData(jsonObject.optString("Message"))
                                    val intent = Intent(
                                        this@ViewAllJobsActivity,
                                        JobConfirmationActivity::class.java
                                    )
                                    intent.putExtra("RESULT_JOBID", jobId)
                                    intent.putExtra("HRNUM", hrPhone)
                                    intent.putExtra("WHATSAPPTEXT", whatsAppText)
                                    intent.putExtra("whatsAppEnable", enableWhatsAppResponse)
                                    intent.putExtra("AppliedSuccessMsg", appliedSuccessMsg)
                                    intent.putExtra("CallBasedJobFlag", callBasedJobFlag)
                                    intent.putExtra("EnableCallPopup", enableCallPopup)
                                    if (enableCall.equals("Y")) {
                                        intent.putExtra("BUTTONTYPE", "0")
                                    } else {
                                        intent.putExtra("BUTTONTYPE", "1")
                                    }
                                    startActivity(intent)
                                } else if (jsonObject.optString("EnableCall").equals(
                                        "Y",
                                        true
                                    )
                                ) {
                                    logAnalyticsEvent("JobList_Quick_Success","button","clicks",this@ViewAllJobsActivity)
                                    val intent = Intent(
                                        this@ViewAllJobsActivity,
                                        JobConfirmationActivity::class.java
                                    )
                                    intent.putExtra("RESULT_JOBID", jobId)
                                    intent.putExtra("HRNUM", hrPhone)
                                    intent.putExtra("WHATSAPPTEXT", whatsAppText)
                                    intent.putExtra("whatsAppEnable", enableWhatsAppResponse)
                                    intent.putExtra("AppliedSuccessMsg", appliedSuccessMsg)
                                    intent.putExtra("CallBasedJobFlag", callBasedJobFlag)
                                    intent.putExtra("EnableCallPopup", enableCallPopup)

                                    if (enableCall.equals("Y")) {
                                        intent.putExtra("BUTTONTYPE", "0")
                                    } else {
                                        intent.putExtra("BUTTONTYPE", "1")
                                    }
                                    startActivity(intent)

                                } else {
                                    // Otherwise the reply is shown in the no-call alert.
                                    logAnalyticsEvent("JobList_Quick_Failure","button","clicks",this@ViewAllJobsActivity)
                                    NativeUtils.showNoCallAlert(
                                        this@ViewAllJobsActivity,
                                        jsonObject
                                    )
                                }

                            }

                        }

                        override fun onFailure(message: String) {
                            dailog.dismiss()
                        }
                    })

            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            showNoInternetDialog(this, object : InternetCallBack {
                override fun onRetry() {
                    callQuickInterview()
                }

            })
        }
    }

    /**
     * Reports the apply with the screen's category name. Any exception is swallowed so the apply
     * flow continues.
     */
    private fun trackNewJobsApply(){
        try {
            val params = HashMap<String, String>()
            params["Source"] = "ViewAll"
            params["CategoryName"] = categoryName
            CommonActivity.cleverTapEventTracking("New_Jobs_Apply", params, this)

        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * A non-zero count shows the badge and close icon in place of the filter icon and arrow.
     * Either way it resets to page 1 and reloads, so every new-UI filter change ends in a fresh
     * first page. Example: three ids show "3".
     */
    fun updateFilterCount(){
        var count = appliedFilterIds.size
        if(appliedFilterIds.size > 0) {
            findViewById<TextView>(R.id.tv_filter_count).text = count.toString()
            findViewById<TextView>(R.id.tv_filter_count).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_filter_icon).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_filter_arrow).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_filter_close).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.tv_filter_count).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_filter_icon).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_filter_arrow).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_filter_close).visibility = View.GONE
        }

        page = 1
        loadJobs(true)
    }

    /**
     * Rebuilds the header from scratch on each call, with a new layout manager and adapter. The
     * callbacks read the filterArray built in this call, so the header must be rebuilt after each
     * change to appliedFilterIds.
     */
    fun setupFilterHeader(){
        var filterArray = JobFilterUtils.getFilterArray(additionalFiltersV2, appliedFilterIds, if(sortingFlag == 1) sortingList else arrayListOf(), sortBy, false)
        var linearLayoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        findViewById<RecyclerView>(R.id.rv_additional_filter_v2).layoutManager = linearLayoutManager
        val filterHeaderAdapter = FilterHeaderAdapter(
            this,
            filterArray,
            object : FilterHeaderAdapter.FilterCallback {
                override fun onClear(position: Int) {
                    // A non-"OTHERS" group clears every item in it. An "OTHERS" entry is a single
                    // toggle, so only its own id is removed.
                    if(filterArray[position].type != "OTHERS") {
                        for (item in filterArray[position].filterItems) {
                            item.isSelected = false
                            appliedFilterIds.remove(item.id)
                        }
                    }else{
                        appliedFilterIds.remove(filterArray[position].id)
                    }
                    // The reload runs before the rebuild. Both read the updated appliedFilterIds.
                    updateFilterCount()
                    setupFilterHeader()
                }

                override fun onItemClick(position: Int) {
                    // A group opens the bottom sheet at that type. An "OTHERS" entry adds its id
                    // directly, without opening any dialog.
                    if(filterArray[position].type != "OTHERS") {
                        openFilterBottomDialog(filterArray[position].type)
                    }else{
                        appliedFilterIds.add(filterArray[position].id)
                        updateFilterCount()
                        setupFilterHeader()
                    }
                }

            })
        findViewById<RecyclerView>(R.id.rv_additional_filter_v2).adapter = filterHeaderAdapter
    }

    /**
     * Unlike the header, the sheet always gets the full sortingList, whatever sortingFlag is, and
     * JobFilterUtils is called with true as the last argument.
     */
    fun openFilterBottomDialog(type: String){
        var filterArray = JobFilterUtils.getFilterArray(additionalFiltersV2, appliedFilterIds, sortingList, sortBy, true)
        val filterBottomDialog = FilterBottomDialog(this, filterArray, type,
            object :
                FilterBottomDialog.FilterResultCallback {
                override fun onFilterItems(
                    dialog: FilterBottomDialog,
                    sortBy: String,
                    categoryIds: ArrayList<Int>,
                    additionalFilItems: ArrayList<Int>
                ) {
                    dialog.dismiss()
                    // The sheet's result replaces the sort and the whole filter selection.
                    this@ViewAllJobsActivity.sortBy = sortBy
                    // Cleared before addAll, so ids the user removed in the sheet do not survive.
                    this@ViewAllJobsActivity.appliedFilterIds.clear()
                    this@ViewAllJobsActivity.appliedFilterIds.addAll(additionalFilItems)
                    updateFilterCount()
                    setupFilterHeader()
                }
            })
        filterBottomDialog.setOnShowListener(ViewAllJobsFilterSheetShowListener())
        filterBottomDialog.show()
    }

    companion object {
        /**
         * Starting value for firstVisibleItemPosition. It is overwritten on the first scroll
         * event.
         */
        const val INITIAL_VALUE = 0
    }
}
