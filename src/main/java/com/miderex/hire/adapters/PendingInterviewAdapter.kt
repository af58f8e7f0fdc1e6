/*
 * Shows pending interviews as list rows, filling each row from a MyJobsForInterviews entry and
 * leaving the click actions to a subclass. onCreateViewHolder inflates row_pending_interview into
 * a PendingInterviewViewHolder. onBindViewHolder writes the item's text, shows or hides the expiry
 * line, the call and WhatsApp buttons and the progress bar, and loads the category icon with
 * Glide. Taps on the row or its controls call the abstract callbacks with the job id and, for
 * contact actions, the employee id and phone number.
 */
package com.miderex.hire.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.miderex.hire.R
import com.miderex.hire.models.MyJobModal

abstract class PendingInterviewAdapter(
    val items: ArrayList<MyJobModal.MyJobsForInterviews>,
    val context: Context
) : RecyclerView.Adapter<PendingInterviewViewHolder>() {

    abstract fun onTakeInterviewClick(jobId: String)
    abstract fun onClickWhatsApp(
        jobId: String,
        hrId: String,
        hrNum: String,
        content: String
    )

    abstract fun onClickCallHr(jobId: String, hrId: String, hrNum: String)


    /**
     * Each visibility is set in both branches, because a recycled holder may still carry the state
     * of an earlier row.
     */
    override fun onBindViewHolder(holder: PendingInterviewViewHolder, position: Int) {
        holder.tvExpTime.text = items[position].vidIntExpTxt
        // The expiry line shows only when its text is non-blank after trimming, so a
        // whitespace-only value hides it.
        if (items[position].vidIntExpTxt.toString().trim().isNotEmpty()){
            holder.tvExpTime.visibility = View.VISIBLE
        }else{
            holder.tvExpTime.visibility = View.GONE
        }
        holder.tvCalledIntDate.text = items[position].calledDate
        holder.tvPendingTitle.text = items[position].jobName
        // The currency symbol comes from a string resource and is put in front of the raw range
        // text.
        holder.tvSalaryIntMyJob.text = context.getString(R.string.Rs) + items[position].salaryRange
        holder.tvSalaryIntType.text = items[position].salaryType
        holder.tvIntLocation.text = items[position].jobCity
        holder.tvVideoStartCounter.text = items[position].vidIntProgress+"%"

        // The action strip shows if either flag is "1", and each icon is then shown on its own
        // flag. For example, enableCall "1" with enableWhatsapp "0" shows the strip with only the
        // call icon.
        if (items[position].enableCall == "1" || items[position].enableWhatsapp == "1"){
            holder.llActionFastrack.visibility = View.VISIBLE
            if (items[position].enableWhatsapp == "1") holder.ivPendingWhatsApp.visibility = View.VISIBLE
            else holder.ivPendingWhatsApp.visibility = View.GONE
            if (items[position].enableCall == "1") holder.ivPendingCall.visibility = View.VISIBLE
            else holder.ivPendingCall.visibility = View.GONE
        }else holder.llActionFastrack.visibility = View.GONE

        // Progress "0" hides the bar and its label with INVISIBLE, so their space is kept. Any
        // other value must parse as a whole number. For example, "45" sets the bar to 45 and the
        // label to "45%".
        if (items[position].vidIntProgress == "0") {
            holder.tvVideoStartCounter.visibility = View.INVISIBLE
            holder.questProgress.visibility = View.INVISIBLE
        }
        else{
            holder.questProgress.visibility = View.VISIBLE
            holder.tvVideoStartCounter.visibility = View.VISIBLE
            holder.questProgress.progress = items[position].vidIntProgress.toInt()
        }
        Glide.with(context)
            .load(items[position].icon)
            .into(holder.ivIntCat)

        // The take-interview button and the whole row both lead to the same callback.
        holder.llTakeInterview.setOnClickListener {
            onTakeInterviewClick(items[position].jobId)
        }
        holder.llPendingRoot.setOnClickListener {
            onTakeInterviewClick(items[position].jobId)
        }

        holder.ivPendingWhatsApp.setOnClickListener{
            // The item's whatsappTxt is passed as the content argument.
            onClickWhatsApp(items[position].jobId, items[position].employeeId,
                items[position].phoneNumber, items[position].whatsappTxt)
        }
        holder.ivPendingCall.setOnClickListener{
            onClickCallHr(items[position].jobId, items[position].employeeId, items[position].phoneNumber)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PendingInterviewViewHolder {
        return PendingInterviewViewHolder(
            LayoutInflater.from(context).inflate(R.layout.row_pending_interview, parent, false)
        )
    }
    override fun getItemCount(): Int = items.size
}
