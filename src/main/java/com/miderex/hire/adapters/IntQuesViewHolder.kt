/*
 * Holds the views of one interview question row, looking up the question number, text, time limit,
 * answered tick and mic icon once so the adapter can fill them on each bind.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.R

class IntQuesViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val tvQuestCount = view.findViewById<TextView>(R.id.tvQuestCount)
    val tvQuestion = view.findViewById<TextView>(R.id.tvQuestion)
    val tvTime = view.findViewById<TextView>(R.id.tvTime)
    val ivVerifiedTick = view.findViewById<ImageView>(R.id.ivVerifiedTick)
    val ivMicIcon = view.findViewById<ImageView>(R.id.ivMicIcon)

}
