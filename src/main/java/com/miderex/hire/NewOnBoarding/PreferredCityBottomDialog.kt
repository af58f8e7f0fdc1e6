/*
 * Shows a full-screen bottom sheet where the user searches cities and toggles them into a
 * selection list that the caller owns. Each search edit resets to page 1 and requests cities for
 * the typed keyword. Scrolling to the end of the list requests the next page, and each response is
 * merged into the city list the adapter shows. Row taps come back through selectedCity, which adds
 * or removes the city in selectedArray and keeps the isSelected flags and the submit button in
 * step. Submit hands selectedArray back to the callback.
 */
package com.miderex.hire.NewOnBoarding

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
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
import com.miderex.hire.models.CategoryResponse.Category
import com.miderex.hire.models.ListResponse
import com.miderex.hire.utility.Constants
import kotlinx.android.synthetic.main.bottom_dialog_location_preference.*
import org.json.JSONObject

class PreferredCityBottomDialog(val activity: Activity, val cityList: ArrayList<Category>, val selectedArray: ArrayList<ListResponse>, val totalCount: Int,
                                val callback: OnCitySelectionClickListener) : BottomSheetDialog(activity, R.style.SheetDialog) {

    /**
     * Assigned in onCreate, and both loadCities and selectedCity use it, so neither may run before
     * the dialog has been created.
     */
    lateinit var cityAdapter: PreferredCityListAdapter
    val layoutManager: LinearLayoutManager
    private var visibleItemCount = 0
    private var totalItemCount = 0
    private var page = 1
    /**
     * True while the server holds more cities than the list does, for example 20 held out of 57 in
     * total. It is set false just before each page request and recomputed only from a successful
     * response, so further scrolls request nothing until that response arrives.
     */
    private var hasMoreData = cityList.size < totalCount
    val heptagonDataHelper = HeptagonDataHelper(activity)

    init {
        layoutManager = LinearLayoutManager(activity)
    }

    private fun loadCities() {
        // Without a connection no request is sent and the list stays as it is.
        if (NetworkConnectivity.checkNow(context)) {
            try {
                val obj = JSONObject()
                obj.put("Page", page)
                obj.put("Keyword", et_search.text.toString())

                heptagonDataHelper.postDataForEncryption(NativeUtils.getAppDomain(), Constants.URLS.TOP_CITY, obj, object : HeptagonCallBack {
                    override fun onSuccess(data: String) {
                        // Returns without touching the list when the helper's cancel status is
                        // set; afterTextChanged calls setCancel before sending a new search.
                        if (heptagonDataHelper.getCancelStatus())
                            return
                        val response = Gson().fromJson<CategoryResponse>(NativeUtils.getJsonReader(data), CategoryResponse::class.java)

                        if (response != null) {
                            if (response.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                                // Page 1 replaces the whole list for a new search, and later pages
                                // append to it.
                                if (page == 1) cityList.clear()
                                cityList.addAll(response.catList)

                                // Mark the cities that are already in the selection
                                val selectedIdArray = selectedArray.map { it.id }
                                // Flags are recomputed over the whole list so that selected cities
                                // from earlier pages keep their tick: a city whose catId is in
                                // selectedArray gets 1 and every other city gets 0.
                                for (i in 0 until cityList.size) {
                                    if (selectedIdArray.contains(cityList[i].catId)) cityList[i].isSelected = 1
                                    else cityList[i].isSelected = 0
                                }
                                cityAdapter.notifyDataSetChanged()
                                // With 40 cities held and a total of 57, another page is allowed;
                                // at 57 of 57, paging stops.
                                hasMoreData = cityList.size < response.total!!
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

    // Requests the next page once the end of the list is visible
    private fun loadMoreIfAtEnd() {
        visibleItemCount = layoutManager.childCount
        totalItemCount = layoutManager.itemCount
        val firstVisibleItemPosition: Int = layoutManager.findFirstVisibleItemPosition()
        // With 10 rows attached, the first at position 40, and 50 items in total, 10 + 40 >= 50
        // holds, so the next page is requested.
        if (hasMoreData && visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
            hasMoreData = false
            page++
            loadCities()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, so this call has to come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.bottom_dialog_location_preference)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        if (activity is OnBoardingActivity) activity.getLanguageData("pref_city_search", R.string.act_search_pref_city, tv_heading)
        else tv_heading.text = activity.getString(R.string.act_search_pref_city)

        et_search.imeOptions = EditorInfo.IME_ACTION_SEARCH
        rv_city_list.layoutManager = layoutManager
        cityAdapter = PreferredCityListAdapter(activity, cityList, this)
        rv_city_list.adapter = cityAdapter

        iv_close.setOnClickListener { dismiss() }

        et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // Each edit starts over at page 1 so that the response replaces the list instead
                // of appending to it.
                page = 1
                heptagonDataHelper.setCancel()
                loadCities()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })

        rv_city_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                loadMoreIfAtEnd()
            }
        })

        tv_submit.setOnClickListener {
            callback.onSelection(selectedArray)
            dismiss()
        }

        // Submit starts disabled, and only selectedCity enables it, once selectedArray is
        // non-empty.
        tv_submit.isEnabled = false
        tv_submit.isClickable = false
        tv_submit.background = ContextCompat.getDrawable(activity, R.drawable.button_disable)
        loadMoreIfAtEnd()
    }

    // Toggles the city in the selection and updates the submit button
    fun selectedCity(selectedCity: Category) {
        // Whether the city was already present is checked before any removal, and the same check
        // picks the new flag: present means remove it and set 0, absent means add it and set 1.
        val selected = selectedArray.filter { it.id == selectedCity.catId }
        if (selected.any()) selectedArray.removeAll { it.id == selectedCity.catId }
        else {
            val city = ListResponse()
            city.name = selectedCity.catName
            city.id = selectedCity.catId
            selectedArray.add(city)
        }
        val flag = if (selected.any()) 0 else 1
        // Every entry with the same catId gets the flag, and so does the tapped object, so the
        // ticks match selectedArray.
        for (c in cityList) if (c.catId == selectedCity.catId) c.isSelected = flag
        selectedCity.isSelected = flag
        cityAdapter.notifyDataSetChanged()

        if (selectedArray.size > 0) {
            tv_submit.isEnabled = true
            tv_submit.isClickable = true
            tv_submit.background = ContextCompat.getDrawable(activity, R.drawable.rect_solid_green_landing)
        } else {
            tv_submit.isEnabled = false
            tv_submit.isClickable = false
            tv_submit.background = ContextCompat.getDrawable(activity, R.drawable.button_disable)
        }
    }

    /**
     * Receives the same selectedArray instance the dialog was given, changed in place.
     */
    interface OnCitySelectionClickListener {
        fun onSelection(selectedCityList: ArrayList<ListResponse>)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
