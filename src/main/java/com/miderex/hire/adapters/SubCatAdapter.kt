/*
 * Shows subcategories as checkboxes whose checked state is held in selectedArr, a list of
 * subCategoryId strings shared with the caller. A bind restores each box from that list. Checking
 * a box adds its id and calls setSelectedGroup with "Y", while unchecking only removes the id.
 * deSelectViews empties the list and rebinds every row.
 */
package com.miderex.hire.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.models.FilterResponse

abstract class SubCatAdapter(
    val items: ArrayList<FilterResponse.UserDetails.Category.SubCategory>,
    val context: Context, val selectedArr: ArrayList<String>
) : RecyclerView.Adapter<SubCatViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubCatViewHolder {
        return SubCatViewHolder(LayoutInflater.from(context).inflate(R.layout.row_subcat, parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: SubCatViewHolder, position: Int) {
        holder.cvSubCat?.text = NativeUtils.checkNullData(items[position].subCategory)
        // Detach the recycled view's old listener so restoring the state does not touch another item
        holder.cvSubCat?.setOnCheckedChangeListener(null)
        // The !! throws for a subcategory whose id is null.
        holder.cvSubCat?.isChecked =
            selectedArr.contains(items[position].subCategoryId!!)
        holder.cvSubCat?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    // setSelectedGroup is called only on check; unchecking does not notify the
                    // subclass.
                    setSelectedGroup("Y", items[position].subCategoryId!!)
                    selectedArr.add(items[position].subCategoryId!!)
                } else {
                    selectedArr.remove(items[position].subCategoryId!!)
                }
            }

        })
    }

    /**
     * Rows are rebound with their listener detached first, so unchecking every box here fires no
     * callbacks.
     */
    fun deSelectViews() {
        selectedArr.clear()
        notifyDataSetChanged()
    }

    abstract fun setSelectedGroup(status: String, catId: String)

    fun getSelectedArrayCount() = selectedArr.size
    /**
     * This returns the same list the adapter mutates, not a copy.
     */
    fun getSelectedSubCatArray() = selectedArr
}
