/*
 * Runs the job-listing home screen. It resolves a city from the device location or a picker,
 * fetches a list configuration, turns it into title and data rows that hold placeholder jobs, and
 * fills each data row when its job request returns. jobStructures is the one list shared with
 * NewJobStructureAdapter, so the code changes it in place and then notifies the adapter. DataStore
 * location keys and the static flags on HomeFragment carry the active city and pending refreshes
 * between calls. onAttach must supply the DashboardActivity, and onViewCreated must create the
 * adapter before any reply fills rows.
 */
package com.miderex.hire.dashboard

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.miderex.hire.CommonApiCall.CallHrApiCall
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.LongTail.LongTailPopUps
import com.miderex.hire.NewOnBoarding.BottomSheetCityList
import com.miderex.hire.R
import com.miderex.hire.adapters.AddCategoryBottomDialog
import com.miderex.hire.adapters.CustomBannerAdapter
import com.miderex.hire.adapters.NewJobStructureAdapter
import com.miderex.hire.adapters.PopUpLanguageAdapter
import com.miderex.hire.dashboard.filters.FilterBottomDialog
import com.miderex.hire.dashboard.filters.FilterHeaderAdapter
import com.miderex.hire.dashboard.filters.FilterModel
import com.miderex.hire.dashboard.filters.JobFilterUtils
import com.miderex.hire.jobs.ClientSearchActivity
import com.miderex.hire.jobs.JobConfirmationActivity
import com.miderex.hire.models.BlockerResponse
import com.miderex.hire.models.CategoryResponse
import com.miderex.hire.models.CustomBannerResult
import com.miderex.hire.models.CustomBanners
import com.miderex.hire.models.JobInfoResponse
import com.miderex.hire.models.JobListConfigurationResult
import com.miderex.hire.models.JobListStructure
import com.miderex.hire.models.JobResponse
import com.miderex.hire.models.LanguageResponse
import com.miderex.hire.models.CityModal
import com.miderex.hire.models.TopEmployerResponse
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.DataStore
import com.miderex.hire.utility.InternetCallBack
import com.miderex.hire.utility.LocationUtils
import com.miderex.hire.utility.ProjectUtils
import com.miderex.hire.views.CircularBorderImageView
import com.miderex.hire.views.StoriesLoadingView
import org.json.JSONArray
import org.json.JSONObject
import unnamed.BottomSheetShowListener2
import unnamed.HomeNewCategorySheetShowListener
import unnamed.FullOrHalfScreenSheetShowListener
import unnamed.SwitchClickListener2
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import java.util.HashMap
import java.util.Locale

/**
 * All screen state lives in fields of this fragment. The callbacks it creates are either inner
 * classes or are given this fragment, so they read and change these same lists and flags directly.
 */
class HomeNewFragment : Fragment() {
    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Last device coordinates delivered by the LocationUtils callback. They stay 0.0 until one
     * arrives, and getCurrentLocationData sends these fields rather than the stored DataStore
     * values.
     */
    private var latitude = 0.0
    private var longitude = 0.0
    /**
     * True once getCurrentLocationData has resolved a city from the device location. The location
     * callback skips further lookups while it is set, and onLocationEnabled clears it so the next
     * fix triggers a lookup again.
     */
    private var locationFetched: Boolean = false
    /**
     * Sent as isFilter by fetchJobConfiguration. updateFilterIndicators sets it from the
     * additional-filter count only, and clearFilters forces it to true afterwards.
     */
    var filterApplied = false
    var refreshPending = false
    /**
     * onResume acts on this only while storiesEnabled is "Y". It clears the flag before posting,
     * so one pending flag yields at most one stories request.
     */
    var storiesPending = false
    var dataLoaded = false
    var page = 0
    /**
     * Copied from each successful configuration response and saved under "LONG_TAIL_USER" as
     * "true" or "false". It is sent with per-row job requests and with the Fastrack search intent.
     */
    var longTailUser = false
    /**
     * Overwritten from longTailPopUp in every successful configuration response.
     */
    public var longTailPopUp = false
    /**
     * onResume compares this with the exact string "Y". Any other value, including a lower-case
     * "y", keeps the stories request from running.
     */
    var storiesEnabled = "N"
    /**
     * Sent unchanged as NewFilterJobs in every per-row job request.
     */
    var newFilterJobs = "N"
    /**
     * Sort value sent as SortBy with per-row job requests and given to JobFilterUtils.
     * setSortingData sets it to the last sorting entry marked selected, and the filter dialog
     * result overwrites it.
     */
    var sortBy = ""
    /**
     * Header city and its id. fetchJobConfiguration sets them from cityInfo when updateCityInfo is
     * true, and getCurrentLocationData sets them from the resolved locality. The stories, banner
     * and Fastrack requests read them.
     */
    var cityName = ""
    var cityId = ""
    /**
     * Lower-cased sortBy of the first selected sorting entry seen. While it is empty,
     * setSortingData marks that entry as default. Once it is set, later responses mark no default.
     */
    private var sortKey = ""
    /**
     * Job and employee that the apply, call-HR and quick-interview requests act on. Both must hold
     * the chosen job before performOperationBasedOnBtnType runs, because those requests read them
     * as they stand.
     */
    var jobId = ""

    /**
     * Message shown by the success screens. It is filled from Message when a call-HR or
     * quick-interview reply carries ErrorCode "301".
     */
    var appliedSuccessMsg: String = ""
    /**
     * getCallHrApi overwrites this from EnableCall. openApplySuccessScreen sends BUTTONTYPE "0"
     * only when the value is exactly "Y", and "1" otherwise.
     */
    var enableCall: String = "Y"
    var employeeId = ""
    /**
     * The job card and its section last acted on, as the card listener records them.
     */
    var jobPosition = 0
    var jobStructurePosition = 0

    /**
     * HR number and WhatsApp text, passed unchanged both to JobConfirmationActivity and to
     * openCallHrSuccessScreen.
     */
    var hrNumber = ""
    var whatsappText = ""
    /**
     * Flags copied through NativeUtils.checkNullData from each call-HR or quick-interview reply.
     * They are forwarded to the confirmation screen as whatsAppEnable, CallBasedJobFlag and
     * EnableCallPopup.
     */
    var enableWhatsapp: String = ""
    var callBasedJob: String = ""
    var enableCallPopup: String = ""
    /**
     * Set only in onAttach, and only when the context is a DashboardActivity. With any other host
     * it stays uninitialized, and the first access in onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dashboardActivity: DashboardActivity
    /**
     * Created in onViewCreated, so lifecycle methods that run before it must not touch it.
     */
    lateinit var dataStore: DataStore
    /**
     * One loader shared by fetchJobConfiguration, getCurrentLocationData and the onLocationEnabled
     * callback. It may never be created, so every dismiss goes through an isInitialized check or
     * through dismissSharedLoader.
     */
    private lateinit var heptagonProgressDialog: Dialog
    /**
     * Created in onViewCreated. onActivityResults and onPermissionsResults forward to it, so the
     * host must not call them before the view exists.
     */
    lateinit var locationUtils: LocationUtils
    /**
     * callCustomBannersList appends one CustomBanners item per response entry to this list.
     * populateCustomBanners hands the same list to CustomBannerAdapter.
     */
    var customBanners: ArrayList<CustomBanners> = ArrayList()
    var inAppCampaigns: ArrayList<JobInfoResponse.InAppCampaign> = ArrayList()
    var sortingList: ArrayList<JobInfoResponse.Sorting> = ArrayList()
    /**
     * clearFilters resets isSelected to 0 on each entry here. The filter views and request bodies
     * are built from additionalFiltersV2 instead.
     */
    var additionalFilters: ArrayList<JobInfoResponse.AdditionalFilters> = ArrayList()
    /**
     * Filter definitions that JobFilterUtils reads together with selectedAdditionalFilterIds. They
     * are used to draw the filter header and dialog, and to build the additionalFilters array sent
     * with requests.
     */
    var additionalFiltersV2: ArrayList<JobInfoResponse.AdditionalFiltersV2> = ArrayList()
    /**
     * Ids picked in the filter dialog. Both selection lists are refilled element by element from
     * the dialog result and emptied by clearFilters. Their combined size is the badge count.
     */
    var selectedAdditionalFilterIds: ArrayList<Int> = ArrayList()
    private var selectedCategoryIds: ArrayList<Int> = ArrayList()
    /**
     * Results of the category_list and top_employer rows. getJobListsByCategory clears and refills
     * them from the reply, then passes them to the adapter.
     */
    var categoryList: ArrayList<JobResponse.CategoryList> = ArrayList()
    var topEmployers: ArrayList<TopEmployerResponse.TopEmployer> = ArrayList()
    /**
     * Flat rows that back the job RecyclerView: each title row is followed by its data rows, or a
     * lone NO_MATCHING_JOBS row stands in their place. The same object is given to
     * NewJobStructureAdapter, and the code here only clears and refills it in place before
     * notifying.
     */
    var jobStructures: ArrayList<JobListStructure> = ArrayList()
    /**
     * Language options that PopUpLanguageAdapter receives in showLanguagePopUp.
     */
    var languages: ArrayList<LanguageResponse.Language> = ArrayList()
    /**
     * Created by setDummyView. updateFilterIndicators, fillDummyJobList, jobSeparation and
     * getJobListsByCategory all need setDummyView to have run first.
     */
    private lateinit var jobStructureAdapter: NewJobStructureAdapter
    /**
     * Coordinates of the configured city, kept as strings. They are saved under both the active
     * location keys and the CURR_ keys.
     */
    private var cityLatitude = ""
    private var cityLongitude = ""
    /**
     * Null until showLanguagePopUp builds it. Each popup replaces it with a new adapter.
     */
    var langAdapter: PopUpLanguageAdapter? = null

    /**
     * Captures the host only when it is a DashboardActivity. The rest of the fragment reaches the
     * activity through dashboardActivity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DashboardActivity) {
            dashboardActivity = context
        }
    }

    /**
     * Handles two jobs that other screens leave for it: a job list refresh flagged on
     * HomeFragment, and a pending stories fetch.
     */
    override fun onResume() {
        super.onResume()
        // The static flag is cleared before fetching, so a second resume does not fetch again.
        // updateCityInfo is false, so the header city stays as it is.
        if (HomeFragment.refreshJobList) {
            HomeFragment.refreshJobList = false
            fetchJobConfiguration(true, false)
        }
        if (storiesPending && storiesEnabled == "Y") {
            storiesPending = false
            // The loading view is hidden before the request is sent. The reply goes to
            // SkillStoriesDataCallBack.
            requireView().findViewById<StoriesLoadingView>(R.id.iv_stories_loading_view).visibility =
                View.GONE
            // With no connection nothing is sent. storiesPending is already false, so the fetch is
            // not retried on the next resume.
            if (NetworkConnectivity.checkNow(dashboardActivity)) {
                try {
                    // Coordinates come from the stored LATITUDE and LONGITUDE keys, not from the
                    // latitude and longitude fields.
                    val jsonObj = JSONObject()
                    jsonObj.put(
                        "latitude",
                        dataStore.getData(Constants.Location.LATITUDE)
                    )
                    jsonObj.put(
                        "longitude",
                        dataStore.getData(Constants.Location.LONGITUDE)
                    )
                    jsonObj.put("cityId", cityId)
                    jsonObj.put("roleId", dataStore.getData(Constants.USER_ID))
                    HeptagonDataHelper(dashboardActivity).postDataForEncryption(
                        NativeUtils.skillMicroServiceDomain,
                        Constants.URLS.URL_SKILL_VIDEO_STORIES_DATA,
                        jsonObj,
                        SkillStoriesDataCallBack(this)
                    )
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_new_home, container, false)
    }

    /**
     * Set-up order matters. dataStore must exist before setInterviewTab and resetOldData read it.
     * setDummyView must create the adapter before fetchJobConfiguration fills rows. resetOldData
     * must restore the location keys that the configuration request reads.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dataStore = DataStore(dashboardActivity)
        CommonActivity.logScreenView(
            "Screen",
            "JobListing",
            "views",
            dashboardActivity
        )
        requireView().findViewById<ImageView>(R.id.ivSearch).setOnClickListener {
            showFastrackJobs()
        }
        // Pull-to-refresh reruns the location lookup with the current latitude and longitude
        // fields, which are still 0.0 if no location has arrived. The spinner is stopped in the
        // lookup's failure path, or later in the configuration and per-row success paths.
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_jobs).setOnRefreshListener {
            getCurrentLocationData()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_interview).setOnClickListener {
            dashboardActivity.setInterviewTabFromDashboard()
        }

        locationUtils = LocationUtils(dashboardActivity)
        // LocationUtils reports location fixes, location being switched on, and failure through
        // this receiver.
        locationUtils.setLocationReceiverCallback(object : LocationUtils.LocationDataReceiver {
            override fun onLocationReceived(latitudes: Double, longitudes: Double) {
                latitude = latitudes
                longitude = longitudes
                // Only strictly positive coordinates start a lookup. For example, 12.9 and 77.6
                // start one, while 0.0 or any negative latitude or longitude are ignored and the
                // stored city stays in place.
                if (latitude > 0 && longitude > 0) {
                    if (!locationFetched) {
                        getCurrentLocationData()
                    }
                }
            }

            override fun onLocationEnabled() {
                locationFetched = false
                // Replaces any loader that is showing with a new one. getCurrentLocationData then
                // finds that loader showing and reuses it instead of opening a second.
                dismissSharedLoader()
                heptagonProgressDialog = HeptagonProgressDialog.showHelpr(dashboardActivity, false)
            }

            override fun onFailed() {
                // When no location can be obtained, the user picks a city by hand.
                openCitySelection()
            }

        })

        requireView().findViewById<RelativeLayout>(R.id.rl_select_loc).setOnClickListener {
            openCitySelection()
        }

        requireView().findViewById<StoriesLoadingView>(R.id.iv_stories_loading_view)
            .setOnClickListener(SwitchClickListener2(4, this))
        // Passes the current sortBy, so the dialog opens with that sort.
        requireView().findViewById<LinearLayout>(R.id.ll_filters).setOnClickListener {
            openFilterDialog(sortBy)
        }
        requireView().findViewById<ImageView>(R.id.iv_filter_close).setOnClickListener {
            clearFilters()
        }
        // Loads the category list from the server before the category sheet appears.
        requireView().findViewById<RelativeLayout>(R.id.rl_category).setOnClickListener {
            getCategorySelectionList()
        }


        setInterviewTab()
        setDummyView()
        resetOldData()
        // Of the calls in this class, only this one passes updateCityInfo as true. The server's
        // cityInfo therefore becomes both the header city and the saved current city.
        fetchJobConfiguration(true, true)
    }

    /**
     * Makes the saved current city the active one by copying each CURR_ key to the key that
     * requests read; for example, CURR_CITY "Pune" becomes CITYNAME "Pune". USER_LOCATION goes
     * back to "Y", and the static refresh flags are cleared so onResume does not fetch straight
     * away.
     */
    fun resetOldData() {
        HomeFragment.USER_LOCATION = "Y"
        HomeFragment.refreshJobList = false
        HomeFragment.fastrackMyJobs = false
        page = 0
        dataStore.saveData(
            Constants.Location.LATITUDE,
            dataStore.getData(Constants.Location.CURR_LAT)
        )
        dataStore.saveData(
            Constants.Location.LONGITUDE,
            dataStore.getData(Constants.Location.CURR_LANG)
        )
        dataStore.saveData(
            Constants.Location.CITYID,
            dataStore.getData(Constants.Location.CURR_CITY_ID)
        )
        dataStore.saveData(
            Constants.Location.CITYNAME,
            dataStore.getData(Constants.Location.CURR_CITY)
        )
    }

    /**
     * Builds a new adapter over jobStructures on each call, which also attaches a new
     * JobListItemClickListener, then shows placeholder rows while real data loads. It runs at
     * start-up, after filters are cleared and after the filter dialog is applied.
     */
    fun setDummyView() {
        val layoutManager = LinearLayoutManager(dashboardActivity)
        requireView().findViewById<RecyclerView>(R.id.rv_joblist).layoutManager = layoutManager
        jobStructureAdapter = NewJobStructureAdapter(dashboardActivity, jobStructures)
        requireView().findViewById<RecyclerView>(R.id.rv_joblist).adapter = jobStructureAdapter
        jobStructureAdapter.setRecycleClickListener(JobListItemClickListener(this))
        fillDummyJobList()
    }


    /**
     * The interview shortcut shows only when the stored view type is exactly "WEB". Any other
     * value, including an empty one, hides it.
     */
    fun setInterviewTab() {
        if (dataStore.getData(Constants.INTERVIEW_PAGE_TYPE.VIEW_TYPE) == "WEB") {
            requireView().findViewById<LinearLayout>(R.id.ll_interview).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_interview).visibility = View.GONE
        }
    }

    /**
     * Opens the Fastrack offers search with the active location from DataStore and the header
     * city. CLIENTID and EMPLOYERTYPE are sent empty, and FOR_CLIENT is sent as "2".
     */
    fun showFastrackJobs() {
        val intent = Intent(dashboardActivity, ClientSearchActivity::class.java)
        intent.putExtra("CLIENTNAME", "Fastrack Offers")
        intent.putExtra("CLIENTID", "")
        intent.putExtra("LATITUDE", dataStore.getData(Constants.Location.LATITUDE))
        intent.putExtra("LONGITUDE", dataStore.getData(Constants.Location.LONGITUDE))
        intent.putExtra("USER_LOCATION", HomeFragment.USER_LOCATION)
        intent.putExtra("CITY_NAME", cityName)
        intent.putExtra("CITY_ID", cityId)
        intent.putExtra("LONG_TAIL_USER", longTailUser)
        intent.putExtra("EMPLOYERTYPE", "")
        intent.putExtra("FOR_CLIENT", "2")
        dashboardActivity.startActivity(intent)
    }

    /**
     * filterApplied follows only the additional filters, while the badge also counts categories.
     * For example, 2 categories and 1 filter give filterApplied true and badge "3". 2 categories
     * and no filters give filterApplied false and badge "2".
     */
    fun updateFilterIndicators() {
        val sortFilterCount = selectedAdditionalFilterIds.size
        if (sortFilterCount > 0) {
            filterApplied = true
            jobStructureAdapter.setFilterContent(true)
        } else {
            filterApplied = false
            jobStructureAdapter.setFilterContent(false)
        }

        val totalCount = selectedCategoryIds.size + selectedAdditionalFilterIds.size
        // With any selection, the count replaces the filter icon and arrow, and the close button
        // appears. With none, the plain icon and arrow return.
        if (totalCount > 0) {
            requireView().findViewById<TextView>(R.id.tv_filter_count).text = totalCount.toString()
            requireView().findViewById<TextView>(R.id.tv_filter_count).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_filter_icon).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv_filter_arrow).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv_filter_close).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.tv_filter_count).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv_filter_icon).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_filter_arrow).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_filter_close).visibility = View.GONE
        }
    }

    /**
     * Drops every selection, redraws the indicators and placeholders, and reloads the
     * configuration. sortBy is left as it was.
     */
    fun clearFilters() {
        for (filter in additionalFilters) {
            filter.isSelected = 0
        }
        selectedAdditionalFilterIds.clear()
        selectedCategoryIds.clear()
        updateFilterIndicators()
        setDummyView()
        // Set after updateFilterIndicators has just made it false, so this reload is sent with
        // isFilter true.
        filterApplied = true
        fetchJobConfiguration(true, false)
    }

    /**
     * Fetches categories for the stored language and education, marks the ones the server reports
     * as selected, and opens AddCategoryBottomDialog, whose result goes to CategoryDialogCallback.
     * With no connection, a retry dialog calls this method again.
     */
    fun getCategorySelectionList() {
        val connectivity = NetworkConnectivity
        if (connectivity.checkNow(dashboardActivity)) {
            try {
                val progressDialog = HeptagonProgressDialog.showHelpr(dashboardActivity, false)
                val jsonObj = JSONObject()
                jsonObj.put("LanguageId", dataStore.getData(Constants.LANG_ID))
                jsonObj.put(
                    "EducationId",
                    dataStore.getData(Constants.educationId)
                )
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
                            val gson = Gson()
                            val responseData = gson.fromJson(
                                NativeUtils.getJsonReader(data),
                                CategoryResponse::class.java
                            )
                            // A null or unsuccessful reply only closes the loader. No sheet opens
                            // and no error is shown.
                            if (responseData != null) {
                                if (responseData.success.equals(
                                        Constants.RESPONSE.SUCCESS, true
                                    )
                                ) {
                                    val topCategories: ArrayList<CategoryResponse.Category> =
                                        ArrayList()
                                    val otherCategories: ArrayList<CategoryResponse.Category> =
                                        ArrayList()

                                    topCategories.addAll(responseData.topCategory)
                                    otherCategories.addAll(responseData.otherCategory)
                                    // Turns the comma-separated ids into a list and drops empty
                                    // entries; for example, " 3,7,,12 " becomes ["3", "7", "12"].
                                    // Only the outer spaces are trimmed, so "3, 7" yields " 7",
                                    // which matches no category.
                                    val selectedCategories: ArrayList<String> = responseData.selectedCategories.trim().splitToSequence(",")
                                        .filter { it.isNotEmpty() } // Filtering out empty strings
                                        .toCollection(ArrayList())
                                    // A category is marked selected when its catId equals one of
                                    // those ids exactly. Categories that are not listed keep
                                    // whatever isSelected value they arrived with.
                                    for (category in topCategories) {
                                        if (selectedCategories.contains(category.catId))
                                            category.isSelected = 1

                                    }
                                    for (category in otherCategories) {
                                        if (selectedCategories.contains(category.catId))
                                            category.isSelected = 1
                                    }

                                    val bottomSheetDialog = AddCategoryBottomDialog(
                                        dashboardActivity,
                                        topCategories,
                                        otherCategories,
                                        selectedCategories,
                                        CategoryDialogCallback(this@HomeNewFragment)
                                    )
                                    bottomSheetDialog.setOnShowListener(HomeNewCategorySheetShowListener())
                                    bottomSheetDialog.show()
                                }

                            }
                        }
                    })

            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(dashboardActivity, object : InternetCallBack {
                override fun onRetry() {
                    getCategorySelectionList()
                }

            })
        }
    }

    /**
     * Logs the click, loads the first page of top cities and shows BottomSheetCityList, whose
     * choice goes to CityBottomDialogCallback. The reply is read as a CategoryResponse, with the
     * cities in catList and the long-tail cities handed to the sheet after it shows.
     */
    fun openCitySelection() {
        CommonActivity.logAnalyticsEvent(
            "Job_Listing_Location",
            "button",
            "clicks",
            dashboardActivity
        )
        val connectivity = NetworkConnectivity
        if (connectivity.checkNow(dashboardActivity)) {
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
                            val gson = Gson()
                            val responseData = gson.fromJson(
                                NativeUtils.getJsonReader(data),
                                CategoryResponse::class.java
                            )
                            if (responseData != null) {
                                if (responseData.success.equals(
                                        Constants.RESPONSE.SUCCESS, true
                                    )
                                ) {
                                    val bottomSheetDialog = BottomSheetCityList(
                                        dashboardActivity,
                                        "CITY",
                                        "",
                                        responseData.catList,
                                        responseData.total,
                                        "",
                                        true,
                                        CityBottomDialogCallback(this@HomeNewFragment)
                                    )
                                    bottomSheetDialog.setOnShowListener(BottomSheetShowListener2(0))
                                    bottomSheetDialog.show()
                                    bottomSheetDialog.setLongtailData(
                                        responseData.longTailCityArray,
                                        dataStore
                                    )
                                }
                            }
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Unlike most requests here, a missing connection shows an alert with no retry.
            NativeUtils.noInternetAlert(dashboardActivity)
        }
    }

    /**
     * Redraws the horizontal filter header from the current definitions, selections and sort. The
     * last argument to getFilterArray is false here and true in openFilterDialog.
     */
    fun populateFilterList() {
        val filterList = JobFilterUtils.getFilterArray(
            additionalFiltersV2,
            selectedAdditionalFilterIds,
            sortingList,
            sortBy,
            false
        )
        val filterLayoutManager =
            LinearLayoutManager(dashboardActivity, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_additional_filter).layoutManager =
            filterLayoutManager
        // The list is wrapped in a Ref.ObjectRef, so FilterHeaderCallback holds the same list
        // object the adapter was built with.
        val filterModels = Ref.ObjectRef<ArrayList<FilterModel>>()
        filterModels.element = filterList
        val filterAdapter =
            FilterHeaderAdapter(dashboardActivity, filterList, FilterHeaderCallback(filterModels, this))
        requireView().findViewById<RecyclerView>(R.id.rv_additional_filter).adapter = filterAdapter
        // The loader row is hidden in both branches. The filter bar itself appears only when the
        // list has at least one entry.
        if (filterList.size > 0) {
            requireView().findViewById<LinearLayout>(R.id.ll_filter_loaders).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_filter_layout).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_filter_loaders).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_filter_layout).visibility = View.GONE
        }
    }

    /**
     * Replaces every row with four placeholder sections, each a TITLE row plus one DATA row of
     * three dummy jobs. That gives 4 × 2 = 8 rows, all with dummyFlag 1.
     */
    fun fillDummyJobList() {
        jobStructures.clear()
        for (i in 1..4) {
            //heading
            val jobListStructure = JobListStructure()
            jobListStructure.structureType = "TITLE"
            jobListStructure.dummyFlag = 1
            jobStructures.add(jobListStructure)

            // Runs once per section, giving exactly one data row per title.
            for (j in 1..1) {
                //data
                val jobListStructureData = JobListStructure()
                jobListStructureData.structureType = "DATA"
                jobListStructureData.noOfRows = 1
                jobListStructureData.dummyFlag = 1

                val recommended: ArrayList<JobResponse.RecommendedJob> = ArrayList()
                for (j in 1..3) {
                    //adding dummy jobs
                    val job = JobResponse().RecommendedJob()
                    job.dummyFlag = 1
                    recommended.add(job)
                }

                jobListStructureData.jobList = recommended
                jobStructures.add(jobListStructureData)
            }
        }

        // The whole list has changed, so a full notify is needed; item-level notifies would leave
        // stale rows.
        jobStructureAdapter.notifyDataSetChanged()
    }

    /**
     * Opens the filter sheet, built from the same definitions and selections as the header. The
     * chosen values come back through FilterResultCallback.
     */
    fun openFilterDialog(s: String) {
        val filterArray = JobFilterUtils.getFilterArray(
            additionalFiltersV2,
            selectedAdditionalFilterIds,
            sortingList,
            sortBy,
            true
        )
        val bottomSheetDialog = FilterBottomDialog(
            dashboardActivity,
            filterArray,
            s,
            FilterResultCallback()
        )
        bottomSheetDialog.setOnShowListener(FullOrHalfScreenSheetShowListener(0))
        bottomSheetDialog.show()
    }

    /**
     * Returns the heading of the first row, in list order, whose type matches, or "" when none
     * does. jobSeparation gives a title and its single data row the same type. So a data row at 5
     * with an empty heading and type "trending_jobs" resolves to its title's heading at 4.
     */
    fun getHeadingForType(type: String): String {
        for(structure in jobStructures){
            if(structure.type == type){
                return structure.heading
            }
        }
        return ""
    }

    /**
     * The category name is the row's own heading, or the heading found by type when that is empty.
     * Any exception, such as a position outside jobStructures, drops the event silently.
     */
    fun logApplyJobEvent(position: Int) {
        try {
            val categoryName = if (jobStructures[position].heading != "") jobStructures[position].heading
            else getHeadingForType(jobStructures[position].type)
            val eventData = HashMap<String, String>()
            eventData["Source"] = "JobList"
            eventData["CategoryName"] = categoryName
            CommonActivity.cleverTapEventTracking("New_Jobs_Apply", eventData, dashboardActivity)
        } catch (e: Exception) {
        }
    }

    /**
     * Logs a category tap with the name passed in, without any lookup in jobStructures.
     */
    fun logSelectionEvent(categoryName: String) {
        val eventData = HashMap<String, String>()
        eventData["CategoryName"] = categoryName
        eventData["Source"] = "JobList"
        CommonActivity.cleverTapEventTracking("Find_Jobs_by_Category", eventData, dashboardActivity)
    }

    /**
     * Uses the same heading lookup as logApplyJobEvent and sends the result as typeName for a
     * view-all tap.
     */
    fun logViewAllClickEvents(position: Int) {
        try {
            val typeName = if (jobStructures[position].heading != "") jobStructures[position].heading
            else getHeadingForType(jobStructures[position].type)
            val eventData = HashMap<String, String>()
            eventData["typeName"] = typeName
            eventData["Source"] = "JobList"
            CommonActivity.cleverTapEventTracking("View_All_Jobs", eventData, dashboardActivity)
        } catch (e: Exception) {
        }
    }

    /**
     * Receives the filter sheet's choices, copies them into the fragment and reloads the list.
     */
    private inner class FilterResultCallback : FilterBottomDialog.FilterResultCallback{
        override fun onFilterItems(
            dialog: FilterBottomDialog,
            sortBy: String,
            categoryIds: ArrayList<Int>,
            additionalFilItems: ArrayList<Int>
        ) {
            dialog.dismiss()
            this@HomeNewFragment.sortBy = sortBy
            // The ids are copied element by element, so the fragment keeps using its own list
            // objects.
            this@HomeNewFragment.selectedAdditionalFilterIds.clear()
            this@HomeNewFragment.selectedAdditionalFilterIds.addAll(additionalFilItems)
            this@HomeNewFragment.selectedCategoryIds.clear()
            this@HomeNewFragment.selectedCategoryIds.addAll(categoryIds)

            // Placeholders come first, then the badge and header, then the request, so the screen
            // shows the new selection while the reload runs.
            this@HomeNewFragment.setDummyView()
            this@HomeNewFragment.updateFilterIndicators()
            this@HomeNewFragment.populateFilterList()
            this@HomeNewFragment.fetchJobConfiguration(true, false)
        }
    }

    /**
     * Asks the server to book a quick interview for jobId and employeeId at the stored location,
     * sending ActionType QUICK_INTERVIEW and page "job_list". With no connection, a retry dialog
     * calls this method again.
     */
    private fun callHrQuickInterview() {
        val connectivity = NetworkConnectivity
        if (connectivity.checkNow(dashboardActivity)) {
            try {
                val progressDialog = HeptagonProgressDialog.showHelpr(dashboardActivity, false)
                val jsonObj = JSONObject()
                jsonObj.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
                jsonObj.put("JobId", jobId)
                jsonObj.put("EmployeeId", employeeId)
                jsonObj.put(
                    "LanguageId",
                    dataStore.getData(Constants.LANG_ID)
                )
                jsonObj.put("ActionType", Constants.CallHr_ActionType.QUICK_INTERVIEW)
                jsonObj.put("Page", "job_list")
                jsonObj.put("JobActivityHistorId", "")
                jsonObj.put(
                    "Latitude",
                    dataStore.getData(Constants.Location.LATITUDE)
                )
                jsonObj.put(
                    "Longitude",
                    dataStore.getData(Constants.Location.LONGITUDE)
                )
                HeptagonDataHelper(dashboardActivity).postDataForEncryption(
                    NativeUtils.appDomain,
                    Constants.URLS.JD_CALL_HR,
                    jsonObj,
                    object : HeptagonCallBack {
                        @SuppressLint("MissingPermission")
                        override fun onSuccess(data: String) {
                            progressDialog.dismiss()
                            // The reply is a JSON array, and only its first object is read.
                            val rspObj = JSONArray(data).getJSONObject(0)
                            // An unsuccessful reply only closes the loader. On success, the three
                            // flags are stored first because openApplySuccessScreen forwards them.
                            if (rspObj.optString("success").equals(
                                    Constants.RESPONSE.SUCCESS,
                                    true
                                )
                            ) {
                                enableWhatsapp =
                                    NativeUtils.checkNullData(rspObj.optString("EnableWhatsapp"))
                                callBasedJob =
                                    NativeUtils.checkNullData(rspObj.optString("IsCallBasedJob"))
                                enableCallPopup =
                                    NativeUtils.checkNullData(rspObj.optString("EnableCallPopup"))

                                // ErrorCode "301" shows the success screen with the server's
                                // message. Otherwise, EnableCall "Y" compared without case also
                                // shows it, and any other value shows the no-call alert.
                                // enableCall is not updated here, so BUTTONTYPE comes from its
                                // earlier value.
                                if (rspObj.optString("ErrorCode") == "301") {
                                    appliedSuccessMsg = NativeUtils.checkNullData(
                                        rspObj.optString("Message")
                                    )
                                    openApplySuccessScreen(enableWhatsapp)
                                } else {
                                    if (rspObj.optString("EnableCall").equals(
                                            "Y",
                                            true
                                        )
                                    ) {
                                        CommonActivity.logAnalyticsEvent(
                                            "JobList_Quick_Success",
                                            "button",
                                            "clicks",
                                            dashboardActivity
                                        )
                                        openApplySuccessScreen(enableWhatsapp)
                                    } else {
                                        CommonActivity.logAnalyticsEvent(
                                            "JobList_Quick_Failure",
                                            "button",
                                            "clicks",
                                            dashboardActivity
                                        )
                                        NativeUtils.showNoCallAlert(
                                            dashboardActivity,
                                            rspObj
                                        )
                                    }
                                }
                            }
                        }

                        override fun onFailure(error: String) {
                            progressDialog.dismiss()
                        }
                    })

            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(dashboardActivity, object : InternetCallBack {
                override fun onRetry() {
                    callHrQuickInterview()
                }
            })
        }
    }

    /**
     * Runs the call-HR request for jobId and employeeId from page "job_list" through
     * CallHrApiCall. Only the success reply is handled here.
     */
    fun getCallHrApi() {
        object : CallHrApiCall(dashboardActivity, dataStore) {
            override fun onCallSuccess(jsonObject: JSONObject) {
                // These values are stored before branching, so both success screens see this
                // reply's flags. EnableCall is taken as it comes, while the other three pass
                // through checkNullData.
                enableCall = jsonObject.optString("EnableCall")
                enableWhatsapp = NativeUtils.checkNullData(jsonObject.optString("EnableWhatsapp"))
                callBasedJob = NativeUtils.checkNullData(jsonObject.optString("IsCallBasedJob"))
                enableCallPopup = NativeUtils.checkNullData(jsonObject.optString("EnableCallPopup"))

                // ErrorCode "301" is checked before EnableCall, so a reply that carries both still
                // opens JobConfirmationActivity rather than the call screen.
                if (jsonObject.optString("ErrorCode") == "301") {
                    CommonActivity.logAnalyticsEvent(
                        "JobList_CallHr_Failure_Similar",
                        "button",
                        "clicks",
                        dashboardActivity
                    )
                    appliedSuccessMsg = NativeUtils.checkNullData(jsonObject.optString("Message"))
                    openApplySuccessScreen(enableWhatsapp)
                } else if (jsonObject.optString("EnableCall").equals("Y", true)) {
                    CommonActivity.logAnalyticsEvent(
                        "JobList_CallHr_Success",
                        "button",
                        "clicks",
                        dashboardActivity
                    )
                    CommonActivity.openCallHrSuccessScreen(
                        dashboardActivity,
                        jobId,
                        hrNumber,
                        whatsappText,
                        enableWhatsapp,
                        appliedSuccessMsg,
                        enableCall
                    )
                } else {
                    CommonActivity.logAnalyticsEvent(
                        "JobList_CallHr_Failure",
                        "button",
                        "clicks",
                        dashboardActivity
                    )
                    NativeUtils.showNoCallAlert(dashboardActivity, jsonObject)
                }
            }
        }.onCallHrApiCall(jobId, employeeId, "job_list")
    }

    /**
     * Opens the confirmation screen with the current job, HR and flag fields. BUTTONTYPE depends
     * on an exact match: enableCall "Y" gives "0", but "y" or "" gives "1".
     */
    fun openApplySuccessScreen(whatsAppEnable: String) {
        val intent = Intent(dashboardActivity, JobConfirmationActivity::class.java)
        intent.putExtra("RESULT_JOBID", jobId)
        intent.putExtra("HRNUM", hrNumber)
        intent.putExtra("WHATSAPPTEXT", whatsappText)
        intent.putExtra("whatsAppEnable", whatsAppEnable)
        intent.putExtra("AppliedSuccessMsg", appliedSuccessMsg)
        intent.putExtra("CallBasedJobFlag", callBasedJob)
        intent.putExtra("EnableCallPopup", enableCallPopup)
        if (enableCall == "Y") {
            intent.putExtra("BUTTONTYPE", "0")
        } else {
            intent.putExtra("BUTTONTYPE", "1")
        }
        startActivity(intent)
    }

    /**
     * Loads banners for the stored location, city and role, and converts each reply item into a
     * CustomBanners with item_type "BANNER". It draws the strip when at least one banner exists.
     * No connection, a failure or an unsuccessful reply leaves the strip as it was.
     */
    fun callCustomBannersList() {
        val connectivity = NetworkConnectivity
        if (connectivity.checkNow(dashboardActivity)) {
            try {
                val jsonObj = JSONObject()
                jsonObj.put(
                    "latitude",
                    dataStore.getData(Constants.Location.LATITUDE)
                )
                jsonObj.put(
                    "longitude",
                    dataStore.getData(Constants.Location.LONGITUDE)
                )
                jsonObj.put("cityId", cityId)
                jsonObj.put("roleId", dataStore.getData(Constants.USER_ID))
                HeptagonDataHelper(dashboardActivity).postDataForEncryption(
                    NativeUtils.dashMssAppDomain,
                    Constants.URLS.URL_CUSTOM_BANNERS,
                    jsonObj,
                    object : HeptagonCallBack {
                        override fun onSuccess(data: String) {
                            val responseData = Gson().fromJson(NativeUtils.getJsonReader(data), CustomBannerResult::class.java)
                            if (responseData != null) {
                                if (responseData.success.equals(
                                        Constants.RESPONSE.SUCCESS, true
                                    )
                                ) {
                                    for (list in responseData.customBannersList) {
                                        val banners = CustomBanners()
                                        banners.banner_title = list.title
                                        banners.banner_desc = list.description
                                        banners.banner_button_text = list.button_text
                                        banners.banner_background = list.bg_color
                                        banners.banner_icon = list.banners_icon
                                        banners.banner_type = list.type
                                        banners.banner_url = list.banner_url
                                        banners.button_bg = list.button_bg_color
                                        banners.button_text_color = list.button_text_color
                                        // A null data field leaves the new CustomBanners with its
                                        // default bannerData.
                                        if (list.data != null) {
                                            banners.bannerData = list.data
                                        }
                                        banners.item_id = list.id
                                        banners.item_type = "BANNER"
                                        customBanners.add(banners)
                                    }

                                    if (customBanners.size > 0){
                                        populateCustomBanners()
                                    }
                                }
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


    /**
     * Turns the latitude and longitude fields into a city and locality, stores them as the active
     * location, and reloads the configuration. With no connection, a retry dialog calls this
     * method again.
     */
    fun getCurrentLocationData() {

        CommonActivity.logLocationEvent(dashboardActivity, "JobList")
        var connectivity = NetworkConnectivity
        if (connectivity.checkNow(dashboardActivity)) {
            try {
                // Reuses heptagonProgressDialog when fetchJobConfiguration or onLocationEnabled
                // left it showing, and shows a new one otherwise.
                if (!this::heptagonProgressDialog.isInitialized || !heptagonProgressDialog.isShowing) {
                    heptagonProgressDialog =
                        HeptagonProgressDialog.showHelpr(dashboardActivity, false)
                }
                var jsonObj = JSONObject()
                // The fields are sent as numbers, unlike the stored strings that other requests
                // send.
                jsonObj.put("latitude", latitude)
                jsonObj.put("longitude", longitude)
                HeptagonDataHelper(dashboardActivity).postDataForEncryption(
                    NativeUtils.dashMssAppDomain,
                    Constants.URLS.URL_LOCATION_CITY_LOCALITY,
                    jsonObj,
                    object : HeptagonCallBack {
                        override fun onFailure(error: String) {
                            heptagonProgressDialog.dismiss()
                            // The null checks on view skip the spinner when the view has already
                            // been destroyed.
                            view?.findViewById<SwipeRefreshLayout>(R.id.srl_jobs)?.isRefreshing = false
                            NativeUtils.errorAlert(dashboardActivity, error)
                        }

                        override fun onSuccess(data: String) {
                            heptagonProgressDialog.dismiss()
                            val gson = Gson()
                            var responseData = gson.fromJson(
                                NativeUtils.getJsonReader(data),
                                CategoryResponse::class.java
                            )

                            val cityLocalityList = responseData.cityLocalityList

                            // Set before the views are updated, so further location fixes stop
                            // triggering lookups.
                            locationFetched = true
                            cityName = cityLocalityList.cityName
                            cityId = cityLocalityList.cityId
                            requireView().findViewById<TextView>(R.id.tv_trend_city).text = cityName
                            requireView().findViewById<TextView>(R.id.tv_locality).text =
                                cityLocalityList.localityName
                            // The locality is hidden first and shown again only when both its id
                            // and its name are non-empty.
                            requireView().findViewById<TextView>(R.id.tv_locality).visibility =
                                View.GONE
                            if (cityLocalityList.localityId.isNotEmpty() && cityLocalityList.localityName.isNotEmpty()) {
                                requireView().findViewById<TextView>(R.id.tv_locality).visibility =
                                    View.VISIBLE
                            }

                            // Stored as the text of the doubles; for example, 12.97 becomes
                            // "12.97". The CURR_ keys are left as they were, so resetOldData would
                            // restore the earlier city.
                            dataStore.saveData(
                                Constants.Location.LATITUDE,
                                latitude.toString()
                            )
                            dataStore.saveData(
                                Constants.Location.LONGITUDE,
                                longitude.toString()
                            )
                            dataStore.saveData(Constants.Location.CITYNAME, cityName)
                            dataStore.saveData(Constants.Location.CITYID, cityId)
                            // From here on, requests send UserLocation "N" until resetOldData sets
                            // it back to "Y".
                            HomeFragment.USER_LOCATION = "N"
                            // The loader was already closed above, so dismissSharedLoader does
                            // nothing and a fresh loader opens for the configuration call.
                            fetchJobConfiguration(true, false)
                        }

                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(dashboardActivity, object : InternetCallBack {
                override fun onRetry() {
                    getCurrentLocationData()
                }

            })
        }
    }

    /**
     * Fills one data row. currentIndex is that row in jobStructures and currentTitleIndex is its
     * title row. Both must still point at the same rows when the reply arrives, because the
     * handler indexes jobStructures directly. The request always asks for page 1, with an empty
     * Limit and noOfJobs sent as noOfRows.
     */
    fun getJobListsByCategory(
        currentIndex: Int,
        categoryId: Int,
        type: String,
        noOfJobs: Int,
        endPoint: String,
        currentTitleIndex: Int
    ) {
        val connectivity = NetworkConnectivity
        if (connectivity.checkNow(dashboardActivity)) {
            try {
                val jsonObj = JSONObject()
                jsonObj.put(
                    "Latitude",
                    dataStore.getData(Constants.Location.LATITUDE)
                )
                jsonObj.put(
                    "Longitude",
                    dataStore.getData(Constants.Location.LONGITUDE)
                )
                jsonObj.put("UserLocation", HomeFragment.USER_LOCATION)
                jsonObj.put("CityName", dataStore.getData(Constants.Location.CITYNAME))
                jsonObj.put("CityId", dataStore.getData(Constants.Location.CITYID))
                jsonObj.put("Limit", "")
                jsonObj.put("Page", 1)
                jsonObj.put("NewFilterJobs", newFilterJobs)
                jsonObj.put("CategoryId", categoryId)
                jsonObj.put("LanguageId", dataStore.getData(Constants.LANG_ID))
                jsonObj.put("SortBy", sortBy)
                jsonObj.put("type", type)
                jsonObj.put("noOfRows", noOfJobs)
                jsonObj.put("longTailUser", longTailUser)
                // Only the ids in selectedAdditionalFilterIds are turned into the
                // additionalFilters array, through JobFilterUtils.
                jsonObj.put(
                    "additionalFilters",
                    JobFilterUtils.getAdditionalFiltersArray(
                        additionalFiltersV2,
                        selectedAdditionalFilterIds
                    )
                )
                HeptagonDataHelper(dashboardActivity).postDataForEncryption(
                    NativeUtils.dashMssAppDomain,
                    endPoint,
                    jsonObj,
                    object : HeptagonCallBack {
                        override fun onSuccess(data: String) {
                            requireView().findViewById<SwipeRefreshLayout>(R.id.srl_jobs)?.isRefreshing =
                                false
                            var responseData = Gson().fromJson(
                                NativeUtils.getJsonReader(data),
                                JobResponse::class.java
                            )
                            if (responseData != null) {
                                //adding api response
                                if (responseData.success.equals(
                                        Constants.RESPONSE.SUCCESS, true
                                    )
                                ) {
                                    // Marks the row as answered before its content is filled.
                                    this@HomeNewFragment.jobStructures[currentIndex].apiResponseFlag =
                                        1

                                    // category_list and top_employer rows keep their items in the
                                    // shared lists. An empty reply blanks the title heading and
                                    // refreshes the title row.
                                    if (this@HomeNewFragment.jobStructures[currentIndex].type == "category_list") {
                                        categoryList.clear()
                                        categoryList.addAll(responseData.categoryList)
                                        if (categoryList.size == 0) {
                                            this@HomeNewFragment.jobStructures[currentTitleIndex].heading =
                                                ""
                                            this@HomeNewFragment.jobStructureAdapter.notifyItemChanged(
                                                currentTitleIndex
                                            )
                                        }
                                        jobStructureAdapter.setCategoryArray(categoryList)
                                    } else if (this@HomeNewFragment.jobStructures[currentIndex].type == "top_employer") {
                                        topEmployers.clear()
                                        topEmployers.addAll(responseData.topEmployers)
                                        if (topEmployers.size == 0) {
                                            //no top employers remove title from list
                                            this@HomeNewFragment.jobStructures[currentTitleIndex].heading =
                                                ""
                                            this@HomeNewFragment.jobStructureAdapter.notifyItemChanged(
                                                currentTitleIndex
                                            )
                                        }
                                        jobStructureAdapter.setTopEmployerArray(topEmployers)
                                    } else {
                                        //for jobs
                                        if (responseData.recommendedJobList.size > 0) {
                                            //add a last job item as view all
                                            ProjectUtils.addViewAllButtonInList(
                                                responseData.recommendedJobList,
                                                responseData.viewAll
                                            )
                                        }

                                        this@HomeNewFragment.jobStructures[currentIndex].jobList =
                                            responseData.recommendedJobList
                                        // For these two types, the view-all link goes on the title
                                        // row, and an empty list blanks the heading. Every other
                                        // type keeps the link on the data row and keeps its title.
                                        // For example, a trending_jobs reply with 0 jobs sets the
                                        // heading to "" at currentTitleIndex.
                                        if (this@HomeNewFragment.jobStructures[currentIndex].type == "top_paid_jobs" ||
                                            this@HomeNewFragment.jobStructures[currentIndex].type == "trending_jobs"
                                        ) {
                                            //adding view all url to title
                                            this@HomeNewFragment.jobStructures[currentTitleIndex].viewAll =
                                                responseData.viewAll
                                            if (responseData.recommendedJobList.size == 0) {
                                                //no jobs remove title from list
                                                this@HomeNewFragment.jobStructures[currentTitleIndex].heading =
                                                    ""
                                            }
                                            this@HomeNewFragment.jobStructureAdapter.notifyItemChanged(
                                                currentTitleIndex
                                            )
                                        } else {
                                            this@HomeNewFragment.jobStructures[currentIndex].viewAll =
                                                responseData.viewAll
                                        }
                                    }
                                    // The data row is refreshed in every successful branch.
                                    jobStructureAdapter.notifyItemChanged(currentIndex)
                                }
                            }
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
                    getJobListsByCategory(
                        currentIndex,
                        categoryId,
                        type,
                        noOfJobs,
                        endPoint,
                        currentTitleIndex
                    )
                }

            })
        }
    }

    /**
     * This is not an override, so the host activity must pass results here. LocationUtils receives
     * requestCode and resultCode, and data is not forwarded.
     */
    fun onActivityResults(requestCode: Int, resultCode: Int, data: Intent?) {
        locationUtils.onActivityResult(requestCode, resultCode)
    }

    /**
     * Forwards only the location permission request code; other request codes are ignored.
     */
    fun onPermissionsResults(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == LocationUtils.INTENT_PERMISSION_LOCATION) {
            locationUtils.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * An instance method, so a caller needs an existing fragment. It returns a new fragment with
     * default field values and no arguments.
     */
    public fun newInstance(): HomeNewFragment {
        return HomeNewFragment()
    }

    /**
     * Saves the chosen category ids for the stored applicant through
     * postDataForEncryptionWithoutString, and SaveCategoryDataCallback receives the loader. A null
     * categories removes CategoryId from the JSON, as JSONObject.put does with null. With no
     * connection, the retry callback keeps the same value.
     */
    fun saveCategoryData(categories: String?) {
        val connectivity = NetworkConnectivity
        if (connectivity.checkNow(dashboardActivity)) {
            try {
                val progressDialog = HeptagonProgressDialog.showHelpr(dashboardActivity, false)
                val jsonObj = JSONObject()
                jsonObj.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
                jsonObj.put("CategoryId", categories)
                HeptagonDataHelper(dashboardActivity).postDataForEncryptionWithoutString(
                    NativeUtils.dashMssAppDomain,
                    Constants.URLS.URL_UPDATE_CATEGORIES, jsonObj,
                    SaveCategoryDataCallback(this, progressDialog)
                )
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(dashboardActivity, SaveCategoryDataRetryCallback(this,categories))
        }

    }

    /**
     * Builds a new adapter over customBanners on each call. The loader image is hidden in both
     * branches, and the strip shows only when the list is not empty. Exceptions, such as one from
     * a destroyed view, are printed and ignored.
     */
    private fun populateCustomBanners() {
        try{
            val layoutManager =
                LinearLayoutManager(dashboardActivity, LinearLayoutManager.HORIZONTAL, false)
            requireView().findViewById<RecyclerView>(R.id.rv_custom_banners).layoutManager =
                layoutManager
            val customBannerAdapter =
                CustomBannerAdapter(dashboardActivity, customBanners, BannerStripClickListener(this))
            requireView().findViewById<RecyclerView>(R.id.rv_custom_banners).adapter =
                customBannerAdapter
            if (customBanners.size > 0) {
                requireView().findViewById<RecyclerView>(R.id.rv_custom_banners).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_loader_custom_banner).visibility =
                    View.GONE
            } else {
                requireView().findViewById<RecyclerView>(R.id.rv_custom_banners).visibility =
                    View.GONE
                requireView().findViewById<ImageView>(R.id.ll_loader_custom_banner).visibility =
                    View.GONE
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Dispatches the card action for jobId and employeeId: "1" applies, "2" applies with a call,
     * and "4" books a quick interview. Any other value, such as "3", does nothing.
     */
    fun performOperationBasedOnBtnType(btnType: String) {
        when (btnType) {
            "1" -> {    //Apply
                ApplyCallApi(this,dashboardActivity,dataStore).onApplyCall(jobId, employeeId, "job_list")
            }

            "2" -> {    //Apply with Call
                getCallHrApi()
            }

            "4" -> {    //Quick interview
                callHrQuickInterview()
            }
        }
    }

    /**
     * Shows the selected category count and up to three icons; for example, noOfCategories 5 shows
     * "5 Categories" and icons from categoryIcons[0] to [2]. categoryIcons must hold at least
     * min(count, 3) entries. A negative count hides the row but matches no icon branch, so the
     * icons keep their old visibility.
     */
    private fun setCategoryData(responseData: JobListConfigurationResult) {
        if (responseData.noOfCategories> 0) {
            requireView().findViewById<RelativeLayout>(R.id.rl_category).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_category_no).text = "${responseData.noOfCategories.toString()} Categories"
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rl_category).visibility = View.GONE
        }
        if (responseData.noOfCategories == 1) {
            requireView().findViewById<CircularBorderImageView>(R.id.iv_cat_img1).visibility = View.VISIBLE
            requireView().findViewById<CircularBorderImageView>(R.id.iv_cat_img2).visibility = View.GONE
            requireView().findViewById<CircularBorderImageView>(R.id.iv_cat_img3).visibility = View.GONE

            Glide.with(dashboardActivity).load(responseData.categoryIcons[0].categoryIcons).
            into(requireView().findViewById<CircularBorderImageView>(R.id.iv_cat_img1))
        } else if (responseData.noOfCategories == 2) {
            requireView().findViewById<CircularBorderImageView>(R.id.iv_cat_img1).visibility = View.VISIBLE
            requireView().findViewById<CircularBorderImageView>(R.id.iv_cat_img2).visibility = View.VISIBLE
            requireView().findViewById<CircularBorderImageView>(R.id.iv_cat_img3).visibility = View.GONE

            Glide.with(dashboardActivity).load(responseData.categoryIcons[0].categoryIcons).
            into(requireView().findViewById<CircularBorderImageView>(R.id.iv_cat_img1))
            Glide.with(dashboardActivity).load(responseData.categoryIcons[1].categoryIcons).
            into(requireView().findViewById<CircularBorderImageView>(R.id.iv_cat_img2))

        } else if (responseData.noOfCategories >= 3) {
            requireView().findViewById<CircularBorderImageView>(R.id.iv_cat_img1).visibility = View.VISIBLE
            requireView().findViewById<CircularBorderImageView>(R.id.iv_cat_img2).visibility = View.VISIBLE
            requireView().findViewById<CircularBorderImageView>(R.id.iv_cat_img3).visibility = View.VISIBLE

            Glide.with(dashboardActivity).load(responseData.categoryIcons[0].categoryIcons).
            into(requireView().findViewById<CircularBorderImageView>(R.id.iv_cat_img1))
            Glide.with(dashboardActivity).load(responseData.categoryIcons[1].categoryIcons).
            into(requireView().findViewById<CircularBorderImageView>(R.id.iv_cat_img2))
            Glide.with(dashboardActivity).load(responseData.categoryIcons[2].categoryIcons).
            into(requireView().findViewById<CircularBorderImageView>(R.id.iv_cat_img3))
        } else if (responseData.noOfCategories == 0) {
            requireView().findViewById<CircularBorderImageView>(R.id.iv_cat_img1).visibility = View.GONE
            requireView().findViewById<CircularBorderImageView>(R.id.iv_cat_img2).visibility = View.GONE
            requireView().findViewById<CircularBorderImageView>(R.id.iv_cat_img3).visibility = View.GONE
        }

    }

    /**
     * Copies the sort options and derives sortBy from them. With entries A (selected "N"), B ("Y")
     * and C ("Y") and an empty sortKey, B becomes the default and sortKey becomes B's value in
     * lower case, while sortBy ends as C's value, the last selected. If no entry is selected,
     * sortBy keeps its old value.
     */
    fun setSortingData(response: JobInfoResponse) {
        sortingList.clear()
        sortingList.addAll(response.sorting)
        if (sortingList.size > 0) {
            for (item in sortingList) {
                if (item.selected == "Y") {
                    if (sortKey == "") {
                        //default flag selection for sorting
                        item.default = "Y"
                        sortKey = item.sortBy.lowercase(Locale.getDefault())
                    }
                    sortBy = item.sortBy
                }
            }
        }
    }

    /**
     * Asks the server to clear the job preference list cache for the stored applicant and user.
     * The reply is ignored, whether it succeeds or fails.
     */
    fun callClearCache() {
        if (NetworkConnectivity.checkNow(dashboardActivity)) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
                jsonObject.put("user_id", dataStore.getData(Constants.USER_ID))
                val jsonArray = JSONArray()
                jsonArray.put("get_profile_job_preference_list_cache")
                jsonObject.put("cache_name", jsonArray)
                jsonObject.put("type", "cache")
                HeptagonDataHelper(dashboardActivity).postDataForEncryption(
                    NativeUtils.dashMssAppDomain,
                    Constants.URLS.URL_PROFILE_V2_CLEAR_CACHE,
                    jsonObject,
                    object : HeptagonCallBack {
                        override fun onFailure(error: String) {
                        }

                        override fun onSuccess(data: String) {
                        }
                    }
                )

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(dashboardActivity, object : InternetCallBack {
                override fun onRetry() {
                }
            })
        }
    }

    /**
     * LongTailPopUps decides whether the pop-up shows. LongTailCallback offers these cities when
     * the user accepts it.
     */
    fun handleLongTailPopUps(cities: ArrayList<CityModal.City>) {
        val longTail = Ref.ObjectRef<LongTailPopUps>()
        longTail.element = LongTailPopUps()
        longTail.element.showLongTailCityPopUp(
            dataStore,
            dashboardActivity,
            LongTailCallback(this, longTail, cities)
        )
    }

    /**
     * Loads the basic job info for the stored location, and JobInfoCallback handles the reply.
     * With no connection, nothing is sent and no dialog shows. fetchJobConfiguration calls this
     * after each successful load.
     */
    fun getJobInfoList() {
        val connectivity = NetworkConnectivity
        if (connectivity.checkNow(dashboardActivity)) {
            try {
                val jsonObj = JSONObject()
                jsonObj.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                jsonObj.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))
                jsonObj.put("UserLocation", HomeFragment.USER_LOCATION)
                HeptagonDataHelper(dashboardActivity).postDataForEncryption(
                    NativeUtils.dashMssAppDomain,
                    Constants.URLS.JOB_DASH_BASIC_INFO_MSS,
                    jsonObj,
                    JobInfoCallback(this)
                )
            } catch (e: java.lang.Exception) {
            }
        }
    }

    /**
     * Loads long-tail cities near the stored location. LongTailCitiesCallBack receives the reply
     * and the loader to close. With no connection, the retry callback is offered.
     */
    fun callLongTailCities() {
        if (NetworkConnectivity.checkNow(dashboardActivity)) {
            try {
                val progressDialog =
                    HeptagonProgressDialog.showHelpr(dashboardActivity, false)
                val jsonObj = JSONObject()
                jsonObj.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                jsonObj.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))
                HeptagonDataHelper(dashboardActivity).postDataForEncryption(
                    NativeUtils.dashMssAppDomain,
                    Constants.URLS.JOB_LIST_V2_MSS_LONG_TAIL_CITIES,
                    jsonObj,
                    LongTailCitiesCallBack(this, progressDialog)
                )
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(dashboardActivity, LongTailCitiesRetryCallBack(this))
        }
    }

    /**
     * Posts an empty body for language data, and LanguageDataCallback handles the reply.
     * showLanguagePopUp calls this after saving a new language.
     */
    fun getLanguageData() {
        if (NetworkConnectivity.checkNow(dashboardActivity)) {
            try {
                val jsonObject = JSONObject()
                HeptagonDataHelper(dashboardActivity).postDataForEncryption(
                    NativeUtils.appDomain,
                    Constants.URLS.LANGUAGE_DATA,
                    jsonObject,
                    LanguageDataCallback(this)
                )
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * The central reload. It sends the active location, city and filters. On success it rebuilds
     * the rows, category summary, job info and long-tail flags, and with updateCityInfo it also
     * makes the server's city both the active and the current one. A failure only closes the
     * loader, and with no connection the retry dialog repeats the call with the same arguments.
     */
    fun fetchJobConfiguration(showLoader : Boolean, updateCityInfo : Boolean) {
        val connectivity = NetworkConnectivity
        if (connectivity.checkNow(dashboardActivity)) {
            try {
                if (showLoader) {
                    // Closing the old loader first keeps only one shared loader on screen. With
                    // showLoader false, whatever loader is open stays up and is closed when the
                    // reply comes.
                    dismissSharedLoader()
                    heptagonProgressDialog =
                        HeptagonProgressDialog.showHelpr(dashboardActivity, false)
                }
                var jsonObj = JSONObject()
                jsonObj.put(
                    "Latitude",
                    dataStore.getData(Constants.Location.LATITUDE)
                )
                jsonObj.put(
                    "Longitude",
                    dataStore.getData(Constants.Location.LONGITUDE)
                )
                jsonObj.put("UserLocation", HomeFragment.USER_LOCATION)
                jsonObj.put(
                    "CityName",
                    dataStore.getData(Constants.Location.CITYNAME)
                )
                jsonObj.put(
                    "CityId",
                    dataStore.getData(Constants.Location.CITYID)
                )
                jsonObj.put(
                    "additionalFilters",
                    JobFilterUtils.getAdditionalFiltersArray(
                        additionalFiltersV2,
                        selectedAdditionalFilterIds
                    )
                )
                // filterApplied is read when the request is built, so callers must set it
                // beforehand.
                jsonObj.put("isFilter", filterApplied)
                HeptagonDataHelper(dashboardActivity).postDataForEncryption(
                    NativeUtils.dashMssAppDomain,
                    Constants.URLS.JOB_LIST_V3_MSS_CONFIGURATION_V2,
                    jsonObj,
                    object : HeptagonCallBack {
                        override fun onFailure(error: String) {
                            // The loader may never have been created when showLoader is false,
                            // hence the check.
                            if (this@HomeNewFragment::heptagonProgressDialog.isInitialized) {
                                heptagonProgressDialog.dismiss()
                            }
                        }

                        override fun onSuccess(data: String) {
                            if (this@HomeNewFragment::heptagonProgressDialog.isInitialized) {
                                heptagonProgressDialog.dismiss()
                            }
                            requireView().findViewById<SwipeRefreshLayout>(R.id.srl_jobs)?.isRefreshing =
                                false
                            val gson = Gson()

                            var configurationResponse = gson.fromJson(
                                NativeUtils.getJsonReader(data),
                                JobListConfigurationResult::class.java
                            )

                            if (configurationResponse != null &&
                                configurationResponse.success.equals(Constants.RESPONSE.SUCCESS, true)
                            ) {
                                if (updateCityInfo) {
                                    val cityInfo = configurationResponse.cityInfo
                                    cityLatitude = cityInfo.latitude
                                    cityLongitude = cityInfo.longitude
                                    cityName = cityInfo.city
                                    cityId = cityInfo.cityId
                                    requireView().findViewById<TextView>(R.id.tv_trend_city).text = cityName
                                    if (cityInfo.locality != "") {
                                        requireView().findViewById<TextView>(R.id.tv_locality).text =
                                            cityInfo.locality
                                        requireView().findViewById<TextView>(R.id.tv_locality).visibility =
                                            View.VISIBLE
                                    } else {
                                        requireView().findViewById<TextView>(R.id.tv_locality).visibility =
                                            View.GONE
                                    }
                                    requireView().findViewById<LinearLayout>(R.id.ll_location).visibility =
                                        View.VISIBLE
                                    // Saved under both the active keys and the CURR_ keys, so a
                                    // later resetOldData restores this city. Only CITYNAME and
                                    // CITYID pass through checkNullData.
                                    dataStore.saveData(Constants.Location.LATITUDE, cityLatitude)
                                    dataStore.saveData(Constants.Location.LONGITUDE, cityLongitude)
                                    dataStore.saveData(Constants.Location.CURR_LAT, cityLatitude)
                                    dataStore.saveData(Constants.Location.CURR_LANG, cityLongitude)
                                    dataStore.saveData(Constants.Location.CURR_CITY, cityName)
                                    dataStore.saveData(Constants.Location.CURR_CITY_ID, cityId)
                                    dataStore.saveData(
                                        Constants.Location.CITYNAME,
                                        NativeUtils.checkNullData(cityName)
                                    )
                                    dataStore.saveData(
                                        Constants.Location.CITYID,
                                        NativeUtils.checkNullData(cityId)
                                    )
                                }
                                // Rows are rebuilt with placeholders before the category summary
                                // and job info load.
                                jobSeparation(configurationResponse.configuration)
                                setCategoryData(configurationResponse)
                                getJobInfoList()
                                longTailUser = configurationResponse.longTailUser
                                // Stored as the text of the Boolean, either "true" or "false".
                                dataStore.saveData("LONG_TAIL_USER", longTailUser.toString())
                                longTailPopUp = configurationResponse.longTailPopUp
                            }
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(dashboardActivity, object : InternetCallBack {
                override fun onRetry() {
                    fetchJobConfiguration(showLoader, updateCityInfo)
                }

            })
        }
    }

    /**
     * Rebuilds jobStructures from the configuration. Each section becomes one TITLE row followed
     * by its DATA rows, and each DATA row records its titlePosition. Trace: top_paid_jobs gives
     * title 0 and data 1. matching_jobs with two categories and one similar group gives title 2
     * and data 3, 4 and 5. similar_jobs with no categories adds nothing, and matching_jobs with no
     * categories adds NO_MATCHING_JOBS at 6.
     */
    private fun jobSeparation(configurations: ArrayList<JobListConfigurationResult.Configuration>) {
        jobStructures.clear()
        // index of the last row added to the list
        var position = -1
        for (configuration in configurations) {
            // An empty matching_jobs becomes a single NO_MATCHING_JOBS row and still advances
            // position. An empty similar_jobs is skipped, and continue skips the increment, so
            // position still marks the last row.
            if (configuration.categoryIds.size == 0 &&
                (configuration.type == "matching_jobs" || configuration.type == "similar_jobs")
            ) {
                if (configuration.type != "matching_jobs") {
                    continue
                }
                val noMatchingStructure = JobListStructure()
                noMatchingStructure.structureType = "NO_MATCHING_JOBS"
                jobStructures.add(noMatchingStructure)
            } else {
                //heading
                val titleStructure = JobListStructure()
                // The title carries the section's type, which lets getHeadingForType find this
                // heading from a data row of the same type.
                titleStructure.heading = configuration.heading
                titleStructure.endPoint = configuration.endPoint
                titleStructure.displayType = configuration.displayType
                titleStructure.icon = configuration.icon
                titleStructure.type = configuration.type
                titleStructure.enableSorting = configuration.enableSorting
                titleStructure.enableFilter = configuration.enableFilter
                titleStructure.structureType = "TITLE"
                jobStructures.add(titleStructure)
                position++
                if (configuration.type == "matching_jobs" || configuration.type == "similar_jobs") {
                    // lastPosition grows by one for each data row added, so after both loops it is
                    // the index of the section's last row.
                    var lastPosition = position
                    for (ids in configuration.categoryIds) {
                        val dataStructure = JobListStructure()
                        // Every row of this section, including the similar-group rows, points back
                        // to the same title.
                        dataStructure.titlePosition = position
                        dataStructure.categoryId = ids.categoryId
                        dataStructure.noOfRows = ids.noOfRows
                        dataStructure.type = ids.type
                        dataStructure.endPoint = configuration.endPoint
                        dataStructure.displayType = ids.displayType
                        dataStructure.enableSorting = configuration.enableSorting
                        dataStructure.enableFilter = configuration.enableFilter
                        dataStructure.categoryId = ids.categoryId
                        // These rows take their heading from the category name, so the apply and
                        // view-all logs can use it directly.
                        dataStructure.heading = ids.category
                        dataStructure.categoryListImgUrl = ids.categoryListImgUrl
                        dataStructure.structureType = "DATA"
                        // Three dummy jobs keep the row shaped like a real one until its reply
                        // arrives.
                        val recommended: ArrayList<JobResponse.RecommendedJob> = ArrayList()
                        for (j in 1..3) {
                            //adding dummy jobs
                            val job = JobResponse().RecommendedJob()
                            job.dummyFlag = 1
                            recommended.add(job)
                        }
                        dataStructure.jobList = recommended
                        jobStructures.add(dataStructure)
                        lastPosition++
                    }
                    for (ids in configuration.similarGroupCategories) {
                        val dataStructure = JobListStructure()
                        dataStructure.titlePosition = position
                        dataStructure.categoryId = ids.categoryId
                        dataStructure.noOfRows = ids.noOfRows
                        dataStructure.type = ids.type
                        dataStructure.endPoint = configuration.endPoint
                        dataStructure.displayType = ids.displayType
                        dataStructure.enableSorting = configuration.enableSorting
                        dataStructure.enableFilter = configuration.enableFilter
                        dataStructure.categoryId = ids.categoryId
                        dataStructure.heading = ids.category
                        dataStructure.categoryListImgUrl = ids.categoryListImgUrl
                        dataStructure.structureType = "DATA"
                        val recommended: ArrayList<JobResponse.RecommendedJob> = ArrayList()
                        for (j in 1..3) {
                            //adding dummy jobs
                            val job = JobResponse().RecommendedJob()
                            job.dummyFlag = 1
                            recommended.add(job)
                        }
                        dataStructure.jobList = recommended
                        jobStructures.add(dataStructure)
                        lastPosition++
                    }
                    // continue skips the shared increment below, which would otherwise count one
                    // row too many.
                    position = lastPosition
                    continue
                }
                //data
                val dataStructure = JobListStructure()
                dataStructure.titlePosition = position
                dataStructure.enableSorting = configuration.enableSorting
                dataStructure.enableFilter = configuration.enableFilter
                dataStructure.noOfRows = configuration.noOfRows
                dataStructure.type = configuration.type
                dataStructure.endPoint = configuration.endPoint
                dataStructure.displayType = configuration.displayType
                dataStructure.structureType = "DATA"
                val recommended: ArrayList<JobResponse.RecommendedJob> = ArrayList()
                for (j in 1..3) {
                    //adding dummy jobs
                    val job = JobResponse().RecommendedJob()
                    job.dummyFlag = 1
                    recommended.add(job)
                }
                dataStructure.jobList = recommended
                jobStructures.add(dataStructure)
            }
            // Counts the single data row of the plain branch, or the NO_MATCHING_JOBS row.
            position++
        }
        // The row count and positions have changed, so a full notify is needed.
        jobStructureAdapter.notifyDataSetChanged()
    }

    /**
     * Closes the shared loader only when it exists and is showing, so callers need not check
     * either condition.
     */
    private fun dismissSharedLoader() {
        if (this::heptagonProgressDialog.isInitialized && heptagonProgressDialog.isShowing) {
            heptagonProgressDialog.dismiss()
        }
    }

    /**
     * Loads the localities of the chosen city, and LocalityCallback receives the loader plus the
     * city name and id. With no connection, an alert shows with no retry.
     */
    fun getLocality(cityId : String, cityName : String) {
        val connectivity = NetworkConnectivity
        if (connectivity.checkNow(dashboardActivity)) {
            try {
                val progressDialog = HeptagonProgressDialog.showHelpr(dashboardActivity, false)
                val jsonObj = JSONObject()
                jsonObj.put("Page", "1")
                jsonObj.put("CityId", cityId)
                HeptagonDataHelper(dashboardActivity).postDataForEncryption(
                    NativeUtils.appDomain,
                    Constants.URLS.TOP_CITY_LOCALITY,
                    jsonObj, LocalityCallback(progressDialog, this, cityName, cityId)
                )
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.noInternetAlert(dashboardActivity)
        }

    }

    /**
     * Posts an empty body for attribute questions, and AttributesDataCallBack receives the loader.
     * With no connection, the retry callback is offered.
     */
    fun getAttributesData() {
        val connectivity = NetworkConnectivity
        if (connectivity.checkNow(dashboardActivity)) {
            try {
                val progressDialog = HeptagonProgressDialog.showHelpr(dashboardActivity,false)
                val jsonObj = JSONObject()
                HeptagonDataHelper(dashboardActivity).postDataForEncryption(
                    NativeUtils.dashMssAppDomain,
                    Constants.URLS.JOB_DASH_ATTRIBUTE_QUESTIONS,
                    jsonObj, AttributesDataCallBack(this, progressDialog)
                )
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(dashboardActivity, AttributesDataRetryCallBack(this))
        }

    }

    /**
     * Checks jobId against the stored location and language at the given distance.
     * BlockerAndPrescreeningCallback receives the loader, the job, the button type, the prescreen
     * title and the distance.
     */
    fun getBlockerAndPrescreeningData(
        jobId: String,
        distance: String,
        position: String,
        btnType: String,
        prescreenTitle: String
    ) {
        if (NetworkConnectivity.checkNow(dashboardActivity)) {
            try {
                val progressDialog = HeptagonProgressDialog.showHelpr(dashboardActivity, false)
                val jsonObj = JSONObject()
                jsonObj.put("Distance", distance)
                jsonObj.put("JobId", jobId)
                jsonObj.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                jsonObj.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))
                jsonObj.put("LanguageId", dataStore.getData(Constants.LANG_ID))
                HeptagonDataHelper(dashboardActivity).postDataForEncryption(
                    NativeUtils.appDomain,
                    Constants.URLS.JOB_BLOCKER_CHECK,
                    jsonObj,
                    BlockerAndPrescreeningCallback(progressDialog, this, jobId, btnType, prescreenTitle, distance)
                )
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.noInternetAlert(dashboardActivity)
        }
    }

    /**
     * The dialog is shown first. The block is then reported to the server, and that result is
     * ignored. The dialog can be cancelled only when the find-more button is hidden. That button
     * is visible only when enable is "Y", compared without case.
     */
    fun showBlockerDialog(blocker: BlockerResponse.Blocker, jobId: String) {
        val dialogView: View = LayoutInflater.from(dashboardActivity).inflate(R.layout.popup_block_checker, null, false)
        val builder1 = AlertDialog.Builder(dashboardActivity)
        builder1.setCancelable(false)
        builder1.setView(dialogView)
        val alertDialog: AlertDialog = builder1.create()
        // ColorDrawable(0) is a fully transparent colour, so only the inflated layout's own
        // background shows.
        alertDialog.window?.let { it.setBackgroundDrawable(ColorDrawable(0)) }
        alertDialog.show()

        val type = blocker.type
        val message = blocker.message

        val connectivity = NetworkConnectivity
        if (connectivity.checkNow(dashboardActivity)) {
            try {
                // The block is reported with its type, with its message as Reason, from page
                // "job_list" at the stored location.
                val jsonObj = JSONObject()
                jsonObj.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
                jsonObj.put("JobId", jobId)
                jsonObj.put("Reason", message)
                jsonObj.put("LanguageId", dataStore.getData(Constants.LANG_ID))
                jsonObj.put("Type", type)
                jsonObj.put("PageType", "job_list")
                jsonObj.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                jsonObj.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))
                HeptagonDataHelper(dashboardActivity).postDataForEncryption(
                    NativeUtils.appDomain, Constants.URLS.URL_BLOCKER, jsonObj,
                    object : HeptagonCallBack {
                        override fun onFailure(error: String) {
                        }

                        override fun onSuccess(data: String) {
                        }
                    }
                )

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(dashboardActivity, object : InternetCallBack {
                override fun onRetry() {
                }
            })
        }

        val ivBlockerIcon: ImageView = dialogView.findViewById(R.id.ivBlockerIcon)
        Glide.with(dashboardActivity).load(blocker.icon).into(ivBlockerIcon)
        // The heading and message may carry HTML markup, which Html.fromHtml turns into styled
        // text.
        dialogView.findViewById<TextView>(R.id.tvBlockerTitle).text = Html.fromHtml(blocker.heading)
        dialogView.findViewById<TextView>(R.id.tvBlockerDesc).text = Html.fromHtml(blocker.message)
        // The try-again button is always hidden in this dialog.
        dialogView.findViewById<CardView>(R.id.cvTryAgainBlocker).visibility = View.GONE
        val tvFindMoreJobs = dialogView.findViewById<TextView>(R.id.tvFindMoreJobs)
        tvFindMoreJobs.text = blocker.buttons.findMore.button_name
        // The find-more button only closes the dialog.
        tvFindMoreJobs.setOnClickListener {
            alertDialog.dismiss()
        }
        if (blocker.buttons.findMore.enable.equals("Y", true)) {
            tvFindMoreJobs.visibility = View.VISIBLE
        } else {
            tvFindMoreJobs.visibility = View.GONE
            alertDialog.setCancelable(true)
        }
    }

    /**
     * Shows the language picker first, then loads the language list into it. The selection is held
     * in local variables until Update is pressed.
     */
    fun showLanguagePopUp() {
        val dialogView: View = LayoutInflater.from(dashboardActivity).inflate(R.layout.activity_language_popup, null, false)
        val builder1 = AlertDialog.Builder(dashboardActivity)
        builder1.setCancelable(true)
        builder1.setView(dialogView)
        val alertDialog: AlertDialog = builder1.create()
        alertDialog.window?.let { it.setBackgroundDrawable(ColorDrawable(0)) }
        alertDialog.show()

        var langIdRef = ArrayList<String>()
        // The adapter is given the stored language name, or "Hindi" when none is stored.
        if ((dataStore.getData(Constants.LANG_NAME)).isNotEmpty()) {
            langIdRef.add(dataStore.getData(Constants.LANG_NAME))
        } else {
            langIdRef.add("Hindi")
        }

        val rvLang = dialogView.findViewById<RecyclerView>(R.id.rvLang)
        dialogView.findViewById<ImageView>(R.id.ivCloseLangPop)
            .setOnClickListener {
                alertDialog.dismiss()
            }
        var currentLang = ""
        var currentLangId = ""
        // Update saves the choice and reloads language data only if a language was picked, and it
        // closes the dialog either way.
        dialogView.findViewById<LinearLayout>(R.id.llUpdate).setOnClickListener {
            if (currentLangId.isNotEmpty()) {
                dataStore.saveData(Constants.LANG_ID, currentLangId)
                dataStore.saveData(Constants.LANG_NAME, currentLang)
                getLanguageData()
            }
            alertDialog.dismiss()
        }

        val linearLayoutManager = LinearLayoutManager(dashboardActivity, LinearLayoutManager.VERTICAL, false)
        rvLang.layoutManager = linearLayoutManager

        // onLanguageSelect only records the choice; nothing is saved until Update is pressed.
        langAdapter = object : PopUpLanguageAdapter(languages, dashboardActivity, dataStore, langIdRef) {
            override fun onLanguageSelect(langName: String, langId: String) {
                currentLang = langName
                currentLangId = langId
            }
        }
        rvLang.adapter = langAdapter

        // The list request starts after the dialog is already on screen, and LanguageListCallback
        // receives the loader. With no connection, an alert shows and the dialog keeps whatever
        // languages already holds.
        if (NetworkConnectivity.checkNow(dashboardActivity)) {
            try {
                val progressDialog = HeptagonProgressDialog.showHelpr(dashboardActivity, false)
                val jsonObj = JSONObject()
                HeptagonDataHelper(dashboardActivity).postDataForEncryption(
                    NativeUtils.appDomain,
                    Constants.URLS.LANGUAGE_LIST,
                    jsonObj,
                    LanguageListCallback(this, progressDialog)
                )
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

        } else {
            NativeUtils.noInternetAlert(dashboardActivity)
        }
    }

}
