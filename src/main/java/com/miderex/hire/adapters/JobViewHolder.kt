/*
 * Holds references to the views of one job row, each looked up by id once when the holder is
 * built, so an adapter's bind step can set text, images, visibility and listeners without
 * searching the view tree again. Every property is resolved from the view passed to the
 * constructor, so the inflated layout has to contain each listed id or that property holds null.
 * The holder itself sets no text, listeners or visibility and keeps no other state; that is left
 * to whichever adapter binds it.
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

/**
 * Each property below is the platform-typed result of findViewById, so Kotlin adds no null check
 * at assignment; a missing id surfaces only when the property is used.
 */
class JobViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
    val tvSalary = view.findViewById<TextView>(R.id.tvSalary)
    val tvLocation = view.findViewById<TextView>(R.id.tvLocation)
    val tv_openings = view.findViewById<TextView>(R.id.tv_openings)
    /**
     * The result is cast to RoundRectCornerImageView, so the layout's ivCat element must be that
     * class or a subclass, or construction throws a ClassCastException.
     */
    val ivCat = view.findViewById<RoundRectCornerImageView>(R.id.ivCat)
    val tvYear = view.findViewById<TextView>(R.id.tvYear)
    val ll_job_row = view.findViewById<LinearLayout>(R.id.ll_job_row)
    val tvCompName = view.findViewById<TextView>(R.id.tvCompName)
    val rl_highlight = view.findViewById<RelativeLayout>(R.id.rl_highlight)
    val ll_highlight = view.findViewById<LinearLayout>(R.id.ll_highlight)
    val llShareJobList = view.findViewById<LinearLayout>(R.id.llShareJobList)
    val llApplyJobList = view.findViewById<LinearLayout>(R.id.llApplyJobList)
    val llTrackJobList = view.findViewById<LinearLayout>(R.id.llTrackJobList)
    val tvTrackJobList = view.findViewById<TextView>(R.id.tvTrackJobList)
    val tvApplyJobList = view.findViewById<TextView>(R.id.tvApplyJobList)
    val llGetOfferJob = view.findViewById<LinearLayout>(R.id.llGetOfferJob)
    val tvGetOffer = view.findViewById<TextView>(R.id.tvGetOffer)
    val tvOfferTime = view.findViewById<TextView>(R.id.tvOfferTime)
    val ivHighlight = view.findViewById<ImageView>(R.id.ivHighlight)
    val tv_openings_1 = view.findViewById<TextView>(R.id.tv_openings_1)
    val ll_status_bar = view.findViewById<LinearLayout>(R.id.ll_status_bar)
    val ll_more_data = view.findViewById<LinearLayout>(R.id.ll_more_data)
    val tv_qualification = view.findViewById<TextView>(R.id.tv_qualification)
    val tv_experience = view.findViewById<TextView>(R.id.tv_experience)
    val iv_view_all = view.findViewById<ImageView>(R.id.iv_view_all)
    val cv_content = view.findViewById<CardView>(R.id.cv_content)
    val iv_dummy = view.findViewById<ImageView>(R.id.iv_dummy)
    val tv_highlight_text = view.findViewById<TextView>(R.id.tv_highlight_text)
    val ll_job_filters = view.findViewById<LinearLayout>(R.id.ll_job_filters)
    val ll_job_filters_end = view.findViewById<LinearLayout>(R.id.ll_job_filters_end)

}
