/*
 * Shows the job list for one employer, or, when the launch extra FOR_CLIENT is "2", a list
 * requested with IsFt "1", and runs the apply, call-HR and quick-interview actions on its rows.
 * onCreate binds the views and fills the read-only search box from CLIENTNAME. It then attaches
 * NewJobListAdapter or ClientSearchJobAdapter over the shared recommendedJobs list, depending on
 * HepSessionConstants.isFromNewJobList, and loads the first page. onResume wires the popup and
 * toggle listeners and reloads when refreshClientJobs is set. A row action runs ApplyJobClick,
 * then checkJobBlocker, whose reply goes to BlockerPrescreenCallback with this activity. Fields
 * such as jobId, employeeId, buttonType and the feedback answers carry state from a user action to
 * the JSON posted through HeptagonDataHelper.postDataForEncryption.
 */
package com.miderex.hire.jobs

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.chip.ChipGroup
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.R
import com.miderex.hire.adapters.JobAdapter
import com.miderex.hire.adapters.NewJobListAdapter
import com.miderex.hire.models.BlockerResponse
import com.miderex.hire.models.JobResponse
import com.miderex.hire.models.OptionsModal
import com.miderex.hire.models.ReqQuesModal
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.HepSessionConstants
import com.miderex.hire.utility.InternetCallBack
import org.json.JSONArray
import org.json.JSONObject

class ClientSearchActivity : CommonActivity() {

    lateinit var etSearch: AutoCompleteTextView
    lateinit var ivClose: ImageView
    lateinit var ivBack: LinearLayout
    lateinit var tvNo: TextView
    lateinit var tvYes: TextView
    lateinit var llJobResult: LinearLayout
    lateinit var llTrend: LinearLayout
    var llTrendData: ArrayList<String> = ArrayList()
    lateinit var rvJob: RecyclerView
    lateinit var llNo: LinearLayout
    lateinit var ivYes: ImageView
    lateinit var ivNo: ImageView
    lateinit var llYes: LinearLayout
    /**
     * onCreate sets only one of jobAdapter and jobNewAdapter. Code that changes recommendedJobs
     * notifies both through safe calls, so the unset one is skipped.
     */
    var jobAdapter: JobAdapter? = null
    lateinit var tvResultCount: TextView
    lateinit var llNoSearchJobs: LinearLayout
    lateinit var llSearchNew: LinearLayout
    lateinit var llFilters: LinearLayout
    lateinit var cvYes: CardView
    lateinit var cvNo: CardView
    lateinit var tvCallAlert: TextView
    lateinit var tvCallAlertHeading: TextView
    lateinit var llCallHrPopup: LinearLayout
    lateinit var ivClose1: ImageView
    lateinit var llCallNow: LinearLayout
    lateinit var llNoReason: LinearLayout
    lateinit var llNoReasonPopUp: LinearLayout
    lateinit var rgReason: RadioGroup
    lateinit var llSubmitFeed: LinearLayout
    lateinit var llNoCallPopUp: LinearLayout
    lateinit var ivCloseNoReason: ImageView
    lateinit var llFeedback: LinearLayout
    lateinit var cvFeedbackCard: CardView
    lateinit var ivNiteIcon: ImageView
    lateinit var ivPlayAudio: ImageView
    lateinit var ivCloseNite: ImageView
    var jobNewAdapter: NewJobListAdapter? = null
    /**
     * The adapter chosen in onCreate receives this list. onResume, ApplyJobClick and
     * updateJobListPosition index it by row position, so those positions must match this list.
     */
    var recommendedJobs: ArrayList<JobResponse.RecommendedJob> = ArrayList()
    /**
     * Sent as Page by fetchJobList. This file only ever sets it back to 1, on a new search or a
     * filter result.
     */
    var page: Int = 1
    lateinit var tvAttendYes: TextView
    lateinit var tvAttendNo: TextView
    /**
     * Sent as Keyword. It is set only by the search box's IME search action, with any "Category /
     * " or "Position / " prefix cut away, so the first fetch sends an empty keyword.
     */
    var keyword = ""
    /**
     * onActivityResult compares the filter screen's result code with this value. It equals the
     * literal 909 used as the request code when that screen is started.
     */
    var filterRequestCode = 909
    /**
     * callBasedJobFlag and enableCallPopup are forwarded unchanged by openApplySuccessScreen.
     * Nothing in this file assigns them.
     */
    var callBasedJobFlag = ""
    var enableCallPopup = ""
    /**
     * setSkillBasedQuestion reads only the first entry of this list.
     */
    var questions: ArrayList<ReqQuesModal> = ArrayList()
    /**
     * setSkillBasedQuestion clears this list and rebuilds it from questions[0] each time it runs.
     */
    var options: ArrayList<OptionsModal> = ArrayList()
    var jobQustionId: String = ""
    /** EnableWhatsapp of the last apply, call or interview reply. */
    var jobQuestionId: String = ""
    var jobAnswerId: String = ""
    var appliedSuccessMsg: String = ""
    var callHistoryId: String = ""
    /**
     * The job that performOperationBasedOnBtnType, requestQuickInterview, submitCallFeedback and
     * openApplySuccessScreen act on. ApplyJobClick does not set it, because its own jobId
     * parameter shadows this field.
     */
    var jobId: String = ""
    var employeeId: String = ""
    var hrNumber: String = ""
    var whatsAppText: String = ""
    /**
     * openApplySuccessScreen compares this with "1", and the play-audio icon compares it with
     * "callHr". The two checks use different vocabularies, so one value cannot satisfy both.
     */
    var buttonType: String = ""
    var hrSound: Int = 0
    /**
     * The label of the radio button last checked in rgReason. submitCallFeedback sends it as
     * Reason, so it stays empty if no reason is picked.
     */
    var reasonFeedback: String = ""
    var shareText: String = ""
    /**
     * "Y" or "N" from the cvYes/cvNo cards, and empty until one is tapped. It is sent as
     * SpeakWithHR.
     */
    var speakWithHr: String = ""
    /**
     * "Y" or "N" from the llYes/llNo layouts, and empty until one is tapped. It is sent as
     * AttendingInterview.
     */
    var attendingInterview: String = ""
    lateinit var llResultCount: LinearLayout
    lateinit var viewJobSearchSeparator: View
    val handler: Handler = Handler()
    var isSpeakWithHrPending = false
    var requestIndex = 0
    /**
     * Closing the no-reason popup copies this value back into requestIndex.
     */
    var previousIndex = 0
    /** Item count of the list, kept by ClientSearchScrollListener for paging. */
    var totalItemCount = 0
    /**
     * ApplyJobClick records this row index, and updateJobListPosition reuses it. It must still
     * index recommendedJobs at that later call, or the list access throws
     * IndexOutOfBoundsException.
     */
    var clickedJobPosition = 0
    /**
     * Set true only by a "4" click and false by "1" or "2". Any other button type leaves it
     * unchanged.
     */
    var callInProgress = false

    private lateinit var ivRoleFailedIcon: ImageView
    lateinit var llInterviewBtn: LinearLayout
    lateinit var llInterviewQuestion: LinearLayout
    lateinit var llRoleFailed: LinearLayout
    lateinit var llRoleFailedCooling: LinearLayout
    lateinit var skillQuestionBuilder: Dialog
    private lateinit var tvRoleFailedDesc: TextView
    private lateinit var tvRoleFailedHeader: TextView
    lateinit var tvSubmitPreScreenBtn: TextView
    var availQues = false
    var saveAnswerCalled = 0
    var showSimilarJobs = false

    companion object {
        /**
         * Because it lives on the companion, this flag is shared by every instance and survives
         * the activity being recreated. ApplyJobClick sets it, and onResume clears it before
         * reloading.
         */
        var refreshClientJobs = false
    }

    /**
     * Binds the views, chooses the adapter once, attaches the scroll listener and loads page 1.
     * Since the adapter is chosen only here, later changes to isFromNewJobList have no effect on
     * this screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        initDataStore(this)
        rgReason = findViewById(R.id.rgReason)
        llNoReasonPopUp = findViewById(R.id.llNoReasonPopUp)
        llFeedback = findViewById(R.id.llFeedback)
        llSubmitFeed = findViewById(R.id.llSubmitFeed)
        cvFeedbackCard = findViewById(R.id.cvFeedbackCard)
        tvAttendYes = findViewById(R.id.tvAttendYes)
        tvAttendNo = findViewById(R.id.tvAttendNo)
        tvYes = findViewById(R.id.tvYes)
        tvNo = findViewById(R.id.tvNo)
        ivYes = findViewById(R.id.ivYes)
        ivNo = findViewById(R.id.ivNo)
        llNo = findViewById(R.id.llNo)
        llYes = findViewById(R.id.llYes)
        llNoReason = findViewById(R.id.llNoReason)
        ivCloseNoReason = findViewById(R.id.ivCloseNoReason)
        cvYes = findViewById(R.id.cvYes)
        cvNo = findViewById(R.id.cvNo)
        rgReason = findViewById(R.id.rgReason)
        tvCallAlertHeading = findViewById(R.id.tvCallAlertHeading)
        tvCallAlert = findViewById(R.id.tvCallAlert)
        ivNiteIcon = findViewById(R.id.ivNiteIcon)
        llCallHrPopup = findViewById(R.id.ll_callhrpopup)
        ivClose1 = findViewById(R.id.ivCloseHR)
        llCallNow = findViewById(R.id.llCallNow)
        llNoCallPopUp = findViewById(R.id.llNoCallPopUp)
        ivCloseNite = findViewById(R.id.ivCloseNite)
        ivPlayAudio = findViewById(R.id.ivPlayAudio)
        val progressAudio: SeekBar = findViewById(R.id.progressAudio)
        viewJobSearchSeparator = findViewById(R.id.viewJobSearchSeparator)
        llResultCount = findViewById(R.id.llResultCount)
        ivClose = findViewById(R.id.ivClose)
        ivBack = findViewById(R.id.ivBack)
        etSearch = findViewById(R.id.etSearch)
        val chipGroup: ChipGroup = findViewById(R.id.chipGroup)
        llTrend = findViewById(R.id.ll_trend)
        llFilters = findViewById(R.id.ll_filters)
        llJobResult = findViewById(R.id.ll_job_result)
        rvJob = findViewById(R.id.rvJob)
        tvResultCount = findViewById(R.id.tvResultCount)
        llNoSearchJobs = findViewById(R.id.llNoSearchJobs)
        llSearchNew = findViewById(R.id.llSearchNew)
        // The screen starts in results mode, with the trend panel, result count, clear icon and
        // separator hidden.
        llTrend.visibility = View.GONE
        llResultCount.visibility = View.GONE
        llJobResult.visibility = View.VISIBLE
        ivClose.visibility = View.GONE
        viewJobSearchSeparator.visibility = View.GONE

        // On a missing CLIENTNAME extra, Kotlin's toString on null yields the text "null", and
        // that is what checkNullData receives. The box is disabled afterwards, so the user cannot
        // edit the employer name.
        etSearch.setText(NativeUtils.checkNullData(intent.getStringExtra("CLIENTNAME").toString()))
        etSearch.setEnabled(false)

        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvJob.setLayoutManager(layoutManager)
        if (HepSessionConstants.isFromNewJobList) {
            val mAdapter = NewJobListAdapter(
                this, recommendedJobs, false, ClientSearchJobItemClickListener(this)
            )
            rvJob.setAdapter(mAdapter)
            jobNewAdapter = mAdapter
        } else {
            val mAdapter = ClientSearchJobAdapter(this, recommendedJobs)
            rvJob.setAdapter(mAdapter)
            jobAdapter = mAdapter
        }
        // The listener gets the same layoutManager that is attached to rvJob, so the positions it
        // reads match the visible list.
        rvJob.addOnScrollListener(ClientSearchScrollListener(this, layoutManager))

        // The first load sends page 1 and an empty keyword.
        fetchJobList()
    }

    /**
     * Every resume reassigns all of these click listeners, replacing any listener set earlier on
     * the same views. A pending removal or refresh is handled before the listeners are wired.
     */
    override fun onResume() {
        super.onResume()
        logScreenView("Screen", "SearchScreen", "views", this)
        // job_Desc_Position must be an index into recommendedJobs; the guard only checks that the
        // list is not empty. The flag is reset so the row is removed once per failure.
        if (Constants.job_Desc_Failure == 1) {
            if (recommendedJobs.size > 0) recommendedJobs.removeAt(Constants.job_Desc_Position)
            jobAdapter?.notifyDataSetChanged()
            jobNewAdapter?.notifyDataSetChanged()
            Constants.job_Desc_Failure = 0
        }
        // Set by ApplyJobClick, so coming back after a row action reloads the list once. It is
        // cleared before fetching, so the next resume does not fetch again.
        if (refreshClientJobs) {
            refreshClientJobs = false
            fetchJobList()
        }
        // The icon starts a quick interview only when buttonType is "callHr". For any other value
        // the tap does nothing.
        ivPlayAudio.setOnClickListener {
            if (buttonType.equals("callHr")) {
                requestQuickInterview()
            }
        }
        // An empty click listener makes the popup container clickable, so taps on it are consumed
        // instead of reaching the views beneath.
        llNoCallPopUp.setOnClickListener {}
        ivCloseNite.setOnClickListener {

            llNoCallPopUp.visibility = View.GONE
        }
        llCallHrPopup.setOnClickListener {}
        ivClose1.setOnClickListener {}
        llCallNow.setOnClickListener {}
        ivCloseNoReason.setOnClickListener {
            llNoReasonPopUp.visibility = View.GONE
            requestIndex = previousIndex
        }
        llNoReasonPopUp.setOnClickListener { }
        // The object implements both listener interfaces, but a RadioGroup calls only the
        // RadioGroup overload, so the CompoundButton overload is never invoked here.
        rgReason.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener,
            RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            }

            override fun onCheckedChanged(radioGroup: RadioGroup?, id: Int) {
                val radioButton: RadioButton? = radioGroup?.findViewById(id)
                // The stored reason is the checked button's visible label, not its view id.
                reasonFeedback = radioButton!!.text.toString()
            }

        })

        cvFeedbackCard.setOnClickListener {}
        // cvYes/cvNo and llYes/llNo repaint the same four views. The chosen side gets call_now_bg
        // with white icon and text, and the other gets light_black with black. The cards set
        // speakWithHr and the layouts set attendingInterview, so both questions share one
        // highlight.
        cvYes.setOnClickListener {
            llNo.setBackgroundResource(R.drawable.light_black)
            llYes.setBackgroundResource(R.drawable.call_now_bg)
            ivNo.setColorFilter(
                ContextCompat.getColor(this, R.color.black),
                android.graphics.PorterDuff.Mode.SRC_IN
            )
            tvNo.setTextColor(this.resources.getColor(R.color.black))
            ivYes.setColorFilter(
                ContextCompat.getColor(this, R.color.white),
                android.graphics.PorterDuff.Mode.SRC_IN
            )
            tvYes.setTextColor(this.resources.getColor(R.color.white))
            speakWithHr = "Y"
        }

        cvNo.setOnClickListener {
            llNo.setBackgroundResource(R.drawable.call_now_bg)
            llYes.setBackgroundResource(R.drawable.light_black)
            ivNo.setColorFilter(
                ContextCompat.getColor(this, R.color.white),
                android.graphics.PorterDuff.Mode.SRC_IN
            )
            tvNo.setTextColor(this.resources.getColor(R.color.white))
            ivYes.setColorFilter(
                ContextCompat.getColor(this, R.color.black),
                android.graphics.PorterDuff.Mode.SRC_IN
            )
            tvYes.setTextColor(this.resources.getColor(R.color.black))
            speakWithHr = "N"
        }
        llYes.setOnClickListener {
            llNo.setBackgroundResource(R.drawable.light_black)
            llYes.setBackgroundResource(R.drawable.call_now_bg)
            ivNo.setColorFilter(
                ContextCompat.getColor(this, R.color.black),
                android.graphics.PorterDuff.Mode.SRC_IN
            )
            tvNo.setTextColor(this.resources.getColor(R.color.black))
            ivYes.setColorFilter(
                ContextCompat.getColor(this, R.color.white),
                android.graphics.PorterDuff.Mode.SRC_IN
            )
            tvYes.setTextColor(this.resources.getColor(R.color.white))
            attendingInterview = "Y"
        }

        llNo.setOnClickListener {
            llNo.setBackgroundResource(R.drawable.call_now_bg)
            llYes.setBackgroundResource(R.drawable.light_black)
            ivNo.setColorFilter(
                ContextCompat.getColor(this, R.color.white),
                android.graphics.PorterDuff.Mode.SRC_IN
            )
            tvNo.setTextColor(this.resources.getColor(R.color.white))
            ivYes.setColorFilter(
                ContextCompat.getColor(this, R.color.black),
                android.graphics.PorterDuff.Mode.SRC_IN
            )
            tvYes.setTextColor(this.resources.getColor(R.color.black))
            attendingInterview = "N"
        }

        llFeedback.setOnClickListener {}
        // Sends whatever speakWithHr, attendingInterview and reasonFeedback currently hold,
        // including empty strings for questions left unanswered.
        llSubmitFeed.setOnClickListener {
            submitCallFeedback()
        }
        // Hides the results and clears the box. Assigning an empty filters array removes any
        // InputFilter on the field, such as a length limit.
        llSearchNew.setOnClickListener {

            llJobResult.visibility = View.GONE
            ivClose.visibility = View.GONE
            etSearch.text.clear()
            etSearch.filters = arrayOf()
        }
        llFilters.setOnClickListener {
            startActivityForResult(Intent(this, JobsFilter::class.java), 909)
            // slide_in animates the filter screen in, while this screen uses stay and remains in
            // place beneath it.
            overridePendingTransition(R.anim.slide_in, R.anim.stay)
        }
        ivClose.setOnClickListener {
            etSearch.text.clear()
            ivClose.visibility = View.GONE
        }


        // When the trend panel shows and filters are hidden, back reveals llFilters, and a second
        // press hides them and finishes. With trends hidden, as onCreate leaves them, back
        // finishes at once.
        ivBack.setOnClickListener {

            if (llTrend.visibility == View.VISIBLE) {
                if (llFilters.visibility == View.GONE) {
                    llFilters.visibility = View.VISIBLE
                } else {
                    llFilters.visibility = View.GONE
                    finish()
                }
            } else {
                finish()
            }
        }
        etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Only element 1 of the split is kept. For example, "Category / Sales
                    // Executive" splits into "" and "Sales Executive", giving the keyword "Sales
                    // Executive", and text after any second marker is dropped.
                    if (etSearch.text.toString().contains("Category / ")) {
                        keyword = etSearch.text.toString().split("Category / ").toTypedArray()[1]
                    } else if (etSearch.text.toString().contains("Position / ")) {
                        keyword = etSearch.text.toString().split("Position / ").toTypedArray()[1]
                    } else {
                        keyword = etSearch.text.toString()
                    }
                    // Resetting to page 1 before fetching makes each new keyword start from the
                    // first page.
                    resetAllFilterKeys()
                    fetchJobList()
                    // Returning true consumes the search action. Any other action returns false,
                    // so the default handling still runs.
                    return true
                }
                return false
            }
        })
    }

    /**
     * Only the page is reset. The keyword and the launch extras stay as they are.
     */
    private fun resetAllFilterKeys() {
        page = 1
    }

    /**
     * Logs analytics for the button type, records the row, sets refreshClientJobs and starts the
     * blocker check. checkJobBlocker receives btnType in its jobTitle slot and
     * recommendedJobs[position].isFT in its athenaLogging slot, so position must be a valid index.
     * Types other than "1", "2" and "4" skip the type-specific logging but still run the check.
     */
    fun ApplyJobClick(jobId: String, distance: String, jobTitle: String, btnType: String, position: Int) {
        // This event is sent before the when, so it fires for every button type.
        sendApplyCleverTapEvent()
        when (btnType) {
            "1" -> {
                callInProgress = false
                logAnalyticsEvent("Universal_Apply", "button", "Clicks", this)
                logAnalyticsEvent("ClientList_Apply", "button", "clicks", this)
                // The AppsFlyer events carry an empty map, so they include no extra values.
                val eventValues = emptyMap<String, String>()
                logAppsFlyerEvent(this, "ClientList_Apply", eventValues)
                logAppsFlyerEvent(this, "Universal_Apply", eventValues)
            }
            "2" -> {
                callInProgress = false
                logAnalyticsEvent("Universal_CallHr", "button", "Clicks", this)
                logAnalyticsEvent("ClientList_CallHr", "button", "clicks", this)
                val eventValues = emptyMap<String, String>()
                logAppsFlyerEvent(this, "ClientList_CallHr", eventValues)
                logAppsFlyerEvent(this, "Universal_CallHr", eventValues)
            }
            "4" -> {
                callInProgress = true
                logAnalyticsEvent("JobList_VideoInterview", "button", "clicks", this)
            }
        }
        clickedJobPosition = position
        // callPageType is a shared Constants value, so it stays "job_list" after this screen is
        // left, until other code changes it.
        Constants.callPageType = "job_list"
        refreshClientJobs = true
        checkJobBlocker(jobId, distance, btnType, recommendedJobs[position].isFT)
    }

    /**
     * When a language name is saved, takes job_detail_share from the object at index 2 of the
     * "Share" language JSON. Otherwise it uses a fixed template whose <NAME>, <DESIGNATION> and
     * <LINK> placeholders this method does not fill. The !! throws if LANG_NAME has no stored
     * value.
     */
    fun getLanguageText() {
        if (dataStore.getData(Constants.LANG_NAME)!!.isNotEmpty()) {
            val screenContent = getLanguageJson("Share")
            shareText = screenContent.getJSONObject(2).getString("job_detail_share")
        } else {
            shareText =
                "<NAME> ne <DESIGNATION> ki job ke liye aapko refer kiya hai. Job pane ke liye aaj hi ExampleWork app download kare aur HR se directly baat kare <LINK>"
        }
    }

    /**
     * Forwards the stored job, HR and flag fields to JobConfirmationActivity. BUTTONTYPE is "0"
     * only when buttonType is "1"; any other value, including "callHr" or empty, gives "1".
     */
    fun openApplySuccessScreen(whatsAppEnable: String) {
        val intent = Intent(this, JobConfirmationActivity::class.java)
        intent.putExtra("RESULT_JOBID", jobId)
        intent.putExtra("HRNUM", hrNumber)
        intent.putExtra("WHATSAPPTEXT", whatsAppText)
        intent.putExtra("whatsAppEnable", whatsAppEnable)
        intent.putExtra("AppliedSuccessMsg", appliedSuccessMsg)
        intent.putExtra("CallBasedJobFlag", callBasedJobFlag)
        intent.putExtra("EnableCallPopup", enableCallPopup)
        if (buttonType == "1") {
            intent.putExtra("BUTTONTYPE", "0")
        } else {
            intent.putExtra("BUTTONTYPE", "1")
        }
        startActivity(intent)
    }

    /**
     * "1" posts an apply, "2" a call-HR request and "4" a quick interview, and any other value
     * does nothing. Each path reads the jobId and employeeId fields, so those must be set before
     * this runs. The first two also pass "top_employer_list" as the page source.
     */
    fun performOperationBasedOnBtnType(btnType: String) {
        when (btnType) {
            "1" -> ClientSearchApplyJobApi(this, dataStore)
                .onApplyCall(jobId, employeeId, "top_employer_list")
            "2" -> ClientSearchCallHrApi(this, dataStore)
                .onCallHrApiCall(jobId, employeeId, "top_employer_list")
            "4" -> requestQuickInterview()
        }
    }

    /**
     * Shows questions[0] and rebuilds options from its optionArray. A new adapter is set only when
     * at least one option exists, so an empty option array leaves the previous adapter in place.
     * An empty questions list leaves both views untouched.
     */
    fun setSkillBasedQuestion(rvQuestion: RecyclerView, tvQuestion: TextView) {
        if (questions.size > 0) {
            tvQuestion.text = questions[0].question
            options.clear()
            val optionArray = questions[0].optionArray
            if (optionArray != null) {
                (0 until optionArray.length()).map { optionArray.optJSONObject(it) }.map {
                    // optString returns an empty string for a missing OptionId or Option key, so
                    // such an option is still added with empty fields.
                    options.add(OptionsModal(it.optString("OptionId"), it.optString("Option")))
                }
            }
            if (options.size > 0) {
                rvQuestion.adapter = ClientSearchJobQuestionAdapter(this, options)
            }
        }
    }

    /**
     * Shows the server's blocker in a dialog, reports it to URL_BLOCKER, and then fills the icon,
     * plus the heading and message parsed as HTML. Finally it sets the find-more button's label
     * and visibility.
     */
    fun showBlockerDialog(blocker: BlockerResponse.Blocker, jobId: String) {
        val view = LayoutInflater.from(this).inflate(R.layout.popup_block_checker, null, false)
        val builder = AlertDialog.Builder(this)
        // The dialog ignores back and outside touches while tvFindMoreJobs, its dismiss action, is
        // shown; that button is hidden unless findMore.enable is "Y", ignoring case.
        builder.setCancelable(false)
        builder.setView(view)
        val dialog = builder.create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
        val type = blocker.type
        val message = blocker.message
        // report the blocker reason to the server
        if (NetworkConnectivity.checkNow(this)) {
            try {
                val jo = JSONObject()
                jo.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
                jo.put("JobId", jobId)
                jo.put("Reason", message)
                jo.put("LanguageId", dataStore.getData(Constants.LANG_ID))
                jo.put("Type", type)
                jo.put("PageType", "top_employer_list")
                jo.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                jo.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))
                HeptagonDataHelper(this).postDataForEncryption(
                    NativeUtils.getAppDomain(),
                    Constants.URLS.URL_BLOCKER,
                    jo,
                    BlockerDApiCallback()
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(this, object : InternetCallBack {
                override fun onRetry() {
                }
            })
        }
        val ivBlockerIcon = view.findViewById<ImageView>(R.id.ivBlockerIcon)
        Glide.with(applicationContext).load(blocker.icon).into(ivBlockerIcon)
        view.findViewById<TextView>(R.id.tvBlockerTitle).text = Html.fromHtml(blocker.heading)
        view.findViewById<TextView>(R.id.tvBlockerDesc).text = Html.fromHtml(blocker.message)
        // The try-again card is always hidden in this dialog.
        view.findViewById<CardView>(R.id.cvTryAgainBlocker).visibility = View.GONE
        val tvFindMoreJobs = view.findViewById<TextView>(R.id.tvFindMoreJobs)
        tvFindMoreJobs.text = blocker.buttons.findMore.button_name
        tvFindMoreJobs.setOnClickListener {
            dialog.dismiss()
        }
        if (blocker.buttons.findMore.enable.equals("Y", ignoreCase = true)) {
            tvFindMoreJobs.visibility = View.VISIBLE
        } else {
            tvFindMoreJobs.visibility = View.GONE
            dialog.setCancelable(true)
        }
    }

    /**
     * Marks the last clicked row with status "3" and the text "Track Status", then redraws through
     * whichever adapter is set.
     */
    fun updateJobListPosition() {
        recommendedJobs[clickedJobPosition].jobStatus = "3"
        recommendedJobs[clickedJobPosition].jobStatusText = "Track Status"
        jobAdapter?.notifyDataSetChanged()
        jobNewAdapter?.notifyDataSetChanged()
    }

    /**
     * Posts the distance, job and stored location to JOB_BLOCKER_CHECK under a progress dialog.
     * BlockerPrescreenCallback receives that dialog and all four arguments. Without network only
     * an alert is shown and nothing is retried. Location comes from the data store here, whereas
     * fetchJobList uses the launch extras.
     */
    fun checkJobBlocker(jobId: String, distance: String, jobTitle: String, athenaLogging: String) {
        if (NetworkConnectivity.checkNow(this)) {
            try {
                var dialog = HeptagonProgressDialog.showHelpr(this, false)
                var mDataHelper = HeptagonDataHelper(this)
                var jo = JSONObject()
                jo.put("Distance", distance)
                jo.put("JobId", jobId)
                jo.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                jo.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))
                jo.put("LanguageId", dataStore.getData(Constants.LANG_ID))
                mDataHelper.postDataForEncryption(
                    NativeUtils.getAppDomain(),
                    Constants.URLS.JOB_BLOCKER_CHECK,
                    jo,
                    BlockerPrescreenCallback(dialog, this, jobId, jobTitle, athenaLogging, distance)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.noInternetAlert(this)
        }
    }

    /**
     * The no-internet retry calls this method again, so the same stored answers are sent once the
     * network returns.
     */
    fun submitCallFeedback() {
        if (NetworkConnectivity.checkNow(this)) {
            try {
                var dialog = HeptagonProgressDialog.showHelpr(this, false)
                var mDataHelper = HeptagonDataHelper(this)
                var jo = JSONObject()
                jo.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
                jo.put("JobId", jobId)
                jo.put("Reason", reasonFeedback)
                jo.put("SpeakWithHR", speakWithHr)
                jo.put("AttendingInterview", attendingInterview)
                jo.put("CallHistorId", callHistoryId)
                jo.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                jo.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))
                mDataHelper.postDataForEncryption(
                    NativeUtils.getAppDomain(),
                    Constants.URLS.JD_CALL_FEEDBACK,
                    jo,
                    CallFeedbackCallback(dialog, this)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(this, object : InternetCallBack {
                override fun onRetry() {
                    submitCallFeedback()
                }
            })
        }
    }

    /**
     * Posts the current page, keyword and launch extras (location, city, state, client, employer
     * type, long-tail flag) to JOB_LIST_V2_MSS. The reply goes to ClientSearchJobsListCallBack
     * together with the progress dialog. A missing string extra is put as null, and org.json's put
     * removes the key in that case, so the field is left out.
     */
    fun fetchJobList() {
        if (NetworkConnectivity.checkNow(this)) {
            try {
                var dialog = HeptagonProgressDialog.showHelpr(this, false)
                var mDataHelper = HeptagonDataHelper(this)
                var jo = JSONObject()
                jo.put("Latitude", intent.getStringExtra("LATITUDE"))
                jo.put("Longitude", intent.getStringExtra("LONGITUDE"))
                jo.put("UserLocation", intent.getStringExtra("USER_LOCATION"))
                jo.put("CityName", intent.getStringExtra("CITY_NAME"))
                jo.put("CityId", intent.getStringExtra("CITY_ID"))
                jo.put("StateId", intent.getStringExtra("STATE_ID"))
                jo.put("Keyword", keyword)
                jo.put("Keyword", keyword)
                jo.put("Limit", Constants.LIMIT)
                jo.put("Page", page)
                jo.put("NewFilterJobs", "Y")
                jo.put("CategoryId", "")
                jo.put("SortBy", "")
                jo.put("noOfRows", "")
                jo.put("longTailUser", intent.getBooleanExtra("LONG_TAIL_USER", false))
                jo.put("additionalFilters", JSONArray())
                // CategoryId is put twice, and this later 0 replaces the earlier empty string.
                jo.put("CategoryId", 0)
                // FOR_CLIENT "2" sends IsFt instead of ClientId and TopEmployerType. Any other
                // value, or a missing extra, scopes the list to CLIENTID.
                if (intent.getStringExtra("FOR_CLIENT") == "2") {
                    jo.put("IsFt", "1")
                } else {
                    jo.put("ClientId", intent.getStringExtra("CLIENTID"))
                    jo.put("TopEmployerType", intent.getStringExtra("EMPLOYERTYPE"))
                }
                // The job list goes to getDashMssAppDomain, while the blocker, call-HR and
                // feedback requests go to getAppDomain.
                mDataHelper.postDataForEncryption(
                    NativeUtils.getDashMssAppDomain(),
                    Constants.URLS.JOB_LIST_V2_MSS,
                    jo,
                    ClientSearchJobsListCallBack(dialog, this)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(this, object : InternetCallBack {
                override fun onRetry() {
                    fetchJobList()
                }
            })
        }
    }

    /**
     * Sends a call-HR request with ActionType QUICK_INTERVIEW for the jobId and employeeId fields,
     * which must already hold the target job. It is reached from the play-audio icon when
     * buttonType is "callHr" and from button type "4".
     */
    fun requestQuickInterview() {
        if (NetworkConnectivity.checkNow(this)) {
            try {
                var dialog = HeptagonProgressDialog.showHelpr(this, false)
                var mDataHelper = HeptagonDataHelper(this)
                var jo = JSONObject()
                jo.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
                jo.put("JobId", jobId)
                jo.put("EmployeeId", employeeId)
                jo.put("LanguageId", dataStore.getData(Constants.LANG_ID))
                jo.put("ActionType", Constants.CallHr_ActionType.QUICK_INTERVIEW)
                jo.put("Page", "job_list")
                jo.put("JobActivityHistorId", "")
                jo.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                jo.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))
                mDataHelper.postDataForEncryption(
                    NativeUtils.getAppDomain(),
                    Constants.URLS.JD_CALL_HR,
                    jo,
                    ClientSearchQuickInterviewCallBack(dialog, this)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(this, object : InternetCallBack {
                override fun onRetry() {
                    requestQuickInterview()
                }
            })
        }
    }

    /**
     * An exception from the tracking call is caught and ignored, so the apply flow in
     * ApplyJobClick continues.
     */
    fun sendApplyCleverTapEvent() {
        try {
            val prop = HashMap<String, String>()
            prop["Source"] = "Top_Employer"
            cleverTapEventTracking("New_Jobs_Apply", prop, this)
        } catch (e: java.lang.Exception) {

        }
    }

    /**
     * If data is null while the result code is 909, the safe call yields null and the first !!
     * throws.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This compares resultCode, not requestCode, with filterRequestCode, so
        // the filter screen must finish with 909 as its result code. Each !! throws if that
        // extra is missing; the values themselves are not read, and the reload sends only keyword,
        // page and the launch extras.
        if (resultCode == filterRequestCode) {
            page = 1
            // every filter extra has to be present in the result
            data?.getStringExtra("FILTER_CAT")!!
            data?.getStringExtra("FILTER_GENDER")!!
            data?.getStringExtra("FILTER_SUBCAT")!!
            data?.getStringExtra("FILTER_EDU")!!
            data?.getStringExtra("FILTER_EXP")!!
            data?.getStringExtra("FILTER_ENGLISH")!!
            data?.getStringExtra("FILTER_SALARY")!!
            fetchJobList()
        }
    }
}
