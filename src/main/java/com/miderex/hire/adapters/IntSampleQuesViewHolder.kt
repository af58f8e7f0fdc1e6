/*
 * Holds the views of one sample-question row: the clickable video frame, its thumbnail and play
 * icon, and the question text and label. Each is looked up once per inflated row.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.R

class IntSampleQuesViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val flSampleVideo = view.findViewById<FrameLayout>(R.id.flSampleVideo)
    val ivThumbnail = view.findViewById<ImageView>(R.id.ivThumbnail)
    val tvSampleQuestion = view.findViewById<TextView>(R.id.tvSampleQuestion)
    val tvSampleQuestionCount = view.findViewById<TextView>(R.id.tvSampleQuestionCount)
    val ivThumIcon = view.findViewById<ImageView>(R.id.ivThumIcon)
}
