/*
 * Lets the user pick interest categories from a list and keeps the picks in adapter-owned lists.
 * Category ids go in selectedIds, row indexes in selectedPositions, and every sub-category id of a
 * picked category in selectedSubArr. A row click or a checkbox click updates these lists and the
 * row's look, calls checkForSize so the subclass can enable its done button, then rebinds every
 * row. One category saved under "CATGROUPID" in DataStore is preselected the first time its row is
 * bound. Callers read the result as comma-joined strings.
 */
package com.miderex.hire.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.models.CategoryResponse
import com.miderex.hire.utility.DataStore

abstract class InterestAdapter(val items: ArrayList<CategoryResponse.Category>,
                               val context: Context,
                               val dataStore: DataStore) :
        RecyclerView.Adapter<InterestViewHolder>() {

    /**
     * Rebuilt from the current item's sub-categories on every bind, so it only ever holds the most
     * recently bound row's list.
     */
    private lateinit var subArr: ArrayList<CategoryResponse.Category.SubCategory>
    /**
     * Overwritten on every bind, so it refers to the adapter of whichever row was bound last.
     */
    private var subCatAdapter: SubCatOnboardingAdapter? = null
    private var selectedIds: ArrayList<String> = ArrayList()
    /**
     * Public and passed into every SubCatOnboardingAdapter created here, so all rows share this
     * one list.
     */
    var selectedSubArr: ArrayList<String> = ArrayList()
    /**
     * Row indexes of selected categories; bind reads it to restore the green background and tick
     * on recycled views.
     */
    private var selectedPositions: ArrayList<Int> = ArrayList()

    /**
     * The done button is active only with two or more selected category ids: one selection passes
     * false and two pass true.
     */
    fun checkForSize() {
        if (selectedIds.size < 2) {
            setDoneButton(false)
        } else {
            setDoneButton(true)
        }
    }

    abstract fun setDoneButton(isActive: Boolean)

    override fun onBindViewHolder(holder: InterestViewHolder, position: Int) {
        holder.tvCatName?.text = NativeUtils.checkNullData(items[position].catName)
        holder.tvCatDesc?.text = (NativeUtils.checkNullData(items[position].message))
        // The description is set and then hidden on every bind.
        holder.tvCatDesc.visibility = View.GONE
        subArr = ArrayList()
        // The !! means a category whose subCatList is null throws here.
        subArr.addAll(items[position].subCatList!!)

        // Both branches hide the sub-category list and separator; only the background and the
        // selected tick differ.
        if (selectedPositions.contains(position)) {
            holder.llCatLayout.background = context.resources.getDrawable(R.drawable.edittext_green_background)
            holder.ivSelectedCat.visibility = View.VISIBLE
            holder.rvSubCategory?.visibility = View.GONE
            holder.viewSeparate?.visibility = View.GONE
        } else {
            holder.llCatLayout.background = context.resources.getDrawable(R.drawable.edittext_background)
            holder.ivSelectedCat.visibility = View.GONE
            holder.rvSubCategory?.visibility = View.GONE
            holder.viewSeparate?.visibility = View.GONE
        }

        // Preselect the category stored in CATGROUPID once, then clear it
        if (dataStore.getData("CATGROUPID").equals(items[position].catId)) {
            // Clearing the key before the selection lists are updated means later binds of the
            // same row do not add its ids again.
            dataStore.saveData("CATGROUPID", "")
            selectedPositions.add(position)
            holder.llCatLayout.background = context.resources.getDrawable(R.drawable.edittext_green_background)
            holder.ivSelectedCat.visibility = View.VISIBLE
            holder.rvSubCategory?.visibility = View.GONE
            holder.viewSeparate?.visibility = View.GONE
            selectedIds.add(items[position].catId!!)
            for (i in 0 until items[position].subCatList!!.size) {
                selectedSubArr?.add(items[position].subCatList!![i].subCategoryId!!)
            }
        }
        // The checkbox reflects selectedIds and not selectedPositions; the two are updated
        // together by every path in this adapter.
        holder.cbCat?.isChecked = selectedIds?.contains(items[position].catId)!!
        holder.cbCat.tag = if (selectedIds.contains(items[position].catId)) "selected" else ""

        Glide.with(context).load(items[position].icon).into(holder.ivCat)
        val lm = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        holder.rvSubCategory.layoutManager = lm
        // A new sub-category adapter is made for each bound row, all sharing selectedSubArr.
        subCatAdapter = SubCatOnboardingAdapter(subArr, context, selectedSubArr)
        holder.rvSubCategory.adapter = subCatAdapter

        // Whether a row counts as selected is judged by selectedIds and by cbCat's tag, which each
        // bind sets from selectedIds: "selected" for a selected row and "" otherwise.
        holder.ll_int_layout.setOnClickListener {

            // A change happens only when selectedIds and the tag agree; if they disagree, nothing
            // changes, but checkForSize and the full rebind still run.
            if (selectedIds.contains(items[position].catId)) {
                if (NativeUtils.isValidObject(holder.cbCat.tag)) {
                    holder.cbCat.isChecked = false
                    holder.llCatLayout.background = context.resources.getDrawable(R.drawable.edittext_background)
                    holder.ivSelectedCat.visibility = View.GONE
                    holder.rvSubCategory?.visibility = View.GONE
                    holder.viewSeparate?.visibility = View.GONE
                    selectedIds?.remove(items[position].catId)
                    selectedPositions.remove(position)
                    // removeAll drops every occurrence of each of this category's sub-category
                    // ids, including copies added more than once.
                    selectedSubArr.removeAll(items[position].subCatList!!.mapNotNull { sub -> sub.subCategoryId })
                    holder.cbCat.tag = ""
                }
            } else {
                if (!NativeUtils.isValidObject(holder.cbCat.tag)) {
                    holder.cbCat.isChecked = true
                    holder.llCatLayout.background = context.resources.getDrawable(R.drawable.edittext_green_background)
                    holder.ivSelectedCat.visibility = View.VISIBLE
                    holder.rvSubCategory?.visibility = View.GONE
                    holder.viewSeparate?.visibility = View.GONE
                    selectedIds?.add(items[position].catId!!)
                    selectedPositions.add(position)
                    for (i in 0 until items[position].subCatList!!.size) {
                        selectedSubArr?.add(items[position].subCatList!![i].subCategoryId!!)
                    }
                    holder.cbCat.tag = "selected"
                }
            }
            checkForSize()
            // Rebinding all rows redraws every row from the updated lists, so rows that scrolled
            // off also show the new state.
            notifyDataSetChanged()
        }

        // Unlike the row click, the checkbox toggles on the tag alone, without checking
        // selectedIds.
        holder.cbCat.setOnClickListener {
            if (!NativeUtils.isValidObject(holder.cbCat.tag)) {
                holder.cbCat.isChecked = true
                holder.llCatLayout.background = context.resources.getDrawable(R.drawable.edittext_green_background)
                holder.ivSelectedCat.visibility = View.VISIBLE
                holder.rvSubCategory?.visibility = View.GONE
                holder.viewSeparate?.visibility = View.GONE
                selectedIds?.add(items[position].catId!!)
                selectedPositions.add(position)
                for (i in 0 until items[position].subCatList!!.size) {
                    selectedSubArr?.add(items[position].subCatList!![i].subCategoryId!!)
                }
                holder.cbCat.tag = "selected"
                checkForSize()
                notifyDataSetChanged()
            } else {
                holder.cbCat.isChecked = false
                holder.llCatLayout.background = context.resources.getDrawable(R.drawable.edittext_background)
                holder.ivSelectedCat.visibility = View.GONE
                holder.rvSubCategory?.visibility = View.GONE
                holder.viewSeparate?.visibility = View.GONE
                selectedIds?.remove(items[position].catId)
                selectedPositions.remove(position)
                selectedSubArr.removeAll(items[position].subCatList!!.mapNotNull { sub -> sub.subCategoryId })
                holder.cbCat.tag = ""
                checkForSize()
                notifyDataSetChanged()
            }
        }
    }

    fun getSelectedArray(): String {
        // Selected category ids in the order picked, for example "3,7" for ids 3 and then 7; empty
        // when nothing is selected.
        return selectedIds.joinToString(",")
    }

    fun getSelectedArrayCount(): Int {
        return selectedIds.size
    }

    /**
     * Returns "" before any row has been bound; afterwards, it reads the selection of the adapter
     * made by the most recent bind.
     */
    fun getSubCategoryArray(): String {
        if (subCatAdapter != null) {
            return subCatAdapter?.getSelectedSubCatArray()!!.joinToString(",")
        }
        return ""
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InterestViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.row_interest, parent, false)
        return InterestViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
