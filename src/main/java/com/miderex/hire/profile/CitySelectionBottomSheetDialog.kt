/*
 * Shows a full-height bottom sheet of cities that the user can search and page through, and
 * reports the chosen cities through OnCitySelectionClickListener. Typing in the search box resets
 * to page 1 and fetches again. Scrolling the nested scroll view to its bottom asks for the next
 * page while hasMorePages allows it. Each fetch posts Page and Keyword, then replaces or extends
 * cityList and re-marks isSelected from selectedArray so the adapter shows the current choice. In
 * single-select mode a tap commits and closes the sheet; in multi-select mode taps toggle entries
 * in selectedArray until Save is pressed.
 */
package com.miderex.hire.profile

import android.app.Activity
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
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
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

class CitySelectionBottomSheetDialog(val activity: Activity,
                                     val cityList:ArrayList<CategoryResponse.Category>,
                                     val selectedArray:ArrayList<CategoryResponse.Category>,
                                     val totalCount:Int,
                                     val isMultiSelect:Boolean,
                                     val callback:OnCitySelectionClickListener)
    : BottomSheetDialog(activity, R.style.SheetDialog) {

    /**
     * One helper is shared by every fetch, so the search and scroll handlers can call setCancel on
     * it before starting a new request.
     */
    val heptagonDataHelper = HeptagonDataHelper(activity)

    /**
     * Built in onCreate from the same cityList instance that fetchCities clears and fills, so
     * notifyDataSetChanged is enough to show new results.
     */
    lateinit var cityAdapter:BottomCityListAdapter

    /**
     * The page sent in the next request; 1 means the first page, and the list is replaced rather
     * than appended.
     */
    var currentPage = 1
    /**
     * Gates the scroll-to-bottom loader. It is cleared while a page is in flight and recomputed
     * from the server total on success.
     */
    var hasMorePages = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.bottom_dialog_city_list_multiple_list)
        val window = window
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        findViewById<EditText>(R.id.et_search)!!.imeOptions = EditorInfo.IME_ACTION_SEARCH

        val mLayoutManager = LinearLayoutManager(activity)

        findViewById<RecyclerView>(R.id.rv_city_list)!!.layoutManager = mLayoutManager

        cityAdapter = BottomCityListAdapter(this, activity, cityList)
        findViewById<RecyclerView>(R.id.rv_city_list)!!.adapter = cityAdapter
        findViewById<RecyclerView>(R.id.rv_city_list)!!.isNestedScrollingEnabled = false

        // Single-select picks a home town; multi-select picks preferred cities.
        if(!isMultiSelect) findViewById<TextView>(R.id.tv_title)!!.text = "Select Home Town"
        else findViewById<TextView>(R.id.tv_title)!!.text = "Select Preferred City"

        findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener {
            this.dismiss()
        }

        findViewById<EditText>(R.id.et_search)!!.addTextChangedListener(object:TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // Any change to the keyword restarts paging, so the result replaces the current
                // list instead of being appended.
                currentPage = 1
                heptagonDataHelper?.setCancel()
                fetchCities()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        // Load the next page once the list is scrolled to the bottom
        findViewById<NestedScrollView>(R.id.sv_scroll)!!.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            val childView = v.getChildAt(0) as View

            // The bottom is reached when scrollY equals the content height minus the viewport
            // height; e.g. content 2400 and viewport 1600 trigger at scrollY 800.
            if ((scrollY) == (childView.measuredHeight - v.measuredHeight) && hasMorePages) {
                if(heptagonDataHelper!=null)
                    heptagonDataHelper.setCancel()
                // Cleared before fetching so further scroll events at the bottom cannot ask for
                // the same page again before a reply sets it.
                hasMorePages = false
                currentPage += 1
                fetchCities()
            }

        })

        // The Save bar only matters in multi-select, because single-select commits on the tap
        // itself.
        findViewById<LinearLayout>(R.id.ll_bottom)!!.visibility = if(isMultiSelect) View.VISIBLE else View.GONE

        findViewById<TextView>(R.id.tv_save)!!.setOnClickListener {
            // Passes the same selectedArray list given to the constructor, which selectedCity has
            // changed in place.
            callback.onSelection(isMultiSelect, selectedArray)
            dismiss()
        }

        ViewCompat.setNestedScrollingEnabled(findViewById<RecyclerView>(R.id.rv_city_list)!!, false)

        // The initial list may already be partial, e.g. 20 cities out of a totalCount of 45 leaves
        // paging on.
        hasMorePages = cityList.size < totalCount
    }

    public fun selectedCity(selectedCity:CategoryResponse.Category){

        // Clearing first means single-select always ends up holding just the tapped city.
        if(!isMultiSelect) selectedArray.clear()

        // Toggle: remove the city if already selected, otherwise add it
        if(selectedArray.filter { it.catId == selectedCity.catId }.any()) {
            selectedArray.removeAll { it.catId == selectedCity.catId }
        } else {
            // Stores a new object holding only the name and id, not the list row itself.
            val category = CategoryResponse().Category()
            category.catName = selectedCity.catName
            category.catId = selectedCity.catId
            selectedArray.add(category)
        }

        if(!isMultiSelect){
            callback.onSelection(isMultiSelect, selectedArray)
            dismiss()
        }
    }

    fun fetchCities() {
        if(NetworkConnectivity.checkNow(context)){
            try {
                val jsonObject = JSONObject()
                // Captured so a failure can tell whether currentPage still refers to this request.
                val requestedPage = currentPage
                jsonObject.put("Page", currentPage)
                jsonObject.put("Keyword", findViewById<EditText>(R.id.et_search)!!.text.toString())
                heptagonDataHelper.postDataForEncryption(NativeUtils.getAppDomain(), com.miderex.hire.utility.Constants.URLS.TOP_CITY, jsonObject, object : HeptagonCallBack{
                    override fun onFailure(response: String) {
                        // A failed later page rolls back. For example, if page 3 fails,
                        // currentPage returns to 2 and hasMorePages turns on, so the next scroll
                        // to the bottom tries page 3 again.
                        if (requestedPage > 1 && currentPage == requestedPage) {
                            currentPage -= 1
                            hasMorePages = true
                        }
                    }

                    override fun onSuccess(data: String) {
                        // Replies that arrive after setCancel has marked the helper as cancelled
                        // are ignored.
                        if (!heptagonDataHelper.cancelStatus) {
                            var categories = Gson().fromJson<CategoryResponse>(NativeUtils.getJsonReader(data), CategoryResponse::class.java)
                            if (categories != null) {
                                if (categories.success.equals(com.miderex.hire.utility.Constants.RESPONSE.SUCCESS, ignoreCase = true)) {

                                    if(currentPage == 1) cityList.clear()
                                    cityList.addAll(categories.catList)

                                    val selectedCities = selectedArray.map {
                                        it.catId
                                    }

                                    // Every row, including rows kept from earlier pages, gets its
                                    // flag reset from selectedArray, so a city deselected in the
                                    // sheet shows as unselected.
                                    for(i in 0 until cityList.size){

                                        if(selectedCities.contains(cityList[i].catId)){
                                            cityList[i].isSelected = 1
                                        } else {
                                            cityList[i].isSelected = 0
                                        }
                                    }
                                    cityAdapter.notifyDataSetChanged()
                                    // For example, 40 cities loaded against a total of 45 keeps
                                    // paging on; at 45 it stops.
                                    hasMorePages = cityList.size < categories.total

                                }
                            }
                        }
                    }

                })

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Receives the mode and the selected list when Save is pressed, or on a single-select tap.
     */
    interface OnCitySelectionClickListener{
        fun onSelection(isMultiSelect:Boolean, selectedCityList:ArrayList<CategoryResponse.Category>)
    }

}
