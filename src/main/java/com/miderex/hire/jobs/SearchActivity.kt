/*
 * Runs a job search screen. On create it binds views, picks one of two adapters over the shared
 * jobs list and asks for trending categories. Typing asks for suggestions, and the search key
 * posts a paged job-list request built from the keyword, the filters and the location extras of
 * the launching intent. A tap on a job's button logs analytics, stores the row and posts a blocker
 * check whose callback is handed this activity. performOperationBasedOnBtnType then applies, asks
 * for a quick interview or calls HR. Most state sits in public mutable fields so the listener and
 * callback classes can read and write it.
 */
package com.miderex.hire.jobs

import android.graphics.drawable.ColorDrawable
import android.graphics.Color
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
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
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.miderex.hire.R
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.adapters.JobAdapter
import com.miderex.hire.adapters.NewJobListAdapter
import com.miderex.hire.models.BlockerResponse
import com.miderex.hire.models.CategoryResponse
import com.miderex.hire.models.JobResponse
import com.miderex.hire.models.OptionsModal
import com.miderex.hire.models.ReqQuesModal
import com.miderex.hire.models.SuggestionResponse
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.HepSessionConstants
import com.miderex.hire.utility.InternetCallBack

import unnamed.ClickDispatcher
import unnamed.ActionClickListener2
import unnamed.ClickDispatcher2
import unnamed.DispatchClickListener
import unnamed.ViewClickHandler2
import unnamed.SettingsClickListener
import unnamed.ViewClickListener
import unnamed.ActionClickListener6
import unnamed.SearchSuggestionClickListener
import unnamed.MultiClickListener3
import unnamed.DismissClickListener
import unnamed.ClickDispatcher8
import unnamed.NoOpClickListener
import unnamed.DispatchingClickListener
import unnamed.SwitchClickListener3
import unnamed.ClickRouter
import unnamed.ViewClickHandler3
import unnamed.IndexedClickListener

import org.json.JSONArray
import org.json.JSONObject

/**
 * Helpers such as initDataStore, getDataStore and the logging calls come from CommonActivity. In
 * onCreate, initDataStore runs before the first getDataStore read in this class.
 */
class SearchActivity : CommonActivity() {
    /**
     * Both adapters get this list by reference. Any change to it must be followed by
     * notifyDataSetChanged on whichever adapter exists, as onResume and updateJobListPosition do.
     */
    var jobs = ArrayList<JobResponse.RecommendedJob>()
    /**
     * setChipData turns each entry into one chip, with catName as its text and catId as its tag.
     */
    var categories = ArrayList<CategoryResponse.Category>()
    var suggestions = ArrayList<SuggestionResponse>()
    /**
     * The backing list that setAutoCompleteView hands to the drop-down adapter.
     */
    var suggestionTexts = ArrayList<String>()

    /**
     * Set once in onCreate and sent as longTailUser in every job-list request.
     */
    private var longTailUser = false
    /**
     * The 1-based page sent as Page. resetFilters puts it back to 1 before a fresh search.
     */
    var page = 1
    var retryCount = 0
    /** Paging state kept by SearchActivityScrollListener: visible rows and first visible row. */
    var saveAnswerCalled = 0
    var questionPosition = 0
    /** True while more result pages can be loaded. */
    var hasMorePages = false
    /** SimJobsAvail and EnableQuestionCheck of the last blocker check. */
    var showSimilarJobs = false
    var availQues = false
    /** The skill question shown and the option picked, and the button that submits them. */
    var jobQustionId = ""
    var jobAnswerId = ""
    lateinit var tvSubmitPreScreenBtn: TextView
    /**
     * categoryId and the five filter fields below are cleared to empty by resetFilters.
     * onActivityResult fills them from the filter screen, and getJobsList sends them as they
     * stand.
     */
    var categoryId = ""
    private var gender = ""
    private var qualificationId = ""
    private var experience = ""
    private var salary = ""
    private var spokenEnglish = ""
    /**
     * The keyword sent to the job list. It is set only when the search key is pressed, never while
     * typing, and resetFilters leaves it alone.
     */
    var searchTerm = ""
    /**
     * When this is false, the next text change makes no lookup and sets it back to true. Clearing
     * it first lets exactly one change pass without a request.
     */
    var searchSuggestionsEnabled = true
    /**
     * Sent as NewFilterJobs. It starts as "N", becomes "Y" once filters come back from the filter
     * screen, and nothing here sets it back.
     */
    private var newFilterJobs = "N"
    /**
     * openApplySuccessScreen maps "1" to BUTTONTYPE "0" and any other value, empty included, to
     * "1".
     */
    var buttonTypeCode = ""
    /**
     * Read by performOperationBasedOnBtnType, requestQuickInterview, submitCallFeedback and
     * openApplySuccessScreen. They must hold the current job's values before those run.
     */
    var jobId = ""
    var employeeId = ""

    var callHrPopupTextValue = ""
    var buttonType = ""

    lateinit var llNoCallPopUp: LinearLayout
    lateinit var etSearch: AutoCompleteTextView
    lateinit var tvResultCount: TextView
    private lateinit var rvJob: RecyclerView
    private lateinit var llSearchNew: LinearLayout
    lateinit var llJobResult: LinearLayout
    lateinit var llTrend: LinearLayout
    private lateinit var chipGroup: ChipGroup
    lateinit var ivPlayAudio: ImageView
    private lateinit var llFilters: LinearLayout

    private lateinit var suggestionAdapter: ArrayAdapter<String>
    /**
     * onCreate creates at most one of these two, so each refresh uses safe calls on both.
     */
    var jobAdapter: JobAdapter? = null
    var jobNewAdapter: NewJobListAdapter? = null

    var shareText = ""
    lateinit var llNoReason: LinearLayout
    lateinit var cvYes: CardView
    lateinit var cvNo: CardView
    lateinit var tvYes: TextView
    lateinit var tvNo: TextView
    lateinit var tvAttendYes: TextView
    lateinit var tvAttendNo: TextView
    private lateinit var cvFeedbackCard: CardView
    lateinit var ivYes: ImageView
    lateinit var ivNo: ImageView
    /**
     * applyJobButtonClick sets this row index and updateJobListPosition edits that row. The list
     * must not shift between the two calls.
     */
    var jobPosition = 0
    private lateinit var llNo: LinearLayout
    private lateinit var llYes: LinearLayout
    private lateinit var ivCloseNoReason: ImageView
    private lateinit var ivCloseNite: ImageView
    private lateinit var ivClose: ImageView
    private lateinit var ivBack: LinearLayout
    private lateinit var ivCloseHR:ImageView
    private  lateinit var llCallNow:LinearLayout
    lateinit var llCallhrPopup: LinearLayout
    lateinit var llFeedback: LinearLayout
    lateinit var llSubmitFeed: LinearLayout
    lateinit var tvCallAlert: TextView
    lateinit var tvCallAlertHeading: TextView
    lateinit var ivNiteIcon: ImageView
    lateinit var llNoReasonPopUp: LinearLayout
    private lateinit var rgReason: RadioGroup
    /**
     * submitCallFeedback sends these three answers. reasonFeedback takes the label of the checked
     * reason radio button.
     */
    var reasonFeedback = ""
    var speakWithHr = ""
    var attendingInterview = ""

    var hrSound = 0

    /**
     * setSkillBasedQuestion shows only the first entry.
     */
    var skillQuestions = ArrayList<ReqQuesModal>()
    /**
     * setSkillBasedQuestion clears and rebuilds this from the first question's option array on
     * every call.
     */
    private var skillOptions = ArrayList<OptionsModal>()

    /**
     * openApplySuccessScreen copies these three into the confirmation screen's extras.
     */
    var appliedSuccessMsg=""
    var callBasedJobFlag=""
    var enableCallPopup=""
    /**
     * Set true only for a "4" button in applyJobButtonClick. "1" and "2" clear it, and any other
     * code leaves it as it was.
     */
    var isVideoInterview=false

    /**
     * Sent as CallHistorId with the call feedback.
     */
    var callHistoryId=""

    lateinit var llNoSearchJobs:LinearLayout

    // Result code returned by the filter screen
    var filterRequestCode=789

    /**
     * Passed to the confirmation screen as HRNUM and WHATSAPPTEXT.
     */
    var hrNumber=""
    var whatsAppText=""

    /**
     * A static flag, so it can be set without a reference to this activity. The next onResume
     * reloads the job list once and clears it.
     */
    companion object {
        var refreshSearchJobs = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This tests resultCode, not requestCode, so the filter screen must finish with 789 as its
        // result. resetFilters runs first, so page returns to 1 while searchTerm is kept. Each
        // extra is unwrapped with !!, so all seven must be present.
        if (resultCode == filterRequestCode) {
            resetFilters()
            categoryId = data?.getStringExtra("FILTER_CAT")!!
            gender = data.getStringExtra("FILTER_GENDER")!!
            val subCategoryId = data.getStringExtra("FILTER_SUBCAT")!!
            qualificationId = data.getStringExtra("FILTER_EDU")!!
            experience = data.getStringExtra("FILTER_EXP")!!
            spokenEnglish = data.getStringExtra("FILTER_ENGLISH")!!
            salary = data.getStringExtra("FILTER_SALARY")!!
            newFilterJobs = "Y"
            getJobsList()
        }
    }

    /**
     * Binds every view, picks the adapter and the scroll listener, then loads trending categories.
     * Click and text listeners are attached in onResume instead.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)

        // This must come before the LONG_TAIL_USER fallback below, which is the first data store
        // read here.
        initDataStore(this)

        llNo=findViewById(R.id.llNo)
        llYes=findViewById(R.id.llYes)
        llSubmitFeed=findViewById(R.id.llSubmitFeed)
        cvFeedbackCard=findViewById(R.id.cvFeedbackCard)
        rgReason=findViewById(R.id.rgReason)
        llNoReasonPopUp=findViewById(R.id.llNoReasonPopUp)
        llFeedback=findViewById(R.id.llFeedback)
        tvYes=findViewById(R.id.tvYes)
        tvNo=findViewById(R.id.tvNo)
        ivYes=findViewById(R.id.ivYes)
        ivNo=findViewById(R.id.ivNo)
        tvAttendYes=findViewById(R.id.tvAttendYes)
        tvAttendNo=findViewById(R.id.tvAttendNo)
        llNoReason=findViewById(R.id.llNoReason)
        ivCloseNoReason=findViewById(R.id.ivCloseNoReason)
        cvYes=findViewById(R.id.cvYes)
        cvNo=findViewById(R.id.cvNo)

        tvCallAlertHeading = findViewById(R.id.tvCallAlertHeading)
        tvCallAlert = findViewById(R.id.tvCallAlert)
        ivNiteIcon = findViewById(R.id.ivNiteIcon)
        llCallhrPopup = findViewById(R.id.ll_callhrpopup)
        ivCloseHR = findViewById(R.id.ivCloseHR)
        llCallNow = findViewById(R.id.llCallNow)
        llNoCallPopUp = findViewById(R.id.llNoCallPopUp)
        ivCloseNite = findViewById(R.id.ivCloseNite)
        ivPlayAudio = findViewById(R.id.ivPlayAudio)
        val progressAudio: SeekBar = findViewById(R.id.progressAudio)

        ivClose = findViewById(R.id.ivClose)
        ivBack = findViewById(R.id.ivBack)
        etSearch = findViewById(R.id.etSearch)
        chipGroup = findViewById(R.id.chipGroup)
        llTrend = findViewById(R.id.ll_trend)
        llFilters = findViewById(R.id.ll_filters)
        llJobResult = findViewById(R.id.ll_job_result)
        rvJob = findViewById(R.id.rvJob)
        tvResultCount = findViewById(R.id.tvResultCount)
        llNoSearchJobs=findViewById(R.id.llNoSearchJobs)
        llSearchNew=findViewById(R.id.llSearchNew)

        // An explicit extra wins over the stored value. The stored text becomes true only when it
        // reads "true", ignoring case, and any other value gives false.
        if(intent.hasExtra("LONG_TAIL_USER")){
            longTailUser= intent.getBooleanExtra("LONG_TAIL_USER",false)
        }else{
            longTailUser= getDataStore().getData("LONG_TAIL_USER").toBoolean()
        }

        // The same manager instance is handed to the scroll listener below.
        val manager = LinearLayoutManager(this)
        rvJob.layoutManager = manager

        // The choice is made once per create. Because jobs is shared by reference, later edits
        // reach whichever adapter was set.
        if (HepSessionConstants.isFromNewJobList) {
            jobNewAdapter = NewJobListAdapter(this, jobs, false, SearchActivityItemClickListener(this))
            rvJob.adapter = jobNewAdapter
        } else {
            jobAdapter = SearchActivityJobAdapter(this, jobs)
            rvJob.adapter = jobAdapter
        }
        rvJob.addOnScrollListener(SearchActivityScrollListener(this, manager))
        // The progress dialog shown here is handed to SearchActivityTrendingCallback along with
        // this activity.
        getTrendingData()
    }

    /**
     * The click listeners are set again on every resume, and each setOnClickListener call replaces
     * the one from the earlier resume.
     */
    override fun onResume() {
        super.onResume()
        logScreenView("Screen", "SearchScreen", "views", this)
        // After a job detail failure, the row at job_Desc_Position is removed and the flag is
        // cleared so this runs once. An empty list skips the removal but still clears the flag.
        if (Constants.job_Desc_Failure == 1) {
            if (jobs.size > 0) {
                jobs.removeAt(Constants.job_Desc_Position)
            }
            jobAdapter?.notifyDataSetChanged()
            jobNewAdapter?.notifyDataSetChanged()
            Constants.job_Desc_Failure = 0
        }
        if (refreshSearchJobs) {
            // The flag is cleared before the reload, so a failed or retried request does not
            // trigger a second reload on the next resume.
            refreshSearchJobs = false
            getJobsList()
        }

        ivPlayAudio.setOnClickListener(SwitchClickListener3(this, 8))


        llNoCallPopUp.setOnClickListener(NoOpClickListener(1))
        ivCloseNite.setOnClickListener(DispatchClickListener(7, this))

        llCallhrPopup.setOnClickListener(DismissClickListener())
        ivCloseHR.setOnClickListener(DismissClickListener())
        llCallNow.setOnClickListener(DismissClickListener())

        ivCloseNoReason.setOnClickListener(ClickDispatcher2(10, this))
        llNoReasonPopUp.setOnClickListener(ViewClickHandler2(9, this))

        // The object implements both listener interfaces, but
        // RadioGroup.setOnCheckedChangeListener calls only the RadioGroup method, which is why the
        // CompoundButton one is empty. The picked button's label becomes the reason sent by
        // submitCallFeedback.
        rgReason.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                var view: RadioButton= group?.findViewById(checkedId)!!
                reasonFeedback = view.text.toString()
            }

            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            }
        })
        cvFeedbackCard.setOnClickListener(DismissClickListener())
        cvYes.setOnClickListener(SettingsClickListener(8, this))
        cvNo.setOnClickListener(ClickRouter(this,12))

        llYes.setOnClickListener(MultiClickListener3(11, this))
        llNo.setOnClickListener(DispatchingClickListener(11,this))
        llFeedback.setOnClickListener(NoOpClickListener(1))

        llSubmitFeed.setOnClickListener(IndexedClickListener(7, this))

        llSearchNew.setOnClickListener(ActionClickListener2(8,this))
        llFilters.setOnClickListener(ViewClickHandler3(9, this))
        ivClose.setOnClickListener(ClickDispatcher(10, this))
        ivBack.setOnClickListener(ViewClickListener(8, this))
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // A lookup needs more than three characters. For example, "cook" (4) sends a request
            // but "coo" (3) does not, and shorter text leaves the close icon as it was.
            override fun afterTextChanged(s: Editable?) {
                if (searchSuggestionsEnabled) {
                    if (s.toString().length > 3) {
                        ivClose.visibility = View.VISIBLE
                        getSearchSuggestions()
                    }
                }else{
                    // This pass uses up the disabled flag. The change is skipped and the next one
                    // is looked up again.
                    searchSuggestionsEnabled=true
                    ivClose.visibility = View.VISIBLE
                }
            }
        })
        etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search key runs a search. Other actions return false so the system
                // handles them.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Suggestions are shown as "Category / name" or "Position / name"; keep only the name
                    var text = etSearch.text.toString()
                    if (text.contains("Category / ")) {
                        // The text after the first marker is kept. For example, "Category / Cook"
                        // splits into "" and "Cook", giving "Cook". The category marker is checked
                        // before the position marker.
                        searchTerm = text.split("Category / ")[1]
                    } else if (text.contains("Position / ")) {
                        searchTerm = text.split("Position / ")[1]
                    } else {
                        searchTerm = text
                    }
                    // A typed search drops any filters and starts again from page 1.
                    resetFilters()
                    getJobsList()
                    return true
                }
                return false
            }
        })
    }

    /**
     * Clears page and the six filter fields but leaves searchTerm and newFilterJobs untouched.
     * Callers run it before getJobsList to start a fresh first page.
     */
    fun resetFilters() {
        page = 1
        categoryId = ""
        gender = ""
        qualificationId = ""
        experience = ""
        salary = ""
        spokenEnglish = ""
    }


    /**
     * Appends one chip per category to any chips already in the group. The tag holds catId, and
     * the chip itself is handed to its click listener.
     */
    fun setChipData() {
        for (i in categories.indices) {
            val chip = Chip(chipGroup.context)
            chip.text = categories[i].catName
            chip.tag = categories[i].catId
            chip.isClickable = true
            chip.textSize = 14F
            chip.isCloseIconVisible = true
            chip.elevation = 7F
            // The close icon slot shows a trending icon, tinted to the text colour.
            chip.closeIcon = ContextCompat.getDrawable(this, R.drawable.ic_icons_trending)
            chip.closeIconTint = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.text_color_dark))
            chip.setTextColor(resources.getColor(R.color.text_color_dark))
            chip.setChipBackgroundColorResource(R.color.white)
            chip.setOnClickListener(ClickDispatcher8(this, chip, 2))
            chipGroup.addView(chip)
        }
    }

    /**
     * Logs analytics for the button code, remembers the row, then starts the blocker check,
     * passing the code on to BlockerCallback. A code other than "1", "2" or "4" logs only the
     * tracking event but still runs the check. isFT is read from jobs[position], so position must
     * be a valid index.
     */
    fun applyJobButtonClick(
        jobId: String,
        distance: String,
        employeeId: String,
        btnTypeCode: String,
        position: Int
    ) {
        // Sent before the code branch, so every button type is tracked the same way.
        trackApplyEvent()
        when (btnTypeCode) {
            "2" -> {
                isVideoInterview=false
                logAnalyticsEvent("Universal_CallHr", "button", "Clicks", this)
                logAnalyticsEvent("SearchList_CallHr", "button", "clicks", this)
                logAppsFlyerEvent(this, "SearchList_CallHr", mapOf())
                logAppsFlyerEvent(this, "Universal_CallHr", mapOf())
            }
            "1" -> {
                isVideoInterview=false
                logAnalyticsEvent("Universal_Apply", "button", "Clicks", this)
                logAnalyticsEvent("SearchList_Apply", "button", "clicks", this)
                logAppsFlyerEvent(this, "SearchList_Apply", mapOf())
                logAppsFlyerEvent(this, "Universal_Apply", mapOf())
            }
            "4" -> {
                isVideoInterview = true
                logAnalyticsEvent("JobList_VideoInterview", "button", "clicks", this)
            }
        }
        jobPosition = position
        Constants.callPageType = "job_list"

        getBlockerAndPrescreeningData(jobId, distance, btnTypeCode, jobs[position].isFT)

    }

    /**
     * Any exception from tracking is caught and dropped, so a tracking failure does not stop the
     * apply flow.
     */
    fun trackApplyEvent() {
        try {
            val trackingData: MutableMap<String, String> = HashMap()
            trackingData["Source"] = "Search"
            cleverTapEventTracking("New_Jobs_Apply", trackingData, this)
        } catch (e: Exception) {
        }
    }

    /**
     * With a language name stored, this takes job_detail_share from the third object of the Share
     * language JSON. Otherwise it uses a built-in template, leaving its <NAME>, <DESIGNATION> and
     * <LINK> placeholders in the text as they are.
     */
    fun getLanguageText() {
        shareText = if (getDataStore().getData(Constants.LANG_NAME).isNotEmpty()) {
            val text = getLanguageJson("Share")
            text.getJSONObject(2).getString("job_detail_share")
        } else {
            "<NAME> ne <DESIGNATION> ki job ke liye aapko refer kiya hai. " +
                    "Job pane ke liye aaj hi HireDock app download kare aur HR se directly baat kare <LINK>"
        }
    }

    /**
     * Posts the live field text, not searchTerm, with the stored location, and
     * SearchActivitySuggestionsCallback gets the reply. When offline, a no-internet dialog is
     * shown with SearchActivitySuggestionsRetryCallback.
     */
    fun getSearchSuggestions() {
        if (NetworkConnectivity.checkNow(this)) {
            try {
                val jObj = JSONObject()
                jObj.put("Keyword", etSearch.text.toString())
                jObj.put("Latitude", getDataStore().getData(Constants.Location.LATITUDE))
                jObj.put("Longitude", getDataStore().getData(Constants.Location.LONGITUDE))
                HeptagonDataHelper(this).postDataForEncryption(NativeUtils.getAppDomain(), Constants.URLS.SEARCH_SUGGESTION, jObj, SearchActivitySuggestionsCallback(this))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(this, SearchActivitySuggestionsRetryCallback(this))
        }
    }

    /**
     * Builds a new adapter over the same suggestionTexts list on every call. Threshold 1 and
     * showDropDown open the list at once for the text already typed.
     */
    fun setAutoCompleteView() {
        suggestionAdapter = ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, suggestionTexts)
        etSearch.setAdapter(suggestionAdapter)
        etSearch.threshold = 1
        etSearch.showDropDown()
        etSearch.onItemClickListener = SearchSuggestionClickListener(this)
    }

    /**
     * Only the first question is shown. optString turns a missing OptionId or Option into an empty
     * string. With no questions both views stay unchanged, and with no options the recycler keeps
     * its previous adapter.
     */
    fun setSkillBasedQuestion(rvSkillQuestions: RecyclerView, tvQuestion: TextView) {
        if (skillQuestions.size > 0) {
            tvQuestion.text = skillQuestions[0].question
            skillOptions.clear()
            val optionArray = skillQuestions[0].optionArray
            (0 until optionArray.length()).map { optionArray.optJSONObject(it) }.map { obj ->
                val optionId = obj.optString("OptionId")
                val optionTitle = obj.optString("Option")
                skillOptions.add(OptionsModal(optionId, optionTitle))
            }
            if (skillOptions.size > 0) {
                val skillAdapter=SearchActivitySkillQuestionAdapter(this,skillOptions)
                rvSkillQuestions.adapter = skillAdapter
            }
        }
    }

    /**
     * Reads the jobId and employeeId fields, not the arguments of applyJobButtonClick, so those fields
     * must be set before this runs; any code other than "1", "2" or "4" does nothing.
     */
    fun performOperationBasedOnBtnType(type: String) {
        when (type) {
            "1"->{
                // "job_list" is the page type used by the blocker check and the quick interview
                // request too.
                SearchApplyJobApi(
                    this,
                    getDataStore()
                ).onApplyCall(jobId, employeeId, "job_list")
            }
            "4"->{
                requestQuickInterview()
            }
            "2"->{
                CallHrApiCallback(
                    this,
                    getDataStore()
                ).onCallHrApiCall(jobId, employeeId, "job_list")
            }
        }
    }

    /**
     * The dialog can be cancelled only when its button is hidden; it is shown before the blocker
     * report is sent, and the report does not wait for the user.
     */
    fun showBlockerDialog(blccker: BlockerResponse.Blocker, jobId: String) {
        val v = LayoutInflater.from(this).inflate(R.layout.popup_block_checker, null, false)
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(false)
        builder.setView(v)
        val dialog = builder.create()
        val window = dialog.window
        // A transparent window background leaves only the inflated layout visible.
        if (window != null) window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()

        val reporting_type = blccker.type
        val reason = blccker.message
        // The blocker report sends the blocker's type and its message as Reason. When offline, a
        // no-internet dialog with InternetRetryCallback opens over this one.
        if (NetworkConnectivity.checkNow(this)) {
            try {
                val jObj = JSONObject()
                jObj.put("ApplicantId", getDataStore().getData(Constants.APPLICANT_ID))
                jObj.put("JobId", jobId)
                jObj.put("Reason", reason)
                jObj.put("LanguageId", getDataStore().getData(Constants.LANG_ID))
                jObj.put("Type", reporting_type)
                jObj.put("PageType", "job_list")
                jObj.put("Latitude", getDataStore().getData(Constants.Location.LATITUDE))
                jObj.put("Longitude", getDataStore().getData(Constants.Location.LONGITUDE))
                HeptagonDataHelper(this).postDataForEncryption(NativeUtils.getAppDomain(), Constants.URLS.URL_BLOCKER, jObj, BlockerDApiCallback())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(this, InternetRetryCallback())
        }

        val ivBlocker = v.findViewById<ImageView>(R.id.ivBlockerIcon)
        Glide.with(applicationContext).load(blccker.icon).into(ivBlocker)
        val tvHeading = v.findViewById<TextView>(R.id.tvBlockerTitle)
        // Heading and message are rendered from HTML.
        tvHeading.text = Html.fromHtml(blccker.heading)
        val tvMessage = v.findViewById<TextView>(R.id.tvBlockerDesc)
        tvMessage.text = Html.fromHtml(blccker.message)
        val cvTryAgain = v.findViewById<CardView>(R.id.cvTryAgainBlocker)
        // Try again is always hidden in this dialog; "find more jobs" is the way out, or back when
        // that button is hidden.
        cvTryAgain.visibility = View.GONE
        val tvFindMoreJobs = v.findViewById<TextView>(R.id.tvFindMoreJobs)
        tvFindMoreJobs.text = blccker.buttons.findMore.button_name
        tvFindMoreJobs.setOnClickListener(ActionClickListener6(0, this, dialog))
        // The match ignores case, so "y" also shows the button.
        if (blccker.buttons.findMore.enable.equals("Y", true)) {
            tvFindMoreJobs.visibility = View.VISIBLE
        } else {
            tvFindMoreJobs.visibility = View.GONE
            dialog.setCancelable(true)
        }
    }

    /**
     * Every extra except whatsAppEnable is read from fields at call time, so jobId, hrNumber and
     * the message fields must already hold this job's values.
     */
    fun openApplySuccessScreen(isWhatsAppEnabled: String) {
        val intent = Intent(this, JobConfirmationActivity::class.java)
        intent.putExtra("RESULT_JOBID", jobId)
        intent.putExtra("HRNUM", hrNumber)
        intent.putExtra("WHATSAPPTEXT", whatsAppText)
        intent.putExtra("whatsAppEnable", isWhatsAppEnabled)
        intent.putExtra("AppliedSuccessMsg", appliedSuccessMsg)
        intent.putExtra("CallBasedJobFlag", callBasedJobFlag)
        intent.putExtra("EnableCallPopup", enableCallPopup)
        if (buttonTypeCode == "1") {
            intent.putExtra("BUTTONTYPE", "0")
        } else {
            intent.putExtra("BUTTONTYPE", "1")
        }
        startActivity(intent)
    }

    /**
     * Marks the row chosen in applyJobButtonClick with status "3" and a fixed English label, then
     * refreshes whichever adapter exists. jobPosition must still point at that job.
     */
    fun updateJobListPosition() {
        jobs[jobPosition].jobStatus = "3"

        jobs[jobPosition].jobStatusText = "Track Status"
        jobAdapter?.notifyDataSetChanged()
        jobNewAdapter?.notifyDataSetChanged()
    }

    /**
     * The progress dialog, job id, button code, isFT and distance all go to BlockerCallback, so
     * the reply carries what it needs without reading jobPosition. Offline, this shows only an
     * alert with no retry, unlike the other requests here.
     */
    fun getBlockerAndPrescreeningData(jobId: String, distance: String, btnTypeCode: String, isFT: String) {
        if (NetworkConnectivity.checkNow(this@SearchActivity)) {
            try {
                val dialog = HeptagonProgressDialog.showHelpr(this@SearchActivity, false)
                val jObj = JSONObject()
                jObj.put("Distance", distance)
                jObj.put("JobId", jobId)
                jObj.put("Latitude", getDataStore().getData(Constants.Location.LATITUDE))
                jObj.put("Longitude", getDataStore().getData(Constants.Location.LONGITUDE))
                jObj.put("LanguageId", getDataStore().getData(Constants.LANG_ID))
                HeptagonDataHelper(this@SearchActivity).postDataForEncryption(NativeUtils.getAppDomain(), Constants.URLS.JOB_BLOCKER_CHECK, jObj, BlockerCallback(dialog, this@SearchActivity, jobId, btnTypeCode, isFT, distance))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.noInternetAlert(this@SearchActivity)
        }
    }

    /**
     * Posts reasonFeedback, speakWithHr and attendingInterview with callHistoryId. Any answer not
     * picked is sent as an empty string. A retry calls this method again, which reads the fields
     * as they stand at retry time.
     */
    fun submitCallFeedback() {
        if (NetworkConnectivity.checkNow(this)) {
            try {
                val dialog = HeptagonProgressDialog.showHelpr(this, false)
                val jObj = JSONObject()
                jObj.put("ApplicantId", getDataStore().getData(Constants.APPLICANT_ID))
                jObj.put("JobId", jobId)
                jObj.put("Reason", reasonFeedback)
                jObj.put("SpeakWithHR", speakWithHr)
                jObj.put("AttendingInterview", attendingInterview)
                jObj.put("CallHistorId", callHistoryId)
                jObj.put("Latitude", getDataStore().getData(Constants.Location.LATITUDE))
                jObj.put("Longitude", getDataStore().getData(Constants.Location.LONGITUDE))
                HeptagonDataHelper(this).postDataForEncryption(NativeUtils.getAppDomain(), Constants.URLS.JD_CALL_FEEDBACK, jObj, CallFeedbackCallback(dialog, this))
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
     * Location comes from the launching intent's extras, not the data store as in the other
     * requests. A missing extra gives null, and JSONObject.put with a null value removes that key
     * rather than sending it.
     */
    fun getJobsList() {
        if (NetworkConnectivity.checkNow(this)) {
            try {
                val dialog = HeptagonProgressDialog.showHelpr(this, false)
                val jObj = JSONObject()
                jObj.put("Latitude", intent.getStringExtra("LATITUDE"))
                jObj.put("Longitude", intent.getStringExtra("LONGITUDE"))
                jObj.put("UserLocation", intent.getStringExtra("USER_LOCATION"))
                jObj.put("CityName", intent.getStringExtra("CITY_NAME"))
                jObj.put("CityId", intent.getStringExtra("CITY_ID"))
                jObj.put("StateId", intent.getStringExtra("STATE_ID"))
                // Limit comes from Constants.LIMIT, and page starts at 1.
                jObj.put("Limit", Constants.LIMIT)
                jObj.put("Page", page)
                jObj.put("NewFilterJobs", newFilterJobs)
                jObj.put("CategoryId", categoryId)
                jObj.put("Keyword", searchTerm)
                jObj.put("Gender", gender)
                jObj.put("QualificationId", qualificationId)
                jObj.put("Experience", experience)
                jObj.put("Salary", salary)
                jObj.put("SpokenEnglish", spokenEnglish)
                jObj.put("longTailUser",longTailUser)
                // SortBy, type, noOfRows and additionalFilters are always sent empty.
                jObj.put("SortBy", "")
                jObj.put("type", "")
                jObj.put("noOfRows", "")
                jObj.put("additionalFilters", JSONArray())
                // Only this request uses the dash domain and the V2 list URL.
                // SearchActivityJobsListCallback gets the dialog and this activity.
                HeptagonDataHelper(this).postDataForEncryption(NativeUtils.getDashMssAppDomain(), Constants.URLS.JOB_LIST_V2_MSS, jObj, SearchActivityJobsListCallback(dialog, this))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(this, object : InternetCallBack {
                override fun onRetry() {
                    getJobsList()
                }
            })
        }
    }

    /**
     * Sends the jobId and employeeId fields with an empty history id; a retry reads the fields again at
     * that time.
     */
    fun requestQuickInterview() {
        if (NetworkConnectivity.checkNow(this)) {
            try {
                val dialog = HeptagonProgressDialog.showHelpr(this, false)
                val jObj = JSONObject()
                jObj.put("ApplicantId", getDataStore().getData(Constants.APPLICANT_ID))
                jObj.put("JobId", jobId)
                jObj.put("EmployeeId", employeeId)
                jObj.put("LanguageId", getDataStore().getData(Constants.LANG_ID))
                // ActionType marks this as a quick interview sent to the same call-HR endpoint.
                jObj.put("ActionType", Constants.CallHr_ActionType.QUICK_INTERVIEW)
                jObj.put("Page", "job_list")
                jObj.put("JobActivityHistorId", "")
                jObj.put("Latitude", getDataStore().getData(Constants.Location.LATITUDE))
                jObj.put("Longitude", getDataStore().getData(Constants.Location.LONGITUDE))
                HeptagonDataHelper(this).postDataForEncryption(NativeUtils.getAppDomain(), Constants.URLS.JD_CALL_HR, jObj, SearchActivityQuickInterviewCallback(dialog, this))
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
     * Called from onCreate. It sends only the stored location, and when offline its retry calls
     * this method again.
     */
    fun getTrendingData() {
        if (NetworkConnectivity.checkNow(this)) {
            try {
                val dialog = HeptagonProgressDialog.showHelpr(this, false)
                val jObj = JSONObject()
                jObj.put("Latitude", getDataStore().getData(Constants.Location.LATITUDE))
                jObj.put("Longitude", getDataStore().getData(Constants.Location.LONGITUDE))
                HeptagonDataHelper(this).postDataForEncryption(NativeUtils.getAppDomain(), Constants.URLS.TRENDING_CATEGORY, jObj, SearchActivityTrendingCallback(dialog, this))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(this, object : InternetCallBack {
                override fun onRetry() {
                    getTrendingData()
                }
            })
        }
    }
}
