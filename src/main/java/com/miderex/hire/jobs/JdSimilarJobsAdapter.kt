/*
 * Shows a list of SimilarJobs.Jobs as cards, each with text fields, a rounded logo loaded by
 * Glide, an optional horizontal row of highlight chips and an action area whose look depends on
 * buttonText and bulkApplied. The caller's jobList is read by index on every bind and callback. A
 * tap on the whole card reports the adapter position through onItemClick. The action button and
 * the call and WhatsApp views pass the job object itself. Because row views are recycled, each
 * bind sets visibility, text and background on every branch, and the holder keeps the layout's
 * original button background so a reused row can be restored to it.
 */
package com.miderex.hire.jobs

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.adapters.JobListHighlightAdapter
import com.miderex.hire.models.SimilarJobs
import com.miderex.hire.views.RoundRectCornerImageView

import java.util.ArrayList
import java.util.Locale

class JdSimilarJobsAdapter(
    val activity: Activity,
    var jobList: ArrayList<SimilarJobs.Jobs>,
    val callback: onRecycleClickListener
) :
    RecyclerView.Adapter<JdSimilarJobsAdapter.JdSimilarViewHolder>() {

    override fun onBindViewHolder(holder: JdSimilarViewHolder, position: Int) {
        holder.tv_job_name.text = jobList[position].jobName
        holder.tv_company_name.text = jobList[position].client
        holder.tv_location.text = jobList[position].jobLocation
        holder.tv_salary.text = activity.getString(R.string.Rs) + " " + jobList[position].salaryTo
        // A job counts as a fresher role only when both bounds are the string "0". Otherwise, for
        // example "2" and "5" becomes "2-5 " followed by the years string, with each bound first
        // passed through NativeUtils.checkNullData.
        if (jobList[position].experienceFrom == "0" && jobList[position].experienceTo == "0"){
            holder.tv_experience?.text =  activity.getString(R.string.fresher)
        }else{
            holder.tv_experience?.text =  NativeUtils.checkNullData(jobList[position].experienceFrom.toString()) + "-" + NativeUtils.checkNullData(
                jobList[position].experienceTo.toString()) + " " + activity.getString(R.string.years)
        }
        // The categoryImage is drawn with a 22 pixel rounded-corner transform, and Glide chooses
        // the disk cache strategy itself.
        Glide.with(activity).load(jobList[position].categoryImage).apply(
            RequestOptions.bitmapTransform(
                RoundedCorners(22)
            )
        ).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .into(holder.iv_company_logo)

        // The chip row is shown when there is a tag or at least one job type. A new layout manager
        // and adapter are built on each bind. The tag comes first, so tagType "Urgent" with
        // jobTypes ["Full Time"] gives ["Urgent", "Full Time"].
        if (jobList[position].tagType.isNotEmpty() || jobList[position].jobTypes.size > 0){
            val highlightsLayoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            holder.rv_highlights.setLayoutManager(highlightsLayoutManager)
            val highlightList = ArrayList<String>()
            if (jobList[position].tagType.isNotEmpty()) {
                highlightList.add(jobList[position].tagType)
            }
            highlightList.addAll(jobList[position].jobTypes)
            val highlightsAdapter = JobListHighlightAdapter(activity, highlightList, true)
            holder.rv_highlights.setAdapter(highlightsAdapter)
            holder.rv_highlights.visibility = View.VISIBLE
        }else{
            holder.rv_highlights.visibility = View.GONE
        }

        // buttonText is compared after lowercasing with the default locale, so "Apply" and "APPLY"
        // take the same branch. "apply" hides the icon, "get offer" shows a flash icon, and any
        // other value shows a phone icon on the green background.
        holder.tv_action_text.text = jobList[position].buttonText
        if (jobList[position].buttonText.lowercase(Locale.getDefault()) == "apply") {
            holder.iv_call_icon.visibility = View.GONE
            holder.tv_action_text.text = "Apply Now"
            // The background captured when the holder was built is put back, because a recycled
            // row may still carry the drawable from another branch.
            holder.ll_call_hr.background = holder.defaultCallHrBackground

        } else if (jobList[position].buttonText.lowercase(Locale.getDefault()) == "get offer") {
            holder.iv_call_icon.visibility = View.VISIBLE
            holder.tv_action_text.text = jobList[position].buttonText
            holder.ll_call_hr.background =
                ContextCompat.getDrawable(activity, R.drawable.applied_backgroun)
            holder.iv_call_icon.setImageDrawable(
                ContextCompat.getDrawable(
                    activity,
                    R.drawable.ic_icon_flash_fill
                )
            )
            holder.iv_call_icon.setColorFilter(ContextCompat.getColor(activity, R.color.white))
        } else {
            holder.iv_call_icon.setColorFilter(ContextCompat.getColor(activity, R.color.white))
            holder.iv_call_icon.setImageDrawable(
                ContextCompat.getDrawable(
                    activity,
                    R.drawable.ic_icon_phone
                )
            )
            holder.ll_call_hr.background =
                ContextCompat.getDrawable(activity, R.drawable.rect_green_call_feedback)
            holder.iv_call_icon.visibility = View.VISIBLE
            // Both "applied" and "call" are shown as "Call HR". Any other value shows buttonText
            // unchanged.
            if (jobList[position].buttonText.lowercase(Locale.getDefault()) == "applied") {
                holder.tv_action_text.text = "Call HR"
            } else if (jobList[position].buttonText.lowercase(Locale.getDefault()) == "call") {
                holder.tv_action_text.text = "Call HR"
            } else {
                holder.tv_action_text.text = jobList[position].buttonText
            }
        }

        holder.ll_call_hr.setOnClickListener {
            callback.onCallHrClick(jobList[position])
        }
        // For bulk-applied jobs the single button is replaced by the ll_action row. This "Apply"
        // check is exact and case-sensitive, unlike the lowercase checks above.
        if (jobList[position].bulkApplied == "1") {
            holder.ll_call_hr.visibility = View.GONE
            holder.ll_action.visibility = View.VISIBLE
            if (jobList[position].buttonText.equals("Apply")) {
                holder.tv_call_hr.visibility = View.GONE
            } else {
                holder.tv_call_hr.visibility = View.VISIBLE
            }
            if (jobList[position].enableWhataspp.equals("1")) {
                holder.tv_wtsapp_hr.visibility = View.VISIBLE
            } else {
                holder.tv_wtsapp_hr.visibility = View.GONE
            }
        } else {
            holder.ll_action.visibility = View.GONE
            // For jobs that are not bulk-applied, the button is hidden whenever the host is
            // JobDetailsActivity and shown in any other activity.
            if (activity is JobDetailsActivity) {
                holder.ll_call_hr.visibility = View.GONE
            } else if (jobList[position].bulkApplied == "1") {
                holder.ll_call_hr.visibility = View.GONE
            }else{
                holder.ll_call_hr.visibility = View.VISIBLE
            }
        }
        // These listeners are attached on every bind, even when ll_action is hidden.
        holder.tv_call_hr.setOnClickListener { callback.onCallHrClick(jobList[position]) }
        holder.tv_wtsapp_hr.setOnClickListener { callback.onWhatsAppHrClick(jobList[position]) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JdSimilarViewHolder {
        return JdSimilarViewHolder(
            LayoutInflater.from(activity).inflate(
                R.layout.row_jd_similarjobs,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return jobList.size
    }

    /**
     * Looks up every row view once, when the holder is created. The holder also listens for taps
     * on the whole item.
     */
    inner class JdSimilarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        var cv_content: CardView = itemView.findViewById(R.id.cv_content)
        var iv_company_logo: RoundRectCornerImageView = itemView.findViewById(R.id.iv_company_logo)
        var tv_job_name: TextView = itemView.findViewById(R.id.tv_job_name)
        var tv_company_name: TextView = itemView.findViewById(R.id.tv_company_name)
        var tv_salary: TextView = itemView.findViewById(R.id.tv_salary)
        var tv_location: TextView = itemView.findViewById(R.id.tv_location)
        /**
         * This view is nullable, so binding uses ?. and skips it when the layout has no such id.
         */
        var tv_experience: TextView? = itemView.findViewById(R.id.tv_experience)
        var rv_highlights: RecyclerView = itemView.findViewById(R.id.rv_highlights)
        var ll_call_hr: LinearLayout = itemView.findViewById(R.id.ll_call_hr)
        /**
         * This is read once, before any bind changes the background, so it keeps the layout's own
         * drawable.
         */
        private val initialCallHrBackground = ll_call_hr.background
        val defaultCallHrBackground get() = initialCallHrBackground
        var tv_action_text: TextView = itemView.findViewById(R.id.tv_action_text)
        var iv_call_icon: ImageView = itemView.findViewById(R.id.iv_call_icon)
        var ll_action: LinearLayout = itemView.findViewById(R.id.ll_action)
        var tv_call_hr: AppCompatTextView = itemView.findViewById(R.id.tv_call_hr)
        var tv_wtsapp_hr: AppCompatTextView = itemView.findViewById(R.id.tv_wtsapp_hr)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // absoluteAdapterPosition is read at tap time, and RecyclerView returns NO_POSITION
            // (-1) if the row is no longer bound to an item.
            callback.onItemClick(absoluteAdapterPosition)
        }
    }

    interface onRecycleClickListener {
        fun onItemClick(position: Int)
        fun onCallHrClick(jobList: SimilarJobs.Jobs)
        fun onWhatsAppHrClick(jobList: SimilarJobs.Jobs)
        fun onApplyClick(jobList: SimilarJobs.Jobs)
    }

}
