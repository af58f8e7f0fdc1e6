/*
 * Looks up each view of a row_matchingskill row once, when the holder is built, so
 * SkillRecommendBucketAdapter's binds only set text and toggle visibility.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.R

/**
 * The fields have declared non-null types, so if any of these ids is missing from the layout,
 * construction throws instead of leaving a null.
 */
class SkillRecommendViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val ivStampImage: ImageView = itemView.findViewById(R.id.ivStampImage)
    val tvStampName: TextView = itemView.findViewById(R.id.tvStampName)
    val tvStampLessons: TextView = itemView.findViewById(R.id.tvStampLessons)
    val llMatchRoot: LinearLayout = itemView.findViewById(R.id.llMatchRoot)
    val llCompleted: LinearLayout = itemView.findViewById(R.id.llCompleted)
    val tvNewStamp: TextView = itemView.findViewById(R.id.tvNewStamp)
    val llLearnNow: LinearLayout = itemView.findViewById(R.id.llLearnNow)
    val llTakeTest: LinearLayout = itemView.findViewById(R.id.llTakeTest)
    val llActionView: LinearLayout = itemView.findViewById(R.id.llActionView)
}
