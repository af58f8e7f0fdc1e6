/*
 * Caches the views of one job row, looked up once when the holder is built, for SkillJobsAdapter
 * to fill on each bind. It inflates the holder from row_jobs and writes text, images, visibility
 * and click listeners into these fields. The status views form two alternatives: the adapter shows
 * either the apply group or the track group, depending on the job's status. Construction fails if
 * the layout lacks any of these ids, because every field is declared non-null.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.R

class SkillJobViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val tvTitle: TextView = view.findViewById(R.id.tvTitle)
    val tvSalary: TextView = view.findViewById(R.id.tvSalary)
    val tvLocation: TextView = view.findViewById(R.id.tvLocation)
    val tvQual: TextView = view.findViewById(R.id.tvQual)
    val tvExp: TextView = view.findViewById(R.id.tvExp)
    val tvDistance: TextView = view.findViewById(R.id.tvDistance)
    val ivCat: ImageView = view.findViewById(R.id.ivCat)
    val tvYear: TextView = view.findViewById(R.id.tvYear)
    val ll_job_row: LinearLayout = view.findViewById(R.id.ll_job_row)
    val ivDistanceIcon: ImageView = view.findViewById(R.id.ivDistanceIcon)
    val tvCompName: TextView = view.findViewById(R.id.tvCompName)
    val llComp: LinearLayout = view.findViewById(R.id.llComp)
    val ivVerifyEmp: ImageView = view.findViewById(R.id.ivVerifyEmp)
    /**
     * Apply and track share one callback. The adapter shows this group for statuses "1", "2" and
     * "4" and the track group for "3".
     */
    val llShareJobList: LinearLayout = view.findViewById(R.id.llShareJobList)
    val llApplyJobList: LinearLayout = view.findViewById(R.id.llApplyJobList)
    val llTrackJobList: LinearLayout = view.findViewById(R.id.llTrackJobList)
    val ivStatusIcon: ImageView = view.findViewById(R.id.ivStatusIcon)
    val tvStatusValue: TextView = view.findViewById(R.id.tvStatusValue)
    val tvTrackJobList: TextView = view.findViewById(R.id.tvTrackJobList)
    val tvApplyJobList: TextView = view.findViewById(R.id.tvApplyJobList)
    /**
     * Hidden whenever the job's tag is blank, and always hidden for status "3".
     */
    val llJobStatusJobList: LinearLayout = view.findViewById(R.id.llJobStatusJobList)
    val tvAppliedStatus: TextView = view.findViewById(R.id.tvAppliedStatus)
    /**
     * Typed as a plain View rather than a LinearLayout. The adapter hides it together with
     * llActionViews on every bind.
     */
    val llSepView: View = view.findViewById(R.id.llSepView)
    val llActionViews: LinearLayout = view.findViewById(R.id.llActionViews)
}
