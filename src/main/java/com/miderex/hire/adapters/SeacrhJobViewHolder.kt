/*
 * Looks up the views of one job row by id once, when the holder is built, and keeps them as
 * read-only fields. Binding code can then fill text, images and layouts without searching the view
 * tree on each bind. The row carries job and company details, a message area, share, apply and
 * track actions, an applied status and an offer block.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.R

/**
 * Each field is a non-null val with no initializer, so Kotlin requires the init block to assign
 * every one of them; a new field needs its own lookup there.
 */
class SeacrhJobViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val tvTitle: TextView
    val tvSalary: TextView
    val tvLocation: TextView
    val tvQual: TextView
    val tvExp: TextView
    val tvDistance: TextView
    val ivCat: ImageView
    val tvYear: TextView
    val ll_job_row: LinearLayout
    val ivDistanceIcon: ImageView
    val tvMessage: TextView
    val ivIcon: ImageView
    val llMessage: LinearLayout
    val llJobsLayout: LinearLayout
    val ivBanner: ImageView
    val tvCompName: TextView
    val llComp: LinearLayout
    val ivVerifyEmp: ImageView
    val llTopEmp: LinearLayout
    val llShareJobList: LinearLayout
    val llApplyJobList: LinearLayout
    val llTrackJobList: LinearLayout
    val ivStatusIcon: ImageView
    val tvStatusValue: TextView
    val tvTrackJobList: TextView
    val tvApplyJobList: TextView
    val llJobStatusJobList: LinearLayout
    val tvAppliedStatus: TextView
    val llGetOfferJob: LinearLayout
    val tvGetOffer: TextView
    val tvOfferTime: TextView

    /**
     * Every declared field type must match the view class with that id in the inflated layout,
     * because findViewById casts to it; a mismatch fails when the holder is built.
     */
    init {
        // Lookups run against the view passed in, which is also the holder's itemView, so every id
        // must belong to this row's layout.
        tvTitle = view.findViewById(R.id.tvTitle)
        tvSalary = view.findViewById(R.id.tvSalary)
        tvLocation = view.findViewById(R.id.tvLocation)
        tvQual = view.findViewById(R.id.tvQual)
        tvExp = view.findViewById(R.id.tvExp)
        tvDistance = view.findViewById(R.id.tvDistance)
        ivCat = view.findViewById(R.id.ivCat)
        tvYear = view.findViewById(R.id.tvYear)
        ll_job_row = view.findViewById(R.id.ll_job_row)
        ivDistanceIcon = view.findViewById(R.id.ivDistanceIcon)
        tvMessage = view.findViewById(R.id.tvMessage)
        ivIcon = view.findViewById(R.id.ivIcon)
        llMessage = view.findViewById(R.id.llMessage)
        llJobsLayout = view.findViewById(R.id.llJobsLayout)
        ivBanner = view.findViewById(R.id.ivBanner)
        tvCompName = view.findViewById(R.id.tvCompName)
        llComp = view.findViewById(R.id.llComp)
        ivVerifyEmp = view.findViewById(R.id.ivVerifyEmp)
        llTopEmp = view.findViewById(R.id.llTopEmp)
        llShareJobList = view.findViewById(R.id.llShareJobList)
        llApplyJobList = view.findViewById(R.id.llApplyJobList)
        llTrackJobList = view.findViewById(R.id.llTrackJobList)
        ivStatusIcon = view.findViewById(R.id.ivStatusIcon)
        tvStatusValue = view.findViewById(R.id.tvStatusValue)
        tvTrackJobList = view.findViewById(R.id.tvTrackJobList)
        tvApplyJobList = view.findViewById(R.id.tvApplyJobList)
        llJobStatusJobList = view.findViewById(R.id.llJobStatusJobList)
        tvAppliedStatus = view.findViewById(R.id.tvAppliedStatus)
        llGetOfferJob = view.findViewById(R.id.llGetOfferJob)
        tvGetOffer = view.findViewById(R.id.tvGetOffer)
        tvOfferTime = view.findViewById(R.id.tvOfferTime)
    }
}
