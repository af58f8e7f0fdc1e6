/*
 * Holds the views of one similar-job row, looked up by id once when the holder is built so that
 * binding can set them without searching the layout again.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.R

/**
 * Each field holds the result of findViewById on the row view, which is null when the inflated
 * layout has no view with that id. The first twelve fields are var and the last two are val.
 */
class SimilarJobAdapterViewHolder(view: View):RecyclerView.ViewHolder(view) {

    var tvCompName=view.findViewById<TextView>(R.id.tvCompName)
    var ivVerifyEmp=view.findViewById<ImageView>(R.id.ivVerifyEmp)
    var ivDistanceIcon=view.findViewById<ImageView>(R.id.ivDistanceIcon)
    var tvExp=view.findViewById<TextView>(R.id.tvExp)
    var tvTitle=view.findViewById<TextView>(R.id.tvTitle)
    var tvSalary=view.findViewById<TextView>(R.id.tvSalary)
    var tvLocation=view.findViewById<TextView>(R.id.tvLocation)
    var tvQual=view.findViewById<TextView>(R.id.tvQual)
    var tvDistance=view.findViewById<TextView>(R.id.tvDistance)
    var tvYear=view.findViewById<TextView>(R.id.tvYear)
    var ivCat=view.findViewById<ImageView>(R.id.ivCat)
    var ivAudioIcon=view.findViewById<ImageView>(R.id.ivAudioIcon)
    val llJobsLayout = view.findViewById<LinearLayout>(R.id.llJobsLayout)
    val tvApplyText = view.findViewById<TextView>(R.id.tvApplyText)


}
