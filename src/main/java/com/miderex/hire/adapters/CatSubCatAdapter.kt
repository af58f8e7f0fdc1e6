/*
 * Shows a list of categories, each with an icon, a checkbox and an expandable nested list of
 * subcategories handled by SubCatAdapter. The init block seeds the selection from grpSelected
 * flags and from the comma-separated catkeys. After that, onBindViewHolder rebuilds each row from
 * catArrItems and the selection lists on every bind. Category selection is kept twice, as ids in
 * selectedArray and as names in selectedNameArray. Every click handler edits these lists and then
 * calls notifyDataSetChanged, so all rows rebind.
 */
package com.miderex.hire.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.miderex.hire.R
import com.miderex.hire.models.FilterResponse.UserDetails.Category
import com.miderex.hire.models.FilterResponse.UserDetails.Category.SubCategory

class CatSubCatAdapter(
    val catArrItems: ArrayList<Category>,
    val context: Context,
    val catkeys: String,
    ) :RecyclerView.Adapter<CatSubCatHolder>(){
    var selectedArray: ArrayList<String>
    /**
     * Row positions whose subcategory list is shown; a tap on the category name adds or removes
     * one.
     */
    private var expandedPositions = ArrayList<Int>()
   var selectedNameArray: ArrayList<String>
    private lateinit var subArr: ArrayList<SubCategory>
    var selectedSubArr: ArrayList<String>
    /**
     * Reassigned on each bind of a row that has subcategories, so it holds the nested adapter of
     * the row bound most recently; null until such a row is bound.
     */
    private var subCatAdapter: SubCatAdapter? = null

    /**
     * Clears every selection, then refreshes the last nested adapter and all rows so the
     * checkboxes show unchecked.
     */
    fun deSelectViews() {
        selectedArray.clear()
        selectedNameArray.clear()
        selectedSubArr.clear()
        if (subCatAdapter != null) subCatAdapter!!.notifyDataSetChanged()
        notifyDataSetChanged()
    }

    /**
     * Returns the last nested adapter's selected subcategories joined with commas, e.g. ["4","9"]
     * gives "4,9"; returns an empty string when no row with subcategories has been bound.
     */
    fun getSubCategoryArray(): String {
        val subArr: String
        subArr = if (subCatAdapter != null) {
            subCatAdapter!!.getSelectedSubCatArray().joinToString(",")
        } else ""

        return subArr
    }

    val selectedArrayCount: Int
        get() = selectedArray.size

    val updatedCategoryArray: ArrayList<Category>
        get() = catArrItems

    override fun getItemCount(): Int {
        return catArrItems.size
    }

    public override fun onBindViewHolder(holder: CatSubCatHolder, pos: Int) {
        holder.tvCatName?.setText(catArrItems[pos].catName)
        // A fresh copy on each bind, so the nested adapter gets only this category's
        // subcategories; subCatList must not be null.
        subArr = ArrayList()
        subArr.addAll(catArrItems[pos].subCatList!!)
        Glide.with(context).load(catArrItems[pos].icon).into(holder.ivCat)
        // Matched by name, so categories that share a name are checked together.
        holder.cvCatName?.isChecked = selectedNameArray.contains(catArrItems[pos].catName)

        if (expandedPositions.contains(pos)) holder.rvSubCat?.visibility =
            View.VISIBLE else holder.rvSubCat?.visibility = View.GONE
        if (!subArr.isEmpty()) {
            val mLayoutManager2 = LinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL, false
            )
            holder.rvSubCat.layoutManager = mLayoutManager2
            // The override ignores its arguments and marks the category at this bound position as
            // selected, which callers see through updatedCategoryArray.
            subCatAdapter = object: SubCatAdapter(subArr, context, selectedSubArr) {
                override fun setSelectedGroup(status: String, catId: String) {
                    catArrItems[pos].grpSelected = "Y"
                }
            }
            holder.rvSubCat.adapter = subCatAdapter
        }

        holder.tvCatName.setOnClickListener {
            if (expandedPositions.contains(pos)) {
                // Boxed so the value pos is removed, not the entry at index pos.
                expandedPositions.remove(Integer.valueOf(pos))
            } else {
                expandedPositions.add(Integer.valueOf(pos))
            }
            notifyDataSetChanged()
        }
        holder.cvCatName?.setOnClickListener {
            var flag = true
            // A CheckBox has already toggled when its click listener runs, so isChecked is the new
            // state; flag stays true only when the lists actually change.
            if (holder.cvCatName.isChecked) {
                if (!selectedArray.contains(catArrItems[pos].catId)) {
                    selectedArray.add(catArrItems[pos].catId!!)
                    selectedNameArray.add(catArrItems[pos].catName!!)
                } else flag = false
            } else {
                if (selectedArray.contains(catArrItems[pos].catId)) {
                    selectedArray.remove(catArrItems[pos].catId)
                    selectedNameArray.remove(catArrItems[pos].catName)
                } else flag = false
            }
            // Only a real change clears the nested subcategory selection.
            if (flag) {
                if (subCatAdapter != null) {
                    if (subCatAdapter!!.getSelectedSubCatArray().size > 0) {
                        subCatAdapter!!.deSelectViews()
                    }
                }
            }
            notifyDataSetChanged()
        }
    }

    fun removeIdArray(id: String) {
        selectedArray.remove(id)
        // The name removed is that of the first category with this id.
        catArrItems.firstOrNull { it.catId == id }?.catName?.let { selectedNameArray.remove(it) }
        notifyDataSetChanged()
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CatSubCatHolder {
        return CatSubCatHolder(
            LayoutInflater.from(context).inflate(R.layout.row_cat_subcat, parent, false)
        )
    }

    init {
        selectedArray = ArrayList()
        selectedNameArray = ArrayList()
        selectedSubArr = ArrayList()
        // "3,7" gives ["3","7"] and "3" gives ["3"]; only the blank check trims, so "3, 7" keeps "
        // 7" with its space.
        if (catkeys.trim().isNotEmpty()) {
            if (catkeys.contains(",")) selectedSubArr.addAll(catkeys.split(",")) else selectedSubArr.add(
                catkeys
            )
        }

        val size = catArrItems.size
        for (c in 0 until size) {
            // Case-insensitive, so "y" counts too; such categories must have a non-null catName
            // and catId.
            if (catArrItems[c].grpSelected.equals("Y", true)
            ) {
                selectedNameArray.add(catArrItems[c].catName!!)
                selectedArray.add(catArrItems[c].catId!!)
            }
        }
    }
}
