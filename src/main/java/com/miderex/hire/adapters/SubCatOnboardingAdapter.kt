/*
 * Shows subcategories as checkable rows whose checked state mirrors the selectedSubArr list of
 * subcategory IDs. That list is the caller's own instance, so each tick or untick in the UI adds
 * or removes an ID in the caller's list. Both getters return that same list or its size. Binding
 * reads membership from the list, and the check listener writes back to it.
 */
package com.miderex.hire.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.models.CategoryResponse

class SubCatOnboardingAdapter(
    val items: ArrayList<CategoryResponse.Category.SubCategory>,
    val context: Context,
    val selectedSubArr: ArrayList<String>
) :
    RecyclerView.Adapter<SubCatBoadHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubCatBoadHolder {
        return SubCatBoadHolder(
            LayoutInflater.from(context).inflate(
                R.layout.row_subcat_onboard, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: SubCatBoadHolder, position: Int) {

        holder.cvSubCatOnBoard?.text = NativeUtils.checkNullData(items[position].subCategory)
        // Detaching the old listener first stops the isChecked assignment below from firing a
        // recycled row's listener and changing an ID the user never touched.
        holder.cvSubCatOnBoard?.setOnCheckedChangeListener(null)
        holder.cvSubCatOnBoard?.isChecked = selectedSubArr.contains(items[position].subCategoryId!!)
        holder.cvSubCatOnBoard?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    selectedSubArr.add(items[position].subCategoryId!!)
                } else {
                    selectedSubArr.remove(items[position].subCategoryId!!)

                }
            }
        })


    }

    override fun getItemCount(): Int {
        return items.size
    }

    public fun getSelectedSubCatArray(): ArrayList<String> {
        return selectedSubArr
    }

    public fun getSelectedArrayCount(): Int {
        return selectedSubArr.size
    }


}
