/*
 * Holds the views of one pending-interview row, found once when the holder is created, so each
 * bind reuses them without searching the view tree. All of these ids must exist in
 * row_pending_interview. findViewById returns null for an id that is missing, and the adapter only
 * fails later when it touches that view.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.R

class PendingInterviewViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val llTakeInterview = view.findViewById<LinearLayout>(R.id.llTakeInterview)
    val tvExpTime = view.findViewById<TextView>(R.id.tvExpTime)
    val tvCalledIntDate = view.findViewById<TextView>(R.id.tvCalledIntDate)
    val tvPendingTitle = view.findViewById<TextView>(R.id.tvPendingTitle)
    val tvSalaryIntMyJob = view.findViewById<TextView>(R.id.tvSalaryIntMyJob)
    val tvSalaryIntType = view.findViewById<TextView>(R.id.tvSalaryIntType)
    val tvIntLocation = view.findViewById<TextView>(R.id.tvIntLocation)
    val ivIntCat = view.findViewById<ImageView>(R.id.ivIntCat)
    val llPendingRoot = view.findViewById<LinearLayout>(R.id.llPendingRoot)
    /**
     * Together with tvVideoStartCounter, this bar is hidden with INVISIBLE when the item's
     * progress is "0".
     */
    val questProgress = view.findViewById<ProgressBar>(R.id.questProgress)
    val tvVideoStartCounter = view.findViewById<TextView>(R.id.tvVideoStartCounter)
    /**
     * This strip contains the WhatsApp and call icons, and the adapter hides it when neither
     * action is enabled.
     */
    val llActionFastrack = view.findViewById<LinearLayout>(R.id.llActionFastrack)
    val ivPendingWhatsApp = view.findViewById<ImageView>(R.id.ivPendingWhatsApp)
    val ivPendingCall = view.findViewById<ImageView>(R.id.ivPendingCall)
}
