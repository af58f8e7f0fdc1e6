/*
 * Shows a full-screen bottom sheet with a list of filter types and the items of the chosen type,
 * and reports the selected items when Apply is tapped. onCreate marks the type that matches
 * filterType, builds a FilterAdapter over filterModel and calls showFilterItems, which replaces
 * filterItemsAdapter with one over that type's items. Item taps and type taps both change the
 * isSelected flags in the shared filterModel objects, so selections survive switching types.
 * Neither button dismisses the dialog here; the callback receives the dialog instance.
 */
package com.miderex.hire.dashboard.filters

import android.app.Activity
import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.miderex.hire.R

class FilterBottomDialog(
    val activity: Activity,
    var filterModel: ArrayList<FilterModel>,
    var filterType: String,
    var callback: FilterResultCallback
) : BottomSheetDialog(activity, R.style.SheetDialog) {

    /**
     * Reassigned on every showFilterItems call. The search watcher and the item callback read this
     * field, so they act on the list currently shown.
     */
    lateinit var filterItemsAdapter: FilterItemsAdapter
    private lateinit var filterTypeAdapter: FilterAdapter

    /**
     * Index into filterModel of the type whose items are shown. It stays 0 when no type matches
     * filterType.
     */
    var selectedItemTypePos = 0


    /**
     * Apply starts disabled in onCreate and is enabled by the first item tap. Nothing here
     * disables it again.
     */
    fun setApplyButtonEnabled(isEnabled: Boolean){
        if(isEnabled){
            findViewById<TextView>(R.id.tv_apply)!!.isClickable = true
            findViewById<TextView>(R.id.tv_apply)!!.isEnabled = true
            findViewById<TextView>(R.id.tv_apply)!!.background = ResourcesCompat.getDrawable(activity.resources, R.drawable.rectangle_stroke_blue_main, null)
        } else {
            findViewById<TextView>(R.id.tv_apply)!!.isClickable = false
            findViewById<TextView>(R.id.tv_apply)!!.isEnabled = false
            findViewById<TextView>(R.id.tv_apply)!!.background = ResourcesCompat.getDrawable(activity.resources, R.drawable.rect_solid_grey_bg, null)
        }
    }

    /**
     * isItemMultiple is read once here, so the click callback uses the mode of the type this
     * adapter was built for.
     */
    fun showFilterItems(position: Int){
        val isItemMultiple = filterModel[position].isMultiple
        if(filterModel[position].type == "category"){
            findViewById<AppCompatEditText>(R.id.et_search)!!.visibility = View.VISIBLE
        } else {
            findViewById<AppCompatEditText>(R.id.et_search)!!.visibility = View.GONE
        }
        filterItemsAdapter = FilterItemsAdapter(
            activity = activity,
            filterItems = filterModel[position].filterItems,
            object : FilterItemsAdapter.OnFilterItemCallback{
                override fun onItemClick(filterItem: FilterModel.FilterItem) {
                    setApplyButtonEnabled(true)

                    // Multi-select flips only the first item with a matching id. Single-select
                    // sets every item's flag to whether its id matches, so tapping the selected
                    // item keeps it selected. For example, with ids 1, 2, 3 and 2 selected,
                    // tapping 3 leaves only 3 selected.
                    if(isItemMultiple){
                        for (item in filterModel[position].filterItems){
                            if(item.id == filterItem.id){
                                item.isSelected = !item.isSelected
                                break
                            }
                        }
                    } else {
                        for (item in filterModel[position].filterItems){
                            item.isSelected = item.id == filterItem.id
                        }
                    }

                    filterItemsAdapter.notifyDataSetChanged()
                }
            }
        )
        findViewById<RecyclerView>(R.id.rv_filter_items)!!.adapter = filterItemsAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.bottom_dialog_job_list_filter)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener {
            cancel()
        }

        // Height is two thirds of the screen minus 100 pixels, using integer division. A
        // 1920-pixel screen gives 1920/3*2-100 = 1180.
        findViewById<LinearLayout>(R.id.ll_content)!!.run {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ((Resources.getSystem().displayMetrics.heightPixels) / 3) * 2 - 100
            )
        }

        findViewById<RecyclerView>(R.id.rv_filter_type)!!.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(
            activity
        )
        findViewById<RecyclerView>(R.id.rv_filter_items)!!.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(
            activity
        )
        // Every type equal to filterType is marked, and selectedItemTypePos keeps the last match.
        for((pos, filter) in filterModel.withIndex()){
            if(filter.type == filterType){
                selectedItemTypePos = pos
                filter.isSelected = true
            } else {
                filter.isSelected = false
            }
        }
        // For "ALL", the type at selectedItemTypePos is marked selected; if no type matched, that
        // is index 0.
        if(filterType == "ALL"){
            filterModel[selectedItemTypePos].isSelected = true
        }
        filterTypeAdapter = FilterAdapter(
            activity = activity,
            filterModel = filterModel,
            object : FilterAdapter.FilterTypeCallback{
                override fun onCallback(position: Int) {
                    // Tapping the type already shown does nothing. Otherwise all flags are cleared
                    // before the new one is set, so only one type is highlighted, and the item
                    // list is rebuilt.
                    if(selectedItemTypePos != position){
                        selectedItemTypePos = position

                        for (item in filterModel){item.isSelected = false}
                        filterModel[position].isSelected = true
                        filterTypeAdapter.notifyDataSetChanged()
                        showFilterItems(selectedItemTypePos)
                    }
                }
            }
        )
        findViewById<RecyclerView>(R.id.rv_filter_type)!!.adapter = filterTypeAdapter
        showFilterItems(selectedItemTypePos)
        findViewById<AppCompatEditText>(R.id.et_search)!!.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                filterItemsAdapter.filter.filter(s.toString())
            }

        })
        // Reset leaves the isSelected flags untouched and only sends RELEVANT sorting and two
        // empty id lists.
        findViewById<TextView>(R.id.tv_reset)!!.setOnClickListener {
            callback.onFilterItems(this@FilterBottomDialog, SortByValues.RELEVANT, arrayListOf(), arrayListOf())
        }
        // Apply collects selections across all types, not just the one shown. Each selected
        // sorting item overwrites sortBy, so the last one in list order wins, and sortBy stays
        // empty when none is selected.
        findViewById<TextView>(R.id.tv_apply)!!.setOnClickListener {
            var sortBy = ""
            val categoryIds = ArrayList<Int>()
            val additionalFilterIds = ArrayList<Int>()
            for (filter in filterModel){
                for(item in filter.filterItems) {
                    if(item.isSelected){
                        if(FilterTypes.ADDITIONAL == filter.type){
                            additionalFilterIds.add(item.id)
                        }
                        if(filter.type == FilterTypes.SORTING){
                            sortBy = item.type
                        }
                        if(filter.type == FilterTypes.CATEGORY){
                            categoryIds.add(item.id)
                        }
                    }
                }
            }

            callback.onFilterItems(this@FilterBottomDialog, sortBy, categoryIds, additionalFilterIds)
        }

        // Nested scrolling is turned off for both lists, so their scrolling is not passed on to a
        // nested-scrolling parent.
        ViewCompat.setNestedScrollingEnabled(findViewById<RecyclerView>(R.id.rv_filter_items)!!, false)
        ViewCompat.setNestedScrollingEnabled(findViewById<RecyclerView>(R.id.rv_filter_type)!!, false)

        setApplyButtonEnabled(false)
        // For "CATEGORY", the type list is hidden and the item area is given full width and
        // height.
        if(filterType == "CATEGORY") {
            findViewById<RecyclerView>(R.id.rv_filter_type)!!.visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_filter_items)!!.layoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
        }
    }

    /**
     * sortBy is an item type string or empty. The id lists hold the ids of selected items of the
     * category and additional types.
     */
    interface FilterResultCallback{
        fun onFilterItems(dialog: FilterBottomDialog, sortBy: String, categoryIds: ArrayList<Int>, additionalFilItems: ArrayList<Int>)
    }


}
