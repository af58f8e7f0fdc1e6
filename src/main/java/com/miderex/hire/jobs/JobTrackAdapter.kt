/*
 * Builds a job's timeline, one row per history entry. Each row can show status text, a date or
 * expiry note, a video interview panel, the interview location and time, a reason, and a coloured
 * divider. Rows are recycled, so most views have their visibility set again on every bind. The
 * availability flag chooses light or dark status text and the divider colour. The action name
 * decides whether the video interview layout is used.
 */
package com.miderex.hire.jobs

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.models.MyJobModal

/**
 * trackState supplies one row per entry. jobDetail supplies the address shared by every interview
 * row.
 */
class JobTrackAdapter(private val context: Context, private val trackState: ArrayList<MyJobModal.MyJob.History>, private val jobDetail: MyJobModal.MyJob) : RecyclerView.Adapter<JobTrackAdapter.JobTrackViewHolder>() {

    inner class JobTrackViewHolder(val itemView: View) : RecyclerView.ViewHolder(itemView) {

        var tv_status = itemView.findViewById<TextView>(R.id.tv_status)
        var tv_status_title = itemView.findViewById<TextView>(R.id.tv_status_title)
        var tv_status_message = itemView.findViewById<TextView>(R.id.tv_status_message)
        var tv_date = itemView.findViewById<TextView>(R.id.tv_date)
        var tv_exp_time = itemView.findViewById<AppCompatTextView>(R.id.tv_exp_time)
        var ll_video_interview = itemView.findViewById<LinearLayout>(R.id.ll_video_interview)
        var tv_video_date = itemView.findViewById<TextView>(R.id.tv_video_date)
        var ll_view_videos = itemView.findViewById<LinearLayout>(R.id.ll_view_videos)
        var ll_video_interview_disable = itemView.findViewById<LinearLayout>(R.id.ll_video_interview_disable)
        var ll_take_interview = itemView.findViewById<LinearLayout>(R.id.ll_take_interview)
        var ll_interview_detail = itemView.findViewById<LinearLayout>(R.id.ll_interview_detail)
        var tv_interview_location = itemView.findViewById<TextView>(R.id.tv_interview_location)
        var tv_interview_time = itemView.findViewById<TextView>(R.id.tv_interview_time)

        var tv_job_reason = itemView.findViewById<TextView>(R.id.tv_job_reason)
        var vw_divider = itemView.findViewById<View>(R.id.vw_divider)
        var vw_address_separator = itemView.findViewById<View>(R.id.vw_address_separator)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JobTrackViewHolder {
        val trackView = LayoutInflater.from(context).inflate(R.layout.row_job_track_history, parent, false)
        return JobTrackViewHolder(trackView)
    }

    override fun getItemCount(): Int {
        return trackState.size
    }

    override fun onBindViewHolder(holder: JobTrackViewHolder, position: Int) {
        // The last row has no divider below it. With three entries, position 2 hides it and
        // positions 0 and 1 show it.
        holder.vw_divider.visibility = if (position == itemCount - 1) View.GONE else View.VISIBLE

        holder.tv_status_title.visibility = View.GONE
        holder.tv_status_message.visibility = View.GONE

        //Interview Details
        if (trackState[position].interview == "Y") {
            // This block shows only when the entry is an interview and the job address is
            // non-empty. An empty address hides it again just below.
            holder.ll_interview_detail.visibility = View.VISIBLE
            if (jobDetail.address.isNotEmpty()) {
                holder.vw_address_separator.visibility = View.VISIBLE             //Is visible when there is an address to show
                holder.ll_interview_detail.visibility = View.VISIBLE
                holder.tv_interview_location.text = jobDetail.address
            } else {
                holder.vw_address_separator.visibility = View.GONE
                holder.ll_interview_detail.visibility = View.GONE
            }

            // Only the date part (before the first space) of the scheduled time is shown
            holder.tv_interview_time.text = trackState[position].scheduledTime.split(" ")[0]
        } else {
            // Rows are reused, so a non-interview entry must hide a block that an earlier
            // interview row may have shown.
            holder.ll_interview_detail.visibility = View.GONE
        }

        // "N" is matched ignoring case, so "n" also counts as unavailable. Any other value,
        // including an empty one, takes the available branch below.
        if (trackState[position].availableStatus.equals("N", true)) {
            // The action match is case-sensitive, so "video interview" falls into the plain-row
            // branch.
            if (trackState[position].action.equals("Video Interview")) {
                holder.tv_date?.visibility = View.GONE
                holder.tv_exp_time.visibility = View.VISIBLE
                holder.tv_exp_time.text = trackState[position].subText
                holder.ll_video_interview_disable.visibility = View.VISIBLE
                holder.tv_status?.setTextColor(context.resources.getColor(R.color.text_color_light_30))
                holder.ll_video_interview.visibility = View.GONE
            } else {
                holder.tv_exp_time.visibility = View.GONE
                holder.ll_video_interview.visibility = View.GONE
                holder.ll_video_interview_disable.visibility = View.GONE
                holder.tv_date?.visibility = View.GONE
                // The date text is cleared so that a recycled row cannot keep an earlier entry's
                // date.
                holder.tv_date?.text = ""
                holder.tv_status?.setTextColor(context.resources.getColor(R.color.text_color_light_30))
            }
        } else {
            // Available entries show dark status text. A video interview shows its completed panel
            // in place of a date.
            if (trackState[position].action.equals("Video Interview")) {
                holder.tv_date?.visibility = View.GONE
                holder.tv_exp_time.visibility = View.GONE
                holder.ll_video_interview_disable.visibility = View.GONE
                holder.ll_video_interview.visibility = View.VISIBLE
                // actionTime is shown whole here, while plain rows below keep only its date part.
                holder.tv_video_date.text = "Completed on ${trackState[position].actionTime}"

                holder.ll_view_videos.setOnClickListener { }
                holder.tv_status?.setTextColor(context.resources.getColor(R.color.text_color_dark))
            } else {
                holder.tv_exp_time.visibility = View.GONE
                holder.ll_video_interview.visibility = View.GONE
                holder.ll_video_interview_disable.visibility = View.GONE

                // The date is the part of actionTime before the first space. For "2 10:30", that
                // is "2". It then passes through NativeUtils.checkNullData before display.
                holder.tv_date?.visibility = View.VISIBLE
                holder.tv_date?.text = NativeUtils.checkNullData(trackState[position].actionTime.split(" ")[0])
                holder.tv_status?.setTextColor(context.resources.getColor(R.color.text_color_dark))
            }
        }

        // Only "Y" (ignoring case) gets the blue divider. An entry that is neither "Y" nor "N"
        // gets dark text above but the light divider here.
        if (trackState[position].availableStatus.equals("Y", true))
            holder.vw_divider.setBackgroundColor(Color.parseColor("#0095ff"))
        else
            holder.vw_divider.setBackgroundColor(context.resources.getColor(R.color.text_color_light_opac_40))

        // A reason is shown only when it has text after trimming and the action is not a video
        // interview. Whitespace-only reasons stay hidden.
        if (trackState[position].reason.trim().isNotEmpty() && trackState[position].action != "Video Interview") {
            holder.tv_job_reason.visibility = View.VISIBLE
            holder.tv_job_reason.text = trackState[position].reason
        } else holder.tv_job_reason.visibility = View.GONE

        // The status line always shows the action name, whichever branch ran above.
        holder.tv_status.text = trackState[position].action

        // ll_take_interview
        holder.ll_take_interview.setOnClickListener { }
    }
}
