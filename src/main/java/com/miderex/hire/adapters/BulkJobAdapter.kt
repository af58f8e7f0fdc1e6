/*
 * Binds a list of similar jobs into bulk-apply rows. Each job's string fields become row text,
 * visibility and a distance icon. Row clicks go to listener objects built with this adapter, the
 * bound position and sometimes the holder. Subclasses supply the four abstract callbacks for
 * WhatsApp, calling HR, bulk apply and apply. Binding also records each job's id in jobIds, which
 * getJobIds reads, so that list reflects only the rows that have been bound.
 */
package com.miderex.hire.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.models.SimilarJobs

import unnamed.ActionClickListener5
import unnamed.AdapterClickListener7
import unnamed.AdapterItemClickListener4
import unnamed.AdapterItemClickListener9
import unnamed.SimilarJobApplyClickListener

/**
 * items is read by position on every bind, and its size is the item count, so any change to it
 * needs a matching RecyclerView notify call.
 */
abstract class BulkJobAdapter(val items: ArrayList<SimilarJobs.Jobs>, val context: Context) : RecyclerView.Adapter<BulkViewHolder>() {

    /**
     * Ids are kept in order of first bind and never removed, so the list only grows as new rows
     * scroll in.
     */
    private var jobIds = ArrayList<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BulkViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return BulkViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.row_bulkapply, parent, false)

        )
    }

    override fun onBindViewHolder(holder: BulkViewHolder, position: Int) {
        // An id is appended on its first bind only, so a row bound again after scrolling does not
        // add it a second time.
        if (!jobIds.contains(items[position].jobId)) jobIds.add(items[position].jobId)

        // Listeners are created anew on every bind, so a recycled holder carries the position of
        // its current item rather than an earlier one.
        holder.llJobsLayout.setOnClickListener( AdapterItemClickListener9(this, position, 1))
        // Only the exact value "Y" shows the audio icon. Both branches set visibility because a
        // recycled holder keeps the last job's state.
        if (NativeUtils.checkNullData(items[position].isVidIntAvail) == "Y") {
            holder.ivAudioIcon.visibility = View.VISIBLE
        } else {
            holder.ivAudioIcon.visibility = View.GONE
        }

        holder.tvApplyText.text = items[position].buttonText

        // A blank or whitespace-only client hides the company name and clears its text.
        if (NativeUtils.checkNullData(items[position].client).trim().isNotEmpty()) {
            holder.tvCompName?.visibility = View.VISIBLE
            holder.tvCompName?.text = NativeUtils.checkNullData(items[position].client)
        } else {
            holder.tvCompName?.text = ""
            holder.tvCompName?.visibility = View.GONE
        }

        // Only "1" marks the employer as verified.
        if (NativeUtils.checkNullData(items[position].verifiedJob) == "1")
            holder.ivVerifyEmp?.visibility = View.VISIBLE
        else
            holder.ivVerifyEmp?.visibility = View.GONE


        holder.tvTitle?.text = NativeUtils.checkNullData(items[position].jobName)
        // "/PM" is stripped from salaryTo, so "15000/PM" shows as the rupee string followed by
        // "15000".
        holder.tvSalary?.text = NativeUtils.checkNullData(context.getString(R.string.Rs) + items[position].salaryTo?.replace("/PM",""))
        holder.tvLocation?.text = NativeUtils.checkNullData(items[position].jobLocation + ", " + items[position].address)
        holder.tvQual?.text = NativeUtils.checkNullData(items[position].qualification)
        holder.tvYear?.text = NativeUtils.checkNullData(items[position].salaryType)



        // A missing distance shows "0 km" with the walking icon. Otherwise distance must parse as
        // a number: 0 to 0.9 shows "Within 1 km", and any other value shows the parsed double, so
        // "3" becomes "Within 3.0 km" and 0.95 becomes "Within 0.95 km".
        if (items[position].distance.isNullOrEmpty())
        {
            holder.tvDistance?.text = "0 ${context.getString(R.string.km)}"
            holder.ivDistanceIcon?.setImageResource(R.drawable.ic_walking_icon)
        }else {
            if (items[position].distance!!.toDouble() >= 0 && items[position].distance!!.toDouble() <= 0.9) {
                holder.tvDistance?.text = "Within 1 ${context.getString(R.string.km)}"
            } else
                holder.tvDistance?.text =
                    "Within ${items[position].distance?.toDouble()} ${context.getString(R.string.km)}"


            // Travel icon by distance band
            if (items[position].distance!!.toDouble() <= 5) {
                // Bands include their upper bound: up to 5 is walking, up to 20 cycle, up to 50
                // scooter, up to 200 bus, and anything above 200 train. For example, 20.0 gets the
                // cycle icon and 20.1 the scooter. Negative values fall in the walking band.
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

        // Fresher is shown only when both bounds are exactly "0". For "1" and "3" the text is
        // "1-3", a space, the years string, then " Experience".
        if (items[position].experienceFrom == "0" && items[position].experienceTo == "0") {
            holder.tvExp?.text = context.getString(R.string.fresher)
        } else {
            holder.tvExp?.text =
                NativeUtils.checkNullData(items[position].experienceFrom) + "-" + NativeUtils.checkNullData(items[position].experienceTo) + " " + context.getString(R.string.years) + " Experience"
        }

        // The audio listener gets mode 1 and the holder, and apply gets the position and holder.
        // Call HR and WhatsApp get the position with 0, passed in differing argument orders.
        holder.ivAudioIcon.setOnClickListener( ActionClickListener5(1, this,holder))
        holder.tvApplyText.setOnClickListener(SimilarJobApplyClickListener( this, position, holder))
        holder.llCallHr.setOnClickListener(AdapterClickListener7( position, 0, this))

        holder.llWhatsApp.setOnClickListener( AdapterItemClickListener4( this, position, 0))

        // RoundedCorners takes its radius in pixels, so the category image gets 22 px corners
        // regardless of screen density.
        Glide.with(context).load(items[position].categoryImage).apply(RequestOptions.bitmapTransform(
            RoundedCorners(22))).into(holder.ivCat)

        // "0" means not yet bulk-applied and shows the plain apply text. Any other value, null
        // included, shows the check mark and the bulk action row. Within that row, call HR is
        // hidden only when buttonText is exactly "Apply", and WhatsApp is shown only when
        // enableWhataspp is "1".
        if (items[position].bulkApplied == "0") {
            holder.llBulkAction.visibility = View.GONE
            holder.tvApplyText.visibility = View.VISIBLE
            holder.ivApplyCheck.visibility = View.GONE

        } else {
            holder.ivApplyCheck.visibility = View.VISIBLE
            holder.llBulkAction.visibility = View.VISIBLE
            holder.tvApplyText.visibility = View.GONE
            if (items[position].buttonText == "Apply") {
                holder.llCallHr.visibility = View.GONE
            } else {
                holder.llCallHr.visibility = View.VISIBLE

            }
            if (items[position].enableWhataspp == "1")
                holder.llWhatsApp.visibility = View.VISIBLE
            else
                holder.llWhatsApp.visibility =  View.GONE


        }

    }


    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * None of these four is called in this class's own code.
     */
    abstract fun onWhatsAppClick(hrNumber: String)
    abstract fun onCallHrClick(hrNumber: String)
    abstract fun onBulkApply(job: SimilarJobs.Jobs)
    abstract fun onApplyClick(job: SimilarJobs.Jobs, actionView: LinearLayout, applyButton: TextView)

    // Comma-separated ids of the jobs bound so far
    fun getJobIds(): String {
        // Returns an empty string before any bind. Ids "12" then "40" give "12,40".
        return jobIds.joinToString(",")
    }

}
