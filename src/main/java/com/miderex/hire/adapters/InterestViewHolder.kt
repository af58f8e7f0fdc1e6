/*
 * Holds the views of one interest category row, looked up once per inflated row. They include the
 * outer click area, the inner layout whose background marks selection, the checkbox, the icon, the
 * selected tick and the nested sub-category list.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.R

class InterestViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val tvCatName = view.findViewById<TextView>(R.id.tvCatName)
    val ivCat = view.findViewById<ImageView>(R.id.ivCat)
    val cbCat = view.findViewById<AppCompatCheckBox>(R.id.cbCat)
    val tvCatDesc = view.findViewById<TextView>(R.id.tvCatDesc)
    val ll_int_layout = view.findViewById<LinearLayout>(R.id.ll_int_layout)
    val viewSeparate = view.findViewById<View>(R.id.viewSeparate)
    /**
     * InterestAdapter sets this list and the separator to GONE in every bind and click branch,
     * while still giving it an adapter.
     */
    val rvSubCategory = view.findViewById<RecyclerView>(R.id.rvSubCategory)
    val ivSelectedCat = view.findViewById<ImageView>(R.id.ivSelectedCat)
    val llCatLayout = view.findViewById<LinearLayout>(R.id.llCatLayout)
}
