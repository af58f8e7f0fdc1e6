/*
 * Looks up the six views of one test row by id once, when the holder is built, so that binding
 * code can reuse them.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.R

class RoleSkillTestJDViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val ivTestStampJD: ImageView
    val tvTestNameJD: TextView
    val tvTestDescJD: TextView
    val ivClearTestJd: ImageView
    val llTakeTestJd: LinearLayout
    val tvTakeTestJD: TextView

    /**
     * Each declared type must match the view class in the row layout, because findViewById casts
     * to it.
     */
    init {
        ivTestStampJD = view.findViewById(R.id.ivTestStampJD)
        tvTestNameJD = view.findViewById(R.id.tvTestNameJD)
        tvTestDescJD = view.findViewById(R.id.tvTestDescJD)
        ivClearTestJd = view.findViewById(R.id.ivClearTestJd)
        llTakeTestJd = view.findViewById(R.id.llTakeTestJd)
        tvTakeTestJD = view.findViewById(R.id.tvTakeTestJD)
    }
}
