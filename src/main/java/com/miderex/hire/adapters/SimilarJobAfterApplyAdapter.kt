/*
 * Renders similar jobs as rows of the row_similarjobs_apply layout and passes clicks back to an
 * abstract owner. A subclass supplies onApplyClick and onSimilarJobClick. onBindViewHolder fills
 * each row from the SimilarJobs.Jobs at its position, passing most text through
 * NativeUtils.checkNullData. It also wires the row, the audio icon and the apply text to those
 * callbacks. The item list is held by reference and read on every bind and count, so a caller that
 * changes it must notify the adapter. getJobIds joins the ids of all items into one string.
 */
package com.miderex.hire.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.models.SimilarJobs

/**
 * Abstract, so whoever creates it must implement both click callbacks.
 */
abstract class SimilarJobAfterApplyAdapter(val items: ArrayList<SimilarJobs.Jobs>, val context: Context) : RecyclerView.Adapter<SimilarJobAdapterViewHolder>(){

    /**
     * Grows by one id on every bind, so when a row scrolls back into view its id is appended
     * again.
     */
    private var appliedJobIds: ArrayList<String> = ArrayList()
    abstract fun onApplyClick(job: SimilarJobs.Jobs)
    abstract fun onSimilarJobClick(job: SimilarJobs.Jobs)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimilarJobAdapterViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.row_similarjobs_apply, parent, false)
        return SimilarJobAdapterViewHolder(view)
    }
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: SimilarJobAdapterViewHolder, position: Int) {
        appliedJobIds.add(items[position].jobId)
        holder.llJobsLayout.setOnClickListener{
            onSimilarJobClick(items[position])
        }
        // The audio icon shows only when isVidIntAvail resolves to exactly "Y"; any other value
        // hides it.
        if (NativeUtils.checkNullData(items[position].isVidIntAvail) == "Y") holder.ivAudioIcon.visibility = View.VISIBLE
        else holder.ivAudioIcon.visibility = View.GONE

        holder.tvApplyText.text = items[position].buttonText

        // Trimmed only for the emptiness test: a blank client name hides the company field, while
        // a non-blank one is shown untrimmed.
        val clientName = NativeUtils.checkNullData(items[position].client).trim()
        if(clientName.isNotEmpty()) {
            holder.tvCompName?.visibility  = View.VISIBLE
            holder.tvCompName?.text = NativeUtils.checkNullData(items[position].client)
        } else{
            holder.tvCompName?.text = ""
            holder.tvCompName?.visibility  = View.GONE
        }
        if (NativeUtils.checkNullData(items[position].verifiedJob) == "1") holder.ivVerifyEmp?.visibility  = View.VISIBLE
        else holder.ivVerifyEmp?.visibility  = View.GONE
        holder.tvTitle?.text = NativeUtils.checkNullData(items[position].jobName)
        // Strips "/PM" from the upper salary bound and puts the currency string in front, so
        // "15000/PM" is shown as the Rs string followed by 15000.
        holder.tvSalary?.text = NativeUtils.checkNullData(context.getString(R.string.Rs)+ (items[position].salaryTo?.let {
            it.replace("/PM", "")
        }))
        holder.tvLocation?.text = NativeUtils.checkNullData(items[position].jobLocation+", "+items[position].address)
        holder.tvQual?.text =  NativeUtils.checkNullData(items[position].qualification)
        holder.tvYear?.text =  NativeUtils.checkNullData(items[position].salaryType)
        // Distance text: a missing value gives 0 km, 0.0 to 0.9 reads Within 1 km, and anything
        // else prints the parsed double, so "12" becomes Within 12.0 km.
        if (items[position].distance.isNullOrEmpty()) {
            holder.tvDistance.text =
                "0 " + context.getString(R.string.km)
            holder.ivDistanceIcon?.setImageResource(R.drawable.ic_walking_icon)
        } else if (items[position].distance?.toDouble()!!.toDouble() >= 0.0 && items[position].distance?.toDouble()!!.toDouble() <= 0.9) {
            holder.tvDistance.text =
                "Within 1 " + context.getString(R.string.km)
        } else {
            holder.tvDistance.text =
                "Within " + items[position].distance?.toDouble() + " " + context.getString(R.string.km)
        }
        // Icon bands in km: up to 5 is walking, over 5 to 20 is cycle, over 20 to 50 is scooter,
        // over 50 to 200 is bus, and anything larger is train. A missing distance falls into the
        // walking band.
        if (items[position].distance.isNullOrEmpty() || items[position].distance?.toDouble()!!.toDouble() <= 5.0) {
            holder.ivDistanceIcon?.setImageResource(R.drawable.ic_walking_icon)
        } else if (items[position].distance?.toDouble()!!.toDouble() > 5.0 &&
            items[position].distance?.toDouble()!!.toDouble() <= 20.0
        ) {
            holder.ivDistanceIcon?.setImageResource(R.drawable.ic_cycle_icon)
        } else if (items[position].distance?.toDouble()!!.toDouble() > 20.0 &&
            items[position].distance?.toDouble()!!.toDouble() <= 50.0
        )
            holder.ivDistanceIcon?.setImageResource(R.drawable.ic_scooter_icon)
        else if (items[position].distance?.toDouble()!!.toDouble() > 50.0 &&
            items[position].distance?.toDouble()!!.toDouble() <= 200.0
        )
            holder.ivDistanceIcon?.setImageResource(R.drawable.ic_bus_icon)
        else if (items[position].distance?.toDouble()!!.toDouble() > 200.0
            && items[position].distance?.toDouble()!!.toDouble() <= 500.0
        )
            holder.ivDistanceIcon?.setImageResource(R.drawable.ic_train_icon)
        else holder.ivDistanceIcon?.setImageResource(R.drawable.ic_train_icon)

        // When both bounds are "0" the row shows the fresher label; otherwise "1" and "3" give
        // 1-3, then the years string, then Experience.
        if (items[position].experienceFrom.equals("0") && items[position].experienceTo.equals("0"))
            holder.tvExp?.text = context.getString(R.string.fresher)
        else holder.tvExp?.text =  NativeUtils.checkNullData(items[position].experienceFrom)+"-"+
                    NativeUtils.checkNullData(items[position].experienceTo)+" "+ context.getString(R.string.years)+" Experience"

        holder.ivAudioIcon.setOnClickListener {
            // Uses the holder's adapter position as it is when the click happens.
            onSimilarJobClick(items[holder.adapterPosition])
        }

        holder.tvApplyText.setOnClickListener{
            onApplyClick(items[position])
        }
        // Glide loads the category image with a 22-pixel corner radius, tied to the adapter's
        // context.
        Glide.with(context).load(items[position].categoryImage)
            .apply(
                RequestOptions.bitmapTransform(
                    RoundedCorners(22)
                )
            )
            .into(holder.ivCat)
    }

    override fun getItemCount(): Int {
        return items.size
    }
    /**
     * Comma-separated in list order, one per job, for example "12,15,18".
     */
    fun getJobIds() : String {
        return items.joinToString(",") { it.jobId }
    }
}
