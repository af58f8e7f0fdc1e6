/*
 * Keeps the views of one job-history row so HistoryAdapter can toggle the interview details, the
 * video-interview blocks, the reason and the connector line without looking them up on every bind.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.R

class HistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val llDirMap = view.findViewById<LinearLayout>(R.id.llDirMap)
    val tvStatus = view.findViewById<TextView>(R.id.tvStatus)
    val ivStatusIcon = view.findViewById<ImageView>(R.id.ivStatusIcon)
    val llTakeInterview=view.findViewById<LinearLayout>(R.id.llTakeInterview)
    val tvInterview=view.findViewById<TextView>(R.id.tvInterview)
    /**
     * The timeline connector, whose height, colour and visibility are set per row.
     */
    val viewLine=view.findViewById<View>(R.id.viewLine)
    val ll_intdetail=view.findViewById<LinearLayout>(R.id.ll_intdetail)
    val tvIntLoc=view.findViewById<TextView>(R.id.tvIntLoc)
    val tvIntTime=view.findViewById<TextView>(R.id.tvIntTime)
    val llViewLayout=view.findViewById<LinearLayout>(R.id.llViewLayout)
    val tvExpTime = view.findViewById<TextView>(R.id.tvExpTime)
    val llIntView = view.findViewById<LinearLayout>(R.id.llIntView)
    val viewSepInt = view.findViewById<View>(R.id.viewSepInt)
    val tvReasonJob = view.findViewById<TextView>(R.id.tvReasonJob)
    /**
     * At most one of this pair shows, and only on "Video Interview" rows; the disabled block is
     * for entries that are not yet available.
     */
    val llVideoIntDisable = view.findViewById<LinearLayout>(R.id.llVideoIntDisable)
    val llVideoIntEnable = view.findViewById<LinearLayout>(R.id.llVideoIntEnable)
    val tvVidDate = view.findViewById<TextView>(R.id.tvVidDate)
    /**
     * Tapping it in an enabled video block opens the question screen.
     */
    val llViewVideos = view.findViewById<LinearLayout>(R.id.llViewVideos)
}
