/*
 * Shows a full-screen bottom sheet where the user picks a city or, for the given cityId, a
 * locality from a paged server list. It starts from a list and total count supplied by the caller.
 * Scrolling to the end asks for the next page, and every edit of the search box cancels pending
 * work and asks for page 1 with the typed keyword. Both fetch paths post through the shared
 * HeptagonDataHelper. On success they clear the list for page 1, append the results, refresh the
 * adapter and recompute hasMore. Tapping a row passes the item to the callback and closes the
 * sheet.
 */
package com.miderex.hire.NewOnBoarding

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.R
import com.miderex.hire.models.CategoryResponse
import com.miderex.hire.utility.Constants

import org.json.JSONObject

/**
 * locationList is changed in place by the fetch methods and is the same list the adapter shows.
 * total is the server's full count for the list as first passed in.
 */
class OnboardingLocationSelectionBottomDialog(
    val activity: Activity,
    val selectionType: LocationSelectionType,
    val cityId: String,
    val total: Int,
    private val locationList: ArrayList<CategoryResponse.Category>,
    val callback: LocationSelection
) : BottomSheetDialog(activity, R.style.SheetDialog) {

    private lateinit var locationListAdapter: LocationListAdapter
    private var visibleItemCount = 0
    private var totalItemCount = 0
    /**
     * Gates paging. It is set to false just before a page request so that later scroll events do
     * not send another one. Only a successful response sets it again.
     */
    private var hasMore = false
    /**
     * Number of the last page requested, counting from 1. A search edit resets it to 1, and each
     * end-of-list trigger increments it.
     */
    private var page = 1
    val heptagonDataHelper = HeptagonDataHelper(context)
    val layoutManager = LinearLayoutManager(activity)

    init {
        // For example, with 20 items passed in and total 45, hasMore is true; with 45 of 45 it is
        // false and scrolling never fetches.
        hasMore = locationList.size < total
    }

    enum class LocationSelectionType {
        CITY, LOCALITY
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.bottom_dialog_location_selection)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        when (selectionType) {
            LocationSelectionType.CITY -> {
                // OnBoardingActivity receives a lookup key, a fallback string resource and the
                // heading view through getLanguageData. Any other activity simply shows the string
                // resource.
                if (activity is OnBoardingActivity) {
                    activity.getLanguageData(
                        "loc_popup_city_serach",
                        R.string.act_search_city,
                        findViewById<TextView>(R.id.tv_heading)!!
                    )
                } else {
                    findViewById<TextView>(R.id.tv_heading)!!.text = activity.getString(R.string.act_search_city)
                }
            }
            LocationSelectionType.LOCALITY -> {
                if (activity is OnBoardingActivity) {
                    activity.getLanguageData(
                        "loc_popup_locality_serach",
                        R.string.act_search_locality,
                        findViewById<TextView>(R.id.tv_heading)!!
                    )
                } else {
                    findViewById<TextView>(R.id.tv_heading)!!.text = activity.getString(R.string.act_search_locality)
                }
            }
        }

        findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener {
            dismiss()
        }

        // Set up the RecyclerView
        findViewById<RecyclerView>(R.id.rv_city_list)!!.layoutManager = layoutManager
        locationListAdapter = LocationListAdapter(
            activity,
            locationList,
            object : LocationListAdapter.OnRecycleViewItemClickListener {
                // The chosen item goes to the caller before the sheet is dismissed.
                override fun onItemClick(cityData: CategoryResponse.Category) {
                    callback.onLocationSelected(cityData)
                    dismiss()
                }
            })
        findViewById<RecyclerView>(R.id.rv_city_list)!!.adapter = locationListAdapter
        // Every scroll movement re-runs the end-of-list check, so hasMore is what keeps this from
        // firing a request per pixel.
        findViewById<RecyclerView>(R.id.rv_city_list)!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                loadMoreIfNeeded()
            }
        })
        findViewById<EditText>(R.id.et_search)!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Resetting page to 1 makes the response clear the list, so search results replace the
            // old rows instead of being appended to them. setCancel is called on the helper before
            // the new request.
            override fun afterTextChanged(s: Editable?) {
                page = 1
                if (heptagonDataHelper != null) heptagonDataHelper.setCancel()
                if (selectionType == LocationSelectionType.CITY) {
                    fetchCities()
                } else if (selectionType == LocationSelectionType.LOCALITY) {
                    fetchLocalities()
                }
            }

        })
        // Runs the same end-of-list check once without waiting for a scroll event.
        loadMoreIfNeeded()
    }

    fun fetchCities() {
        // Without connectivity nothing is sent and nothing in the list changes.
        if (!NetworkConnectivity.checkNow(context)) {
            return
        }
        try {
            // Create request object
            val dataObj = JSONObject()
            dataObj.put("Page", page)
            // The current search text, possibly empty, is sent as the keyword.
            dataObj.put("Keyword", findViewById<EditText>(R.id.et_search)!!.text.toString())
            //  Send request
            heptagonDataHelper.postDataForEncryption(
                NativeUtils.getAppDomain(),
                Constants.URLS.TOP_CITY,
                dataObj,
                object : HeptagonCallBack {
                    override fun onSuccess(data: String) {
                        // Drops the response when the helper's cancel flag is set.
                        if (heptagonDataHelper.cancelStatus) return
                        val response: CategoryResponse? = Gson().fromJson(
                            NativeUtils.getJsonReader(data),
                            CategoryResponse::class.java
                        )
                        if (response != null) {
                            if (response.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                                // Reads the page from the request object captured when it was
                                // sent, not from the page field, which may have moved on since.
                                if (dataObj.optInt("Page") == 1) {
                                    locationList.clear()
                                }
                                locationList.addAll(response.catList)
                                locationListAdapter.notifyDataSetChanged()
                                // For example, 40 items after appending with response.total 45
                                // gives true; 45 gives false and stops paging.
                                hasMore = locationList.size < response.total
                            }
                        }
                    }

                    // Failures are ignored, so the list stays as it was and hasMore keeps the
                    // value set before the request.
                    override fun onFailure(error: String) {}
                })
        } catch (e: Exception) {
            // Errors while building or sending the request are printed and swallowed.
            e.printStackTrace()
        }
    }

    fun fetchLocalities() {
        if (!NetworkConnectivity.checkNow(context)) {
            return
        }
        try {
            // Create request object
            val dataObj = JSONObject()
            // Localities are scoped by the cityId passed to the constructor; the request body is
            // otherwise the same as for cities.
            dataObj.put("CityId", cityId)
            dataObj.put("Page", page)
            dataObj.put("Keyword", findViewById<EditText>(R.id.et_search)!!.text.toString())
            // Send request
            heptagonDataHelper.postDataForEncryption(
                NativeUtils.getAppDomain(),
                Constants.URLS.TOP_CITY_LOCALITY,
                dataObj,
                object : HeptagonCallBack {
                    // Handles the response the same way as fetchCities: cancel check, clear on
                    // page 1, append, refresh and recompute hasMore.
                    override fun onSuccess(data: String) {
                        if (heptagonDataHelper.cancelStatus) return
                        val response: CategoryResponse? = Gson().fromJson(
                            NativeUtils.getJsonReader(data),
                            CategoryResponse::class.java
                        )
                        if (response != null) {
                            if (response.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                                if (dataObj.optInt("Page") == 1) {
                                    locationList.clear()
                                }
                                locationList.addAll(response.catList)
                                locationListAdapter.notifyDataSetChanged()
                                hasMore = locationList.size < response.total
                            }
                        }
                    }

                    override fun onFailure(error: String) {}
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fires when the last item is visible. For example, with 8 rows visible, the first visible at
     * position 32 and 40 items, 8 + 32 >= 40, so page moves to the next number and a fetch starts.
     */
    fun loadMoreIfNeeded() {
        visibleItemCount = layoutManager.childCount
        totalItemCount = layoutManager.itemCount
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        if (hasMore) {
            if (visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
                // Cleared before the fetch so that repeated scroll callbacks do not request the
                // same page again before a response arrives.
                hasMore = false
                page++
                if (selectionType == LocationSelectionType.CITY) {
                    fetchCities()
                } else if (selectionType == LocationSelectionType.LOCALITY) {
                    fetchLocalities()
                }
            }
        }
    }

    /**
     * Declared as a fun interface so callers can pass a lambda as the callback.
     */
    fun interface LocationSelection {
        fun onLocationSelected(location: CategoryResponse.Category)
    }

    companion object {
        const val INITIAL_COUNT = 0
    }
}
