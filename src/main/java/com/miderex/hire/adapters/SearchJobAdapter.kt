/*
 * An abstract RecyclerView adapter that fills each row_jobs row from a list of recommended jobs
 * and passes row taps to callbacks a subclass must supply. Each bind first hides the action
 * buttons, then shows the one that matches the job's status code. It then fills the labels and
 * loads the images, and formats the distance to at most two decimals, rounded down. The adapter
 * reads items in place, and every bind overwrites the shared priority value.
 */
package com.miderex.hire.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.models.JobResponse
import com.miderex.hire.views.StoriesLoadingView

import java.math.RoundingMode
import java.text.DecimalFormat

abstract class SearchJobAdapter(
    val items: ArrayList<JobResponse.RecommendedJob>,
    val context: Context
) : RecyclerView.Adapter<SeacrhJobViewHolder>() {

    /**
     * Every bind overwrites this, so it holds the pri of the row bound most recently, not of any
     * chosen row.
     */
    var priority = ""
        private set

    var messageText = ""
        private set
    /**
     * The pattern keeps at most two decimals and drops trailing zeros: 3.0 formats as "3" and 7.5
     * as "7.5".
     */
    private val decimalFormat = DecimalFormat("#.##")

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: SeacrhJobViewHolder, position: Int) {
        // Holders are reused, so views that may have been shown for an earlier item are set again
        // on every bind.
        holder.llTopEmp.visibility = View.GONE
        // Each listener reads the item at the position given to this bind. The clientType field is
        // passed in as the button type.
        holder.llApplyJobList.setOnClickListener {
            onApplyClick(
                items[position].jobId.toString(),
                items[position].distance ?: "",
                items[position].jobName ?: "",
                items[position].clientType ?: "",
                position
            )
        }
        holder.llShareJobList.setOnClickListener {
            // The designation is the first word of the job name: "Delivery Boy" gives "Delivery".
            // An empty name gives "", because splitting "" returns one empty string.
            onShareJob(items[position].jobId.toString(), (items[position].jobName ?: "").split(" ")[0])
        }

        holder.llTrackJobList.setOnClickListener {
            onTrackStatusClick(items[position], position)
        }

        holder.llGetOfferJob.setOnClickListener {
            onGetOfferClick(items[position], position)
        }

        Glide.with(context).load(items[position].tagIcon).into(holder.ivStatusIcon)
        holder.tvStatusValue.text = items[position].jobTag

        // All action views start hidden. A status outside "1" to "5" leaves the row with no action
        // button.
        holder.llApplyJobList.visibility = View.GONE
        holder.llTrackJobList.visibility = View.GONE
        holder.llGetOfferJob.visibility = View.GONE
        holder.tvAppliedStatus.visibility = View.GONE
        holder.llJobStatusJobList.visibility = View.GONE

        // For statuses "1", "2" and "4" the apply button shows, and the tag row shows only when
        // jobTag is not blank. Status "3" shows track plus the applied label. Status "5" shows the
        // offer button with its time text, and the tag row stays hidden from the reset above.
        when (items[position].jobStatus) {

            "1" -> {
                holder.llApplyJobList.visibility = View.VISIBLE
                holder.tvApplyJobList.text = items[position].jobStatusText

                if (items[position].jobTag.trim().isEmpty()) {
                    holder.llJobStatusJobList.visibility = View.GONE
                } else {
                    holder.llJobStatusJobList.visibility = View.VISIBLE
                }

            }
            "2" -> {
                holder.llApplyJobList.visibility = View.VISIBLE
                holder.tvApplyJobList.text = items[position].jobStatusText

                if (items[position].jobTag.trim().isEmpty()) {
                    holder.llJobStatusJobList.visibility = View.GONE
                } else {
                    holder.llJobStatusJobList.visibility = View.VISIBLE
                }
            }
            "3" -> {
                holder.llTrackJobList.visibility = View.VISIBLE
                holder.tvTrackJobList.text = items[position].jobStatusText
                holder.tvAppliedStatus.visibility = View.VISIBLE
                holder.llJobStatusJobList.visibility = View.GONE
            }
            "4" -> {
                holder.llApplyJobList.visibility = View.VISIBLE
                holder.tvApplyJobList.text = items[position].jobStatusText

                if (items[position].jobTag.trim().isEmpty()) {
                    holder.llJobStatusJobList.visibility = View.GONE
                } else {
                    holder.llJobStatusJobList.visibility = View.VISIBLE
                }

            }
            "5" -> {
                holder.llGetOfferJob.visibility = View.VISIBLE
                holder.tvGetOffer.text = items[position].jobStatusText
                holder.tvOfferTime.text = items[position].ftTimeText
            }
        }


        priority = items[position].pri.toString()
        holder.ivBanner?.visibility = View.GONE
        holder.llTopEmp.visibility = View.GONE
        holder.llJobsLayout?.visibility = View.VISIBLE

        // DOWN truncates instead of rounding, so 12.999 formats as "12.99", not "13".
        decimalFormat.roundingMode = RoundingMode.DOWN

        // The company name shows only when the text after checkNullData is not blank. Otherwise
        // its text is cleared, so a recycled row keeps no old name.
        if (NativeUtils.checkNullData(items[position].client).trim().isNotEmpty()) {
            holder.tvCompName?.visibility = View.VISIBLE

            holder.tvCompName?.text = NativeUtils.checkNullData(items[position].client)
        } else {
            holder.tvCompName?.text = ""
            holder.tvCompName?.visibility = View.GONE
        }

        // Only the exact value 1 shows the verified badge.
        if (items[position].verifiedJob == 1) {
            holder.ivVerifyEmp?.visibility = View.VISIBLE
        } else {
            holder.ivVerifyEmp?.visibility = View.GONE
        }

        holder.tvTitle?.text = NativeUtils.checkNullData(items[position].jobName)
        // The "/PM" text is removed from salaryTo, and the result comes after the currency string:
        // "15000/PM" becomes that string followed by "15000".
        holder.tvSalary?.text =
            NativeUtils.checkNullData(context.getString(R.string.Rs) + items[position].salaryTo?.replace(
                "/PM",
                ""
            ))
        holder.tvLocation?.text = NativeUtils.checkNullData(items[position].jobLocation)
        holder.tvQual?.text = NativeUtils.checkNullData(items[position].qualification)
        holder.tvYear?.text = NativeUtils.checkNullData(items[position].salaryType)
        holder.llMessage?.visibility = View.GONE


        if (items[position].distance.isNullOrEmpty()) {
            holder.tvDistance.text = "0 " + context.getString(R.string.km)
            holder.ivDistanceIcon?.setImageResource(R.drawable.ic_walking_icon)
        } else {
            // Values from 0.0 to 0.9 read as "Within 1". A larger value is printed truncated, so
            // 7.456 gives "Within 7.45".
            if (items[position].distance!!.toDouble() in 0.0..0.9) {
                holder.tvDistance.text = "Within 1 " + context.getString(R.string.km)
            } else {
                holder.tvDistance.text =
                    "Within " + decimalFormat.format(items[position].distance!!.toDouble()) + " " + context.getString(R.string.km)
            }
        }


        // Travel mode icon by distance band; an unknown distance keeps the walking icon set above
        if (!items[position].distance.isNullOrEmpty()) {
            // The bands are up to 5 for walking, over 5 up to 20 for cycle, over 20 up to 50 for
            // scooter, over 50 up to 200 for bus, and train above 200. For example, 35 gives the
            // scooter icon. A negative value falls in the first band.
            if (items[position].distance!!.toDouble() <= 5) {
                holder.ivDistanceIcon?.setImageResource(R.drawable.ic_walking_icon)
            } else if (items[position].distance!!.toDouble() > 5 && items[position].distance!!.toDouble() <= 20) {
                holder.ivDistanceIcon?.setImageResource(R.drawable.ic_cycle_icon)
            } else if (items[position].distance!!.toDouble() > 20 && items[position].distance!!.toDouble() <= 50) {
                holder.ivDistanceIcon?.setImageResource(R.drawable.ic_scooter_icon)
            } else if (items[position].distance!!.toDouble() > 50 && items[position].distance!!.toDouble() <= 200) {
                holder.ivDistanceIcon?.setImageResource(R.drawable.ic_bus_icon)
            } else if (items[position].distance!!.toDouble() > 200 && items[position].distance!!.toDouble() <= 500) {
                holder.ivDistanceIcon?.setImageResource(R.drawable.ic_train_icon)
            } else {
                holder.ivDistanceIcon?.setImageResource(R.drawable.ic_train_icon)
            }
        }

        // Only a 0 to 0 range reads as fresher. Any other pair prints both numbers, so 1 and 3
        // give "1-3" followed by the years string.
        if(items[position].experienceFrom == 0 && items[position].experienceTo ==0){
            holder.tvExp?.text = context.getString(R.string.fresher)
        }else {
            holder.tvExp?.text =
                "${items[position].experienceFrom}-${items[position].experienceTo} ${context.getString(R.string.years)}"
        }
        // The category image is cropped to corners of 22 pixels, and Glide picks the disk cache
        // strategy.
        Glide.with(context).load(items[position].categoryImage).apply(
            RequestOptions.bitmapTransform(
                RoundedCorners(22)
            )
        ).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(holder.ivCat)

        // A tap on the row body opens the job description. The row view may be absent in the
        // layout, and then no listener is set.
        holder.ll_job_row?.setOnClickListener {
            openJobDescription(items[position].jobId.toString(), position)
        }


    }

    abstract fun openJobDescription(jobId: String, position: Int)


    /**
     * btnType receives the item's clientType, not a button id.
     */
    abstract fun onApplyClick(jobId: String, distance: String, jobTitle: String, btnType: String, position: Int)


    abstract fun onTrackStatusClick(job: JobResponse.RecommendedJob, position: Int)

    abstract fun onShareJob(jobLink: String, designation: String)

    abstract fun onEmployerClick(
        clientId: String,
        clientName: String,
        clientType: String,
        imageView: StoriesLoadingView
    )

    abstract fun onGetOfferClick(job: JobResponse.RecommendedJob, position: Int)

    /**
     * Inflating with attachToRoot false is required, because RecyclerView adds the row to the
     * parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeacrhJobViewHolder {
        return SeacrhJobViewHolder(
            LayoutInflater.from(context).inflate(R.layout.row_jobs, parent, false)
        )
    }

    /**
     * The count comes straight from the shared items list.
     */
    override fun getItemCount(): Int {
        return items.size
    }
}
