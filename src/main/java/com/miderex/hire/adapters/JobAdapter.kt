/*
 * Binds a list of recommended jobs into recycled row_new_job_list rows, and each item becomes
 * either a placeholder image, a view-all tile or a full job card. For cards, the type of the host
 * activity decides whether the details block or the status bar shows, and which container gets the
 * filter icons. Taps on a row, its action buttons or the view-all tile, plus the first-row
 * showcase hint, go to abstract callbacks that a subclass implements. Because holders are reused,
 * the branches set the visibility of the views they switch.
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
import com.miderex.hire.jobs.ClientSearchActivity
import com.miderex.hire.jobs.SearchActivity
import com.miderex.hire.models.JobResponse
import com.miderex.hire.utility.ProjectUtils

/**
 * Binding reads items by index, so the list must match what the adapter was last told about. The
 * context is used to inflate rows, load images and strings, and, through its activity type, to
 * pick the card layout.
 */
abstract class JobAdapter(
    val items: ArrayList<JobResponse.RecommendedJob>,
    val context: Activity
) : RecyclerView.Adapter<JobViewHolder>() {

    override fun onBindViewHolder(holder: JobViewHolder, position: Int) {


        // A dummyFlag of 1 wins over viewAllType and shows only the placeholder image. None of the
        // job fields are read for that item.
        if (items[position].dummyFlag == 1) {
            holder.cv_content.visibility = View.GONE
            holder.iv_dummy.visibility = View.VISIBLE
            holder.iv_view_all.visibility = View.GONE
        } else {
            holder.cv_content.visibility = View.VISIBLE
            holder.iv_dummy.visibility = View.GONE
            // The match is exact and case-sensitive. The tile row uses wrap width and parent
            // height, so it sits as a narrow column, and its tap calls viewAllClick without any
            // item data.
            if(items[position].viewAllType == "VIEWALL") {
                holder.ll_job_row.layoutParams =
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                holder.iv_view_all.visibility = View.VISIBLE
                holder.cv_content.visibility = View.GONE
                holder.iv_view_all.setOnClickListener {
                    viewAllClick()
                }
            }
            else{

                holder.iv_view_all.visibility = View.GONE
                holder.cv_content.visibility = View.VISIBLE


                // Every job row spans the width, also after the holder showed the view-all tile. On
                // the full job list and the two search screens, rows show the extra details block
                // instead of the status bar. setMargins takes pixels, not dp.
                holder.ll_job_row.layoutParams =ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                if(context is ViewAllJobsActivity || context is SearchActivity || context is ClientSearchActivity) {
                    val params: LinearLayout.LayoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        )
                    params.setMargins(6, 2, 6, 2)
                    holder.cv_content.layoutParams = params

                    holder.ll_more_data.visibility = View.VISIBLE
                    holder.ll_status_bar.visibility = View.GONE
                }
                else{
                    holder.ll_more_data.visibility = View.GONE
                    holder.ll_status_bar.visibility = View.VISIBLE
                }

                // Each listener keeps the position from bind time and reads items[position] only
                // when tapped.
                holder.llGetOfferJob.setOnClickListener {
                    onGetOfferClick(items[position], position)
                }
                holder.llApplyJobList.setOnClickListener {
                    // The Apply and Track buttons both call onApplyClick, and only btnType tells
                    // them apart: "Apply" here, "Applied" for tracking.
                    onApplyClick(
                        items[position].jobId.toString(),
                        items[position].distance,
                        items[position].jobName,
                        "Apply", position
                    )
                }

                holder.llShareJobList.setOnClickListener {
                    onShareJob(
                        items[position].jobLink,
                        items[position].jobName
                    )

                }

                holder.llTrackJobList.setOnClickListener {
                    onApplyClick(
                        items[position].jobId.toString(),
                        items[position].distance,
                        items[position].jobName,
                        "Applied", position
                    )
                }


                // On the three list screens the icons go into ll_job_filters_end, and on other
                // screens into ll_job_filters. Both containers are hidden together only when
                // jobTypes is empty.
                if (items[position].jobTypes.size > 0) {
                    if (context is ViewAllJobsActivity || context is SearchActivity || context is ClientSearchActivity) {
                        holder.ll_job_filters_end.visibility = View.VISIBLE
                        ProjectUtils.setFilterIcons(
                            context,
                            items[position].jobTypes,
                            holder.ll_job_filters_end
                        )
                    } else {
                        holder.ll_job_filters.visibility = View.VISIBLE
                        ProjectUtils.setFilterIcons(
                            context,
                            items[position].jobTypes,
                            holder.ll_job_filters
                        )
                    }
                } else {
                    holder.ll_job_filters_end.visibility = View.GONE
                    holder.ll_job_filters.visibility = View.GONE
                }

                // All three action buttons are hidden first, and then jobStatus reveals at most
                // one. For example, "3" shows the track button with jobStatusText, and "5" shows
                // the get-offer button plus ftTimeText. Any value outside "1" to "5" leaves no
                // button.
                holder.llApplyJobList.visibility = View.GONE
                holder.llTrackJobList.visibility = View.GONE
                holder.llGetOfferJob.visibility = View.GONE
                when (items[position].jobStatus) {
                    "1" -> {
                        holder.llApplyJobList.visibility = View.VISIBLE
                        holder.tvApplyJobList.text = items[position].jobStatusText
                    }
                    "2" -> {
                        holder.llApplyJobList.visibility = View.VISIBLE
                        holder.tvApplyJobList.text = items[position].jobStatusText

                    }
                    "3" -> {
                        holder.llTrackJobList.visibility = View.VISIBLE
                        holder.tvTrackJobList.text = items[position].jobStatusText

                    }
                    "4" -> {
                        holder.llApplyJobList.visibility = View.VISIBLE
                        holder.tvApplyJobList.text = items[position].jobStatusText

                    }
                    "5"->{
                        holder.llGetOfferJob.visibility = View.VISIBLE
                        holder.tvGetOffer.text = items[position].jobStatusText
                        holder.tvOfferTime.text = items[position].ftTimeText
                    }
                }


                holder.ll_job_row?.visibility = View.VISIBLE
                // A blank or all-space client name makes the label INVISIBLE rather than GONE, so
                // the label keeps its space in the layout.
                if (items[position].client.trim().toString().isNotEmpty()) {
                    holder.tvCompName?.visibility = View.VISIBLE
                    holder.tvCompName?.text =
                        NativeUtils.checkNullData(items[position].client)
                } else {
                    holder.tvCompName?.text = ""
                    holder.tvCompName?.visibility = View.INVISIBLE
                }



                // highlightJob 1 is checked before tagType, so a job with highlightJob 1 and
                // tagType "fresh_job" shows the Hot badge. Any other tagType hides the badge.
                if (items[position].highlightJob == 1) {
                    holder.rl_highlight.visibility = View.VISIBLE
                    holder.ll_highlight.visibility = View.VISIBLE
                    holder.tv_highlight_text.text = "Hot"
                    holder.ll_highlight.background = ResourcesCompat.getDrawable(
                        context.resources,
                        R.drawable.rect_left_rounded_orange,
                        null
                    )
                    holder.ivHighlight.setImageResource(R.drawable.ic_icon_fire_fill)
                }
                else if (items[position].tagType == "hot_job") {
                    holder.rl_highlight.visibility = View.VISIBLE
                    holder.ll_highlight.visibility = View.VISIBLE
                    holder.tv_highlight_text.text = "Hot"
                    holder.ll_highlight.background = ResourcesCompat.getDrawable(
                        context.resources,
                        R.drawable.rect_left_rounded_orange,
                        null
                    )
                    holder.ivHighlight.setImageResource(R.drawable.ic_icon_fire_fill)
                } else if (items[position].tagType == "fresh_job") {
                    holder.rl_highlight.visibility = View.VISIBLE
                    holder.ll_highlight.visibility = View.VISIBLE
                    holder.tv_highlight_text.text = "New"
                    holder.ll_highlight.background = ResourcesCompat.getDrawable(
                        context.resources,
                        R.drawable.rect_left_rounded_green,
                        null
                    )
                    holder.ivHighlight.setImageResource(R.drawable.ic_icon_fresh_job)
                }
                else if (items[position].tagType == "premium_job") {
                    holder.rl_highlight.visibility = View.VISIBLE
                    holder.ll_highlight.visibility = View.VISIBLE
                    holder.tv_highlight_text.text = "Premium"
                    holder.ll_highlight.background = ResourcesCompat.getDrawable(
                        context.resources,
                        R.drawable.rect_left_rounded_dark_blue,
                        null
                    )
                    holder.ivHighlight.setImageResource(R.drawable.ic_icon_star_fill)
                }
                else {
                    holder.rl_highlight.visibility = View.GONE
                    holder.ll_highlight.visibility = View.GONE
                }

                holder.tvTitle?.text = NativeUtils.checkNullData(items[position].jobName)
                // The text is the R.string.Rs string followed by salaryTo with every "/PM"
                // removed. For example, "15000/PM" becomes that prefix plus "15000".
                holder.tvSalary?.text =
                    NativeUtils.checkNullData(
                        context.getString(
                            R.string.Rs
                        ) + items[position].salaryTo.replace(
                            "/PM",
                            ""
                        )
                    )
                holder.tvLocation?.text =
                    NativeUtils.checkNullData(items[position].jobLocation)
                holder.tvYear?.text =
                    NativeUtils.checkNullData(items[position].salaryType)
                // Both openings labels get the same text, for example 3 gives "3 Openings", so it
                // appears whichever block is visible.
                holder.tv_openings.text =
                    items[position].noOfOpenings.toString() + " Openings"
                holder.tv_openings_1.text =
                    items[position].noOfOpenings.toString() + " Openings"
                holder.tv_qualification.text = items[position].qualification.toString()
                // Only when both bounds are 0 does the label read fresher. Otherwise from 1 and to
                // 3 gives "1-3 " followed by the years string.
                if (items[position].experienceFrom == 0 && items[position].experienceTo == 0) {
                    holder.tv_experience?.text = context.getString(R.string.fresher)
                } else {
                    holder.tv_experience?.text =
                        NativeUtils.checkNullData(items[position].experienceFrom.toString()) + "-" +
                                NativeUtils.checkNullData(items[position].experienceTo.toString()) + " " + context.getString(
                            R.string.years
                        )
                }


                // Glide ties the request to the activity's lifecycle and rounds the category image
                // with a 22-pixel corner radius.
                Glide.with(context)
                    .load(items[position].categoryImage)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(22)))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(holder.ivCat)

                // A tap anywhere on the card row passes the item's redirectURL to
                // onJobBannerClick.
                holder.ll_job_row?.setOnClickListener {
                    onJobBannerClick(items[position].redirectURL)
                }


                // The first row hosts the showcase hint
                if (position == 0) {
                    // Only an exact "Y" points the hint at the get-offer button, and anything else
                    // uses the apply button. The hint is requested again each time position 0 is
                    // bound.
                    if(items[position].isFT =="Y"){
                        showcaseView(holder.llGetOfferJob)
                    }else{
                        showcaseView(holder.llApplyJobList)
                    }

                }
            }
        }

    }


    /**
     * attachToRoot is false because RecyclerView attaches the row itself, while parent still
     * supplies the layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JobViewHolder {
        return  JobViewHolder(  LayoutInflater.from(context).inflate(R.layout.row_new_job_list, parent, false))

    }

    /**
     * The count includes placeholder and view-all entries, since they are items too.
     */
    override fun getItemCount() = items.size

    /**
     * Receives the redirectURL of the tapped card row.
     */
    abstract fun onJobBannerClick(redirect: String)
    abstract fun viewAllClick()
    /**
     * btnType is "Apply" or "Applied", and position is the index at bind time.
     */
    abstract fun onApplyClick(
        jobId: String,
        distance: String,
        jobTitle: String,
        btnType: String,
        position: Int
    )

    /**
     * Receives the item's jobLink and jobName.
     */
    abstract fun onShareJob(jobLink: String, designation: String)
    /**
     * Receives the whole item, for the get-offer button shown when jobStatus is "5".
     */
    abstract fun onGetOfferClick(job: JobResponse.RecommendedJob, position: Int)
    /**
     * Receives the first row's get-offer or apply button as the anchor for the hint.
     */
    abstract fun showcaseView(holder: LinearLayout)
}
