/*
 * Looks up every view of one row_updated_job_list row once, when the holder is created, so
 * JobListJobAdapter can restyle the row on each bind without repeated lookups. The adapter
 * switches between row shapes by toggling cv_content, iv_view_all and iv_dummy. Inside the card it
 * toggles the action buttons, the highlight badge, the filter rows and either the status bar or
 * the extra-details strip. The fields have Java platform types, so the adapter's mix of ?. and
 * direct calls both compile.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.R
import com.miderex.hire.views.RoundRectCornerImageView

class JobListJobViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)
    val tvSalary = itemView.findViewById<TextView>(R.id.tvSalary)
    val tvLocation = itemView.findViewById<TextView>(R.id.tvLocation)
    val tv_openings = itemView.findViewById<TextView>(R.id.tv_openings)
    /**
     * A RoundRectCornerImageView that Glide fills with the category image.
     */
    val ivCat = itemView.findViewById<RoundRectCornerImageView>(R.id.ivCat)
    val tvYear = itemView.findViewById<TextView>(R.id.tvYear)
    val ll_job_row = itemView.findViewById<LinearLayout>(R.id.ll_job_row)
    val tvCompName = itemView.findViewById<TextView>(R.id.tvCompName)
    val rl_highlight = itemView.findViewById<RelativeLayout>(R.id.rl_highlight)
    val ll_highlight = itemView.findViewById<LinearLayout>(R.id.ll_highlight)
    /**
     * Apply, track and offer buttons and their labels. The adapter shows at most one per job,
     * chosen by jobStatus.
     */
    val llApplyJobList = itemView.findViewById<LinearLayout>(R.id.llApplyJobList)
    val llTrackJobList = itemView.findViewById<LinearLayout>(R.id.llTrackJobList)
    val tvTrackJobList = itemView.findViewById<TextView>(R.id.tvTrackJobList)
    val tvApplyJobList = itemView.findViewById<TextView>(R.id.tvApplyJobList)
    val llGetOfferJob = itemView.findViewById<LinearLayout>(R.id.llGetOfferJob)
    val tvGetOffer = itemView.findViewById<TextView>(R.id.tvGetOffer)
    val tvOfferTime = itemView.findViewById<TextView>(R.id.tvOfferTime)
    val ivHighlight = itemView.findViewById<ImageView>(R.id.ivHighlight)

    val tv_openings_1 = itemView.findViewById<TextView>(R.id.tv_openings_1)
    val ll_status_bar = itemView.findViewById<LinearLayout>(R.id.ll_status_bar)
    val ll_more_data = itemView.findViewById<LinearLayout>(R.id.ll_more_data)
    val tv_qualification = itemView.findViewById<TextView>(R.id.tv_qualification)
    val tv_experience = itemView.findViewById<TextView>(R.id.tv_experience)
    val iv_view_all = itemView.findViewById<ImageView>(R.id.iv_view_all)
    val cv_content = itemView.findViewById<CardView>(R.id.cv_content)
    val iv_dummy = itemView.findViewById<ImageView>(R.id.iv_dummy)
    val tv_highlight_text = itemView.findViewById<TextView>(R.id.tv_highlight_text)
    /**
     * Two filter-icon containers: ViewAllJobsActivity fills ll_job_filters_end, and other hosts
     * fill ll_job_filters.
     */
    val ll_job_filters = itemView.findViewById<LinearLayout>(R.id.ll_job_filters)
    val ll_job_filters_end = itemView.findViewById<LinearLayout>(R.id.ll_job_filters_end)
}
