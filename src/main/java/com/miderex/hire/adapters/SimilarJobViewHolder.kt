/*
 * Looks up each view of a similar-job row once, when the holder is created, so binding code can
 * set the views without searching again. Most fields are nullable and accept a layout that lacks
 * that id. tvDistance, ivCat, ivAudioIcon and llJobsLayout are typed non-null, so inflating a
 * layout without those ids fails during construction.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.R

class SimilarJobViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var tvCompName: TextView? = view.findViewById(R.id.tvCompName)
    var ivVerifyEmp: ImageView? = view.findViewById(R.id.ivVerifyEmp)
    var ivDistanceIcon: ImageView? = view.findViewById(R.id.ivDistanceIcon)
    var tvExp: TextView? = view.findViewById(R.id.tvExp)
    var tvTitle: TextView? = view.findViewById(R.id.tvTitle)
    var tvSalary: TextView? = view.findViewById(R.id.tvSalary)
    var tvLocation: TextView? = view.findViewById(R.id.tvLocation)
    var tvQual: TextView? = view.findViewById(R.id.tvQual)
    var tvDistance: TextView = view.findViewById(R.id.tvDistance)
    var tvYear: TextView? = view.findViewById(R.id.tvYear)
    var ivCat: ImageView = view.findViewById(R.id.ivCat)
    var ivAudioIcon: ImageView = view.findViewById(R.id.ivAudioIcon)
    val llJobsLayout: LinearLayout = view.findViewById(R.id.llJobsLayout)
}
