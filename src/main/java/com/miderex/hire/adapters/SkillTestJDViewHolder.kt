/*
 * Caches the views of a row_jd_skilltest row for SkillTestJDAdapter. The fields are inferred from
 * findViewById, so a missing id leaves a null that fails only when the adapter uses that field.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.R

class SkillTestJDViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val ivTestStampJD = itemView.findViewById<ImageView>(R.id.ivTestStampJD)
    val tvTestNameJD = itemView.findViewById<TextView>(R.id.tvTestNameJD)
    val tvTestDescJD = itemView.findViewById<TextView>(R.id.tvTestDescJD)
    val ivClearTestJd = itemView.findViewById<ImageView>(R.id.ivClearTestJd)
    val llTakeTestJd = itemView.findViewById<LinearLayout>(R.id.llTakeTestJd)
    val tvTakeTestJD = itemView.findViewById<TextView>(R.id.tvTakeTestJD)
}
