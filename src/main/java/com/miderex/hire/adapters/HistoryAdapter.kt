/*
 * Binds a job's history entries as a vertical timeline, one status row per entry, each joined to
 * the next by a connector line. Each row's layout depends on whether it is an interview, whether
 * it is available and whether its action is "Video Interview". Later steps in onBindViewHolder
 * override the connector height set by earlier ones. Taps on the map, interview and video views go
 * to three abstract methods, so a subclass decides where they lead.
 */
package com.miderex.hire.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.models.MyJobModal

/**
 * modal is the whole job; its address is what interview rows show.
 */
abstract class HistoryAdapter(val items: ArrayList<MyJobModal.MyJob.History>, val context: Context, val modal: MyJobModal.MyJob) : RecyclerView.Adapter<HistoryViewHolder>() {
    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {

        holder.tvStatus?.text = NativeUtils.checkNullData(items[position].action)
        Glide.with(context).load(items[position].icon).into(holder.ivStatusIcon)
        if (items[position].interview.equals("Y", true)) {

            // Interview rows stretch the 10-pixel connector to the row's full height; other rows
            // get a fixed height of 120.
            var layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(10, ViewGroup.LayoutParams.MATCH_PARENT)
            holder.viewLine.layoutParams = layoutParams

            holder.ll_intdetail?.visibility = View.VISIBLE

            if (items[position].directionEnabled.equals("Y", true)) {
                holder.llDirMap.visibility = View.VISIBLE
            } else {
                holder.llDirMap.visibility = View.GONE
            }

            // The location block shows only when the job's address is not blank after trimming.
            if (modal.address?.trim()?.toString()?.length!! > 0) {
                holder.viewSepInt?.visibility = View.VISIBLE
                holder.llIntView?.visibility = View.VISIBLE
                holder.tvIntLoc?.text = NativeUtils.checkNullData(modal.address)
            } else {
                holder.viewSepInt?.visibility = View.GONE
                holder.llIntView?.visibility = View.GONE
            }

            // Shows the scheduled time up to its first space; for "ab cd" this is "ab", and a
            // value with no space shows whole.
            holder.tvIntTime?.text = NativeUtils.checkNullData(items[position].scheduledTime!!.split(" ")[0])
        } else {

            var layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(10, 120)
            holder.viewLine.layoutParams = layoutParams

            holder.ll_intdetail?.visibility = View.GONE
            holder.llDirMap.visibility = View.GONE
        }

        // The default look is set here first, so a recycled row does not keep the faded look of an
        // unavailable entry.
        holder.llViewLayout.background = context.resources.getDrawable(R.drawable.white_corner_4)
        holder.tvStatus?.setTextColor(context.resources.getColor(R.color.text_color_dark))

        // availableStatus "N", in any case, marks an entry not yet reached; it is compared
        // ignoring case, but the action text is compared exactly.
        if (items[position].availableStatus.equals("N", true)) {
            // An unavailable video interview shows its subText where the expiry time goes, plus
            // the disabled video block.
            if(items[position].action.equals("Video Interview")){
                var layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(10, ViewGroup.LayoutParams.MATCH_PARENT)
                holder.viewLine.layoutParams = layoutParams
                holder.tvInterview?.visibility=View.GONE
                holder.tvExpTime.visibility=View.VISIBLE
                holder.tvExpTime.text = items[position].subText
                holder.llVideoIntDisable.visibility=View.VISIBLE
                holder.llVideoIntEnable.visibility=View.GONE
            }else {
                var layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(10, 120)
                holder.viewLine.layoutParams = layoutParams
                holder.tvExpTime.visibility = View.GONE
                holder.llVideoIntEnable.visibility = View.GONE
                holder.llVideoIntDisable.visibility = View.GONE
                holder.tvInterview?.visibility = View.GONE
                holder.tvInterview?.text = ""

                // Other unavailable rows fade their background and status text and hide the date.
                holder.llViewLayout.setBackgroundColor(context.resources.getColor(R.color.white_70))
                holder.tvStatus?.setTextColor(context.resources.getColor(R.color.text_color_light_30))
            }
        } else {
            if(items[position].action.equals("Video Interview")){
                var layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(10, ViewGroup.LayoutParams.MATCH_PARENT)
                holder.viewLine.layoutParams = layoutParams
                holder.tvInterview?.visibility=View.GONE
                holder.tvExpTime.visibility=View.GONE
                holder.llVideoIntDisable.visibility=View.GONE
                holder.llVideoIntEnable.visibility=View.VISIBLE
                // For example, an actionTime of "t" shows "Completed on t".
                holder.tvVidDate.text =  StringBuilder("Completed on ").append(items[position].actionTime).toString()
                holder.llViewVideos.setOnClickListener {
                    openQuestionScreen()
                }

            }else {
                var layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(10, 120)
                holder.viewLine.layoutParams = layoutParams
                holder.tvExpTime.visibility = View.GONE
                holder.llVideoIntEnable.visibility = View.GONE
                holder.llVideoIntDisable.visibility = View.GONE
                holder.tvInterview?.visibility = View.VISIBLE
                // Shows actionTime up to its first space as the date of the step.
                holder.tvInterview?.text = NativeUtils.checkNullData(items[position].actionTime!!.split(" ")[0])
                holder.llViewLayout.background = context.resources.getDrawable(R.drawable.white_corner_4)
                holder.tvStatus?.setTextColor(context.resources.getColor(R.color.text_color_dark))
            }
        }

        // The last row has no entry below it, so its connector is hidden.
        if (position == itemCount - 1) {
            holder.viewLine?.visibility = View.GONE
        } else {
            holder.viewLine?.visibility = View.VISIBLE
        }

        // Available entries draw the connector in blue; all others use a faded colour.
        if (items[position].availableStatus.equals("Y", true)) {
            holder.viewLine.setBackgroundColor(Color.parseColor("#0095ff"))
        } else {
            holder.viewLine.setBackgroundColor(context.resources.getColor(R.color.text_color_light_opac_40))
        }

        // A reason is shown only if it is not blank and the action is not "Video Interview".
        if (items[position].reason.trim().toString().length > 0 && !items[position].action.equals("Video Interview")) {
            holder.tvReasonJob.visibility = View.VISIBLE
            holder.tvReasonJob.text = items[position].reason
        } else {
            holder.tvReasonJob.visibility = View.GONE
        }

        // The three click handlers get no position, so the subclass acts on the job as a whole.
        holder.llDirMap.setOnClickListener {
            openMaps()
        }

        holder.llTakeInterview.setOnClickListener {
            openInterviewDetail()
        }

    }

    abstract fun openQuestionScreen()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        return HistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.row_myjob_history, parent, false))
    }

    abstract fun openInterviewDetail()

    abstract fun openMaps()

}
