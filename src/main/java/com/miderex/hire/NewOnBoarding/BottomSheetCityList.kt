/*
 * A full-screen bottom sheet that lets the user pick a city or, for any other type, a locality
 * inside a given city, from a searchable, paged list fetched from the server. The caller supplies
 * the first page and the total count, and onCreate binds the views and wires the listeners. Each
 * change to the search text restarts at page 1, and scrolling to the end of the nested scroll view
 * requests the next page. Both loaders replace the shared cityList on page 1 or append to it, then
 * recompute hasMorePages. Choices and header actions go out through OnBottomCityClickListener and
 * close the sheet, and setLongtailData uses views bound in onCreate, so it must run after it.
 */
package com.miderex.hire.NewOnBoarding

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.R
import com.miderex.hire.adapters.PreferredCityAdapter
import com.miderex.hire.models.CategoryResponse
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.DataStore

import org.json.JSONObject

/**
 * cityList is cleared and appended in place by the loaders, so the list object the caller passed
 * in sees every change; totalCount only seeds hasMorePages.
 */
class BottomSheetCityList(
    val activity: Activity,
    val type: String,
    private val mainCity: String,
    val cityList: ArrayList<CategoryResponse.Category>,
    val totalCount: Int,
    val cityId: String,
    val locationFlag: Boolean,
    val callback: OnBottomCityClickListener
) :
    BottomSheetDialog(activity, R.style.SheetDialog) {
    private lateinit var mainCityText: TextView
    private lateinit var mainCityLayout: RelativeLayout
    private lateinit var searchEdit: EditText
    private lateinit var cityListView: RecyclerView
    private lateinit var preferredCityView: RecyclerView
    private lateinit var editPrefLocLayout: LinearLayout
    private lateinit var longtailCitiesLayout: LinearLayout
    private lateinit var editIcon: ImageView
    private lateinit var closeIcon: ImageView
    /**
     * Assigned only in setLongtailData; it is internal so LongTailCityApiCallMethod can read it,
     * and reading it before setLongtailData throws UninitializedPropertyAccessException.
     */
    internal lateinit var dataStore: DataStore
    private lateinit var scrollView: NestedScrollView
    /**
     * One-based page sent with each request: reset to 1 on every text change and incremented when
     * the list is scrolled to its end.
     */
    private var pageNumber = 1
    /**
     * Set in onCreate from the initial list size and totalCount, then recomputed after each
     * successful load from the server's total.
     */
    private var hasMorePages = false
    lateinit var cityAdapter: CityListAdapter
    lateinit var prefCityAdapter: PreferredCityAdapter
    private lateinit var titleText: TextView
    private lateinit var titleTopCity: TextView
    private lateinit var currentLocationText: TextView
    /**
     * One helper shared by both loaders; each success callback reads its cancelStatus and discards
     * the response when it is set.
     */
    val heptagonDataHelper: HeptagonDataHelper = HeptagonDataHelper(context)

    companion object {
        const val ZERO_VALUE = 0
    }

    /**
     * Each method is followed by dismiss() at its call site in this sheet.
     */
    interface OnBottomCityClickListener {
        fun onCityClick(category: CategoryResponse.Category)
        fun onChangeCity()
        fun onCurrentLocation()
        fun onLongtailCitySelection(category: CategoryResponse.Category)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, so this call cannot move below
        // it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.bottom_dialog_city_list)
        // Stretches the dialog window to fill the screen in both directions.
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // The !! makes onCreate throw at once if the layout lacks any of these ids.
        titleText = findViewById(R.id.tv_title_city)!!
        titleTopCity = findViewById(R.id.tv_title_topcity)!!
        mainCityText = findViewById(R.id.tv_main_city)!!
        mainCityLayout = findViewById(R.id.rl_main_city)!!
        searchEdit = findViewById(R.id.et_search)!!
        cityListView = findViewById(R.id.city_list)!!
        editIcon = findViewById(R.id.iv_edit)!!
        closeIcon = findViewById(R.id.iv_close)!!
        preferredCityView = findViewById(R.id.preferred_city_recyclerview)!!
        editPrefLocLayout = findViewById(R.id.llEditPrefLoc)!!
        longtailCitiesLayout = findViewById(R.id.ll_longtail_cities)!!
        scrollView = findViewById(R.id.scrollView)!!
        currentLocationText = findViewById(R.id.tv_current_location)!!

        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH)
        // Default orientation, so the list is vertical; the scroll listener also reads this
        // manager to decide when to page.
        val horizontalLayoutManager = LinearLayoutManager(activity)
        cityListView.layoutManager = horizontalLayoutManager
        cityAdapter = CityListAdapter(this, activity, cityList)
        cityListView.adapter = cityAdapter
        // The RecyclerView does not scroll itself; the enclosing NestedScrollView scrolls, so
        // end-of-list detection lives in that view's listener.
        cityListView.isNestedScrollingEnabled = false

        // Only the exact string "CITY" selects city mode; every other value is treated as locality
        // mode, showing the main city row and sending CityId.
        if (type == "CITY") {
            titleTopCity.visibility = View.VISIBLE
            mainCityLayout.visibility = View.GONE
            setLanguageText("CITY")
            searchEdit.setHint("Search Cities")
        } else {
            titleTopCity.visibility = View.GONE
            mainCityLayout.visibility = View.VISIBLE
            mainCityText.text = mainCity
            setLanguageText("LOCALITY")
            searchEdit.setHint("Search for nearest place")
        }
        currentLocationText.visibility = (if (locationFlag) View.VISIBLE else View.GONE)

        searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                sequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                sequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Every edit, including clearing the box, restarts at page 1 and reloads with no
            // progress dialog, so the page-1 response replaces the list.
            override fun afterTextChanged(p0: Editable?) {
                pageNumber = 1
                if (heptagonDataHelper != null) {
                    // Called before each new request is posted, so the helper's cancel state is
                    // updated ahead of it.
                    heptagonDataHelper.setCancel()
                }
                if (type == "CITY") {
                    loadTopCities(false)
                } else {
                    loadLocality(false)
                }
            }
        })

        scrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, oldScrollY ->
                // load the next page once the list has been scrolled to its end
                if (scrollY > oldScrollY && scrollY == v.getChildAt(0).measuredHeight - v.measuredHeight) {
                    val visibleItemCount = horizontalLayoutManager.childCount
                    val totalItemCount = horizontalLayoutManager.itemCount
                    val pastVisibleItems = horizontalLayoutManager.findFirstVisibleItemPosition()
                    // For example, 10 laid-out children starting at position 40 of 50 items gives
                    // 10 + 40 >= 50, so the next page loads if the server reported more.
                    if (hasMorePages && visibleItemCount + pastVisibleItems >= totalItemCount) {
                        // Incremented before the request so the request carries the new page; it
                        // is not reverted if the request fails.
                        pageNumber++
                        if (type == "CITY") {
                            loadTopCities(false)
                        } else {
                            loadLocality(false)
                        }
                    }
                }
            }
        )

        // The edit icon and the preferred-location row both ask the caller to change city and then
        // close the sheet.
        editIcon.setOnClickListener {
            callback.onChangeCity()
            dismiss()
        }
        closeIcon.setOnClickListener {
            dismiss()
        }
        currentLocationText.setOnClickListener {
            callback.onCurrentLocation()
            dismiss()
        }
        editPrefLocLayout.setOnClickListener  {
                callback.onChangeCity()
                dismiss()
        }

        ViewCompat.setNestedScrollingEnabled(cityListView, false)
        // For example, 20 initial items against a totalCount of 57 enables paging, while 57 of 57
        // disables it.
        hasMorePages = if (cityList.size >= totalCount) {
            false
        } else {
            true
        }

    }

    /**
     * Does nothing when NetworkConnectivity.checkNow reports no connection; show decides whether a
     * blocking progress dialog appears, and every call in this class passes false.
     */
    private fun loadLocality(show: Boolean) {
        if (NetworkConnectivity.checkNow(context)) {
            try {
                var progressDialog: Dialog? = null
                if (show) {
                    progressDialog = HeptagonProgressDialog.showHelpr(context, false)
                }
                val data = JSONObject()
                // This method is only called outside city mode, so CityId is always sent here.
                if (type != "CITY") {
                    data.put("CityId", cityId)
                }
                data.put("Page", pageNumber)
                data.put("Keyword", searchEdit.text.toString())
                heptagonDataHelper.postDataForEncryption(
                    NativeUtils.appDomain,
                    Constants.URLS.TOP_CITY_LOCALITY,
                    data,
                    object : HeptagonCallBack {
                        override fun onSuccess(response: String) {
                            // The dialog exists only when show was true, so only then is there one
                            // to dismiss.
                            if (show) progressDialog?.dismiss()

                            // When cancelStatus is set the response is discarded, leaving the list
                            // and hasMorePages unchanged.
                            if (heptagonDataHelper.cancelStatus)
                                return
                            else {
                                val gson: CategoryResponse? = Gson().fromJson(
                                    NativeUtils.getJsonReader(response),
                                    CategoryResponse::class.java
                                )
                                if (gson != null) {
                                    if (gson.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                                        // Page 1 replaces the list and later pages append. With a
                                        // total of 45 and pages of 20, the list holds 20 after
                                        // page 1 and 40 after page 2, so paging stays on. After
                                        // page 3 it holds 45 and paging stops.
                                        if (pageNumber == 1) {
                                            cityList.clear()
                                        }
                                        cityList.addAll(gson.catList)
                                        cityAdapter.notifyDataSetChanged()
                                        hasMorePages =
                                            cityList.size < gson.total
                                    }
                                }
                            }
                        }

                        // On failure only the dialog is closed; the list stays as it was and
                        // pageNumber keeps any increment already made.
                        override fun onFailure(response: String) {
                            progressDialog?.dismiss()
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Same flow as loadLocality, but it posts to the top-city endpoint and never sends CityId;
     * loadProgress plays the role of show.
     */
    private fun loadTopCities(loadProgress: Boolean) {
        if (NetworkConnectivity.checkNow(context)) {
            try {
                var progressDialog: Dialog? = null
                if (loadProgress) {
                    progressDialog = HeptagonProgressDialog.showHelpr(context, false)
                }
                val data = JSONObject()
                data.put("Page", pageNumber)
                data.put("Keyword", searchEdit.text.toString())
                heptagonDataHelper.postDataForEncryption(
                    NativeUtils.appDomain,
                    Constants.URLS.TOP_CITY,
                    data,
                    object : HeptagonCallBack {
                        override fun onSuccess(response: String) {
                            if (loadProgress) progressDialog?.dismiss()

                            if (heptagonDataHelper.cancelStatus) return
                            else {
                                val gson: CategoryResponse? = Gson().fromJson(
                                    NativeUtils.getJsonReader(response),
                                    CategoryResponse::class.java
                                )

                                if (gson != null) {
                                    if (gson.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                                        if (pageNumber == 1) {
                                            cityList.clear()
                                        }
                                        cityList.addAll(gson.catList)
                                        cityAdapter.notifyDataSetChanged()
                                        hasMorePages =
                                            cityList.size < gson.total
                                    }
                                }
                            }
                        }

                        override fun onFailure(response: String) {
                            progressDialog?.dismiss()
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Reports the chosen item to the caller, then closes the sheet.
     */
    fun selectedCity(city: CategoryResponse.Category) {
        callback.onCityClick(city)
        dismiss()
    }

    /**
     * Sets the title from the stored OnboardingV2 language array, reading entry 6 for cities and
     * entry 7 for localities. The title is only set when a language name is stored. Any exception,
     * such as an entry missing from the array, is swallowed and the layout's own title text stays.
     */
    fun setLanguageText(tag: String) {
        try {
            val dataStore = DataStore(activity)
            val langVal = dataStore.getData(Constants.LANG_NAME)
            if (langVal.length > 0) {
                val jArr = CommonActivity.getLanguageJson(
                    "OnboardingV2",
                    dataStore
                )
                if (tag == "CITY") {
                    // The length check guards only the city branch; the locality branch reads
                    // entry 7 without it.
                    if (jArr.length() > 0 && jArr.optJSONObject(6).has("select_city")) {
                        titleText.text = jArr.optJSONObject(6).optString("select_city")
                    } else {
                        titleText.text = "Select your City"
                    }
                } else if (tag == "LOCALITY") {
                    if (jArr.optJSONObject(7).has("select_locality")) {
                        titleText.text = jArr.optJSONObject(7).optString("select_locality")
                    } else {
                        titleText.text = "Select your Locality"
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Keeps dataStore for LongTailCityApiCallMethod and shows the long-tail section only when the
     * array has at least one entry. The section's list is bound to a horizontal list with a new
     * adapter on every call.
     */
    fun setLongtailData(
        longTailCityArray: ArrayList<CategoryResponse.Cities>,
        dataStore: DataStore
    ) {
        this.dataStore = dataStore
        if (longTailCityArray.size > 0) {
            longtailCitiesLayout.visibility = View.VISIBLE
        } else {
            longtailCitiesLayout.visibility = View.GONE
        }
        val horizontalLayoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        preferredCityView.layoutManager = horizontalLayoutManager
        prefCityAdapter = PreferredCityAdapter(longTailCityArray, activity)
        preferredCityView.adapter = prefCityAdapter
    }

}
