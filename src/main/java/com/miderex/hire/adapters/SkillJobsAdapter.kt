/*
 * Binds a list of recommended jobs into rows inflated from row_jobs, filling SkillJobViewHolder
 * with title, company, salary, location, qualification, experience, distance and status.
 * onCreateViewHolder inflates a row, onBindViewHolder reads the item at the given position and
 * sets text, Glide images and visibility, and getItemCount reports the list size. Taps are not
 * handled here: the apply, track, share and row listeners pass job fields to abstract callbacks
 * that a subclass supplies. The one mutable field, priority, is overwritten by each bind.
 */
package com.miderex.hire.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.models.JobResponse
import com.miderex.hire.views.StoriesLoadingView

import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.ArrayList

/**
 * The caller owns items, and the adapter reads it directly. Any change to the list needs a
 * matching notify call before rows are rebound.
 */
abstract class SkillJobsAdapter(val items: ArrayList<JobResponse.RecommendedJob>, val context: Context) :
    RecyclerView.Adapter<SkillJobViewHolder>() {
    var messageText: String = ""
        private set
    /**
     * Holds the pri of whichever row was bound most recently, not of any particular position.
     */
    var priority: String = ""
        private set
    private val numberFormat = DecimalFormat("#.##")

    /**
     * The click lambdas capture this position, so they index items at click time. The list must
     * not shrink or reorder without a notify call, or a tap reads the wrong job or goes out of
     * range.
     */
    override fun onBindViewHolder(holder: SkillJobViewHolder, position: Int) {

        holder.llApplyJobList.setOnClickListener {
            // A null distance reaches the callback as the text "null", because toString is called
            // on the nullable value.
            onApplyClick(
                items[position].jobId.toString(), items[position].distance.toString(),
                items[position].jobName.toString(), "applyTrack", position
            )
        }

        holder.llShareJobList.setOnClickListener {
            // Sharing requires a non-null jobLink; the !! throws at tap time otherwise.
            onShareJob(items[position].jobLink!!, items[position].jobName.toString())
        }

        holder.llTrackJobList.setOnClickListener {
            onApplyClick(
                items[position].jobId.toString(), items[position].distance.toString(),
                items[position].jobName.toString(), "trackStatus", position
            )
        }

        Glide.with(context).load(items[position].tagIcon).into(holder.ivStatusIcon)
        holder.tvStatusValue.text = items[position].jobTag

        // Statuses "1", "2" and "4" behave alike: they show the apply group with the status text,
        // hide track and the applied label, and show the tag only when it is not blank. "3" shows
        // track and the applied label instead. Any other value leaves the visibility a recycled
        // row had from its previous job.
        when (items[position].jobStatus) {

            "1" -> {
                holder.llApplyJobList.visibility = View.VISIBLE
                holder.llTrackJobList.visibility = View.GONE
                holder.tvAppliedStatus.visibility = View.GONE
                holder.tvApplyJobList.text = items[position].jobStatusText
                if (items[position].jobTag.trim().isEmpty()) {
                    holder.llJobStatusJobList.visibility = View.GONE
                } else {
                    holder.llJobStatusJobList.visibility = View.VISIBLE
                }
            }

            "2" -> {
                holder.llApplyJobList.visibility = View.VISIBLE
                holder.llTrackJobList.visibility = View.GONE
                holder.tvApplyJobList.text = items[position].jobStatusText
                holder.tvAppliedStatus.visibility = View.GONE
                if (items[position].jobTag.trim().isEmpty()) {
                    holder.llJobStatusJobList.visibility = View.GONE
                } else {
                    holder.llJobStatusJobList.visibility = View.VISIBLE
                }
            }

            "3" -> {
                holder.llApplyJobList.visibility = View.GONE
                holder.llTrackJobList.visibility = View.VISIBLE
                holder.tvTrackJobList.text = items[position].jobStatusText
                holder.tvAppliedStatus.visibility = View.VISIBLE
                holder.llJobStatusJobList.visibility = View.GONE
            }

            "4" -> {
                holder.llApplyJobList.visibility = View.VISIBLE
                holder.llTrackJobList.visibility = View.GONE
                holder.tvApplyJobList.text = items[position].jobStatusText
                holder.tvAppliedStatus.visibility = View.GONE
                if (items[position].jobTag.trim().isEmpty()) {
                    holder.llJobStatusJobList.visibility = View.GONE
                } else {
                    holder.llJobStatusJobList.visibility = View.VISIBLE
                }
            }
        }


        priority = items[position].pri.toString()

        numberFormat.roundingMode = RoundingMode.DOWN

        if (NativeUtils.checkNullData(items[position].client).trim().isNotEmpty()) {
            holder.tvCompName?.visibility = View.VISIBLE
            holder.tvCompName?.text = NativeUtils.checkNullData(items[position].client)
        } else {
            holder.tvCompName?.text = ""
            holder.tvCompName?.visibility = View.GONE
        }

        if (items[position].verifiedJob == 1)
            holder.ivVerifyEmp?.visibility = View.VISIBLE
        else
            holder.ivVerifyEmp?.visibility = View.GONE


        holder.tvTitle?.text = NativeUtils.checkNullData(items[position].jobName)

        // The "/PM" suffix is stripped after the currency prefix, so "25000/PM" shows as the
        // R.string.Rs text followed by "25000". A null salaryTo is appended as "null".
        holder.tvSalary?.text =
            NativeUtils.checkNullData(context.getString(R.string.Rs) + items[position].salaryTo?.replace("/PM", ""))
        holder.tvLocation?.text = NativeUtils.checkNullData(items[position].jobLocation)
        holder.tvQual?.text = NativeUtils.checkNullData(items[position].qualification)
        holder.tvYear?.text = NativeUtils.checkNullData(items[position].salaryType)

        if (items[position].distance.toString().isEmpty()) {
            holder.tvDistance.text = "0 " + context.getString(R.string.km)
            holder.ivDistanceIcon?.setImageResource(R.drawable.ic_walking_icon)
        } else {
            // Values from 0.0 to 0.9 read "Within 1 km". Anything else prints the parsed double,
            // so 12.5 gives "Within 12.5 km" and 0.95 gives "Within 0.95 km".
            if (items[position].distance?.toDouble()!! >= 0.0 && items[position].distance?.toDouble()!! <= 0.9) {
                holder.tvDistance.text = "Within 1 " + context.getString(R.string.km)
            } else {
                holder.tvDistance.text = "Within " + items[position].distance?.toDouble()
                    .toString() + " " + context.getString(R.string.km)
            }
        }


        if (items[position].distance.toString().isEmpty() || items[position].distance?.toDouble()!! <= 5) {
            holder.ivDistanceIcon?.setImageResource(R.drawable.ic_walking_icon)
        } else if (items[position].distance?.toDouble()!! > 5 && items[position].distance?.toDouble()!! <= 20) {
            holder.ivDistanceIcon?.setImageResource(R.drawable.ic_cycle_icon)
        } else if (items[position].distance?.toDouble()!! > 20 && items[position].distance?.toDouble()!! <= 50) {
            holder.ivDistanceIcon?.setImageResource(R.drawable.ic_scooter_icon)
        } else if (items[position].distance?.toDouble()!! > 50 && items[position].distance?.toDouble()!! <= 200) {
            holder.ivDistanceIcon?.setImageResource(R.drawable.ic_bus_icon)
        } else if (items[position].distance?.toDouble()!! > 200 && items[position].distance?.toDouble()!! <= 500) {
            holder.ivDistanceIcon?.setImageResource(R.drawable.ic_train_icon)
        } else {
            holder.ivDistanceIcon?.setImageResource(R.drawable.ic_train_icon)
        }

        // A range of 0 to 0 shows the fresher label. Otherwise, from 2 and to 5 give "2-5 " plus
        // the years string.
        if (items[position].experienceFrom == 0 && items[position].experienceTo == 0)
            holder.tvExp?.text = context.getString(R.string.fresher)
        else
            holder.tvExp?.text =
                items[position].experienceFrom.toString() + "-" + items[position].experienceTo.toString() + " " + context.getString(
                    R.string.years
                )
        Glide.with(context).load(items[position].categoryImage).into(holder.ivCat)


        holder.ll_job_row?.setOnClickListener {
            openJobDescription(items[position].jobId.toString(), position)
        }
        // Both are hidden on every bind, so nothing in them is ever visible from this adapter.
        holder.llSepView.visibility = View.GONE
        holder.llActionViews.visibility = View.GONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkillJobViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself. The parent still
        // supplies the layout params.
        return SkillJobViewHolder(LayoutInflater.from(context).inflate(R.layout.row_jobs, parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * btnType is "applyTrack" from the apply group or "trackStatus" from the track group. The
     * other arguments are the same job fields converted with toString.
     */
    abstract fun onApplyClick(jobId: String, distance: String, jobTitle: String, btnType: String, position: Int)

    abstract fun openJobDescription(jobId: String, position: Int)

    abstract fun onEmployerClick(
        clientId: String, clientName: String, clientType: String,
        imageView: StoriesLoadingView
    )

    /**
     * Receives the non-null jobLink and the job name as the designation.
     */
    abstract fun onShareJob(jobLink: String, designation: String)
}
