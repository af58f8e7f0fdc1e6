/*
 * Holds the option text, its clickable container and the selection icon of one row_jobquest row,
 * found once so JobQuestionAdapter can restyle them on every bind.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.R

class JobReqViewHolder(view: View): RecyclerView.ViewHolder(view) {
    val tvOption = itemView.findViewById<TextView>(R.id.tvOption)
    val llOption = itemView.findViewById<LinearLayout>(R.id.llOption)
    val ivOption = itemView.findViewById<ImageView>(R.id.ivOption)
}
