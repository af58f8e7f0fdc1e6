/*
 * Drives the job home in stages. onViewCreated binds views and listeners and copies the current
 * location into the active location keys. loadHomeData then sends the configuration, information,
 * strip and employer requests together, and their replies may arrive in any order. The
 * configuration reply rebuilds jobListStructures as TITLE and DATA rows through jobSeparation, and
 * each DATA row then requests its own jobs and is filled in place. Location, sort, filter and
 * category choices live in fields and DataStore keys that the job requests read, so a change takes
 * effect by updating them and calling fetchJobConfiguration again. The call-HR flow runs from
 * performOperationBasedOnBtnType to the pop-up, then callHr, then onResume showing the feedback
 * pop-up, then submitCallFeedback.
 */
package com.miderex.hire.dashboard

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.miderex.hire.CommonApiCall.CallHrApiCall
import com.miderex.hire.CommonApiCall.LanguageUpdateApiCall
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.LongTail.LongTailPopUps
import com.miderex.hire.NewOnBoarding.BottomSheetCityList
import com.miderex.hire.R
import com.miderex.hire.adapters.AddCategoryBottomDialog
import com.miderex.hire.adapters.ClientJobAdapter
import com.miderex.hire.adapters.JobStructureAdapter
import com.miderex.hire.adapters.VideoStripPageAdapter
import com.miderex.hire.jobs.ClientSearchActivity
import com.miderex.hire.jobs.JobConfirmationActivity
import com.miderex.hire.models.BlockerResponse
import com.miderex.hire.models.CategoryResponse
import com.miderex.hire.models.CityModal
import com.miderex.hire.models.CustomBannerResult
import com.miderex.hire.models.JobInfoResponse
import com.miderex.hire.models.JobListConfigurationResult
import com.miderex.hire.models.JobListStructure
import com.miderex.hire.models.JobResponse
import com.miderex.hire.models.LanguageResponse
import com.miderex.hire.models.StripListDetails
import com.miderex.hire.models.TopEmployerResponse
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.DataStore
import com.miderex.hire.utility.HepSessionConstants
import com.miderex.hire.utility.InternetCallBack
import com.miderex.hire.utility.LocationUtils
import com.miderex.hire.utility.ProjectUtils
import com.miderex.hire.views.StoriesLoadingView
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject
import unnamed.CallbackDispatcher4
import unnamed.ClickDispatchListener
import unnamed.ClickDispatcher6
import unnamed.ClickDispatcher7
import unnamed.ClickHandler
import unnamed.DialogClickListener4
import unnamed.DispatchClickListener
import unnamed.DispatchClickListener2
import unnamed.IndexedClickRouter
import unnamed.MultiActionClickListener
import unnamed.RoutedClickListener
import unnamed.ScreenClickListener
import unnamed.SwitchClickListener
import unnamed.SwitchClickListener2
import unnamed.SwitchClickListener4
import unnamed.SwitchRunnable
import unnamed.ViewActionClickListener
import unnamed.ViewClickDispatcher
import unnamed.ViewClickRouter
import java.util.Locale
import java.util.Timer

/**
 * The older home tab, which DashboardActivity shows when the tab-count reply's job list type is
 * "OLD". It lists the job sections of the job list configuration, with the city and locality, the
 * category and sorting choices, the additional filter chips, the video strip, the top employers,
 * the skill stories, the call-HR pop-up and the call feedback pop-up. Its callbacks live beside it
 * in this package and in the unnamed listeners, which read and write the members below.
 */
class HomeFragment : Fragment() {
    /**
     * Static state outlives any one fragment, so a value set by another screen is seen by
     * whichever HomeFragment resumes next.
     */
    companion object {
        const val DEFAULT_POSITION = 0

        /**
         * Sent as UserLocation with every job request: "Y" while the stored current location is
         * used, "N" once a city or locality is picked by hand.
         */
        @JvmField
        var USER_LOCATION = "Y"

        /**
         * Set by the apply, call and fast-track screens so the job lists reload on the next resume.
         */
        @JvmField
        var refreshJobList = false

        /**
         * Cleared by resetLocation each time the view is created.
         */
        @JvmField
        var fastrackMyJobs = false

        /**
         * The same value as USER_LOCATION, under the name the search entry reads.
         */
        val userLocation: String
            get() = USER_LOCATION

        /**
         * Setter for Java callers; onResume consumes the flag, so one true value causes one
         * reload.
         */
        fun setRefreshJobList(refresh: Boolean) {
            refreshJobList = refresh
        }
    }

    /**
     * The sorting sheet's answer, under the name the sort button's listener gives it.
     */
    class SortingDialogListener(fragment: HomeFragment) :
        FilterListBottomDialog.onItemSelectedCallback by SortingDialogItemListener(fragment)

    /**
     * Assigned only in onAttach when the host is a DashboardActivity; onViewCreated reads it at
     * once, so this fragment needs that host.
     */
    lateinit var dashboardActivity: DashboardActivity
    /**
     * Created in onViewCreated; most requests below read their location, language and applicant
     * keys from it.
     */
    lateinit var dataStore: DataStore
    lateinit var locationUtils: LocationUtils
    /**
     * Holds only the loader from loadHomeData; the configuration reply or the offline path
     * dismisses it.
     */
    private var progressDialog: Dialog? = null

    // Location
    var cityName = ""
    /**
     * Taken from the configuration reply when isApply is true; sent with the custom banners
     * request and to the fast-track screen.
     */
    var cityId = ""
    var localityId = ""
    /**
     * From the configuration reply; sent as longTailUser with each section request and passed to
     * the fast-track screen.
     */
    var longTailUser = false
    /**
     * From the configuration reply; onDashboardInfo asks for long-tail cities when this is true
     * and the information reply's showSkillPopup is "N".
     */
    var longTailPopUp = false

    // Job list
    var jobListStructures: ArrayList<JobListStructure> = ArrayList()
    /**
     * Replaced by setDummyView, so an older adapter stops updating the screen; reply handlers read
     * this field when they run.
     */
    lateinit var jobStructureAdapter: JobStructureAdapter
    /**
     * Filled by the reply for a category_list row and handed to the adapter; kept as one list
     * instance.
     */
    var categoryList: ArrayList<JobResponse.CategoryList> = ArrayList()
    var jobIndex = 0
    var currentJobIndex = 0
    var isFirstLoad = false
    var footerLayout: LinearLayout? = null
    /**
     * Filled by loadShareText during onViewCreated.
     */
    var jobShareText = ""

    // Category, sorting and filters
    var categoryId = ""
    /**
     * Sent as NewFilterJobs with each section request.
     */
    var newFilterJobs = "N"
    /**
     * Empty until a sort is chosen; while it is empty, onDashboardInfo refills sortingList and the
     * sort label from the reply.
     */
    var sortBy = ""
    /**
     * Sent as isFilter with the configuration request and given to each new adapter;
     * clearAdditionalFilters resets it.
     */
    var isFilter = false
    /**
     * Reset by prepareRefresh.
     */
    var isFiltering = false
    var autoPlayEnabled = false
    var sortingList: ArrayList<JobInfoResponse.Sorting> = ArrayList()
    /**
     * Shared with additionalFilterListAdapter as the same instance, so it is cleared and refilled,
     * not reassigned.
     */
    var additionalFilters: ArrayList<JobInfoResponse.AdditionalFilters> = ArrayList()
    var additionalFiltersV2: ArrayList<JobInfoResponse.AdditionalFiltersV2> = ArrayList()
    /**
     * Sent as a JSON array with the configuration and section requests; an empty list sends [].
     */
    var selectedFilterIds: ArrayList<Int> = ArrayList()
    lateinit var additionalFilterListAdapter: AdditionalFilterListAdapter

    /**
     * Search filters, blanked before the search screen opens.
     */
    var gender = ""
    var qualificationId = ""
    var experience = ""
    var salary = ""
    var spokenEnglish = ""

    // Language pop-up: the chosen language's name and id
    var languageList: ArrayList<LanguageResponse.Language> = ArrayList()
    /**
     * Rebuilt each time the language pop-up opens.
     */
    lateinit var langAdapter: HomeLanguagePopUpAdapter
    /**
     * Seeded from the stored LANG_NAME when the pop-up opens, and ageFilter from LANG_ID.
     */
    var jobTitleFilter = ""
    var ageFilter = ""

    // Top employers and banners
    var topEmployers: ArrayList<TopEmployerResponse.TopEmployer> = ArrayList()
    /**
     * Sent as Page with the top employers request; starts at 1.
     */
    var pageIndex = 1
    /**
     * Set by topEmployerSorting to the banner count, which is the index of the first real
     * employer.
     */
    var headerPosition = 0
    var employerId = ""
    /**
     * The same instance is given to VideoStripPageAdapter, so it is cleared and refilled on each
     * strip reply.
     */
    var stripList: ArrayList<StripListDetails.StripList> = ArrayList()
    /**
     * At most one timer runs: each strip reply cancels the old one before scheduling a new one,
     * and onDestroyView cancels it.
     */
    private var stripTimer: Timer? = null

    /**
     * The strip pager's list, under the name the pager runnable reads.
     */
    val videoStripList: ArrayList<StripListDetails.StripList>
        get() = stripList

    // Apply, call HR and blocker state of the job being acted on
    var jobId = ""
    var buttonType = ""
    /**
     * Sent to the confirmation screen as WHATSAPPTEXT.
     */
    var jobTitle = ""
    /**
     * Sent to the confirmation screen as AppliedSuccessMsg.
     */
    var callAlertMessage = ""
    var isAvailQues = false
    /**
     * "Y" makes the confirmation screen's BUTTONTYPE "0"; any other value gives "1".
     */
    var enableCall = "Y"
    /**
     * Set from the call-HR reply's EnableWhatsapp.
     */
    var enableWhatsapp = ""
    /**
     * Sent with the apply and call-HR requests for jobId.
     */
    var employeeId = ""
    /**
     * callHr dials this value as a tel: number, and the confirmation screen gets it as HRNUM.
     */
    var companyName = ""
    /**
     * Set by callHr and cleared by the next onResume.
     */
    private var callStarted = false
    /**
     * markJobAsTracked appends to it once per call, duplicates included.
     */
    private var trackedJobs: ArrayList<String> = ArrayList()

    // Call feedback pop-up: maxSalaryFilter holds the chosen reason
    var speakWithHr = ""
    /**
     * Set to "no" by the No card; callHr empties it before each call.
     */
    var attendingInterview = ""
    var maxSalaryFilter = ""

    // Audio of the call-HR pop-up
    lateinit var mediaPlayer: MediaPlayer
    /**
     * Main-thread handler used for the guide delay and the audio progress updates.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Calls updateSongTime, which reposts this same runnable every second while audio plays.
     */
    var songTimeUpdater: Runnable = Runnable { updateSongTime() }

    var changeCategoryText = "Change your job categories here"
    var changeCityHint = "Change your city here"

    // Views
    lateinit var tv_trend_city: TextView
    lateinit var tv_locality: TextView
    lateinit var tv_filter_type: TextView
    lateinit var rl_select_loc: RelativeLayout
    lateinit var rl_category: RelativeLayout
    lateinit var vp_strip_list: ViewPager
    lateinit var iv_stories_loading_view: StoriesLoadingView
    lateinit var llCityGuide: LinearLayout
    lateinit var llCatGuide: LinearLayout
    lateinit var llJobGuide: LinearLayout
    lateinit var ll_callhrpopup: LinearLayout
    lateinit var llNoCallPopUp: LinearLayout
    lateinit var llNoReasonPopUp: LinearLayout
    lateinit var tvCallAlert: TextView
    lateinit var tvCallAlertHeading: TextView
    lateinit var ivNiteIcon: ImageView
    lateinit var ivPlayAudio: ImageView
    lateinit var audioProgressBar: ProgressBar
    lateinit var cvYes: CardView
    lateinit var cvNo: CardView
    lateinit var tvAttendYes: TextView
    lateinit var tvAttendNo: TextView
    lateinit var ivYes: ImageView
    lateinit var ivNo: ImageView
    lateinit var tvYes: TextView
    lateinit var tvNo: TextView
    lateinit var llNoReason: LinearLayout
    lateinit var llSubmitFeed: LinearLayout

    /**
     * An instance method, so a caller needs an existing HomeFragment; it returns a new one with no
     * arguments.
     */
    fun newInstance(): HomeFragment {
        return HomeFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DashboardActivity) {
            dashboardActivity = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    /**
     * Order matters: dataStore and findViews come first because listeners and replies use them,
     * and the adapters are built before resetLocation and loadHomeData, whose replies notify them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dataStore = DataStore(dashboardActivity)
        CommonActivity.logScreenView("Screen", "JobListing", "views", dashboardActivity)
        findViews(view)

        view.findViewById<SwipeRefreshLayout>(R.id.srl_jobs).setOnRefreshListener(CallbackDispatcher4(0, this))
        rl_select_loc.setOnClickListener(ViewClickRouter(6, this))
        rl_category.setOnClickListener(SwitchClickListener4(this, 3))
        view.findViewById<ImageView>(R.id.ivSearch).setOnClickListener(ScreenClickListener(4, this))
        view.findViewById<ImageView>(R.id.ivFastrack).setOnClickListener(IndexedClickRouter(5, this))
        view.findViewById<LinearLayout>(R.id.ll_filters).setOnClickListener(DispatchClickListener(2, this))
        iv_stories_loading_view.setOnClickListener(RoutedClickListener(7, this))
        view.findViewById<TextView>(R.id.tvCityGuideOk).setOnClickListener(SwitchClickListener2(3, this))
        view.findViewById<TextView>(R.id.tvCatGuideOk).setOnClickListener(ViewClickDispatcher(4, this))
        view.findViewById<TextView>(R.id.tvJobGuideOk).setOnClickListener(ClickDispatcher6(6, this))

        // Call-HR pop-up: the audio message plays on demand and stops when the pop-up closes
        ll_callhrpopup.setOnClickListener {}
        ivPlayAudio.setOnClickListener(SwitchClickListener(3, this))
        view.findViewById<ImageView>(R.id.ivCloseCallPopup).setOnClickListener(ClickDispatcher7(5, this))
        view.findViewById<TextView>(R.id.tvCallNow).setOnClickListener { callHr() }
        llNoCallPopUp.setOnClickListener {}
        view.findViewById<ImageView>(R.id.ivCloseNite).setOnClickListener(DispatchClickListener2(7, this))

        // Call feedback pop-up
        llNoReasonPopUp.setOnClickListener {}
        view.findViewById<ImageView>(R.id.ivCloseNoReason)
            .setOnClickListener(ViewActionClickListener(ViewActionClickListener.ACTION_FEEDBACK_BTN, this))
        cvYes.setOnClickListener(ClickDispatchListener(2, this))
        // Highlights the No card and resets the Yes card's colours.
        cvNo.setOnClickListener {
            attendingInterview = "no"
            tvAttendYes.setTextColor(resources.getColor(R.color.text_color_dark))
            tvAttendNo.setTextColor(resources.getColor(R.color.white))
            cvNo.setCardBackgroundColor(resources.getColor(R.color.col_21c1f3))
            cvYes.setCardBackgroundColor(resources.getColor(R.color.white))
        }
        view.findViewById<LinearLayout>(R.id.llYes).setOnClickListener(ClickHandler(3, this))
        view.findViewById<LinearLayout>(R.id.llNo).setOnClickListener(MultiActionClickListener(this, 4))
        view.findViewById<RadioGroup>(R.id.rgReason).setOnCheckedChangeListener { group, checkedId ->
            // The checked reason's label is sent as Reason in submitCallFeedback.
            val radioButton: RadioButton? = group.findViewById(checkedId)
            maxSalaryFilter = radioButton?.text?.toString() ?: ""
        }
        // Only speakWithHr "no" with a non-blank reason submits; any other state, an empty
        // speakWithHr included, shows the toast.
        view.findViewById<TextView>(R.id.tvSubmitFeed).setOnClickListener {
            if (speakWithHr.equals("no", true) && maxSalaryFilter.trim().isNotEmpty()) {
                submitCallFeedback()
            } else {
                showToast("Please select reason")
            }
        }

        locationUtils = LocationUtils(dashboardActivity)
        // Answers to location requests made through locationUtils; onActivityResults and
        // onPermissionsResults pass the system's replies on to it.
        locationUtils.setLocationReceiverCallback(object : LocationUtils.LocationDataReceiver {
            override fun onLocationReceived(latitudes: Double, longitudes: Double) {
                // A positive fix replaces the stored coordinates and reloads with the city found
                // for them.
                if (latitudes > 0 && longitudes > 0) {
                    dataStore.saveData(Constants.Location.LATITUDE, latitudes.toString())
                    dataStore.saveData(Constants.Location.LONGITUDE, longitudes.toString())
                    USER_LOCATION = "Y"
                    // isApply true makes the reply's city and locality the shown and current
                    // location.
                    fetchJobConfiguration(isFetchSavedJob = false, isApply = true)
                }
            }

            override fun onLocationEnabled() {
            }

            // A failed location request falls back to choosing a city by hand.
            override fun onFailed() {
                openCitySelection()
            }
        })

        // A first adapter for the same list; setDummyView below replaces it with the one the
        // RecyclerView shows.
        jobStructureAdapter = JobStructureAdapter(dashboardActivity, jobListStructures)
        additionalFilterListAdapter = AdditionalFilterListAdapter(dashboardActivity, additionalFilters, AdditionalFilterClickCallback(this))
        val filterList = view.findViewById<RecyclerView>(R.id.rv_additional_filter)
        filterList.layoutManager = LinearLayoutManager(dashboardActivity, LinearLayoutManager.HORIZONTAL, false)
        filterList.adapter = additionalFilterListAdapter
        // resetLocation runs before loadHomeData so the first requests use the current-location
        // keys.
        resetLocation()
        loadShareText()
        setDummyView()
        showGuides()
        loadHomeData(true, true)
    }

    override fun onResume() {
        super.onResume()
        // The static flag is cleared before reloading, so one set causes one reload; isApply false
        // keeps the shown city.
        if (refreshJobList) {
            refreshJobList = false
            fetchJobConfiguration(isFetchSavedJob = true, isApply = false)
        }
        // Coming back from the dialer opens the feedback pop-up for that call.
        if (callStarted) {
            callStarted = false
            llNoReasonPopUp.visibility = View.VISIBLE
        }
    }

    /**
     * Stops the strip timer and the audio updater; mediaPlayer is lateinit and may never have been
     * assigned, hence the isInitialized check.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        stripTimer?.cancel()
        handler.removeCallbacks(songTimeUpdater)
        if (this::mediaPlayer.isInitialized) {
            mediaPlayer.release()
        }
    }

    /**
     * Must run before any listener or reply touches these lateinit views.
     */
    private fun findViews(view: View) {
        tv_trend_city = view.findViewById(R.id.tv_trend_city)
        tv_locality = view.findViewById(R.id.tv_locality)
        tv_filter_type = view.findViewById(R.id.tv_filter_type)
        rl_select_loc = view.findViewById(R.id.rl_select_loc)
        rl_category = view.findViewById(R.id.rl_category)
        vp_strip_list = view.findViewById(R.id.vp_strip_list)
        iv_stories_loading_view = view.findViewById(R.id.iv_stories_loading_view)
        llCityGuide = view.findViewById(R.id.llCityGuide)
        llCatGuide = view.findViewById(R.id.llCatGuide)
        llJobGuide = view.findViewById(R.id.llJobGuide)
        ll_callhrpopup = view.findViewById(R.id.ll_callhrpopup)
        llNoCallPopUp = view.findViewById(R.id.llNoCallPopUp)
        llNoReasonPopUp = view.findViewById(R.id.llNoReasonPopUp)
        tvCallAlert = view.findViewById(R.id.tvCallAlert)
        tvCallAlertHeading = view.findViewById(R.id.tvCallAlertHeading)
        ivNiteIcon = view.findViewById(R.id.ivNiteIcon)
        ivPlayAudio = view.findViewById(R.id.ivPlayAudio)
        audioProgressBar = view.findViewById(R.id.audioProgressBar)
        cvYes = view.findViewById(R.id.cvYes)
        cvNo = view.findViewById(R.id.cvNo)
        tvAttendYes = view.findViewById(R.id.tvAttendYes)
        tvAttendNo = view.findViewById(R.id.tvAttendNo)
        ivYes = view.findViewById(R.id.ivYes)
        ivNo = view.findViewById(R.id.ivNo)
        tvYes = view.findViewById(R.id.tvYes)
        tvNo = view.findViewById(R.id.tvNo)
        llNoReason = view.findViewById(R.id.llNoReason)
        llSubmitFeed = view.findViewById(R.id.llSubmitFeed)
    }

    /**
     * Restores the active location from the current-location keys, as a new list starts from the
     * location the last configuration reply confirmed.
     */
    private fun resetLocation() {
        // Copies each CURR_ key into its active key; e.g. after a hand-picked city changed CITYID,
        // a new home view goes back to CURR_CITY_ID and sends UserLocation "Y" again.
        USER_LOCATION = "Y"
        fastrackMyJobs = false
        dataStore.saveData(Constants.Location.LATITUDE, dataStore.getData(Constants.Location.CURR_LAT))
        dataStore.saveData(Constants.Location.LONGITUDE, dataStore.getData(Constants.Location.CURR_LANG))
        dataStore.saveData(Constants.Location.CITYID, dataStore.getData(Constants.Location.CURR_CITY_ID))
        dataStore.saveData(Constants.Location.CITYNAME, dataStore.getData(Constants.Location.CURR_CITY))
    }

    /**
     * The first-run guides come one after another: city, then category, then job. Each one's
     * button stores its step, so a shown guide does not come back.
     */
    private fun showGuides() {
        // An empty JOB_GUIDE1 shows the city guide, otherwise an empty JOB_GUIDE2 shows the
        // category guide; with both stored, neither shows.
        if (dataStore.getData(Constants.GuideTour.JOB_GUIDE1).isEmpty()) {
            llCityGuide.visibility = View.VISIBLE
            handler.postDelayed(SwitchRunnable(5, this), 500)
        } else if (dataStore.getData(Constants.GuideTour.JOB_GUIDE2).isEmpty()) {
            llCatGuide.visibility = View.VISIBLE
        }
    }

    /**
     * Shows hint as a tooltip anchored on view.
     */
    fun setChangeLocGuide(view: View, hint: String) {
        CommonActivity.showTooltip(dashboardActivity, view, hint)
    }

    /**
     * Resets the paging and filtering state; page is declared just below.
     */
    fun prepareRefresh() {
        page = 0
        isFiltering = false
    }

    private var page = 0

    /**
     * Loads the configuration and then its sections; with updateInfo the sorting, filters and pop-ups
     * of the job list information come too.
     */
    fun loadHomeData(showLoader: Boolean, updateInfo: Boolean) {
        // Offline, no loader is shown, and fetchJobConfiguration opens the retry dialog instead.
        if (showLoader && NetworkConnectivity.checkNow(dashboardActivity)) {
            progressDialog = HeptagonProgressDialog.showHelpr(dashboardActivity, false)
        }
        // updateInfo is passed as isApply, so a full load also takes the reply's city as current.
        fetchJobConfiguration(isFetchSavedJob = true, isApply = updateInfo)
        if (updateInfo) {
            loadDashboardInfo()
        }
        getVideoStrips()
        getTopEmployers()
    }

    /**
     * Asks for the job list information: sorting, additional filters, the language, skills and
     * attribute pop-ups, in-app banners and the long-tail flag. JobInfoCallback serves the new home,
     * so the older home reads the reply here.
     */
    fun loadDashboardInfo() {
        // Failures are ignored; offline, nothing is sent and nothing retries.
        if (NetworkConnectivity.checkNow(dashboardActivity)) {
            try {
                val jsonObj = JSONObject()
                jsonObj.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                jsonObj.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))
                jsonObj.put("UserLocation", USER_LOCATION)
                HeptagonDataHelper(dashboardActivity).postDataForEncryption(
                    NativeUtils.dashMssAppDomain,
                    Constants.URLS.JOB_DASH_BASIC_INFO_MSS,
                    jsonObj,
                    object : HeptagonCallBack {
                        override fun onSuccess(data: String) {
                            val response = Gson().fromJson(NativeUtils.getJsonReader(data), JobInfoResponse::class.java)
                            if (response != null && response.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                                onDashboardInfo(response)
                            }
                        }

                        override fun onFailure(error: String) {
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun onDashboardInfo(response: JobInfoResponse) {
        // Sorting from the reply is applied only while no sort is chosen; if several entries are
        // marked "Y", the last one's label stays.
        if (sortBy.isEmpty()) {
            sortingList.clear()
            sortingList.addAll(response.sorting)
            for (sort in sortingList) {
                if (sort.selected == "Y") {
                    tv_filter_type.text = sort.sortBy
                }
            }
        }
        dashboardActivity.setLanguageText()
        if (response.showLangPopup.equals("Y", true)) {
            showLanguagePopUp()
        }
        // The filters are replaced in place; selectedFilterIds is not cleared here, so ids chosen
        // earlier are still sent.
        additionalFilters.clear()
        additionalFilters.addAll(response.additionalFilters)
        additionalFiltersV2.clear()
        additionalFiltersV2.addAll(response.additionalFiltersV2)
        additionalFilterListAdapter.notifyDataSetChanged()
        updateFilterBar()
        // The reasons go into the shared static list first, then setReasons rebuilds the radio
        // buttons from it.
        HepSessionConstants.reasonsArr.clear()
        HepSessionConstants.reasonsArr.addAll(response.reasonsList)
        setReasons()
        // Language data is fetched again when no version is stored or the stored one is lower,
        // e.g. stored "2.1" and reply "2.3"; equal versions skip the fetch.
        if (dataStore.getData(Constants.LANGUAGES.lang_Version).trim().isEmpty() ||
            dataStore.getData(Constants.LANGUAGES.lang_Version).trim().toFloat() < response.languageVersion.toFloat()
        ) {
            getLanguageData()
        }
        if (longTailPopUp && response.showSkillPopup == "N") {
            callLongTailCities()
        }
    }

    private fun setReasons() {
        // Clears the old buttons first, so running again on each information reply does not
        // duplicate reasons.
        val group = requireView().findViewById<RadioGroup>(R.id.rgReason)
        group.removeAllViews()
        for (reason in HepSessionConstants.reasonsArr) {
            val button = RadioButton(dashboardActivity)
            button.text = reason.reason
            group.addView(button)
        }
    }

    /**
     * Fetches the job list configuration for the stored location and rebuilds the sections. With
     * isApply the city and locality of the reply become the current location.
     */
    fun fetchJobConfiguration(isFetchSavedJob: Boolean, isApply: Boolean) {
        // Offline, the retry dialog calls this again with the same arguments.
        if (NetworkConnectivity.checkNow(dashboardActivity)) {
            try {
                val jsonObj = JSONObject()
                jsonObj.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                jsonObj.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))
                jsonObj.put("UserLocation", USER_LOCATION)
                jsonObj.put("CityName", dataStore.getData(Constants.Location.CITYNAME))
                jsonObj.put("CityId", dataStore.getData(Constants.Location.CITYID))
                jsonObj.put("SortBy", sortBy)
                // A JSONArray of the selected filter ids, e.g. [3,7].
                jsonObj.put("additionalFilters", JSONArray(selectedFilterIds))
                jsonObj.put("isFilter", isFilter)
                HeptagonDataHelper(dashboardActivity).postDataForEncryption(
                    NativeUtils.dashMssAppDomain,
                    Constants.URLS.JOB_LIST_V2_MSS_CONFIGURATION,
                    jsonObj,
                    object : HeptagonCallBack {
                        // On failure only the loader and the refresh spinner stop; the old rows
                        // stay.
                        override fun onFailure(error: String) {
                            progressDialog?.dismiss()
                            view?.findViewById<SwipeRefreshLayout>(R.id.srl_jobs)?.isRefreshing = false
                        }

                        override fun onSuccess(data: String) {
                            progressDialog?.dismiss()
                            // The loader is dismissed before the view check, so it closes even if
                            // the view was destroyed meanwhile.
                            val root = view ?: return
                            root.findViewById<SwipeRefreshLayout>(R.id.srl_jobs).isRefreshing = false
                            val response = Gson().fromJson(NativeUtils.getJsonReader(data), JobListConfigurationResult::class.java)
                            if (response != null && response.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                                // Only with isApply do the reply's city and locality replace the
                                // stored location.
                                if (isApply) {
                                    setCityInfo(response.cityInfo)
                                }
                                longTailUser = response.longTailUser
                                longTailPopUp = response.longTailPopUp
                                // Stored as the text "true" or "false".
                                dataStore.saveData("LONG_TAIL_USER", longTailUser.toString())
                                root.findViewById<TextView>(R.id.tv_category_no).text = "${response.noOfCategories} Categories"
                                // isFetchSavedJob decides whether each new DATA row requests its
                                // jobs right away.
                                jobSeparation(response.configuration, isFetchSavedJob)
                            }
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            progressDialog?.dismiss()
            NativeUtils.showNoInternetDialog(dashboardActivity, object : InternetCallBack {
                override fun onRetry() {
                    fetchJobConfiguration(isFetchSavedJob, isApply)
                }
            })
        }
    }

    /**
     * Writes both the active keys and the CURR_ keys, so a later resetLocation returns to this
     * city; only the CITYNAME and CITYID copies pass through checkNullData.
     */
    private fun setCityInfo(cityInfo: JobListConfigurationResult.CityInfo) {
        cityName = cityInfo.city
        cityId = cityInfo.cityId
        tv_trend_city.text = cityName
        // An empty locality hides the locality label.
        if (cityInfo.locality != "") {
            tv_locality.text = cityInfo.locality
            tv_locality.visibility = View.VISIBLE
        } else {
            tv_locality.visibility = View.GONE
        }
        dataStore.saveData(Constants.Location.LATITUDE, cityInfo.latitude)
        dataStore.saveData(Constants.Location.LONGITUDE, cityInfo.longitude)
        dataStore.saveData(Constants.Location.CURR_LAT, cityInfo.latitude)
        dataStore.saveData(Constants.Location.CURR_LANG, cityInfo.longitude)
        dataStore.saveData(Constants.Location.CURR_CITY, cityName)
        dataStore.saveData(Constants.Location.CURR_CITY_ID, cityId)
        dataStore.saveData(Constants.Location.CITYNAME, NativeUtils.checkNullData(cityName))
        dataStore.saveData(Constants.Location.CITYID, NativeUtils.checkNullData(cityId))
    }

    /**
     * One TITLE row per section followed by its DATA rows (one per category for matching and
     * similar jobs). Each DATA row starts with dummy jobs and asks for its own list.
     */
    private fun jobSeparation(configurations: ArrayList<JobListConfigurationResult.Configuration>, fetchJobs: Boolean) {
        // Example: trending_jobs, then matching_jobs with category ids A and B, gives 0 TITLE
        // trending, 1 DATA, 2 TITLE matching, 3 DATA A, 4 DATA B, with rows 3 and 4 pointing at
        // title 2.
        jobListStructures.clear()
        for (configuration in configurations) {
            val rows = ArrayList<JobListStructure>()
            if (configuration.type == "matching_jobs" || configuration.type == "similar_jobs") {
                for (ids in configuration.categoryIds) {
                    val dataStructure = dataRow(configuration)
                    dataStructure.categoryId = ids.categoryId
                    dataStructure.noOfRows = ids.noOfRows
                    dataStructure.type = ids.type
                    dataStructure.displayType = ids.displayType
                    dataStructure.heading = ids.category
                    dataStructure.categoryListImgUrl = ids.categoryListImgUrl
                    rows.add(dataStructure)
                }
                // A matching or similar section with no category ids adds neither a title nor
                // rows.
                if (rows.isEmpty()) {
                    continue
                }
            } else {
                rows.add(dataRow(configuration))
            }
            val titleStructure = JobListStructure()
            titleStructure.heading = configuration.heading
            titleStructure.endPoint = configuration.endPoint
            titleStructure.displayType = configuration.displayType
            titleStructure.icon = configuration.icon
            titleStructure.type = configuration.type
            titleStructure.enableSorting = configuration.enableSorting
            titleStructure.enableFilter = configuration.enableFilter
            titleStructure.structureType = "TITLE"
            jobListStructures.add(titleStructure)
            // The title's index is taken after adding it, and each of its rows keeps it as
            // titlePosition for later heading updates.
            val titlePosition = jobListStructures.size - 1
            for (row in rows) {
                row.titlePosition = titlePosition
                jobListStructures.add(row)
            }
        }
        jobStructureAdapter.notifyDataSetChanged()
        // One request per DATA row, each carrying its own row index and its title's index.
        if (fetchJobs) {
            for (position in jobListStructures.indices) {
                val row = jobListStructures[position]
                if (row.structureType == "DATA") {
                    getJobListsByCategory(position, row.categoryId, row.type, row.noOfRows, row.endPoint, row.titlePosition)
                }
            }
        }
    }

    /**
     * Copies the section's settings and fills three placeholder jobs flagged dummyFlag 1, replaced
     * when the row's reply arrives.
     */
    private fun dataRow(configuration: JobListConfigurationResult.Configuration): JobListStructure {
        val dataStructure = JobListStructure()
        dataStructure.enableSorting = configuration.enableSorting
        dataStructure.enableFilter = configuration.enableFilter
        dataStructure.noOfRows = configuration.noOfRows
        dataStructure.type = configuration.type
        dataStructure.endPoint = configuration.endPoint
        dataStructure.displayType = configuration.displayType
        dataStructure.structureType = "DATA"
        val recommended: ArrayList<JobResponse.RecommendedJob> = ArrayList()
        for (j in 1..3) {
            val job = JobResponse().RecommendedJob()
            job.dummyFlag = 1
            recommended.add(job)
        }
        dataStructure.jobList = recommended
        return dataStructure
    }

    /**
     * Builds a new adapter over jobListStructures, so the old results disappear while a filter or
     * sort change loads.
     */
    fun setDummyView() {
        // Needs the view to exist, since requireView throws otherwise; row clicks go to
        // JobListItemClickListener, and the current isFilter and categoryList are handed to the
        // new adapter.
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_joblist)
        recyclerView.layoutManager = LinearLayoutManager(dashboardActivity)
        jobStructureAdapter = JobStructureAdapter(dashboardActivity, jobListStructures)
        jobStructureAdapter.setRecycleClickListener(JobListItemClickListener(this))
        jobStructureAdapter.setFilterContent(isFilter)
        jobStructureAdapter.setCategoryArray(categoryList)
        recyclerView.adapter = jobStructureAdapter
    }

    /**
     * Each call asks for page 1 with an empty Limit; the reply fills only the row at position and
     * the title at titlePos.
     */
    fun getJobListsByCategory(position: Int, categoryId: Int, type: String, noOfRows: Int, endPoint: String, titlePos: Int) {
        if (NetworkConnectivity.checkNow(dashboardActivity)) {
            try {
                val jsonObj = JSONObject()
                jsonObj.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                jsonObj.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))
                jsonObj.put("UserLocation", USER_LOCATION)
                jsonObj.put("CityName", dataStore.getData(Constants.Location.CITYNAME))
                jsonObj.put("CityId", dataStore.getData(Constants.Location.CITYID))
                jsonObj.put("Limit", "")
                jsonObj.put("Page", 1)
                jsonObj.put("NewFilterJobs", newFilterJobs)
                jsonObj.put("CategoryId", categoryId)
                jsonObj.put("LanguageId", dataStore.getData(Constants.LANG_ID))
                jsonObj.put("SortBy", sortBy)
                jsonObj.put("type", type)
                jsonObj.put("noOfRows", noOfRows)
                jsonObj.put("longTailUser", longTailUser)
                // The row object at send time, compared by identity when the reply comes.
                val requestRow = jobListStructures.getOrNull(position)
                jsonObj.put("additionalFilters", JSONArray(selectedFilterIds))
                HeptagonDataHelper(dashboardActivity).postDataForEncryption(
                    NativeUtils.dashMssAppDomain,
                    endPoint,
                    jsonObj,
                    object : HeptagonCallBack {
                        override fun onSuccess(data: String) {
                            val response = Gson().fromJson(NativeUtils.getJsonReader(data), JobResponse::class.java)
                            // A reply for a list that was rebuilt meanwhile is dropped.
                            if (response == null || requestRow == null || jobListStructures.getOrNull(position) !== requestRow ||
                                !response.success.equals(Constants.RESPONSE.SUCCESS, true)
                            ) {
                                return
                            }
                            val row = jobListStructures[position]
                            // Marks the row as answered.
                            row.apiResponseFlag = 1
                            // A category_list row fills the shared categoryList; an empty list
                            // blanks its title's heading.
                            if (row.type == "category_list") {
                                categoryList.clear()
                                categoryList.addAll(response.categoryList)
                                if (categoryList.size == 0) {
                                    jobListStructures[titlePos].heading = ""
                                }
                                jobStructureAdapter.setCategoryArray(categoryList)
                            } else {
                                // A non-empty job list gets the view-all entry from ProjectUtils;
                                // an empty one blanks the title's heading.
                                if (response.recommendedJobList.size > 0) {
                                    ProjectUtils.addViewAllButtonInList(response.recommendedJobList, response.viewAll)
                                } else {
                                    jobListStructures[titlePos].heading = ""
                                }
                                row.jobList = response.recommendedJobList
                                row.viewAll = response.viewAll
                                // viewAll is copied to both the row and its title.
                                jobListStructures[titlePos].viewAll = response.viewAll
                            }
                            // Only the title and this row are redrawn, not the whole list.
                            jobStructureAdapter.notifyItemChanged(titlePos)
                            jobStructureAdapter.notifyItemChanged(position)
                        }

                        override fun onFailure(error: String) {
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Fallback label for a section type; any unknown type gives "Jobs".
     */
    fun getHeadingForType(type: String): String {
        return when (type) {
            "trending_jobs" -> "Trending Jobs"
            "top_paid_jobs" -> "Top Paid Jobs"
            "matching_jobs" -> "Matching Jobs"
            "similar_jobs" -> "Similar Jobs"
            else -> "Jobs"
        }
    }

    /**
     * An out-of-range position or any other error is swallowed, so logging does not break the
     * click.
     */
    fun logApplyJobEvent(position: Int) {
        try {
            val eventData = HashMap<String, String>()
            eventData["typeName"] = jobListStructures[position].type
            eventData["Source"] = "JobList"
            CommonActivity.cleverTapEventTracking("Apply_Job", eventData, dashboardActivity)
        } catch (e: Exception) {
        }
    }

    fun logViewAllClickEvents(position: Int) {
        try {
            // The row's heading wins; a blank heading falls back to getHeadingForType, e.g. type
            // top_paid_jobs gives "Top Paid Jobs".
            val typeName = if (jobListStructures[position].heading != "") jobListStructures[position].heading
            else getHeadingForType(jobListStructures[position].type)
            val eventData = HashMap<String, String>()
            eventData["typeName"] = typeName
            eventData["Source"] = "JobList"
            CommonActivity.cleverTapEventTracking("View_All_Jobs", eventData, dashboardActivity)
        } catch (e: Exception) {
        }
    }

    fun logSelectionEvent(categoryName: String) {
        val eventData = HashMap<String, String>()
        eventData["CategoryName"] = categoryName
        CommonActivity.cleverTapEventTracking("Category_Selection", eventData, dashboardActivity)
    }

    fun logFilterSelectionEvent(filterName: String) {
        val eventData = HashMap<String, String>()
        eventData["FilterName"] = filterName
        CommonActivity.cleverTapEventTracking("Filter_Selection", eventData, dashboardActivity)
    }

    /**
     * The share template of the chosen language, with <NAME>, <DESIGNATION> and <LINK> to fill.
     */
    fun loadShareText() {
        // Reads the third entry of the language's Share array; any failure, such as a missing key,
        // uses the built-in template.
        jobShareText = try {
            CommonActivity.getLanguageJson("Share", dataStore).getJSONObject(2).getString("job_detail_share")
        } catch (e: Exception) {
            "<NAME> ne <DESIGNATION> ki job ke liye aapko refer kiya hai. <LINK>"
        }
    }

    fun updateFilterBar() {
        val filterList = requireView().findViewById<RecyclerView>(R.id.rv_additional_filter)
        filterList.visibility = if (additionalFilters.size > 0) View.VISIBLE else View.GONE
    }

    /**
     * Deselects every filter and empties the ids, then shows placeholders through a new adapter
     * and reloads without changing the shown city.
     */
    fun clearAdditionalFilters() {
        for (filter in additionalFilters) {
            filter.isSelected = 0
        }
        selectedFilterIds.clear()
        additionalFilterListAdapter.notifyDataSetChanged()
        updateFilterBar()
        isFilter = false
        setDummyView()
        fetchJobConfiguration(isFetchSavedJob = true, isApply = false)
    }

    /**
     * EMPLOYERTYPE "ft" with an empty CLIENTID opens the search screen on fast-track offers for
     * the active location.
     */
    fun showFastrackJobs() {
        val intent = Intent(dashboardActivity, ClientSearchActivity::class.java)
        intent.putExtra("CLIENTNAME", "Fastrack Offers")
        intent.putExtra("CLIENTID", "")
        intent.putExtra("LATITUDE", dataStore.getData(Constants.Location.LATITUDE))
        intent.putExtra("LONGITUDE", dataStore.getData(Constants.Location.LONGITUDE))
        intent.putExtra("LONG_TAIL_USER", longTailUser)
        intent.putExtra("USER_LOCATION", USER_LOCATION)
        intent.putExtra("CITY_NAME", cityName)
        intent.putExtra("CITY_ID", cityId)
        intent.putExtra("EMPLOYERTYPE", "ft")
        intent.putExtra("FOR_CLIENT", "1")
        dashboardActivity.startActivity(intent)
    }

    /**
     * The fast-track offers entry of the header.
     */
    fun handleClick() {
        CommonActivity.logAnalyticsEvent("Fastrack_Header", "button", "clicks", dashboardActivity)
        showFastrackJobs()
    }

    // Location

    fun openCitySelection() {
        // The city sheet opens only after a successful reply; a failure shows an error alert
        // instead.
        CommonActivity.logAnalyticsEvent("Job_Listing_Location", "button", "clicks", dashboardActivity)
        if (NetworkConnectivity.checkNow(dashboardActivity)) {
            try {
                val progressDialog = HeptagonProgressDialog.showHelpr(dashboardActivity, false)
                val jsonObj = JSONObject()
                jsonObj.put("Page", "1")
                HeptagonDataHelper(dashboardActivity).postDataForEncryption(
                    NativeUtils.appDomain,
                    Constants.URLS.TOP_CITY,
                    jsonObj,
                    object : HeptagonCallBack {
                        override fun onFailure(error: String) {
                            progressDialog.dismiss()
                            NativeUtils.errorAlert(dashboardActivity, error)
                        }

                        override fun onSuccess(data: String) {
                            progressDialog.dismiss()
                            val responseData = Gson().fromJson(NativeUtils.getJsonReader(data), CategoryResponse::class.java)
                            if (responseData != null && responseData.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                                val bottomSheetDialog = BottomSheetCityList(
                                    dashboardActivity, "CITY", "", responseData.catList,
                                    responseData.total, "", true, CityBottomDialogCallback(this@HomeFragment)
                                )
                                bottomSheetDialog.show()
                                // The long-tail cities are handed to the sheet after it is shown.
                                bottomSheetDialog.setLongtailData(responseData.longTailCityArray, dataStore)
                            }
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.noInternetAlert(dashboardActivity)
        }
    }

    /**
     * LocalityCallback gets the loader and the chosen city's name and id, and handles the reply.
     */
    fun getLocality(cityId: String, cityName: String) {
        if (NetworkConnectivity.checkNow(dashboardActivity)) {
            try {
                val progressDialog = HeptagonProgressDialog.showHelpr(dashboardActivity, false)
                val jsonObj = JSONObject()
                jsonObj.put("Page", "1")
                jsonObj.put("CityId", cityId)
                HeptagonDataHelper(dashboardActivity).postDataForEncryption(
                    NativeUtils.appDomain,
                    Constants.URLS.TOP_CITY_LOCALITY,
                    jsonObj,
                    LocalityCallback(progressDialog, this, cityName, cityId)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.noInternetAlert(dashboardActivity)
        }
    }

    /**
     * Sends the CURR_ coordinates rather than the active ones.
     */
    fun callLongTailCities() {
        if (NetworkConnectivity.checkNow(dashboardActivity)) {
            try {
                val progressDialog = HeptagonProgressDialog.showHelpr(dashboardActivity, false)
                val jsonObj = JSONObject()
                jsonObj.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
                jsonObj.put("Latitude", dataStore.getData(Constants.Location.CURR_LAT))
                jsonObj.put("Longitude", dataStore.getData(Constants.Location.CURR_LANG))
                HeptagonDataHelper(dashboardActivity).postDataForEncryption(
                    NativeUtils.dashMssAppDomain,
                    Constants.URLS.JOB_LIST_V2_MSS_LONG_TAIL_CITIES,
                    jsonObj,
                    HomeFragmentLongTailCitiesCallback(this, progressDialog)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(dashboardActivity, HomeFragmentLongTailCitiesRetryCallback(this))
        }
    }

    fun handleLongTailPopUps(cities: ArrayList<CityModal.City>) {
        // The holder lets LongTailPopUpsCallback reach the same LongTailPopUps instance that shows
        // the pop-up.
        val popUps = Ref.ObjectRef<LongTailPopUps>()
        popUps.element = LongTailPopUps()
        popUps.element.showLongTailCityPopUp(dataStore, dashboardActivity, LongTailPopUpsCallback(this, popUps, cities))
    }

    // Categories

    fun getCategorySelectionList() {
        if (NetworkConnectivity.checkNow(dashboardActivity)) {
            try {
                val progressDialog = HeptagonProgressDialog.showHelpr(dashboardActivity, false)
                val jsonObj = JSONObject()
                jsonObj.put("LanguageId", dataStore.getData(Constants.LANG_ID))
                jsonObj.put("EducationId", dataStore.getData(Constants.educationId))
                HeptagonDataHelper(dashboardActivity).postDataForEncryption(
                    NativeUtils.appDomain,
                    Constants.URLS.EDUCATION_BASED_CATEGORY_FILTER,
                    jsonObj,
                    object : HeptagonCallBack {
                        override fun onFailure(error: String) {
                            progressDialog.dismiss()
                            NativeUtils.errorAlert(dashboardActivity, error)
                        }

                        override fun onSuccess(data: String) {
                            progressDialog.dismiss()
                            val response = Gson().fromJson(NativeUtils.getJsonReader(data), CategoryResponse::class.java)
                            if (response != null && response.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                                // The server's saved selection wins over the one kept here.
                                if (response.selectedCategories.isNotEmpty()) {
                                    categoryId = response.selectedCategories.trim()
                                }
                                // Splits the kept ids and drops empty parts; e.g. "12,,34" gives
                                // [12, 34], and an empty categoryId gives [].
                                val selected = ArrayList(categoryId.split(",").filter { it.isNotEmpty() })
                                for (category in response.topCategory) {
                                    // Categories in either group whose id is selected are
                                    // pre-checked in the sheet.
                                    if (selected.contains(category.catId)) category.isSelected = 1
                                }
                                for (category in response.otherCategory) {
                                    if (selected.contains(category.catId)) category.isSelected = 1
                                }
                                AddCategoryBottomDialog(
                                    dashboardActivity, response.topCategory, response.otherCategory,
                                    selected, CategoryDialogCallback(this@HomeFragment)
                                ).show()
                            }
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.noInternetAlert(dashboardActivity)
        }
    }

    fun saveCategoryData(categories: String) {
        // Offline, RetryCategoryCallback backs the retry dialog.
        if (NetworkConnectivity.checkNow(dashboardActivity)) {
            try {
                val progressDialog = HeptagonProgressDialog.showHelpr(dashboardActivity, false)
                val jsonObj = JSONObject()
                jsonObj.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
                jsonObj.put("CategoryId", categories)
                HeptagonDataHelper(dashboardActivity).postDataForEncryption(
                    NativeUtils.dashMssAppDomain,
                    Constants.URLS.URL_UPDATE_CATEGORIES,
                    jsonObj,
                    SaveCategoryCallback(this, progressDialog)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(dashboardActivity, RetryCategoryCallback(this))
        }
    }

    /**
     * Asks the server to drop its cached job lists after the categories change. The reply is not
     * awaited.
     */
    fun callClearCache() {
        // Offline, nothing is sent and nothing retries.
        if (NetworkConnectivity.checkNow(dashboardActivity)) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
                jsonObject.put("user_id", dataStore.getData(Constants.USER_ID))
                // cache_name is an array naming one cache.
                val jsonArray = JSONArray()
                jsonArray.put("get_job_list_cache")
                jsonObject.put("cache_name", jsonArray)
                jsonObject.put("type", "cache")
                HeptagonDataHelper(dashboardActivity).postDataForEncryption(
                    NativeUtils.dashMssAppDomain,
                    Constants.URLS.URL_PROFILE_V2_CLEAR_CACHE,
                    jsonObject,
                    ClearCacheCallBack()
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Top employers, banners and strips

    fun getTopEmployers() {
        // TopEmployersCallback handles the reply; offline, TopEmployersRetryCallback backs the
        // retry dialog.
        if (NetworkConnectivity.checkNow(dashboardActivity)) {
            try {
                val jsonObj = JSONObject()
                jsonObj.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                jsonObj.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))
                jsonObj.put("UserLocation", USER_LOCATION)
                jsonObj.put("Page", pageIndex)
                HeptagonDataHelper(dashboardActivity).postDataForEncryption(
                    NativeUtils.dashMssAppDomain,
                    Constants.URLS.JOB_DASH_TOP_EMPLOYER_MSS,
                    jsonObj,
                    TopEmployersCallback(this)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(dashboardActivity, TopEmployersRetryCallback(this))
        }
    }

    /**
     * The custom banners join the top employers as cards of type "custom_banner".
     */
    fun callCustomBannersList() {
        // A reply, a failure and being offline each end in topEmployerSorting, so the employers
        // show even without banners.
        if (NetworkConnectivity.checkNow(dashboardActivity)) {
            try {
                val jsonObj = JSONObject()
                jsonObj.put("latitude", dataStore.getData(Constants.Location.LATITUDE))
                jsonObj.put("longitude", dataStore.getData(Constants.Location.LONGITUDE))
                jsonObj.put("cityId", cityId)
                jsonObj.put("roleId", dataStore.getData(Constants.USER_ID))
                HeptagonDataHelper(dashboardActivity).postDataForEncryption(
                    NativeUtils.dashMssAppDomain,
                    Constants.URLS.URL_CUSTOM_BANNERS,
                    jsonObj,
                    object : HeptagonCallBack {
                        override fun onSuccess(data: String) {
                            val response = Gson().fromJson(NativeUtils.getJsonReader(data), CustomBannerResult::class.java)
                            if (response != null && response.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                                // Each banner becomes a TopEmployer card appended after the
                                // entries already listed; topEmployerSorting then moves the
                                // banners to the front.
                                for (banner in response.customBannersList) {
                                    val employer = TopEmployerResponse().TopEmployer()
                                    employer.id = banner.id.toString()
                                    employer.name = banner.title
                                    employer.logo = banner.banner_image
                                    employer.type = "custom_banner"
                                    employer.redirectionType = banner.type
                                    employer.data = banner.data
                                    topEmployers.add(employer)
                                }
                            }
                            topEmployerSorting()
                        }

                        override fun onFailure(error: String) {
                            topEmployerSorting()
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            topEmployerSorting()
        }
    }

    /**
     * Shows the employers ordered by name, with the custom banners first.
     */
    fun topEmployerSorting() {
        // Example: [employer Zeta, banner B, employer Alpha] becomes [B, then the employers in
        // comparator order], with headerPosition 1; banners keep their relative order.
        val banners = topEmployers.filter { it.type == "custom_banner" }
        val employers = topEmployers.filter { it.type != "custom_banner" }.sortedWith(HomeFragmentTopEmployerNameComparator())
        topEmployers.clear()
        topEmployers.addAll(banners)
        topEmployers.addAll(employers)
        headerPosition = banners.size
        // The list is reordered even when the view is gone; only the binding needs the view.
        val root = view ?: return
        val recyclerView = root.findViewById<RecyclerView>(R.id.rv_top_employers)
        // The holder passes the same layout manager to TopEmployerScrollListener.
        val layoutManager = Ref.ObjectRef<LinearLayoutManager>()
        layoutManager.element = LinearLayoutManager(dashboardActivity, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager.element
        // A new adapter over topEmployers on each call.
        val adapter = ClientJobAdapter(topEmployers, dashboardActivity)
        adapter.SetOnItemClickLisener(ClientClickCallback(this))
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(TopEmployerScrollListener(this, layoutManager))
    }

    private fun getVideoStrips() {
        if (NetworkConnectivity.checkNow(dashboardActivity)) {
            try {
                val jsonObj = JSONObject()
                jsonObj.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
                jsonObj.put("LanguageId", dataStore.getData(Constants.LANG_ID))
                HeptagonDataHelper(dashboardActivity).postDataForEncryption(
                    NativeUtils.dashMssAppDomain,
                    Constants.URLS.URL_VIDEO_STRIP_LIST,
                    jsonObj,
                    object : HeptagonCallBack {
                        override fun onSuccess(data: String) {
                            val response = Gson().fromJson(NativeUtils.getJsonReader(data), StripListDetails::class.java)
                            // The view check keeps a late reply from touching destroyed views.
                            if (response != null && response.success.equals(Constants.RESPONSE.SUCCESS, true) && view != null) {
                                stripList.clear()
                                stripList.addAll(response.stripList)
                                vp_strip_list.adapter = VideoStripPageAdapter(dashboardActivity, stripList, VideoStripClickCallback(this@HomeFragment))
                                vp_strip_list.visibility = if (stripList.size > 0) View.VISIBLE else View.GONE
                                // The previous timer is cancelled first; the new one runs
                                // StripTimerTask after 4000 ms and then every 4000 ms on the
                                // timer's own thread.
                                stripTimer?.cancel()
                                stripTimer = Timer()
                                stripTimer!!.schedule(StripTimerTask(this@HomeFragment), 4000, 4000)
                            }
                        }

                        override fun onFailure(error: String) {
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Language pop-up

    private fun showLanguagePopUp() {
        // The dialog opens before the language list loads; LanguageListCallback handles that reply
        // along with the loader.
        val dialogView: View = LayoutInflater.from(dashboardActivity).inflate(R.layout.activity_language_popup, null, false)
        val builder = AlertDialog.Builder(dashboardActivity)
        builder.setCancelable(true)
        builder.setView(dialogView)
        val alertDialog: AlertDialog = builder.create()
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(0))
        alertDialog.show()

        val selected = ArrayList<String>()
        // The current language is pre-selected, or "Hindi" when none is stored.
        selected.add(dataStore.getData(Constants.LANG_NAME).ifEmpty { "Hindi" })
        jobTitleFilter = dataStore.getData(Constants.LANG_NAME)
        ageFilter = dataStore.getData(Constants.LANG_ID)
        val rvLang = dialogView.findViewById<RecyclerView>(R.id.rvLang)
        rvLang.layoutManager = LinearLayoutManager(dashboardActivity, LinearLayoutManager.VERTICAL, false)
        langAdapter = HomeLanguagePopUpAdapter(this, languageList, dashboardActivity, dataStore, selected)
        rvLang.adapter = langAdapter
        dialogView.findViewById<ImageView>(R.id.ivCloseLangPop).setOnClickListener { alertDialog.dismiss() }
        dialogView.findViewById<LinearLayout>(R.id.llUpdate).setOnClickListener(DialogClickListener4(this, alertDialog))

        if (NetworkConnectivity.checkNow(dashboardActivity)) {
            try {
                val progressDialog = HeptagonProgressDialog.showHelpr(dashboardActivity, false)
                HeptagonDataHelper(dashboardActivity).postDataForEncryption(
                    NativeUtils.appDomain,
                    Constants.URLS.LANGUAGE_LIST,
                    JSONObject(),
                    LanguageListCallback(this, progressDialog)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.noInternetAlert(dashboardActivity)
        }
    }

    private fun getLanguageData() {
        // Fetches language data only when online; LanguageDataCallback handles the reply.
        if (NetworkConnectivity.checkNow(dashboardActivity)) {
            try {
                HeptagonDataHelper(dashboardActivity).postDataForEncryption(
                    NativeUtils.appDomain,
                    Constants.URLS.LANGUAGE_DATA,
                    JSONObject(),
                    LanguageDataCallback(this)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Blocker, pre-screening, apply and call HR

    fun getBlockerAndPrescreeningData(jobId: String, distance: String, jobTitle: String, btnType: String, isFT: String) {
        // BlockerPrescreeningCallback receives the loader, jobId, btnType, isFT and distance, and
        // handles the reply.
        if (NetworkConnectivity.checkNow(dashboardActivity)) {
            try {
                val progressDialog = HeptagonProgressDialog.showHelpr(dashboardActivity, false)
                val jsonObj = JSONObject()
                jsonObj.put("Distance", distance)
                jsonObj.put("JobId", jobId)
                jsonObj.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                jsonObj.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))
                jsonObj.put("LanguageId", dataStore.getData(Constants.LANG_ID))
                // isFT reaches the pre-screen dialog, which shows the fast-track version for it.
                HeptagonDataHelper(dashboardActivity).postDataForEncryption(
                    NativeUtils.appDomain,
                    Constants.URLS.JOB_BLOCKER_CHECK,
                    jsonObj,
                    BlockerPrescreeningCallback(progressDialog, this, jobId, btnType, isFT, distance)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.noInternetAlert(dashboardActivity)
        }
    }

    /**
     * Shows the blocker and reports it to the server; the reply is not read.
     */
    fun showBlockerDialog(blocker: BlockerResponse.Blocker, jobId: String) {
        // The dialog cannot be cancelled; the find-more button dismisses it and is shown only when
        // its enable flag is "Y".
        val dialogView: View = LayoutInflater.from(dashboardActivity).inflate(R.layout.popup_block_checker, null, false)
        val builder = AlertDialog.Builder(dashboardActivity)
        builder.setCancelable(false)
        builder.setView(dialogView)
        val alertDialog: AlertDialog = builder.create()
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(0))
        alertDialog.show()
        // The report's reply goes to BlockerDApiCallback, and the dialog does not wait for it.
        if (NetworkConnectivity.checkNow(dashboardActivity)) {
            try {
                val jsonObj = JSONObject()
                jsonObj.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
                jsonObj.put("JobId", jobId)
                jsonObj.put("Reason", blocker.message)
                jsonObj.put("LanguageId", dataStore.getData(Constants.LANG_ID))
                jsonObj.put("Type", blocker.type)
                jsonObj.put("PageType", "job_list")
                jsonObj.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                jsonObj.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))
                HeptagonDataHelper(dashboardActivity).postDataForEncryption(
                    NativeUtils.appDomain, Constants.URLS.URL_BLOCKER, jsonObj, BlockerDApiCallback()
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        Glide.with(dashboardActivity).load(blocker.icon).into(dialogView.findViewById<ImageView>(R.id.ivBlockerIcon))
        dialogView.findViewById<TextView>(R.id.tvBlockerTitle).text = Html.fromHtml(blocker.heading)
        dialogView.findViewById<TextView>(R.id.tvBlockerDesc).text = Html.fromHtml(blocker.message)
        dialogView.findViewById<CardView>(R.id.cvTryAgainBlocker).visibility = View.GONE
        val tvFindMoreJobs = dialogView.findViewById<TextView>(R.id.tvFindMoreJobs)
        tvFindMoreJobs.text = blocker.buttons.findMore.button_name
        tvFindMoreJobs.setOnClickListener { alertDialog.dismiss() }
        tvFindMoreJobs.visibility = if (blocker.buttons.findMore.enable.equals("Y", true)) View.VISIBLE else View.GONE
    }

    /**
     * "1" applies, "2" asks for the HR's number and shows the call pop-up, "4" asks for a quick
     * interview.
     */
    fun performOperationBasedOnBtnType(btnType: String) {
        // Reads jobId and employeeId from the fields, so callers set them first; any other btnType
        // does nothing.
        when (btnType) {
            "1" -> HomeFragmentApplyJobApiCall(this, dashboardActivity, dataStore)
                .onApplyCall(jobId, employeeId, "job_list")
            "2" -> object : CallHrApiCall(dashboardActivity, dataStore) {
                override fun onCallSuccess(jsonObject: JSONObject) {
                    showCallHrPopUp(jsonObject)
                }
            }.onCallHrApiCall(jobId, employeeId, "job_list")
            "4" -> object : CallHrApiCall(dashboardActivity, dataStore) {
                override fun onCallSuccess(jsonObject: JSONObject) {
                    // A quick interview counts as acted on, then opens the confirmation screen
                    // with the reply's EnableWhatsapp.
                    markJobAsTracked()
                    openApplySuccessScreen(NativeUtils.checkNullData(jsonObject.optString("EnableWhatsapp")))
                }
            }.onCallHrApiCall(jobId, employeeId, "quick_interview")
        }
    }

    private fun showCallHrPopUp(jsonObject: JSONObject) {
        tvCallAlert.text = NativeUtils.checkNullData(jsonObject.optString("Message"))
        tvCallAlertHeading.text = NativeUtils.checkNullData(jsonObject.optString("heading"))
        Glide.with(dashboardActivity).load(NativeUtils.checkNullData(jsonObject.optString("Icon"))).into(ivNiteIcon)
        enableWhatsapp = NativeUtils.checkNullData(jsonObject.optString("EnableWhatsapp"))
        // Example: ErrorCode "301", or EnableCall anything but y or Y, shows the no-call pop-up;
        // otherwise the call pop-up shows.
        if (jsonObject.optString("ErrorCode") == "301" || !jsonObject.optString("EnableCall").equals("Y", true)) {
            llNoCallPopUp.visibility = View.VISIBLE
        } else {
            ll_callhrpopup.visibility = View.VISIBLE
        }
    }

    /**
     * Opens the dialer with the HR's number; the feedback pop-up follows on return.
     */
    private fun callHr() {
        // markJobAsTracked sets refreshJobList, so coming back from the dialer both reloads the
        // lists and, through callStarted, shows the feedback pop-up.
        ll_callhrpopup.visibility = View.GONE
        markJobAsTracked()
        callStarted = true
        speakWithHr = ""
        attendingInterview = ""
        maxSalaryFilter = ""
        // ACTION_DIAL only fills in the dialer; the user still places the call.
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$companyName")))
    }

    private fun updateSongTime() {
        // Copies the play position into the progress bar and reposts itself while playing; an
        // IllegalStateException from a released player stops the updates.
        if (this::mediaPlayer.isInitialized) {
            try {
                audioProgressBar.progress = mediaPlayer.currentPosition
                if (mediaPlayer.isPlaying) {
                    handler.postDelayed(songTimeUpdater, 1000L)
                }
            } catch (e: IllegalStateException) {
            }
        }
    }

    /**
     * Remembers the job acted on, so the list shows it as applied after the next reload.
     */
    fun markJobAsTracked() {
        // Setting refreshJobList makes the next onResume reload the lists.
        trackedJobs.add(jobId)
        refreshJobList = true
    }

    fun openApplySuccessScreen(whatsAppEnable: String) {
        val intent = Intent(dashboardActivity, JobConfirmationActivity::class.java)
        intent.putExtra("RESULT_JOBID", jobId)
        intent.putExtra("HRNUM", companyName)
        intent.putExtra("WHATSAPPTEXT", jobTitle)
        intent.putExtra("whatsAppEnable", whatsAppEnable)
        intent.putExtra("AppliedSuccessMsg", callAlertMessage)
        intent.putExtra("BUTTONTYPE", if (enableCall == "Y") "0" else "1")
        startActivity(intent)
    }

    fun submitCallFeedback() {
        // On success the feedback pop-up closes; on failure it stays open for another try;
        // offline, the retry dialog calls this again.
        if (NetworkConnectivity.checkNow(dashboardActivity)) {
            try {
                val dialog = HeptagonProgressDialog.showHelpr(dashboardActivity, false)
                val jo = JSONObject()
                jo.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
                jo.put("JobId", jobId)
                jo.put("Reason", maxSalaryFilter)
                jo.put("SpeakWithHR", speakWithHr)
                jo.put("AttendingInterview", attendingInterview)
                jo.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                jo.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))
                HeptagonDataHelper(dashboardActivity).postDataForEncryption(
                    NativeUtils.appDomain,
                    Constants.URLS.JD_CALL_FEEDBACK,
                    jo,
                    object : HeptagonCallBack {
                        override fun onSuccess(data: String) {
                            dialog.dismiss()
                            llNoReasonPopUp.visibility = View.GONE
                            CommonActivity.logAnalyticsEvent("JobList_CallHr_Feed_Similar", "button", "clicks", dashboardActivity)
                        }

                        override fun onFailure(error: String) {
                            dialog.dismiss()
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(dashboardActivity, object : InternetCallBack {
                override fun onRetry() {
                    submitCallFeedback()
                }
            })
        }
    }

    fun showToast(message: String) {
        Toast.makeText(dashboardActivity, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Forwarded by DashboardActivity; the location request's answers go to LocationUtils.
     */
    fun onActivityResults(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result data is not passed on; LocationUtils gets only the codes.
        locationUtils.onActivityResult(requestCode, resultCode)
    }

    fun onPermissionsResults(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only location permission results are forwarded; arrayOf(*permissions) copies them into
        // the Array<String> that LocationUtils takes.
        if (requestCode == LocationUtils.INTENT_PERMISSION_LOCATION) {
            locationUtils.onRequestPermissionsResult(requestCode, arrayOf(*permissions), grantResults)
        }
    }
}
