/*
 * Binds a list of recommended jobs into RecyclerView rows. Each item becomes one of three shapes:
 * a placeholder image when dummyFlag is 1, a view-all tile when viewAllType is "VIEWALL", or a
 * full job card. For a card, onBindViewHolder reads the item's status, tag, salary, experience and
 * image fields and sets text, visibility and backgrounds on the JobListJobViewHolder views. The
 * layout also changes when the hosting Activity is a ViewAllJobsActivity. Holders are recycled, so
 * most branches set visibility explicitly instead of relying on the inflated defaults. Every user
 * action goes out through an abstract callback, so a subclass decides what apply, track, offer,
 * share, view-all and showcase do.
 */
package com.miderex.hire.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.dashboard.ViewAllJobsActivity
import com.miderex.hire.models.JobResponse
import com.miderex.hire.utility.ProjectUtils

import java.util.ArrayList

/**
 * Abstract so the screen that creates it supplies the click and showcase callbacks. items is read
 * by position on every bind and every tap, so changes to the list must be followed by a notify
 * call.
 */
abstract class JobListJobAdapter(val items: ArrayList<JobResponse.RecommendedJob>, val context:
Activity) : RecyclerView.Adapter<JobListJobViewHolder>() {

    /**
     * Every row uses the same layout whatever the viewType. The parent is passed so the root's
     * layout params resolve, and attachToRoot is false because RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JobListJobViewHolder {
        return JobListJobViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.row_updated_job_list,
                parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: JobListJobViewHolder, position: Int) {

        // Placeholder row: the card and the view-all tile are hidden, only the dummy image shows,
        // and no listeners are set in this branch.
        if (items[position].dummyFlag == 1) {
            holder.cv_content.visibility = View.GONE
            holder.iv_view_all.visibility = View.GONE
            holder.iv_dummy.visibility = View.VISIBLE
        } else {

            holder.cv_content.visibility = View.VISIBLE
            holder.iv_dummy.visibility = View.GONE

            // View-all tile: the row wraps its width and fills its height, so its width follows
            // the tile image instead of the parent. Tapping it calls viewAllClick.
            if (items[position].viewAllType == "VIEWALL") {
                holder.ll_job_row.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                        .MATCH_PARENT
                )
                holder.iv_view_all.visibility = View.VISIBLE
                holder.cv_content.visibility = View.GONE
                holder.iv_view_all.setOnClickListener {
                    viewAllClick()
                }
            } else {

                holder.iv_view_all.visibility = View.GONE
                holder.cv_content.visibility = View.VISIBLE

                // Every job row fills the width, also after the holder showed the view-all tile. In
                // ViewAllJobsActivity the card gets margins of 6 and 2 px, since setMargins takes
                // pixels. The extra-details strip replaces the status
                // bar.
                holder.ll_job_row.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                        .WRAP_CONTENT
                )
                if (context is ViewAllJobsActivity) {

                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                            .WRAP_CONTENT
                    )
                    params.setMargins(6, 2, 6, 2)
                    holder.cv_content.layoutParams = params

                    holder.ll_more_data.visibility = View.VISIBLE
                    holder.ll_status_bar.visibility = View.GONE
                } else {
                    holder.ll_more_data.visibility = View.GONE
                    holder.ll_status_bar.visibility = View.VISIBLE
                }

                // Each listener reads the item at position when tapped and passes only the job
                // data its callback needs.
                holder.llGetOfferJob.setOnClickListener {
                    onGetOfferClick(items[position], position)
                }
                holder.llApplyJobList.setOnClickListener {
                    onApplyClick(
                        items[position].jobId.toString(), items[position].distance, items[position]
                            .jobName, "apply", position
                    )
                }
                holder.llTrackJobList.setOnClickListener {
                    onJobBannerClick(items[position].trackTimelineUrl)
                }

                // A non-empty jobTypes list is drawn as icons by ProjectUtils.setFilterIcons. On
                // ViewAllJobsActivity they go into ll_job_filters_end, elsewhere into
                // ll_job_filters. An empty list hides both containers.
                if (items[position].jobTypes.size > 0) {
                    if (context is ViewAllJobsActivity) {
                        holder.ll_job_filters_end.visibility = View.VISIBLE
                        ProjectUtils.setFilterIcons(context, items[position].jobTypes, holder.ll_job_filters_end)
                    } else {
                        holder.ll_job_filters.visibility = View.VISIBLE
                        ProjectUtils.setFilterIcons(context, items[position].jobTypes, holder.ll_job_filters)
                    }
                } else {
                    holder.ll_job_filters_end.visibility = View.GONE
                    holder.ll_job_filters.visibility = View.GONE
                }

                // All three action buttons are hidden first, so a recycled holder never keeps a
                // button from an earlier job. The when below reveals at most one of them.
                holder.llApplyJobList.visibility = View.GONE
                holder.llTrackJobList.visibility = View.GONE
                holder.llGetOfferJob.visibility = View.GONE

                // jobStatus picks the button. "1", "2" and "4" show apply, "3" shows track, and
                // "5" shows the offer button together with ftTimeText. Any other value, including
                // null, leaves all three hidden. For example, status "3" puts jobStatusText into
                // tvTrackJobList.
                when {
                    items[position].jobStatus == "1" -> {
                        holder.llApplyJobList.visibility = View.VISIBLE
                        holder.tvApplyJobList.text = items[position].jobStatusText
                    }
                    items[position].jobStatus == "2" -> {
                        holder.llApplyJobList.visibility = View.VISIBLE
                        holder.tvApplyJobList.text = items[position].jobStatusText
                    }
                    items[position].jobStatus == "3" -> {
                        holder.llTrackJobList.visibility = View.VISIBLE
                        holder.tvTrackJobList.text = items[position].jobStatusText
                    }
                    items[position].jobStatus == "4" -> {
                        holder.llApplyJobList.visibility = View.VISIBLE
                        holder.tvApplyJobList.text = items[position].jobStatusText
                    }
                    items[position].jobStatus == "5" -> {
                        holder.llGetOfferJob.visibility = View.VISIBLE
                        holder.tvGetOffer.text = items[position].jobStatusText
                        holder.tvOfferTime.text = items[position].ftTimeText
                    }
                }

                holder.ll_job_row?.visibility = View.VISIBLE
                holder.tv_highlight_text.visibility = View.GONE

                // trim makes a whitespace-only client count as empty. INVISIBLE rather than GONE
                // keeps the name's space, so the rest of the card does not shift.
                if (items[position].client.trim().isNotEmpty()) {
                    holder.tvCompName?.visibility = View.VISIBLE
                    holder.tvCompName?.text = NativeUtils.checkNullData(items[position].client)
                } else {
                    holder.tvCompName?.text = ""
                    holder.tvCompName?.visibility = View.INVISIBLE
                }

                // highlightJob == 1 takes priority over tagType and gets the orange background
                // with the fire icon, the same look as "hot_job". "fresh_job" uses green with the
                // fresh icon, "premium_job" uses dark blue with the star, and any other tag hides
                // the badge.
                if (items[position].highlightJob == 1) {
                    holder.rl_highlight.visibility = View.VISIBLE
                    holder.ll_highlight.visibility = View.VISIBLE
                    holder.ll_highlight.background = ResourcesCompat.getDrawable(
                        context.resources,
                        R.drawable.rect_left_rounded_orange, null
                    )
                    holder.ivHighlight.setImageResource(R.drawable.ic_icon_fire_fill)
                } else if (items[position].tagType == "hot_job") {
                    holder.rl_highlight.visibility = View.VISIBLE
                    holder.ll_highlight.visibility = View.VISIBLE
                    holder.ll_highlight.background = ResourcesCompat.getDrawable(
                        context.resources,
                        R.drawable.rect_left_rounded_orange, null
                    )
                    holder.ivHighlight.setImageResource(R.drawable.ic_icon_fire_fill)
                } else if (items[position].tagType == "fresh_job") {
                    holder.rl_highlight.visibility = View.VISIBLE
                    holder.ll_highlight.visibility = View.VISIBLE
                    holder.ll_highlight.background = ResourcesCompat.getDrawable(
                        context.resources,
                        R.drawable.rect_left_rounded_green, null
                    )
                    holder.ivHighlight.setImageResource(R.drawable.ic_icon_fresh_job)
                } else if (items[position].tagType == "premium_job") {
                    holder.rl_highlight.visibility = View.VISIBLE
                    holder.ll_highlight.visibility = View.VISIBLE
                    holder.ll_highlight.background = ResourcesCompat.getDrawable(
                        context.resources,
                        R.drawable.rect_left_rounded_dark_blue, null
                    )
                    holder.ivHighlight.setImageResource(R.drawable.ic_icon_star_fill)
                } else {
                    holder.rl_highlight.visibility = View.GONE
                    holder.ll_highlight.visibility = View.GONE
                }

                holder.tvTitle?.text = NativeUtils.checkNullData(items[position].jobName)
                // The salary is the R.string.Rs text followed by salaryTo with every "/PM"
                // removed, so "15000/PM" becomes that prefix plus "15000". checkNullData receives
                // the already joined string.
                holder.tvSalary?.text =
                    NativeUtils.checkNullData(context.getString(R.string.Rs) + items[position].salaryTo.replace(
                        "/PM", ""
                    ))
                holder.tvLocation?.text = NativeUtils.checkNullData(items[position].jobLocation)
                holder.tvYear?.text = NativeUtils.checkNullData(items[position].salaryType)
                holder.tv_openings.text = "${items[position].noOfOpenings} Openings"
                holder.tv_openings_1.text = "${items[position].noOfOpenings} Openings"
                holder.tv_qualification.text = items[position].qualification.toString()

                // When both experience bounds are 0 the job counts as a fresher job and shows the
                // fresher string. Otherwise the range is written as from-to plus the years string,
                // so 2 and 5 give "2-5 " followed by that string.
                if (items[position].experienceFrom == 0 && items[position].experienceTo == 0) {
                    holder.tv_openings?.text = context.getString(R.string.fresher)
                    holder.tv_experience?.text = context.getString(R.string.fresher)
                } else {
                    val expText = (NativeUtils.checkNullData(items[position].experienceFrom.toString()) + "-" +
                            NativeUtils.checkNullData(items[position].experienceTo.toString()) + " " +
                            context.getString(R.string.years))

                    holder.tv_experience?.text = expText
                    holder.tv_openings?.text = expText
                }

                // Glide loads categoryImage into ivCat with 22 px rounded corners and lets its
                // AUTOMATIC strategy choose disk caching. The request is tied to the Activity's
                // lifecycle.
                Glide.with(context).load(items[position].categoryImage)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(22)))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(holder.ivCat)

                // A tap anywhere on the job row hands the job link and job name to onShareJob.
                holder.ll_job_row?.setOnClickListener {
                    onShareJob(items[position].jobLink, items[position].jobName)
                }

                // The first row gets the showcase hint on its action button
                if (position == 0) {
                    // Jobs whose isFT is "Y" point the showcase at the offer button, and all other
                    // jobs at the apply button.
                    if (items[position].isFT.equals("Y")) {
                        showcaseView(holder.llGetOfferJob)
                    } else {
                        showcaseView(holder.llApplyJobList)
                    }
                }
            }

        }

    }

    /**
     * Placeholder and view-all entries are ordinary items, so they count toward the total.
     */
    override fun getItemCount() = items.size

    /**
     * Receives the job's trackTimelineUrl when the track button is tapped.
     */
    abstract fun onJobBannerClick(redirect: String)

    /**
     * Receives the whole job and its position from the offer button.
     */
    abstract fun onGetOfferClick(job: JobResponse.RecommendedJob, position: Int)

    /**
     * Receives jobId as a string plus distance and jobName. This adapter always passes "apply" as
     * btnType.
     */
    abstract fun onApplyClick(jobId: String, distance: String, jobTitle: String, btnType: String, position: Int)

    abstract fun viewAllClick()

    abstract fun onShareJob(jobLink: String, designation: String)

    /**
     * Called with the button to highlight each time the row at position 0 is bound, so it can run
     * more than once.
     */
    abstract fun showcaseView(holder: LinearLayout)
}
