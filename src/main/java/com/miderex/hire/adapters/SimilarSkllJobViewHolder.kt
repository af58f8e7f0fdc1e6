/*
 * Holds the views of one similar-job row, each looked up once from the inflated row, so an adapter
 * can bind them without searching the tree again.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.R

class SimilarSkllJobViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * These references are nullable, so a layout that lacks one of the ids leaves that field null
     * instead of failing when the holder is built.
     */
    var tvCompName : TextView? = null
    var ivVerifyEmp: ImageView? = null
    var tvTitle : TextView? = null
    var tvSalary: TextView? = null
    var tvLocation: TextView? = null
    var ivCat : ImageView? = null
    val llJobsLayout: LinearLayout?
    val ivVMarginView: View?
    val tvYear: TextView?

    init {
        tvCompName = view.findViewById(R.id.tvCompName)
        ivVerifyEmp = view.findViewById(R.id.ivVerifyEmp)
        tvTitle = view.findViewById(R.id.tvTitle)
        tvSalary = view.findViewById(R.id.tvSalary)
        tvLocation = view.findViewById(R.id.tvLocation)
        ivCat = view.findViewById(R.id.ivCat)
        llJobsLayout = view.findViewById(R.id.llJobsLayout)
        ivVMarginView = view.findViewById(R.id.ivVMarginView)
        // The tvYear field is filled from the view with id tvYearMonth.
        tvYear = view.findViewById(R.id.tvYearMonth)
    }
}
